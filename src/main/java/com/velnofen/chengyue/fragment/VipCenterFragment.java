/*
 * Lets the user pick a VIP plan and a payment method, then starts the payment with WeChat or
 * Alipay. initView marks Alipay as the default method, sets up the plan list and shows the stored
 * avatar and nickname. getVipList then fills the adapter from the server. The go-pay click sends
 * the selected plan id and the payType to the server. The reply's m_object is either a JSON object
 * of WeChat payment fields for payWithWeChat, or an order string that payWithAlipay passes to the
 * Alipay SDK on a worker thread. The Alipay result returns through mHandler, and success on either
 * path closes the hosting activity.
 */
package com.velnofen.chengyue.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.velnofen.chengyue.adapter.VipMoneyRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.VipBean;
import com.velnofen.chengyue.business.mine.activity.BillingDetailsActivity;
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

public class VipCenterFragment extends BaseFragment {

    /**
     * Filled in by VipCenterFragment_ViewBinding when onCreateView binds the root, and set back to
     * null by unbind in onDestroyView.
     */
    @BindView(R.id.head_iv)
    ImageView mHead;
    @BindView(R.id.tv_my_name)
    TextView mTextView;
    @BindView(R.id.money_rv)
    RecyclerView mMoneyRv;
    @BindView(R.id.alipay_check_iv)
    ImageView mAlipayCheckIv;
    @BindView(R.id.alipay_tv)
    TextView mZfb;
    @BindView(R.id.wx_tv)
    TextView mWxTv;
    @BindView(R.id.wechat_check_iv)
    ImageView mWechatCheckIv;
    /**
     * Holds the plan list and the selection state. The go-pay click reads the chosen plan back
     * through getSelectBean.
     */
    private VipMoneyRecyclerAdapter mVipMoneyRecyclerAdapter;
    /**
     * The what code that tags Alipay result messages. The handler ignores messages with any other
     * code.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastResource(getActivity(), R.string.pay_vip_success);
                        // Success closes the hosting activity. Failure only shows a toast and
                        // leaves the screen open.
                        finish();
                    } else {
                        ToastUtils.showToastResource(getActivity(), R.string.pay_vip_fail);
                    }
                    break;
                }
            }
        };
    };

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and the onClick handler to the root inflated by the base
        // class.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields and detaches the click listeners. A second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        initView();
        getVipList();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_vip_center_layout;
    }

    private void initView() {
        // Alipay starts selected and highlighted. The onClick toggles below keep exactly one of
        // the two methods selected.
        mAlipayCheckIv.setSelected(true);
        mZfb.setTextColor(Color.parseColor("#FE7D19"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mMoneyRv.setLayoutManager(linearLayoutManager);
        mVipMoneyRecyclerAdapter = new VipMoneyRecyclerAdapter(getActivity());
        mMoneyRv.setAdapter(mVipMoneyRecyclerAdapter);
        mMoneyRv.setNestedScrollingEnabled(false);
        // The avatar and nickname come from locally stored user info, not from the server.
        ChatUserInfo info = UserInfoStore.getUserInfo(mContext);
        ImageLoader.loadHeadImage(mContext, info.headUrl, mHead);
        mTextView.setText(info.nickName);
    }

    private void getVipList() {
        Map params = new HashMap<>();
        params.put("userId", getUserId());
        String url = SplashActivity.SERVERs + ApiUrls.GET_VIP_SET_MEAL_LIST;
        OkHttpUtils.post()
                .url(url)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseListResponse<VipBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<VipBean> response, int id) {
                        // Failed or empty replies are dropped silently, with no toast, and the
                        // list stays empty.
                        if (response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        List<VipBean> vipBeans = response.m_object;
                        if (vipBeans == null || vipBeans.size() <= 0) {
                            return;
                        }
                        // Preselects the second plan when there are at least two. For example,
                        // plans [A, B, C] start with B selected. A single plan starts unselected
                        // here, so go-pay shows please_choose_vip until a plan is picked.
                        if (vipBeans.size() > 1) {
                            vipBeans.get(1).isSelected = true;
                        }
                        mVipMoneyRecyclerAdapter.loadData(vipBeans);
                    }
                });
    }

    @OnClick({R.id.alipay_rl, R.id.wechat_rl, R.id.go_pay_tv, R.id.account_detail_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_rl:
                // Tapping the method that is already selected does nothing. Otherwise the
                // selection and the highlight colour swap to the tapped method.
                if (mAlipayCheckIv.isSelected()) {
                    return;
                }
                mAlipayCheckIv.setSelected(true);
                mWechatCheckIv.setSelected(false);
                mZfb.setTextColor(Color.parseColor("#FE7D19"));
                mWxTv.setTextColor(Color.parseColor("#282828"));
                break;
            case R.id.wechat_rl:
                if (mWechatCheckIv.isSelected()) {
                    return;
                }
                mWechatCheckIv.setSelected(true);
                mAlipayCheckIv.setSelected(false);
                mWxTv.setTextColor(Color.parseColor("#FE7D19"));
                mZfb.setTextColor(Color.parseColor("#282828"));
                break;
            case R.id.go_pay_tv:
                VipBean vipBean = mVipMoneyRecyclerAdapter.getSelectBean();
                if (vipBean == null) {
                    ToastUtils.showToastResource(mContext, R.string.please_choose_vip);
                    return;
                }
                if (!mAlipayCheckIv.isSelected() && !mWechatCheckIv.isSelected()) {
                    ToastUtils.showToastResource(mContext, R.string.please_choose_pay_way);
                    return;
                }
                // 0 means Alipay and 1 means WeChat. payForVip uses the same codes to choose how
                // to read the reply.
                int payType = mAlipayCheckIv.isSelected() ? 0 : 1;
                payForVip(vipBean.t_id, payType);
                break;
            case R.id.account_detail_tv:
                startActivity(new Intent(getActivity(), BillingDetailsActivity.class));
                break;
            default:
                break;
        }
    }

    private int getUserId() {
        return AppManager.getInstance().getUserId();
    }

    private void payForVip(int id, final int payType) {
        Map params = new HashMap<>();
        params.put("userId", getUserId());
        // setMealId and payType are sent as strings inside the single JSON "param" field.
        params.put("setMealId", String.valueOf(id));
        params.put("payType", String.valueOf(payType));
        String url = SplashActivity.SERVERs + ApiUrls.PAY_FOR_VIP;
        OkHttpUtils.post()
                .url(url)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a network failure shows a toast. A reply with a missing status or a
                        // status other than 1 is ignored silently.
                        ToastUtils.showToastResource(getActivity(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.log("Vip支付: " + response);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (!jsonObject.containsKey("m_istatus") || jsonObject.getIntValue("m_istatus") != 1) {
                            return;
                        }
                        // payType 1: WeChat, 0: Alipay
                        if (payType == 1) {
                            // Here m_object must be a JSON object carrying appid, partnerid,
                            // prepayid, noncestr, timestamp and sign.
                            JSONObject object = jsonObject.getJSONObject("m_object");
                            payWithWeChat(object);
                        } else if (payType == 0) {
                            // Here m_object is read as a plain string, the order info passed to
                            // payV2 unchanged.
                            String s = jsonObject.getString("m_object");
                            if (!TextUtils.isEmpty(s)) {
                                payWithAlipay(s);
                            } else {
                                ToastUtils.showToastResource(getActivity(), R.string.pay_vip_fail);
                            }
                        }
                    }
                });
    }

    private void payWithWeChat(JSONObject jsonObject) {
        IWXAPI msgApi;
        // The appid from the server reply is used both to create the API object and to register
        // the app.
        msgApi = WXAPIFactory.createWXAPI(getActivity(), jsonObject.getString("appid"), true);
        msgApi.registerApp(jsonObject.getString("appid"));
        if (null == msgApi || !msgApi.isWXAppInstalled()) {
            ToastUtils.showToastResource(mContext, R.string.not_install_we_chat);
            return;
        }
        try {
            PayReq request = new PayReq();
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            // A fixed value that the WeChat pay request format requires.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.sign = jsonObject.getString("sign");
            // sendReq only reports whether the request was handed to WeChat, not the payment
            // outcome. On true, a pending VIP payment is recorded in AppManager and the activity
            // closes without waiting for the result.
            boolean appReq = msgApi.sendReq(request);

            if (appReq) {
                AppManager.getInstance().setVipPayment(true);
                finish();
            }
            LogUtil.log("res : " + appReq);
        } catch (Exception e) {
            // Any exception while building or sending the request shows pay_vip_fail.
            e.printStackTrace();
            ToastUtils.showToastResource(mContext, R.string.pay_vip_fail);
        }
    }

    private void payWithAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // posted to mHandler instead of touching views from that thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    private void finish() {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }
}
