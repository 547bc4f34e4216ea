/*
 * Shows the user's avatar, nickname and paper count, loads exchange packages from the server into
 * a three-column grid, and lets the user pick one and confirm an exchange. initView fills the
 * header and starts the list request. The list callback builds the adapter and stores the chosen
 * package in exchangeBean. The withdraw button later passes that package to a confirmation dialog,
 * whose OK button posts the exchange and finishes the host on success. Views are bound in
 * onCreateView and released in onDestroyView through the stored Unbinder.
 */
package com.velnofen.chengyue.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.ExchangeBean;
import com.velnofen.chengyue.business.mine.activity.PagerDetailsActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagerFragment extends BaseFragment {

    @BindView(R.id.head_iv)
    ImageView mHead;
    @BindView(R.id.tv_my_name)
    TextView mTextView;
    /**
     * Package currently marked selected; it stays null until the list holds at least two items or
     * the user taps one, and while it is null the withdraw button does nothing.
     */
    ExchangeBean exchangeBean;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run on the view returned by super.onCreateView so mHead and mTextView point
        // into this fragment's layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pager;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getChargeList();
        ChatUserInfo myInfo = UserInfoStore.getUserInfo(mContext);
        ImageLoader.loadHeadImage(mContext, myInfo.headUrl, mHead);
        // The paper count shown next comes from the fragment arguments under "count" and falls
        // back to 0 when that key is absent.
        mTextView.setText(myInfo.nickName);
        ((TextView)findViewById(R.id.paper_count)).setText(""+getArguments().getInt("count",0));
    }

    /**
     * Posts the user id and an end type as one JSON string under the "param" form field, then
     * builds the grid from the returned list.
     */
    private void getChargeList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        // The end type is sent as the string "2".
        params.put("t_end_type", String.valueOf(Integer.valueOf(2)));

        String url = SplashActivity.SERVERs + ApiUrls.PAPER_EXCHANGE_LIST;
        OkHttpUtils.post().url(url).addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseListResponse<ExchangeBean>>() {
            @Override
            public void onResponse(BaseListResponse<ExchangeBean> response, int id) {
                handleListResponse(response, id);
            }

            private void handleListResponse(BaseListResponse<ExchangeBean> response, int id) {
                // Results that arrive after the host has begun finishing are dropped, so no views
                // are touched on a closing screen.
                if (mContext.isFinishing()) return;
                // Any status other than 1 counts as failure; the server message is toasted when a
                // response object exists.
                if (response == null || response.m_istatus != 1) {
                    if (response != null) ToastUtils.showToast(response.m_strMessage);
                    return;
                }
                List<ExchangeBean> list = response.m_object;
                if (list != null && list.size() > 0) {
                    // The second item is preselected, so with three packages index 1 starts
                    // highlighted, while a single package leaves nothing selected and exchangeBean
                    // null.
                    if(list.size() > 1){
                        list.get(1).isSelected = true;
                        exchangeBean = list.get(1);
                    }
                }
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
                // Three columns, so six packages fill two rows.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

                AbsRecycleAdapter adapter = new AbsRecycleAdapter(list, new AbsRecycleAdapter.Type(R.layout.item_pager_exchange, ExchangeBean.class)) {
                    @Override
                    public void convert(ViewHolder holder, Object object) {
                        ExchangeBean mbean = (ExchangeBean) object;
                        TextView goldCount = (TextView) holder.getView(R.id.gold_count);
                        TextView paperCost = (TextView) holder.getView(R.id.paper_cost);
                        LinearLayout ll = (LinearLayout) holder.getView(R.id.content_ll);
                        // Each cell formats the package's gold and money values into the string
                        // resources as text.
                        goldCount.setText(String.format(getString(R.string.pager_exchange_count),""+mbean.t_gold));
                        paperCost.setText(String.format(getString(R.string.pager_exchange_cost),""+mbean.t_money));
                        // The container and both labels get the same selected state, so the
                        // selected look shows only on the chosen cell.
                        if(mbean.isSelected){
                            ll.setSelected(true);
                            goldCount.setSelected(true);
                            paperCost.setSelected(true);
                        }else {
                            ll.setSelected(false);
                            goldCount.setSelected(false);
                            paperCost.setSelected(false);
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The loop keeps exactly one item selected: the tapped position is set
                        // true and becomes exchangeBean, every other item is cleared.
                        for(int i = 0;i < list.size();i++){
                            if(i == position){
                                ExchangeBean bean = list.get(i);
                                bean.isSelected = true;
                                if(bean != null && bean.isSelected){
                                    exchangeBean = bean;
                                }
                            }else {
                                list.get(i).isSelected = false;
                            }
                        }
                        // A full refresh is needed because the previously selected cell also
                        // changes its look.
                        adapter.notifyDataSetChanged();
                        LogUtil.log("==--",""+exchangeBean.isSelected+exchangeBean.t_gold);
                    }
                });
            }
        });
    }

    @OnClick({R.id.with_draw_tv, R.id.account_detail_tv})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.with_draw_tv:
                // Only users whose role is 1 can open the dialog; any other role gets an error
                // toast instead.
                if (AppManager.getInstance().getUserInfo().t_role == 1) {
                    if (exchangeBean != null) shoDialog(exchangeBean);

                } else {
                    ToastUtils.showToast(getString(R.string.pager_exchange_error));
                }
                break;
            case R.id.account_detail_tv:
                startActivity(new Intent(mContext, PagerDetailsActivity.class));
                break;
        }
    }

    Dialog invitefriend;
     /**
      * Builds a full-screen confirmation dialog that shows the package's money and gold values and
      * sends the exchange when confirmed.
      */
     private void shoDialog(final ExchangeBean bean) {
        invitefriend = new Dialog(getActivity(),R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.dialog_isok_no, null);
        invitefriend.setContentView(dialogView);
        ((TextView)invitefriend.findViewById(R.id.content_tv)).setText(String.format(getString(R.string.pager_alert),""+bean.t_money,""+bean.t_gold));

        invitefriend.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitefriend.dismiss();
            }
        });
        invitefriend.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the user id and the package's t_id as setMealId.
                Map<String, String> params = new HashMap<>();
                params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
                params.put("setMealId", bean.t_id + "");

                String url = SplashActivity.SERVERs + ApiUrls.PAPER_EXCHANGE;

                OkHttpUtils.post().url(url).addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    // On success a toast is shown and the host is finished; on failure only the
                    // server message is shown.
                    private void handleResponse(BaseResponse response, int id) {
                        if (response == null || response.m_istatus != 1) {
                            if (response != null) ToastUtils.showToast(response.m_strMessage);

                            return;
                        }
                        ToastUtils.showToastResource(mContext,R.string.pager_exchange_success);
                        mContext.finish();
                    }
                });
                // The dialog is dismissed right after the request is sent, without waiting for the
                // response.
                invitefriend.dismiss();
            }
        });
        Window window = invitefriend.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A value of -1 is MATCH_PARENT, so the dialog window covers the whole screen.
        lp.width = -1;
        lp.height = -1;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        invitefriend.setCancelable(false);
        invitefriend.setCanceledOnTouchOutside(false);
        invitefriend.show();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners so the destroyed view hierarchy is no longer
        // referenced.
        unbinder.unbind();
    }

}
