package com.velnofen.chengyue.ui.home;

import static com.velnofen.chengyue.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Log;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.MyRankBean;
import com.velnofen.chengyue.bean.RankBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The rankings (as the rank tabs request them) and the same-city dynamics list, as user 3. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    private BackendServer server;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 3;
        AppManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Posts the param map as the rank tab does and waits for the reply object. */
    private Object request(String api, JsonCallback<?> callback, String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "3");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        int before = results.size();
        OkHttpUtils.post().url(SplashActivity.SERVERs + api).addParams("param", JsonUtil.toJson(map)).build()
                .execute(callback);
        await(() -> results.size() > before);
        return results.get(before);
    }

    private String board(String api, String period) {
        List<RankBean> rows = (List<RankBean>) request(api, new JsonCallback<BaseListResponse<RankBean>>() {
            @Override
            public void onResponse(BaseListResponse<RankBean> response, int id) {
                results.add(response.m_object);
            }
        }, "queryType", period);
        StringBuilder text = new StringBuilder();
        for (RankBean row : rows) {
            text.append(row.t_nickName).append(row.gold).append(' ');
        }
        return text.toString().trim();
    }

    private String myRank(String rankType, String period) {
        MyRankBean mine = (MyRankBean) request(ApiUrls.MY_RANK, new JsonCallback<BaseResponse<MyRankBean>>() {
            @Override
            public void onResponse(BaseResponse<MyRankBean> response, int id) {
                results.add(response.m_object);
            }
        }, "rank_type", rankType, "time_type", period);
        return mine.sort + " " + mine.gold;
    }

    private void pay(int from, int to, int gold, long time) {
        JSONObject log = new JSONObject();
        log.put("t_user_id", from);
        log.put("t_cover_user_id", to);
        log.put("t_gift_gold", gold);
        log.put("t_create_time", time);
        server.store.insert("giftRecords", log);
    }

    @Test
    public void rankBoardsSumTheGiftsOfThePeriodAndPlaceTheUser() {
        server.store.table("giftRecords").clear();
        long now = System.currentTimeMillis() / 1000;
        pay(3, 2, 500, now);
        pay(4, 1, 50, now);
        pay(4, 3, 20, now);
        pay(3, 1, 120, now - 40 * 86400);
        pay(4, 2, 80, now - 40 * 86400);
        assertEquals("晴晴500 小雨50", board(ApiUrls.RECEIVED_RANK_LIST, "1"));
        assertEquals("晴晴580 小雨170", board(ApiUrls.RECEIVED_RANK_LIST, "4"));
        assertEquals("阿杰500 大伟70", board(ApiUrls.CONSUME_RANK_LIST, "2"));
        assertEquals("阿杰20", board(ApiUrls.COURTESY_RANK_LIST, "4"));
        assertEquals("1 500", myRank("2", "3"));
        assertEquals("未上榜 0", myRank("1", "4"));
    }

    /** A test host: the fragment's real hosts are not in the build yet. */
    public static class Host extends BaseActivity {
        @Override
        protected View getContentView() {
            FrameLayout content = new FrameLayout(this);
            content.setId(0x7f7f0002);
            return content;
        }

        @Override
        protected void onContentAdded() {
        }
    }

    private static void pullUp(View view) {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_UP, 200}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
    }

    @Test
    public void sameCityDynamicsPageArrivesOnPullUp() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HomeCityConditionFragment fragment = new HomeCityConditionFragment();
        host.getSupportFragmentManager().beginTransaction().add(0x7f7f0002, fragment).commitNow();
        int[] finished = {0};
        fragment.requester.setOnFinishListener(() -> finished[0]++);
        pullUp(fragment.refreshLayout);
        await(() -> finished[0] == 1);
        // a failed request is logged as an error by JsonCallback
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.type == Log.ERROR && item.msg.contains(ApiUrls.DYNAMIC_LIST));
        }
    }
}
