package com.velnofen.chengyue.business.mine;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.business.MineTesting.rows;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.bean.AdBean;
import com.velnofen.chengyue.business.mine.activity.BuyAdActivity;
import com.velnofen.chengyue.business.mine.activity.ChooseDynamicActivity;
import com.velnofen.chengyue.business.mine.activity.ConfirmAdActivity;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buying an ad slot for one of user 4's dynamics, from the confirm step the slot picker opens. */
@RunWith(RobolectricTestRunner.class)
public class BuyAdTest {
    private BackendServer server;
    private JSONObject buyer;
    private int dynamicId;

    @Before
    public void setUp() {
        server = TestBackend.start();
        buyer = server.store.user(4);
        JSONObject dynamic = new JSONObject();
        dynamic.put("t_user_id", 4);
        dynamic.put("t_content", "周末去爬山");
        dynamicId = server.store.insert("dynamics", dynamic).getIntValue("t_id");
        signIn(server, 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The confirm screen as the slot picker starts it: the slot with the chosen dates. */
    private ConfirmAdActivity confirm(int dynamic, String... dates) {
        AdBean slot = new AdBean();
        slot.t_id = 601;
        slot.status = 1;
        slot.t_dict_name = "首页动态第一位";
        slot.t_dict_remark = "20";
        slot.t_banner_all_time = Arrays.asList(dates);
        Intent intent = new Intent().putExtra("data", slot).putExtra("dynamicId", dynamic);
        return Robolectric.buildActivity(ConfirmAdActivity.class, intent).setup().get();
    }

    private static String text(ConfirmAdActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingASlotTakesTheGoldAndListsTheRecord() {
        ConfirmAdActivity screen = confirm(dynamicId, "2030-06-01", "2030-06-02");
        assertEquals("40.0", text(screen, R.id.price_tv));
        assertEquals("2030-06-01、2030-06-02", text(screen, R.id.ad_date));
        click(screen.findViewById(R.id.confirm_tv));
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.confirm_ad_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(960, buyer.getIntValue("t_gold"));

        BuyAdActivity records = Robolectric.buildActivity(BuyAdActivity.class).setup().get();
        String record = rows(records.findViewById(R.id.content_rv), 1, R.id.content_tv).get(0);
        assertEquals("类别：首页动态第一位\n投放时间：2030-06-01、2030-06-02\n浏览量：0\n消费花瓣：40.0", record);
        assertEquals(TextView.GONE, records.findViewById(R.id.empty_tv).getVisibility());
        click(records.findViewById(R.id.promotion_tv));
        assertEquals(ChooseDynamicActivity.class.getName(),
                shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soldDatesShortGoldAndMissingExtrasStopThePurchase() {
        click(confirm(dynamicId, "2030-07-01").findViewById(R.id.confirm_tv));
        await(() -> buyer.getIntValue("t_gold") == 980);

        click(confirm(dynamicId, "2030-07-02", "2030-07-01").findViewById(R.id.confirm_tv));
        await(() -> "2030-07-01 已售出".equals(ShadowToast.getTextOfLatestToast()));
        buyer.put("t_gold", 30);
        ConfirmAdActivity shortOfGold = confirm(dynamicId, "2030-07-03", "2030-07-04");
        click(shortOfGold.findViewById(R.id.confirm_tv));
        await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, buyer.getIntValue("t_gold"));
        assertEquals(1, server.store.table("adRecords").size());
        assertTrue(!shortOfGold.isFinishing());
        assertTrue(confirm(0, "2030-07-05").isFinishing());
    }
}
