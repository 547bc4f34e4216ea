/*
 * Lists the current user's own dynamics and lets one be deleted after a confirmation dialog.
 * initView sends the user id as the coverUserId parameter and enables pull-to-refresh, and the
 * adapter adds nothing to the parent's row binding. onClick expects a view whose tag holds the row
 * position as text; it reads that bean from the adapter and shows the dialog. Confirming posts a
 * delete request. When the returned status is 1, the bean is removed from the list and the home
 * dynamic list's needUpdate flag is set.
 */
package com.velnofen.chengyue.business.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.business.home.fragment.DynamicFragment;
import com.velnofen.chengyue.business.home.fragment.HomeDynamicFragment;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.viewholder.ActiveAdapter;
import com.velnofen.chengyue.viewholder.ActiveViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyDynamicFragment extends DynamicFragment implements View.OnClickListener {

    @Override
    protected void initView(View source, Bundle savedInstanceState) {
        super.initView(source, savedInstanceState);
        requester.addParam("coverUserId",AppManager.getInstance().getUserId());
        refreshLayout.setEnableRefresh(true);
        ShowBtn = false;
    }

    @Override
    protected ActiveRecyclerAdapter createAdapter() {
        return new ActiveRecyclerAdapter(null, new ActiveAdapter(getActivity()) {
            // Nothing extra is bound per row here.
            @Override
            public void onConvert(ActiveViewHolder holder, ActiveBean<ActiveFileBean> item) {

            }
        });
    }

    @Override
    public void onClick(View source) {
        // The tag must be the position as a decimal string; for example, tag "3" picks the fourth
        // bean. A non-numeric tag throws NumberFormatException, and an out-of-range position
        // throws IndexOutOfBoundsException.
        int position = Integer.parseInt(source.getTag().toString());
        final ActiveBean activeBean =(ActiveBean) adapter.getmBeans().get(position);
        showAlert(activeBean);
    }

    private void showAlert(final ActiveBean activeBean){
        // Cancel only closes the dialog; confirm sends the delete request.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.delete_alert).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server receives a single form field named param that holds these two values
                // as JSON.
                Map<String, String> params = new HashMap<>();
                params.put("userId", mContext.getCurrentUserId());
                params.put("dynamicId", String.valueOf(activeBean.dynamicId));
                OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.DELETE_DYNAMIC).addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        // The loading dialog is closed on both outcomes.
                        mContext.dismissLoadingDialog();
                        // Only m_istatus 1 counts as success. A null response or any other status
                        // shows the failure toast and leaves the list unchanged.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToastResource(mContext, R.string.delete_success);
                            // Removes the bean captured when the dialog opened, matched with
                            // equals rather than by its old position, so a shifted list still
                            // loses the right item.
                            adapter.getmBeans().remove(activeBean);
                            adapter.notifyDataSetChanged();
                            // Marks the home dynamic list's static needUpdate flag after a
                            // deletion.
                            HomeDynamicFragment.needUpdate = true;
                        } else {
                            ToastUtils.showToastResource(mContext, R.string.delete_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse failure also shows the delete failure toast and
                        // closes the loading dialog.
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(mContext, R.string.delete_fail);
                        mContext.dismissLoadingDialog();
                    }
                });
            }
        }).create();
        alertDialog.show();
    }
}
