/*
 * Lets the user exchange the balance shown in paper_count for one of several gold packages.
 * onContentAdded shows avatar, nickname and the count passed by the caller, then calls
 * getChargeList; its response builds a three-column grid of packages, with the chosen one kept in
 * exchangeBean. Tapping a cell moves the selection; tapping with_draw_tv, for users whose role is
 * 1, opens a confirm dialog whose positive button posts the exchange, and a successful result
 * closes the screen. The right title button and account_detail_tv both open PagerDetailsActivity.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.ExchangeBean;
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

public class PagerActivity extends BaseActivity {

    @BindView(R.id.head_iv)
    ImageView mHead;

    @BindView(R.id.tv_my_name)
    TextView mTextView;

    /**
     * Package currently selected; it stays null until the list loads with at least two items or
     * the user taps a cell, and the withdraw click does nothing while it is null.
     */
    ExchangeBean exchangeBean;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_pager);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.pager_exchange);
        mView1.setVisibility(View.GONE);
        getChargeList();

        ChatUserInfo userInfo = UserInfoStore.getUserInfo(mContext);
        ImageLoader.loadImage(mContext, userInfo.headUrl, mHead);
        mTextView.setText(userInfo.nickName);
        TextView textView= (TextView) findViewById(R.id.paper_count);
        // The count comes from the caller's "count" extra, defaulting to 0; appending "" makes it
        // text, since setText with an int would be read as a resource id.
        textView.setText(getIntent().getIntExtra("count", 0) + "");

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PagerActivity.this, PagerDetailsActivity.class));
            }
        });
    }

    private void getChargeList() {
        // The map is serialized to JSON and sent as the single form field "param".
        Map<String, String> param = new HashMap<>();
        param.put("userId", getCurrentUserId());
        param.put("t_end_type", String.valueOf(2));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.PAPER_EXCHANGE_LIST)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new JsonCallback<BaseListResponse<ExchangeBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ExchangeBean> response, int id) {
                        handleChargeList(response, id);
                    }
                });
    }

    private void handleChargeList(BaseListResponse<ExchangeBean> response, int id) {
        // The response can arrive after the user has left; bail out before touching any views.
        if (isFinishing()) {
            return;
        }
        // Only m_istatus 1 counts as success; otherwise the server's message is toasted when there
        // is a response, and the grid is not built.
        if (response == null || response.m_istatus != 1) {
            if (response != null) {
                ToastUtils.showToast(response.m_strMessage);
            }
            return;
        }
        final List<ExchangeBean> list = response.m_object;
        if (list != null && list.size() > 0) {
            // 默认选择
            if (list.size() > 1) {
                ExchangeBean exchangeBean = list.get(1);
                exchangeBean.isSelected = true;
                this.exchangeBean = exchangeBean;
            }
        }
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));

        final AbsRecycleAdapter adapter = new AbsRecycleAdapter(list, new AbsRecycleAdapter.Type(R.layout.item_pager_exchange, ExchangeBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object data) {
                ExchangeBean bean = (ExchangeBean) data;
                TextView goldTV = holder.getView(R.id.gold_count);
                TextView costTV = holder.getView(R.id.paper_cost);
                LinearLayout contentLL = holder.getView(R.id.content_ll);
                goldTV.setText(String.format(getString(R.string.pager_exchange_count), bean.t_gold + ""));
                costTV.setText(String.format(getString(R.string.pager_exchange_cost), bean.t_money + ""));
                // Both branches set all three views explicitly because cells are recycled and
                // would otherwise keep a previous item's highlight.
                if (bean.isSelected) {
                    contentLL.setSelected(true);
                    goldTV.setSelected(true);
                    costTV.setSelected(true);
                } else {
                    contentLL.setSelected(false);
                    goldTV.setSelected(false);
                    costTV.setSelected(false);
                }
            }
        };
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Walks the whole list so that only the tapped item ends flagged: tapping position
                // 2 of 3 clears items 0 and 1, sets item 2 and stores it as the selection.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        exchangeBean = list.get(i);
                        exchangeBean.isSelected = true;
                        if (exchangeBean != null && exchangeBean.isSelected == true) {
                            PagerActivity.this.exchangeBean = exchangeBean;
                        }
                    } else {
                        list.get(i).isSelected = false;
                    }
                }
                // A full redraw is needed so the previously highlighted cell is repainted as
                // cleared.
                adapter.notifyDataSetChanged();
                LogUtil.log("==--", "" + exchangeBean.isSelected + exchangeBean.t_gold);

            }
        });
    }

    @OnClick
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.with_draw_tv:
                // Only role 1 may exchange; every other role gets the error toast and no dialog.
                if (getUserRole() == 1) {
                    if (exchangeBean != null) {
                        shoDialog(exchangeBean);
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.pager_exchange_error));
                }
                break;

            case R.id.account_detail_tv:
                startActivity(new Intent(getApplicationContext(), PagerDetailsActivity.class));

                break;
        }

    }

    /**
     * The message shows the package's price and gold; confirming posts the user id and the
     * package's t_id as setMealId, while cancelling only dismisses.
     */
    private void shoDialog(final ExchangeBean exchange) {
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.pager_alert), exchange.t_money + "", exchange.t_gold + ""))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> param = new HashMap<>();
                        param.put("userId", getCurrentUserId());
                        param.put("setMealId", exchange.t_id + "");
                        OkHttpUtils.post()
                                .url(SplashActivity.SERVERs + ApiUrls.PAPER_EXCHANGE)
                                .addParams("param", JsonUtil.toJson(param))
                                .build()
                                .execute(new JsonCallback<BaseResponse>() {
                                    @Override
                                    public void onResponse(BaseResponse response, int id) {
                                        handleExchangeResult(response, id);
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void handleExchangeResult(BaseResponse response, int id) {
        // On failure the screen stays open with the server's message if any; on success a toast is
        // shown and the activity finishes.
        if (response == null || response.m_istatus != 1) {
            if (response != null) {
                ToastUtils.showToast(response.m_strMessage);
            }
            return;
        }
        ToastUtils.showToastResource(mContext, R.string.pager_exchange_success);
        finish();
    }
}
