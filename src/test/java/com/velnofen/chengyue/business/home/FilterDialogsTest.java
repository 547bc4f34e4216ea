package com.velnofen.chengyue.business.home;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.lzt.flowviews.view.FlowView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.bean.SameCityUserBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.view.DoubleSeekBar;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The filter and label dialogs as their hosts use them; user 3 (who follows 1) is signed in. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogsTest {
    private BackendServer server;
    private Activity activity;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 3;
        AppManager.getInstance().setUserInfo(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void check(View root, int groupId, int index) {
        ((RadioButton) ((RadioGroup) root.findViewById(groupId)).getChildAt(index)).setChecked(true);
    }

    /** Drags a thumb of the age bar (values 0..82 are ages 18..100) from one value to another. */
    private static void drag(DoubleSeekBar bar, float from, float to) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(106, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 106, 24);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from + 12, 12, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to + 12, 12, 0));
    }

    @Test
    public void homeFilterNarrowsTheDynamicFeedAndNeedsAnAgeRange() {
        for (int author : new int[]{1, 2, 4}) {
            JSONObject dynamic = new JSONObject();
            dynamic.put("t_user_id", author);
            dynamic.put("t_content", "来自" + author);
            server.store.insert("dynamics", dynamic);
        }
        HomeFilterDialog dialog = new HomeFilterDialog(activity) {
            @Override
            public void onFilterConfirmed(Map<String, String> filterParams) {
                results.add(filterParams);
            }
        };
        dialog.show();
        View root = dialog.findView(R.id.confirm_tv).getRootView();
        check(root, R.id.sex_rg, 2);
        check(root, R.id.age_rg, 1);
        click(dialog.findView(R.id.confirm_tv));
        assertEquals(activity.getString(R.string.home_filter_age_select), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        DoubleSeekBar bar = dialog.findView(R.id.age_ds);
        drag(bar, 50, 12);
        drag(bar, 4, 6);
        click(dialog.findView(R.id.confirm_tv));
        assertEquals(map("city", "1", "sex", "0", "agemin", "24", "agemax", "30", "vocation", "1", "reqType", "0"),
                results.get(0));

        // as the home feed requests its list
        PageRequester<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>, ActiveBean<ActiveFileBean>> feed =
                new PageRequester<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>, ActiveBean<ActiveFileBean>>() {
                    @Override
                    public void onSuccess(List<ActiveBean<ActiveFileBean>> list, boolean isRefresh) {
                        results.add(list);
                    }
                };
        feed.setApi(SplashActivity.SERVERs + ApiUrls.DYNAMIC_LIST);
        feed.addParam("sex", -1);
        feed.addParam("t_file_type", -1);
        dialog.addDefaultParams(feed.getParams());
        feed.refresh();
        await(() -> results.size() == 2);
        List<ActiveBean<ActiveFileBean>> shown = (List<ActiveBean<ActiveFileBean>>) results.get(1);
        assertEquals(1, shown.size());
        assertEquals("来自2", shown.get(0).t_content);
        assertEquals("晴晴", shown.get(0).t_nickName);
    }

    @Test
    public void sameCityFilterKeepsFollowedUsersAndTakesTheBarAsCustomAge() {
        FilterDialogBase dialog = new FilterDialogBase(activity) {
            @Override
            public void onFilterConfirmed(Map<String, String> params) {
                results.add(params);
            }
        };
        dialog.show();
        View root = dialog.findView(R.id.confirm_tv).getRootView();
        check(root, R.id.attention_rg, 1);
        check(root, R.id.age_rg, 1);
        click(dialog.findView(R.id.confirm_tv));
        assertEquals(map("city", "1", "sex", "-1", "agemin", "18", "agemax", "100", "vocation", "1", "isFollow", "1"),
                results.get(0));

        // as the same-city list requests its pages
        PageRequester<BaseResponse<PageBean<SameCityUserBean>>, SameCityUserBean> users =
                new PageRequester<BaseResponse<PageBean<SameCityUserBean>>, SameCityUserBean>() {
                    @Override
                    public void onSuccess(List<SameCityUserBean> list, boolean isRefresh) {
                        results.add(list);
                    }
                };
        users.setApi(SplashActivity.SERVERs + ApiUrls.GET_SAME_CITY_USER_LIST);
        dialog.appendExtras(users.getParams());
        users.refresh();
        await(() -> results.size() == 2);
        List<SameCityUserBean> shown = (List<SameCityUserBean>) results.get(1);
        assertEquals(1, shown.size());
        assertEquals("小雨", shown.get(0).t_nickName);
        assertEquals("23", shown.get(0).t_age);
    }

    @Test
    public void videoFilterSendsTheChangedKeysOnly() {
        VideoFilterDialog dialog = new VideoFilterDialog(activity) {
            @Override
            public void onFilterConfirmed(Map<String, String> params) {
                results.add(params);
            }
        };
        dialog.show();
        await(dialog::isShowing);
        FlowView prices = dialog.findViewById(R.id.fv);
        assertEquals(3, prices.getChildCount());
        click(prices.getChildAt(1));
        check(dialog.getWindow().getDecorView(), R.id.sex_rg, 2);
        ((RadioButton) dialog.findViewById(R.id.age_rb)).setChecked(true);
        click(dialog.findViewById(R.id.work_rb));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        ((RadioButton) dialog.findViewById(R.id.work_default)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.work_rb)).setChecked(true);
        click(dialog.findViewById(R.id.confirm_tv));
        assertFalse(dialog.isShowing());
        assertEquals(map("sex", "0", "video_price", "100以下", "vocation", "程序员", "agemin", "18", "agemax", "100"),
                results.get(0));
    }

    @Test
    public void labelSelectorPreselectsTwoAndKeepsOneToFive() {
        List<KeyValueBean> labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            KeyValueBean label = new KeyValueBean();
            label.t_dict_name = "标签" + i;
            labels.add(label);
        }
        Dialog dialog = new DialogLabelSelector(activity, labels) {
            @Override
            public void onLabelsConfirmed(List<KeyValueBean> chosen) {
                results.add(new ArrayList<>(chosen));
            }
        };
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.content_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<View> chips = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < 7; i++) {
            chips.add(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.gold_tv));
            selected += chips.get(i).isSelected() ? 1 : 0;
        }
        assertEquals(2, selected);
        for (View chip : chips) {
            if (!chip.isSelected()) {
                chip.performClick();
            }
        }
        assertEquals(String.format(activity.getString(R.string.tags_select_limit), "5"), ShadowToast.getTextOfLatestToast());
        for (View chip : chips) {
            if (chip.isSelected()) {
                chip.performClick();
            }
        }
        click(dialog.findViewById(R.id.confirm_tv));
        assertEquals(activity.getString(R.string.tags_not_select), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        chips.get(3).performClick();
        click(dialog.findViewById(R.id.confirm_tv));
        assertFalse(dialog.isShowing());
        assertEquals(1, ((List<KeyValueBean>) results.get(0)).size());
        assertEquals("标签3", ((List<KeyValueBean>) results.get(0)).get(0).t_dict_name);
    }
}
