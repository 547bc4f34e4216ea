package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.fragment.CostRankFragment;
import android.support.v7.widget.RecyclerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consumption rank (gifts sent): top three in the header, the rest as rows, by day / week / month / total. */
@RunWith(RobolectricTestRunner.class)
public class CostRankTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        ContentTests.signInAs(3, 1, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void spent(int userId, int gold, long time) {
        JSONObject row = new JSONObject();
        row.put("t_user_id", userId);
        row.put("t_cover_user_id", 1);
        row.put("t_gift_gold", gold);
        row.put("t_create_time", time);
        server.store.insert("giftRecords", row);
    }

    private static String text(ContentTests.Host host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksSpendersOfThePeriod() {
        server.store.table("giftRecords").clear();
        long now = System.currentTimeMillis() / 1000;
        spent(3, 300, now);
        spent(4, 200, now);
        spent(1, 100, now - 400L * 24 * 3600);
        spent(2, 50, now);
        ContentTests.Host host = ContentTests.host(CostRankFragment.class);
        await(() -> "阿杰".equals(text(host, R.id.one_nick_tv)));
        assertEquals("300", text(host, R.id.one_gold_tv));
        assertEquals("小雨", text(host, R.id.three_nick_tv));
        RecyclerView rows = host.findViewById(R.id.content_rv);
        assertEquals(1, ContentTests.count(rows));
        assertEquals("4", ((TextView) ContentTests.row(rows, 0).findViewById(R.id.number_tv)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.no_more_tv).getVisibility());

        click(host.findViewById(R.id.day_fl));
        await(() -> "晴晴".equals(text(host, R.id.three_nick_tv)));
        assertEquals(0, ContentTests.count(rows));
        assertEquals(View.GONE, host.findViewById(R.id.no_more_tv).getVisibility());
    }
}
