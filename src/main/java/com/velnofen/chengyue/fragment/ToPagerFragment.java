/*
 * Shows the signed-in user's avatar, nickname and remaining count, loads purchasable packages into
 * a three-column grid, and turns a package plus payment choice into a server order handed to the
 * Alipay or WeChat SDK. initView fills the header, registers the close receiver, sets Alipay as
 * the default choice and requests the package list. The go-pay click reads the selected check
 * image and the adapter's selected package, then calls payForGold. payForGold's callback routes
 * the server payload to payWithWeChat or payWithAlipay, and the Alipay result comes back through
 * mHandler. The receiver registered in initView is unregistered in onDestroyView, together with
 * the view bindings.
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
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.Charge2RecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.bean.ChargeListBean;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.business.mine.activity.PagerDetailsActivity;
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

/**
 * Payment screen for buying a gold balance with Alipay or WeChat. The remaining count comes from
 * the "count" argument. Any "com.velnofen.chengyue.chargeclose" broadcast closes the host
 * activity.
 */
public class ToPagerFragment extends BaseFragment {

    /**
     * Bound views are set by ToPagerFragment_ViewBinding when onCreateView binds them, and are set
     * back to null by unbind in onDestroyView.
     */
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    /**
     * Holds the bindings created in onCreateView so that onDestroyView can release the field
     * references and click listeners.
     */
    Unbinder unbinder;

    @BindView(R.id.gold_number_tv)
    TextView mGoldNumberTv;
    @BindView(R.id.wechat_check_iv)
    ImageView mWechatCheckIv;
    @BindView(R.id.alipay_check_iv)
    ImageView mAlipayCheckIv;
    private Charge2RecyclerAdapter mAdapter;

    /**
     * Created and registered on the host activity in initView; onDestroyView unregisters it only
     * when it is non-null.
     */
    private ToPagerFragment.CloseReceiver mMyBroadcastReceiver;

    @BindView(R.id.head_iv)
    ImageView mHead;

    @BindView(R.id.tv_my_name)
    TextView mTextView;

    @BindView(R.id.alipay_tv)
    TextView mZfb;

    @BindView(R.id.wx_tv)
    TextView mWxTv;

    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * These values are also the payType sent to the server: 0 for Alipay and 1 for WeChat, the
     * same as the type that onClick computes.
     */
    private final int ALIPAY = 0;
    private final int WECHAT = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, and binding it here lets the annotated fields and
        // the four click handlers refer to that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife注册
        unbinder = ButterKnife.bind(this, view);
        //返回给Activity绑定的View
        return view;
    }

    /**
     * ToPagerFragment_ViewBinding routes all four clickable areas to this one method, and it
     * branches on the view id.
     */
    @OnClick({R.id.alipay_rl, R.id.wechat_rl, R.id.go_pay_tv, R.id.account_detail_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_rl:
                switchSelect(0);
                break;
            case R.id.wechat_rl:
                switchSelect(1);
                break;
            case R.id.go_pay_tv:
                // The selected state of the two check images is the only record of the chosen
                // payment method; switchSelect keeps at most one of them selected.
                if (!mWechatCheckIv.isSelected() && !mAlipayCheckIv.isSelected()) {
                    ToastUtils.showToastResource(mContext, R.string.please_choose_pay_way);
                    return;
                }
                // This is null when the adapter has no selected package, for example before the
                // list has loaded.
                ChargeListBean bean = mAdapter.getSelectBean();
                if (bean == null) {
                    ToastUtils.showToastResource(mContext, R.string.please_choose_money);
                    return;
                }
                // The payment type defaults to Alipay (0) and becomes WeChat (1) only when the
                // WeChat check image is selected.
                int type = 0;
                if (mWechatCheckIv.isSelected()) {
                    type = 1;
                }
                payForGold(bean.t_id, type);
                break;

            case R.id.account_detail_tv:
                Intent intent = new Intent(getActivity(), PagerDetailsActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The avatar URL and nickname come from the locally stored user info, so no request is
        // needed before the header appears.
        ChatUserInfo info = UserInfoStore.getUserInfo(mContext);
        ImageLoader.loadImage(mContext, info.headUrl, mHead);
        mTextView.setText(info.nickName);
        TextView shengyue = (TextView) findViewById(R.id.shengyue);
        shengyue.setText("剩余果粒：");

        // This looks up the same view that is bound to mGoldNumberTv.
        TextView gold_number_tv = (TextView) findViewById(R.id.gold_number_tv);

        // Requires an arguments bundle; a missing "count" key shows "0", and a count of 12 shows
        // "12".
        gold_number_tv.setText("" + getArguments().getInt("count", 0));

        // The receiver goes on the host activity, so its matching broadcast finishes the whole
        // screen; onDestroyView unregisters it.
        mMyBroadcastReceiver = new ToPagerFragment.CloseReceiver();

        // 实例化过滤器
        IntentFilter intentFilter = new IntentFilter("com.velnofen.chengyue.chargeclose");
        // 注册广播
        getActivity().registerReceiver(mMyBroadcastReceiver, intentFilter);

        // Three columns, so six packages fill two rows.
        GridLayoutManager fragmentMain = new GridLayoutManager(getActivity(), 3);
        mContentRv.setLayoutManager(fragmentMain);
        mAdapter = new Charge2RecyclerAdapter(getActivity());
        mContentRv.setAdapter(mAdapter);
        mContentRv.setNestedScrollingEnabled(false);
        // This clears Alipay first because switchSelect returns early when a method is already
        // selected, which would skip setting the label colours.
        mAlipayCheckIv.setSelected(false);
        switchSelect(0);
        getChargeList(0);
    }

    /**
     * Finishes the host activity on any broadcast that passes the filter registered in initView;
     * it does not inspect the intent.
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            getActivity().finish();

        }

    }

    /**
     * Selects one check image, deselects the other, and colours the chosen label orange and the
     * other dark; choosing the method that is already selected changes nothing.
     */
    private void switchSelect(int type) {
        if (type == ALIPAY) {
            //支付宝
            if (mAlipayCheckIv.isSelected()) {
                return;
            }

            mAlipayCheckIv.setSelected(true);
            mWechatCheckIv.setSelected(false);
            mZfb.setTextColor(Color.parseColor("#FE7D19"));
            mWxTv.setTextColor(Color.parseColor("#282828"));
        } else if (type == WECHAT) {
            //微信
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
     * Sends the package id, payment type and user id as one JSON string in the "param" field. For
     * package 5 by WeChat, setMealId is "5" and payType is "1", and on success the response's
     * m_object goes to payWithWeChat.
     */
    private void payForGold(int setMealId, final int payType) {
        Map headParams = new HashMap<>();
        headParams.put("userId", AppManager.getInstance().getUserInfo().t_id);
        headParams.put("setMealId", String.valueOf(setMealId));
        headParams.put("payType", String.valueOf(payType));
        headParams.put("devType", "andorid");

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.PAY_FOR_GOLD)//
         .addParams("param", JsonUtil.toJson(headParams))//
         .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or HTTP failure the only feedback is a generic error toast; no
                // payment is started.
                ToastUtils.showToastResource(getActivity(), R.string.system_error);
            }

            public void handleResponse(String response, int id) {
                LogUtil.log("Vip支付: " + response);
                // An empty body, or an m_istatus that is missing or not 1, ends here without any
                // message.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.containsKey("m_istatus") && jsonObject.getIntValue("m_istatus") == 1) {
                        if (payType == 1) {
                            //微信
                            JSONObject wechatRes = jsonObject.getJSONObject("m_object");

                            payWithWeChat(wechatRes);
                        } else if (payType == 0) {
                            //支付宝
                            String alipayRes = jsonObject.getString("m_object");
                            if (!TextUtils.isEmpty(alipayRes)) {
                                payWithAlipay(alipayRes);
                            } else {
                                ToastUtils.showToastResource(getActivity(), R.string.pay_vip_fail);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the Alipay result map from the worker thread in payWithAlipay; only SDK_PAY_FLAG is
     * acted on and other message codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastResource(getActivity(), R.string.pay_vip_success);
                        // A successful payment closes the host activity, and any other status only
                        // shows a failure toast.
                        getActivity().finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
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
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread and sends its
     * result map to mHandler as SDK_PAY_FLAG.
     */
    private void payWithAlipay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造支付对象
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWeChat(JSONObject json) {

        // The app id comes from the server payload, so the API object is created and registered
        // for each payment rather than once.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), json.getString("appid"), true);
        msgApi.registerApp(json.getString("appid"));
        // Without WeChat installed it shows a toast and returns before a PayReq is built.
        if (msgApi == null || !msgApi.isWXAppInstalled()) {
            ToastUtils.showToastResource(getActivity(), R.string.not_install_we_chat);
            return;
        }

        try {
            LogUtil.log("res : " + json.getString("appid"));
            PayReq payReq = new PayReq();
            payReq.appId = json.getString("appid"); // 微信支付AppID
            payReq.partnerId = json.getString("partnerid"); // 商家ID
            payReq.prepayId = json.getString("prepayid"); // 预支付订单号
            // "Sign=WXPay" is the fixed package value that WeChat's app-payment request uses.
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = json.getString("noncestr"); // 随机串，防重发
            payReq.timeStamp = json.getString("timestamp"); // 时间戳，防重发
            payReq.sign = json.getString("sign"); // 签名

            // sendReq only reports whether the request was handed to WeChat; this fragment
            // receives no WeChat payment result.
            boolean res = msgApi.sendReq(payReq);

            if (res) {
                // The flag in AppManager is changed only when the request was dispatched.
                AppManager.getInstance().setVipPayment(false);
            }

            LogUtil.log("res : " + res);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastResource(getActivity(), R.string.pay_vip_fail);
        }
    }

    /**
     * Posts the user id and parses the reply into a list response; the packages are shown only if
     * the fragment is still attached.
     */
    private void getChargeList(final int type) {
        Map headParams = new HashMap<>();
        headParams.put("userId", AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_CHARGE_LIST)//
         .addParams("param", JsonUtil.toJson(headParams))//
         .build().execute(new JsonCallback<BaseListResponse<ChargeListBean>>() {
            @Override
            public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(BaseListResponse<ChargeListBean> response, int id) {
                // The reply can arrive after the fragment has left its activity, and then the
                // adapter and context must not be touched.
                if (!isAdded()) {
                    return;
                }
                Log.d("ppp", JSON.toJSONString(response));
                if (response != null && response.m_istatus == 1) {
                    List<ChargeListBean> lists = response.m_object;
                    // Loading needs at least two packages, so a one-item list leaves the grid
                    // empty. The first package is marked selected before loading, so go-pay has a
                    // default choice.
                    if (lists != null && lists.size() > 1) {
                        lists.get(0).isSelected = true;
                        mAdapter.loadData(lists);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered before unbind so that the activity holds no receiver for a
        // view that is gone.
        if (mMyBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mMyBroadcastReceiver);
        }
        unbinder.unbind();
    }

    @Override
    protected int initLayout() {
        // BaseFragment inflates this layout, and it must contain every id that the binding class
        // requires.
        return R.layout.activity_charge_layout;
    }
}
