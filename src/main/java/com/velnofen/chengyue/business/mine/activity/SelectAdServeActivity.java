/*
 * Lets the user pick an ad slot and service dates for the post passed in the intent, then hands
 * both to ConfirmAdActivity. On start, the post is shown read-only in the shared card view and the
 * slot list is requested. Slots with status 1 fill a single-select flow view; the rest fill a
 * gray, display-only one. Choosing a slot clears any picked dates. The calendar offers only that
 * slot's t_banner_all_time, and the picked dates live in datesTv's tag. Next needs both a slot and
 * a non-empty date list before it continues and closes this screen.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.bean.AdBean;
import com.velnofen.chengyue.bean.AdTypeBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.dialog.CalendarDialog;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.viewholder.ActiveViewHolder;
import com.lzt.flowviews.view.FlowView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择广告服务界面
 */
public class SelectAdServeActivity extends BaseActivity {
    //示例
    @BindView(R.id.example_tv)
    TextView exampleTv;
    //选择时间
    @BindView(R.id.select_time_tv)
    TextView selectTimeTv;
    //下一步
    @BindView(R.id.next_tv)
    TextView nextTv;

    @BindView(R.id.dates_tv)
    TextView datesTv;
    /**
     * Post read from the "activeBean" extra; getAds reads its ids and Next passes its dynamicId
     * on.
     */
    private ActiveBean<ActiveFileBean> activeBean;
    private ActiveViewHolder activeViewHolder;
    /**
     * Index into adBeans of the chosen slot, -1 for none; it is also passed to the flow view as
     * the initially selected item.
     */
    private int seleted = -1;
    /**
     * Purchasable slots only, in the same order as the items in the fv flow view, so a click
     * position indexes this list directly.
     */
    private List<AdBean> adBeans = new ArrayList<>();
    /**
     * Slot to continue with, set by a flow click or the select-time button; Next overwrites its
     * t_banner_all_time with the picked dates.
     */
    private AdBean adBean;

    /**
     * The extra key must match the one read in onContentAdded, and the bean travels as a
     * Serializable.
     */
    public static void start(Context context, ActiveBean<ActiveFileBean> bean) {
        Intent intent = new Intent(context, SelectAdServeActivity.class);
        intent.putExtra("activeBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_select_ad_servce);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.select_ad_serve);
        datesTv.setVisibility(View.GONE);
        activeBean = (ActiveBean<ActiveFileBean>) getIntent().getSerializableExtra("activeBean");
        // Without the extra the screen closes before getAds can read the post's ids.
        if (activeBean == null) {
            finish();
            return;
        }
        // The label hook is overridden empty, so label taps do nothing on this screen.
        activeViewHolder = new ActiveViewHolder(findViewById(R.id.active_layout), this, null) {
            @Override
            protected void toLabelDetails(ActiveBean bean) {

            }
        };
        activeViewHolder.convert(activeBean);
        // Card and expand clicks are removed, so the post is display-only here.
        activeViewHolder.itemView.setOnClickListener(null);
        activeViewHolder.itemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        activeViewHolder.mExpandTv.setOnClickListener(null);
        getAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (activeViewHolder != null) {
            // Stops the card's playback when the screen leaves the foreground.
            activeViewHolder.stopPlay();
        }
    }

    @OnClick({R.id.example_tv, R.id.select_time_tv, R.id.next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.example_tv://示例
                break;
            case R.id.select_time_tv://选择时间
                // The calendar needs a chosen slot; with no purchasable slots or no selection, a
                // toast is shown instead.
                if (adBeans.size() == 0 || seleted < 0) {
                    ToastUtils.showToast(R.string.select_ad_no_ad);
                    break;
                }
                adBean = adBeans.get(seleted);
                if (adBean.t_banner_all_time == null || adBean.t_banner_all_time.size() == 0) {
                    ToastUtils.showToast(R.string.select_ad_no_ad_time);
                    break;
                }
                // The dialog offers the slot's available dates; the callback rebuilds datesTv from
                // the dates picked.
                new CalendarDialog(SelectAdServeActivity.this, adBean.t_banner_all_time) {
                    @Override
                    public void onDateSelected(List<String> dates) {
                        // Text and tag are reset first, so a new pick replaces the earlier one;
                        // dates [a, b, c] become "a、b、c", with the separator only between items.
                        datesTv.setText("");
                        datesTv.setTag(null);
                        int size = dates.size();
                        for (int i = 0; i < dates.size(); i++) {
                            if (i == (size - 1))
                                datesTv.append(dates.get(i));
                            else
                                datesTv.append(dates.get(i) + "、");
                        }
                        // The tag stays null when no dates were picked, which Next treats as
                        // missing dates.
                        if (size > 0)
                            datesTv.setTag(dates);
                        datesTv.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                    }
                }.show();
                break;
            case R.id.next_tv://下一步
                if (adBean == null) {
                    ToastUtils.showToast(R.string.select_ad_no_ad);
                    break;
                }
                // A slot can be chosen by a flow click without opening the calendar, so the dates
                // are checked separately.
                if (datesTv.getTag() == null) {
                    ToastUtils.showToast(R.string.select_ad_serve_time_prompt);
                    break;
                }
                List times = (List) datesTv.getTag();
                // The picked dates replace the slot's list of available dates on the object passed
                // to the next screen.
                adBean.t_banner_all_time = times;
                ConfirmAdActivity.start(this, activeBean.dynamicId, adBean);
                // This screen is closed, so going back from the confirm screen skips it.
                finish();
                break;
        }
    }

    /**
     * Requests the slots for the post, sending the user id, the post's t_id, its dynamicId as
     * t_down_floor and banner type "1" as strings in one JSON "param" field.
     */
    private void getAds() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        requestParams.put("t_id", activeBean.t_id + "");
        requestParams.put("t_down_floor", activeBean.dynamicId + "");
        requestParams.put("t_banner_type", "1");
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.AD_SERVE_LIST)
                .addParams("param", JsonUtil.toJson(requestParams))
                .build()
                .execute(new JsonCallback<BaseResponse<AdTypeBean>>() {
                    @Override
                    public void onResponse(BaseResponse<AdTypeBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<AdTypeBean> response, int id) {
                        // A null response shows a generic error toast.
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                // The list is cleared before refilling, so a repeated response
                                // doesn't duplicate slots.
                                adBeans.clear();
                                List<AdBean> unAdBeans = new ArrayList<>();
                                // status 为 1 的可购买，其余只作展示
                                for (AdBean adBean : response.m_object.banner_dynamic_buy) {
                                    if (adBean.status == 1)
                                        adBeans.add(adBean);
                                    else
                                        unAdBeans.add(adBean);
                                }
                                // The gray display-only view is filled only when some slots are
                                // not purchasable.
                                if (unAdBeans.size() > 0) {
                                    String[] value = new String[unAdBeans.size()];
                                    for (int i = 0; i < unAdBeans.size(); i++) {
                                        value[i] = unAdBeans.get(i).t_dict_name;
                                    }
                                    FlowView flowView = findViewById(R.id.un_fv);
                                    flowView.addViewCommon(value, R.layout.item_flow_corner_stroke_gray, 0);
                                }

                                // Names are taken in adBeans order, so the position reported by a
                                // click matches adBeans.
                                String[] value = new String[adBeans.size()];
                                for (int i = 0; i < adBeans.size(); i++) {
                                    value[i] = adBeans.get(i).t_dict_name;
                                }
                                FlowView flowView = findViewById(R.id.fv);
                                // Unselected items use the main color with a stroke, the selected
                                // one is white on red, and seleted marks the initial selection, -1
                                // for none.
                                flowView.setAttr(R.color.main, R.drawable.corner3_stroke_main)
                                        .setSelectedAttr(R.color.white, R.drawable.corner3_solid_red)
                                        .addViewSingle(value, R.layout.item_flow_topic, seleted, 0).setSelected(true);
                                flowView.setOnFlowClickListener(new com.lzt.flowviews.global.OnFlowClickListener() {
                                    @Override
                                    public void onClickedView(View view, Object o, int position, int duration) {
                                        // Switching slots discards dates picked for the previous
                                        // one, since they came from that slot's list.
                                        seleted = position;
                                        adBean = adBeans.get(seleted);
                                        datesTv.setText(null);
                                        datesTv.setTag(null);
                                        datesTv.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                ToastUtils.showToast(AppManager.getInstance(), response.m_strMessage);
                            }
                        } else {
                            ToastUtils.showToastResource(AppManager.getInstance(), R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures also end in the generic error toast, after the base
                        // callback's handling.
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(AppManager.getInstance(), R.string.system_error);
                    }
                });
    }
}
