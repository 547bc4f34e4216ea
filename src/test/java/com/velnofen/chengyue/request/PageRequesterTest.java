package com.velnofen.chengyue.request;

import static com.velnofen.chengyue.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paging a dictionary list from the stand-in through a pull-to-refresh layout, as a list screen does. */
@RunWith(RobolectricTestRunner.class)
public class PageRequesterTest {
    private BackendServer server;
    private final List<String> pages = new ArrayList<>();
    private int finished;
    private SmartRefreshLayout layout;
    private ListRequester requester;

    @Before
    public void setUp() {
        server = TestBackend.start();
        requester = new ListRequester("background_music") {
            @Override
            public void onSuccess(List<KeyValueBean> list, boolean isRefresh) {
                StringBuilder page = new StringBuilder(isRefresh ? "refresh:" : "more:");
                for (KeyValueBean bean : list) {
                    page.append(bean.t_dict_name);
                }
                pages.add(page.toString());
            }
        };
        requester.setSize(2);
        requester.setOnFinishListener(() -> finished++);
        layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()));
        layout.setOnRefreshLoadMoreListener(new RequesterRefreshListener(requester));
        requester.setRefreshCallback(new RefreshCallback(layout));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Drags a finger over the layout by dy pixels (down when positive). */
    private void pull(int dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, 400 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 0, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 0, 400 + dy, 0));
    }

    private void awaitFinished(int count) {
        await(() -> finished == count);
    }

    @Test
    public void refreshReplacesAndLoadMoreAppendsUntilTheListEnds() {
        pull(300);
        awaitFinished(1);
        pull(-300);
        awaitFinished(2);
        pull(-300);
        pull(300);
        awaitFinished(3);
        assertEquals("[refresh:清晨晚风, more:星空, refresh:清晨晚风]", pages.toString());
    }

    @Test
    public void failedPageKeepsThePlaceAndEndsTheSpinner() {
        requester.refresh();
        awaitFinished(1);
        requester.setApi(SplashActivity.SERVERs + "app/missing");
        pull(-300);
        awaitFinished(2);
        requester.setApi(SplashActivity.SERVERs + ApiUrls.DICTIONARY_LIST);
        pull(-300);
        awaitFinished(3);
        assertEquals("[refresh:清晨晚风, more:星空]", pages.toString());
    }

    @Test
    public void jsonCallbackParsesItsTypeArgumentAndRefusesRawSubclasses() {
        List<Object> items = new ArrayList<>();
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.DICTIONARY_LIST)
                .addParams("param", "{\"t_dict_key\":\"people_character\"}").build()
                .execute(new JsonCallback<BaseResponse<PageBean<KeyValueBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<KeyValueBean>> response, int id) {
                        items.addAll(response.m_object.data);
                    }
                });
        await(() -> !items.isEmpty());
        assertTrue(items.get(0) instanceof KeyValueBean);
        assertEquals("开朗", ((KeyValueBean) items.get(0)).t_dict_name);
        try {
            new JsonCallback() {
                @Override
                public void onResponse(Object response, int id) {
                }
            };
            throw new AssertionError("a raw JsonCallback has no type to parse into");
        } catch (ClassCastException expected) {
            // call sites give the type: new JsonCallback<BaseResponse<X>>()
        }
    }
}
