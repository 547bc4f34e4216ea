/*
 * Runs a top-up screen: the user picks Alipay or WeChat, and the screen fetches the charge
 * packages for that method and shows two of them in a two-column grid. When the charge button is
 * pressed, it asks the server for an order and hands it to the matching payment SDK. Setup in
 * onContentAdded registers the WeChat API and selects Alipay, which sends the first list request
 * through switchSelect and getChargeList into dealBean and the adapter. The chosen method lives
 * only in the selected state of the two icons, which the charge click reads before calling
 * payForGold. The order reply goes to payWithWeChat, or to payWithAlipay, whose background result
 * comes back through mHandler on the main thread.
 */
package com.velnofen.chengyue.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.adapter.GoldItemRecycler2Adapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.bean.ChargeListBean;
import com.velnofen.chengyue.business.mine.activity.FruitActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.pay.PayResult;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrangeJuiceNotEnoughActivity extends BaseActivity {

    @BindView(R.id.we_chat_iv)
    ImageView mWeChatIv;
    @BindView(R.id.alipay_iv)
    ImageView mAlipayIv;

    /**
     * Payment method codes. The same numbers are sent as t_end_type when listing packages and as
     * payType when ordering, and the order reply is routed by comparing against them.
     */
    private final int ALIPAY = 0;
    private final int WE_CHAT = 1;
    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Built and registered with the app id once content is added; payWithWeChat checks it, and
     * whether WeChat is installed, before sending a request.
     */
    private IWXAPI mWxApi;
    /**
     * Holds the packages shown in the grid and reports which one is selected when the charge
     * button is pressed.
     */
    private GoldItemRecycler2Adapter mVipMoneyRecyclerAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_gold_not_anouth_layout2);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        // Set up before initStart, so the WeChat path already has an API object by the time any
        // order reply arrives.
        mWxApi = WXAPIFactory.createWXAPI(mContext, ResourcePaths.wxAppId, true);
        mWxApi.registerApp(ResourcePaths.wxAppId);
        needHeader(false);
        initStart();
    }

    private void initStart() {
        // Marks Alipay as the default method and issues the first package request.
        switchSelect(ALIPAY);

        RecyclerView mContentRv = findViewById(R.id.content_rv);
        // Two columns, matching the two packages that dealBean keeps.
        mContentRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mVipMoneyRecyclerAdapter = new GoldItemRecycler2Adapter(mContext);
        mContentRv.setAdapter(mVipMoneyRecyclerAdapter);


    }

    /**
     * Asks the server for the packages of one payment method, sending the user id and the method
     * code as t_end_type inside a single JSON string under the key param.
     */
    private void getChargeList(int payType) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("t_end_type", String.valueOf(payType));

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_CHARGE_LIST)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseListResponse<ChargeListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                        handleChargeResponse(response, id);
                    }

                    private void handleChargeResponse(BaseListResponse<ChargeListBean> response, int id) {
                        // Drops the reply if the screen is already closing, so the adapter is not
                        // fed after finish.
                        if (isFinishing()) return;
                        // Only status 1 with a non-empty list updates the grid; any other reply
                        // leaves the current packages in place.
                        if (response != null && response.m_istatus == 1) {
                            List<ChargeListBean> list = response.m_object;
                            if (list != null && list.size() > 0) {
                                dealBean(list);
                            }
                        }
                    }
                });
    }

    /**
     * Keeps two entries of the server list for display: index 1, marked as selected so a package
     * is chosen by default, and index 3. For a list of six packages, the grid shows the second and
     * the fourth. With four or fewer, the grid is loaded with an empty list and there is nothing
     * to pick.
     */
    private void dealBean(List<ChargeListBean> list) {

        List<ChargeListBean> list1 = new ArrayList<>();

        // A size above 4 guarantees that both index 1 (5 - 4) and index 3 (8 - 5) exist.
        if (list.size() > 4) {
            ChargeListBean bean1 = list.get(5 - 4);
            bean1.isSelected = true;
            list1.add(bean1);

            ChargeListBean bean2 = list.get(8 - 5);
            list1.add(bean2);
        }

        mVipMoneyRecyclerAdapter.loadData(list1);
    }

    /**
     * One handler for the close area, the two method rows, the charge button and three links to
     * other screens; the binding calls it for every listed id.
     */
    @OnClick({R.id.top_v, R.id.we_chat_rl, R.id.alipay_rl, R.id.charge_tv, R.id.upgrade_tv, R.id.more_tv,
            R.id.get_gold_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_v:
                finish();
                break;
            case R.id.we_chat_rl:
                switchSelect(WE_CHAT);
                break;
            case R.id.alipay_rl:
                switchSelect(ALIPAY);
                break;
            case R.id.get_gold_tv:
                startActivity(new Intent(getApplicationContext() , InviteEarnActivity.class));
                break;
            case R.id.charge_tv:
                // A charge needs a method and a selected package. The method is read back from the
                // icon states, and WeChat wins if its icon is set.
                if (!mWeChatIv.isSelected() && !mAlipayIv.isSelected()) {
                    ToastUtils.showToastResource(mContext, R.string.please_choose_pay_way);
                    return;
                }
                ChargeListBean bean = null;
                bean = mVipMoneyRecyclerAdapter.getSelectBean();
                if (bean == null) {
                    ToastUtils.showToastResource(mContext, R.string.please_choose_money);
                    return;
                }
                int payWay;
                if (mWeChatIv.isSelected()) {
                    payWay = WE_CHAT;
                } else {
                    payWay = ALIPAY;
                }
                payForGold(bean.t_id, payWay);
                break;
            case R.id.upgrade_tv:
                startActivity(new Intent(getApplicationContext() , VipCenterActivity.class));
                break;
            case R.id.more_tv:
                startActivity(new Intent(getApplicationContext() , FruitActivity.class));
                break;
        }
    }

    /**
     * Makes the given method the only selected icon and reloads the packages for it. A tap on the
     * already selected method returns early, so no duplicate request is sent; codes other than
     * ALIPAY and WE_CHAT are ignored.
     */
    private void switchSelect(int position) {
        if (position == ALIPAY) {
            if (mAlipayIv.isSelected()) return;
            mAlipayIv.setSelected(true);
            mWeChatIv.setSelected(false);
            getChargeList(ALIPAY);
        } else if (position == WE_CHAT) {
            if (mWeChatIv.isSelected()) return;
            mWeChatIv.setSelected(true);
            mAlipayIv.setSelected(false);
            getChargeList(WE_CHAT);
        }
    }

    /**
     * Asks the server to create an order for the package id and method. The callback reads payType
     * from this call to decide which SDK receives the reply.
     */
    private void payForGold(int setMealId, int payType) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("setMealId", String.valueOf(setMealId));
        params.put("payType", String.valueOf(payType));

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.PAY_FOR_GOLD)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handlePayResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures only show a generic error, and the screen stays open.
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }

                    private void handlePayResponse(String response, int id) {
                        LogUtil.log("花瓣支付: " + response);
                        // An empty body, or a status other than 1, ends here without any message
                        // to the user.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        JSONObject json = JSON.parseObject(response);
                        if (json.containsKey("m_istatus") && json.getIntValue("m_istatus") == 1) {
                            if (payType == WE_CHAT) {
                                // For WeChat, m_object is a JSON object carrying the signed prepay
                                // fields; for Alipay it is an order string handed straight to the
                                // SDK.
                                JSONObject jsonObject = json.getJSONObject("m_object");
                                payWithWeChat(jsonObject);
                            } else if (payType == ALIPAY) {
                                String orderInfo = json.getString("m_object");
                                if (!TextUtils.isEmpty(orderInfo)) {
                                    payWithAlipay(orderInfo);
                                } else {
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.pay_vip_fail);
                                }
                            }
                        }
                    }
                });
    }

    private void payWithWeChat(JSONObject jsonObject) {
        // Without the API object or an installed WeChat app, the user gets a toast and the order
        // is not sent.
        if (mWxApi == null || !mWxApi.isWXAppInstalled()) {
            ToastUtils.showToastResource(mContext, R.string.not_install_we_chat);
            return;
        }

        try {
            PayReq request = new PayReq();
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            // Fixed package value for the WeChat pay request; the other fields are copied from the
            // server's signed reply.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.sign = jsonObject.getString("sign");
            boolean res = mWxApi.sendReq(request);
            // Only a successful hand-off to WeChat clears the VIP payment flag and closes this
            // screen; a false result is just logged.
            if (res) {
                AppManager.getInstance().setVipPayment(false);
                finish();
            }
            LogUtil.log("res : " + res);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastResource(mContext, R.string.pay_vip_fail);
        }
    }

    /**
     * Receives the Alipay result posted from the payment thread. It is created on the activity's
     * thread, so the toasts and finish run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // A result status of "9000" is treated as success and closes the screen; any
                    // other status shows the failure toast and keeps it open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.pay_vip_success);
                        finish();
                    } else {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.pay_vip_fail);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is sent
     * back through mHandler, tagged with SDK_PAY_FLAG.
     */
    private void payWithAlipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(OrangeJuiceNotEnoughActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付宝支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
