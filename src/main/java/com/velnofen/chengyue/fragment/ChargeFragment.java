/*
 * Shows a recharge screen with a three-column grid of packages loaded from the server, the user's
 * avatar and nickname, the gold balance, and a choice between Alipay and WeChat payment. initView
 * requests the package list, and that reply then starts the balance request. Pressing pay sends
 * the chosen package id and pay type to the server. Depending on that type, the reply goes either
 * to the Alipay SDK on a worker thread or to the WeChat SDK. A receiver registered on the host
 * activity lets a broadcast close the screen, and it is unregistered in onDestroy.
 */
package com.velnofen.chengyue.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.AccountBalanceActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.ChargeRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.BalanceBean;
import com.velnofen.chengyue.bean.ChargeListBean;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.pay.PayResult;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChargeFragment extends BaseFragment {
    /**
     * The what code on the message that the Alipay worker thread posts to mHandler; only this
     * value is acted on there.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * ALIPAY and WECHAT hold the same values sent as payType: 0 for Alipay and 1 for WeChat. The
     * same values are checked again when payForGold reads its reply.
     */
    private final int ALIPAY = 0;
    private final int WECHAT = 1;

    /**
     * Created in onCreateView and released in onDestroyView; unbinding sets every bound view field
     * to null, which late network callbacks must allow for.
     */
    Unbinder unbinder;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.gold_number_tv)
    TextView mGoldNumberTv;
    @BindView(R.id.wechat_check_iv)
    ImageView mWechatCheckIv;
    @BindView(R.id.alipay_check_iv)
    ImageView mAlipayCheckIv;
    @BindView(R.id.head_iv)
    ImageView mHead;
    @BindView(R.id.tv_my_name)
    TextView mTextView;
    @BindView(R.id.alipay_tv)
    TextView mZfb;
    @BindView(R.id.wx_tv)
    TextView mWxTv;

    private ChargeRecyclerAdapter mAdapter;
    /**
     * Registered on the host activity in initView and unregistered from that activity in
     * onDestroy.
     */
    private CloseReceiver mMyBroadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_charge_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mMyBroadcastReceiver = new CloseReceiver();
        // Any broadcast with this action finishes the host activity through CloseReceiver.
        final IntentFilter mFilter = new IntentFilter("com.velnofen.chengyue.chargeclose");
        getActivity().registerReceiver(mMyBroadcastReceiver, mFilter);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mContentRv.setLayoutManager(manager);
        mAdapter = new ChargeRecyclerAdapter(getActivity());
        mContentRv.setAdapter(mAdapter);

        // Keeps the grid out of nested scrolling with its parent.
        mContentRv.setNestedScrollingEnabled(false);

        // The flag is cleared first because switchSelect returns early when Alipay is already
        // selected, and then the label colours would never be set. With the flag false, Alipay
        // becomes the default method and both labels get their colours.
        mAlipayCheckIv.setSelected(false);
        switchSelect(ALIPAY);

        ChatUserInfo userInfo = UserInfoStore.getUserInfo(mContext);
        ImageLoader.loadHeadImage(mContext, userInfo.headUrl, mHead);
        mTextView.setText(userInfo.nickName);
        // Sends 0 as t_end_type; the reply to this request also starts the balance request.
        getChargeList(0);

    }

    /**
     * Posts the user id as a JSON string in the single form field param and shows the returned
     * amount. The reply is dropped when the fragment is detached, the views are unbound, the reply
     * is null, m_istatus is not 1 or there is no object. In those cases the previous text stays in
     * place.
     */
    private void getMyGold() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(AppManager.getInstance().getUserInfo().t_id));
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.USER_BALANCE)
                .addParams("param", JsonUtil.toJson(paramsMap))
                .build()
                .execute(new JsonCallback<BaseResponse<BalanceBean>>() {
                    @Override
                    public void onResponse(BaseResponse<BalanceBean> response, int id) {
                        if (!isAdded() || mGoldNumberTv == null) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        if (response.m_istatus != 1) {
                            return;
                        }
                        if (response.m_object == null) {
                            return;
                        }

                        mGoldNumberTv.setText(String.valueOf(response.m_object.amount));
                    }
                });
    }

    /**
     * Loads the packages for the given t_end_type and hands them to the adapter with the second
     * entry preselected.
     */
    private void getChargeList(int type) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(AppManager.getInstance().getUserInfo().t_id));
        paramsMap.put("t_end_type", String.valueOf(type));
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_CHARGE_LIST)
                .addParams("param", JsonUtil.toJson(paramsMap))
                .build()
                .execute(new JsonCallback<BaseListResponse<ChargeListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                        if (!isAdded()) {
                            return;
                        }

                        // Called before the reply is checked, so the balance is refreshed even
                        // when the list request returned null or a failure status.
                        getMyGold();

                        Log.d("ppp", JSON.toJSONString(response));
                        if (response == null) {
                            return;
                        }
                        if (response.m_istatus != 1) {
                            return;
                        }
                        List<ChargeListBean> listBeans = response.m_object;
                        if (listBeans == null) {
                            return;
                        }
                        // A list of zero or one entries is never shown, because index 1 is
                        // preselected below. For example, a reply with three packages shows all
                        // three with the middle one marked.
                        if (listBeans.size() <= 1) {
                            return;
                        }
                        listBeans.get(1).isSelected = true;
                        mAdapter.loadData(listBeans);
                    }
                });

    }

    @OnClick({R.id.alipay_rl, R.id.wechat_rl, R.id.account_detail_tv, R.id.go_pay_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_rl:
                switchSelect(ALIPAY);
                break;
            case R.id.wechat_rl:
                switchSelect(WECHAT);
                break;
            case R.id.account_detail_tv:
                startActivity(new Intent(getActivity(), AccountBalanceActivity.class));
                break;
            case R.id.go_pay_tv:
                // Guards against neither flag being set, a state switchSelect never produces on
                // its own.
                if (!mWechatCheckIv.isSelected() && !mAlipayCheckIv.isSelected()) {
                    ToastUtils.showToastResource(mContext, R.string.please_choose_pay_way);
                    return;
                }
                ChargeListBean chargeBean = mAdapter.getSelectBean();
                if (chargeBean == null) {
                    ToastUtils.showToastResource(mContext, R.string.please_choose_money);
                    return;
                }

                // WeChat is used if its flag is set; otherwise Alipay (0) is used, matching the
                // WECHAT and ALIPAY values.
                int type;
                if (mWechatCheckIv.isSelected()) {
                    type = 1;
                } else {
                    type = 0;
                }
                payForGold(chargeBean.t_id, type);
                break;
            default:
                break;
        }
    }

    /**
     * Selects one method, deselects the other, highlights the chosen label and resets the other
     * label's colour. Choosing the method that is already selected does nothing, and values other
     * than ALIPAY and WECHAT are ignored.
     */
    private void switchSelect(int type) {
        if (type == ALIPAY) {
            if (mAlipayCheckIv.isSelected()) {
                return;
            }
            mAlipayCheckIv.setSelected(true);
            mWechatCheckIv.setSelected(false);
            //zfb 选中  wx
            mZfb.setTextColor(Color.parseColor("#FE7D19"));
            mWxTv.setTextColor(Color.parseColor("#282828"));
        } else if (type == WECHAT) {
            if (mWechatCheckIv.isSelected()) {
                return;
            }
            mWechatCheckIv.setSelected(true);
            mAlipayCheckIv.setSelected(false);

            mWxTv.setTextColor(Color.parseColor("#FE7D19"));
            mZfb.setTextColor(Color.parseColor("#282828"));
        }
    }

    /**
     * Asks the server to create an order for package beanId with the given pay type. On status 1,
     * m_object is read as a JSON object of WeChat parameters when type is 1, or as an Alipay order
     * string when type is 0. An empty order string shows a failure toast. An empty reply, a
     * missing status or any other status is ignored silently, and a network error shows a system
     * error toast.
     */
    private void payForGold(int beanId, final int type) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(AppManager.getInstance().getUserInfo().t_id));
        paramsMap.put("setMealId", String.valueOf(beanId));
        paramsMap.put("payType", String.valueOf(type));
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.PAY_FOR_GOLD)
                .addParams("param", JsonUtil.toJson(paramsMap))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.log("Vip支付: " + response);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        JSONObject jsStatus = JSON.parseObject(response);
                        if (!jsStatus.containsKey("m_istatus")) {
                            return;
                        }
                        int statusCode = jsStatus.getIntValue("m_istatus");
                        if (statusCode != 1) {
                            return;
                        }
                        if (type == 1) {
                            JSONObject object = jsStatus.getJSONObject("m_object");
                            payWithWeChat(object);
                        } else if (type == 0) {
                            String orderInfo = jsStatus.getString("m_object");
                            if (TextUtils.isEmpty(orderInfo)) {
                                ToastUtils.showToastResource(getActivity(), R.string.pay_vip_fail);
                                return;
                            }
                            payWithAlipay(orderInfo);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToastResource(getActivity(), R.string.system_error);
                    }
                });
    }

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. Its result
     * map is posted to mHandler, which handles it on the thread that created the handler.
     */
    private void payWithAlipay(final String orderInfo) {
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(mRunnable);
        payThread.start();
    }

    private void payWithWeChat(JSONObject jsonObject) {
        // The app id used to create and register the API comes from the server reply, not from a
        // constant.
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(getActivity(), jsonObject.getString("appid"), true);
        mIWXAPI.registerApp(jsonObject.getString("appid"));
        if (mIWXAPI == null || !mIWXAPI.isWXAppInstalled()) {
            ToastUtils.showToastResource(getActivity(), R.string.not_install_we_chat);
            return;
        }

        // Any exception while building or sending the request ends in the failure toast instead of
        // escaping the method.
        try {
            LogUtil.log("res : " + jsonObject.getString("appid"));
            PayReq req = new PayReq();
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.sign = jsonObject.getString("sign");
            // sendReq only reports whether the request was handed to WeChat, and the AppManager
            // vip payment flag is cleared only when it was.
            boolean res = mIWXAPI.sendReq(req);
            if (res) {
                AppManager.getInstance().setVipPayment(false);
            }
            LogUtil.log("res : " + res);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastResource(getActivity(), R.string.pay_vip_fail);
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The fragment may have been detached while the user was paying, so the result
                    // is dropped when there is no activity.
                    if (getActivity() == null) {
                        break;
                    }
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastResource(getActivity(), R.string.pay_vip_success);
                        // On success the whole host activity closes; any other status shows the
                        // failure toast and leaves the screen open.
                        getActivity().finish();
                    } else {
                        ToastUtils.showToastResource(getActivity(), R.string.pay_vip_fail);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Finishes the host activity on any broadcast it receives; it is registered only for the
     * chargeclose action.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity, so it is unregistered from that same
        // activity when the fragment is destroyed.
        if (mMyBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mMyBroadcastReceiver);
        }
    }
}
