/*
 * Signs a user in by phone number and SMS code, or through QQ or WeChat authorization, and then
 * logs the same account into the JMessage chat service before opening the next screen. The SMS
 * path reads and checks the two input fields, posts the phone to request a code, starts a
 * 60-second resend lock, and posts phone plus code to log in. The QQ and WeChat paths first
 * download app keys into static ResourcePaths fields, build the matching SDK client from them, and
 * only then start authorization, so mTencent and mWxApi stay null until that request succeeds.
 * Each successful server login hands a ChatUserInfo to loginOk, which stores it and routes onward.
 * A broadcast receiver registered at start and removed in onDestroy lets other screens close this
 * one or show a suspension notice.
 */
package com.velnofen.chengyue.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.AppKeyBean;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.listener.ResultCallback;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.ui.MainActivity;
import com.velnofen.chengyue.util.PhoneValidator;
import com.velnofen.chengyue.util.CustomerServiceHelper;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.DeviceUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PhoneLoginActivity extends BaseActivity {

    /**
     * Input and button views bound by ButterKnife from the layout inflated in getContentView, so
     * they are only usable after binding has run.
     */
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.send_verify_tv)
    TextView mSendVerifyTv;

    /**
     * Non-null only while a resend countdown is running; onFinish and onDestroy both cancel it and
     * null it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Created in fetchAppKeysAndLogin for login type 1 and then read by loginQQ,
     * TencentAuthListener and loginQQWay, so those must run after the key request succeeds.
     */
    private Tencent mTencent;
    /**
     * Created and registered in fetchAppKeysAndLogin for login type 2; loginToWeiXin checks it for
     * null before use.
     */
    private IWXAPI mWxApi;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_login_layout);
    }

    @Override
    protected void onContentAdded() {
        // Turns off the header, registers the close receiver, prepares customer-service data and
        // lets the Enter key submit the SMS login.
        needHeader(false);
        initStart();
        CustomerServiceHelper.init();
        mCodeEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Consumes only the key-down half of Enter, so one press submits once; every other
                // key, and Enter's key-up, returns false and reaches the default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    requestSmsLogin();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Registers the receiver before reading the launch extras, so a close or suspension broadcast
     * sent after this screen opens is handled. If the launching intent set been_close, the
     * suspension dialog opens at once, using the sent description or the been_suspend string when
     * that is empty.
     */
    private void initStart() {
        mMyBroadcastReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velnofen.chengyue.close");
        intentFilter.addAction("com.velnofen.chengyue.beenclose");
        registerReceiver(mMyBroadcastReceiver, intentFilter);

        boolean been_close = getIntent().getBooleanExtra("been_close", false);
        if (been_close) {
            String been_close_des = getIntent().getStringExtra("been_close_des");
            if (!TextUtils.isEmpty(been_close_des)) {
                showBeenCloseDialog(been_close_des);
            } else {
                showBeenCloseDialog(getResources().getString(R.string.been_suspend));
            }
        }
    }

    /**
     * One handler for the five bound views. QQ and WeChat do not start directly: both go through
     * fetchAppKeysAndLogin with type 1 or 2, which downloads the app keys first. The agreement
     * link opens the bundled agree.html asset in the shared web view screen.
     */
    @OnClick({R.id.login_tv, R.id.wx_login_rl, R.id.send_verify_tv, R.id.qq_login_layout, R.id.agree_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verify_tv:
                requestSmsCode();
                break;
            case R.id.login_tv:
                requestSmsLogin();
                break;
            case R.id.qq_login_layout:
                fetchAppKeysAndLogin(1);
                break;
            case R.id.wx_login_rl:
                fetchAppKeysAndLogin(2);
                break;
            case R.id.agree_tv:
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * When the SDK still holds a valid session, it logs out before logging in, so each tap runs a
     * fresh authorization and TencentAuthListener always receives a new openid and token.
     */
    private void loginQQ() {
        if (!mTencent.isSessionValid()) {
            mTencent.login(PhoneLoginActivity.this, "all", new TencentAuthListener());
        } else {
            mTencent.logout(PhoneLoginActivity.this);
            mTencent.login(PhoneLoginActivity.this, "all", new TencentAuthListener());
        }
    }

    //微信授权
    private void loginToWeiXin() {
        // Checks that WeChat is installed before building an authorization request with the
        // user-info scope. The foreground flag is cleared only when sendReq reports that the
        // request was handed off. The auth result does not come back through this activity's
        // callbacks.
        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            if (mWxApi.sendReq(req)) {
                AppManager.getInstance().setForeground(false);
            }
        } else {
            ToastUtils.showToastResource(getApplicationContext(), R.string.not_install_we_chat);
        }
    }

    /**
     * loginType 1 means QQ and 2 means WeChat. Posts an empty JSON map to the app-key endpoint and
     * copies each returned key into static ResourcePaths fields, so later code anywhere in the app
     * reads the latest values. For example, an entry with t_type 1 fills wxAppId and wxAppSecret,
     * t_type 0 fills qqAppId, and t_type 2 fills tempPath and savePath. Once the loop ends, the
     * SDK client for the chosen type is built from those fields.
     */
    private void fetchAppKeysAndLogin(final int loginType){
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.appKeyPath)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<AppKeyBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<AppKeyBean>> o, int id) {
                        handleResponse(o, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<AppKeyBean>> response, int id) {
                        dismissLoadingDialog();
                        // The loading dialog is dismissed before any check, so a failed status or
                        // an empty key list ends silently with no toast and no login.
                        if (response != null && response.m_istatus == 1) {
                            List<AppKeyBean> appKeyBeans = response.m_object.data;
                            if (appKeyBeans != null && appKeyBeans.size() > 0) {
                                for (AppKeyBean appKeyBean :appKeyBeans){
                                    if (appKeyBean.t_type==1){
                                        ResourcePaths.wxAppId=appKeyBean.t_app_id;
                                        ResourcePaths.wxAppSecret=appKeyBean.t_app_secret;
                                    }else if (appKeyBean.t_type==0){
                                        ResourcePaths.qqAppId=appKeyBean.t_app_id;
                                    }else if (appKeyBean.t_type==2){
                                        ResourcePaths.tempPath=appKeyBean.t_app_id;
                                        ResourcePaths.savePath=appKeyBean.t_app_secret;
                                    }
                                    LogUtil.log(appKeyBean.t_type+"微信 QQ"+appKeyBean.t_app_id);
                                    LogUtil.log(ResourcePaths.wxAppId+"微信 QQ");
                                }
                                // Runs after the whole list is copied, so the SDK is built from
                                // the final value when a type appears more than once.
                                if (loginType == 1) {
                                    mTencent = Tencent.createInstance(ResourcePaths.qqAppId, getApplicationContext());
                                    loginQQ();
                                } else if (loginType == 2) {
                                    //通过WXAPIFactory工厂获取IWXApI的示例
                                    mWxApi = WXAPIFactory.createWXAPI(mContext, ResourcePaths.wxAppId);
                                    //将应用的appid注册到微信
                                    mWxApi.registerApp(ResourcePaths.wxAppId);
                                    loginToWeiXin();

                                }
                            }
                        }
                    }

                    // Network or parse failures dismiss the loading dialog and show the generic
                    // system error.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }
                });



    }

    /**
     * Forwards every activity result to the Tencent SDK so the QQ login started in loginQQ reaches
     * TencentAuthListener. When requestCode is 10100 and resultCode is 11101, handleResultData
     * also gets the data, each time with a new listener instance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new TencentAuthListener());
        if (requestCode == 10100 &&
                resultCode == 11101) {
            Tencent.handleResultData(data, new TencentAuthListener());
        }
    }

    /**
     * 验证码登录
     */
    private void requestSmsLogin() {
        // Checks run in order, and the first failure shows its own toast and stops: empty phone,
        // then a phone rejected by PhoneValidator, then an empty code. The code's format is not
        // checked here; the server judges it.
        String mobile = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneValidator.isValidPhone(mobile)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.verify_code_number_null);
            return;
        }
        requestSmsLogin(mobile, code);
    }

    /**
     * 发送验证码
     */
    private void sendSmsVerifyCode(String verifyCode) {
        // Re-reads and re-checks the phone field itself instead of relying on its caller, so the
        // request always uses the field's current text.
        String mobile = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneValidator.isValidPhone(mobile)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }

        // resType is sent as "1" together with the phone, serialized into one JSON string under
        // the single form field param.
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("resType", "1");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.smsSendPath)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse o, int id) {
                        handleResponse(o, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        LogUtil.log("获取短信验证码==--", com.alibaba.fastjson.JSON.toJSONString(response));
                        dismissLoadingDialog();
                        // The countdown starts only when status is 1 and the server message
                        // contains the send_success string. A status-1 reply with any other
                        // message just closes the loading dialog. Status 0 shows the server's
                        // message, or send_code_fail when that is empty. Other statuses and a null
                        // response show send_code_fail.
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                String message = response.m_strMessage;
                                if (!TextUtils.isEmpty(message) &&
                                        message.contains(getResources().getString(R.string.send_success))) {
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.send_success_des);
                                    startCountDown();
                                }
                            } else if (response.m_istatus == 0) {
                                String errorMsg = response.m_strMessage;
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    ToastUtils.showToast(getApplicationContext(), errorMsg);
                                } else {
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.send_code_fail);
                                }
                            } else {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.send_code_fail);
                            }
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.send_code_fail);
                        }
                    }

                    // The loading dialog opens in onBefore, before the request goes out, and each
                    // outcome path closes it.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }
                });
    }

    /**
     * Handles the result of the QQ authorization. On completion it copies openid, access token and
     * expiry from the SDK's org.json object into mTencent, then asks for the QQ profile and passes
     * it to loginQQWay. Errors and cancels only show toasts.
     */
    private class TencentAuthListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // A missing key or a wrong object type is only logged. The profile request below still
            // runs with whatever token mTencent already holds.
            try {
                String openId = ((org.json.JSONObject) o).getString("openid");
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(((org.json.JSONObject) o).getString("access_token"), ((org.json.JSONObject) o).getString("expires_in"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            QQToken qqToken = mTencent.getQQToken();
            com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(getApplicationContext(), qqToken);
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    try {
                        // The profile reply is turned into text and parsed again as a fastjson
                        // object, the type loginQQWay reads. Empty text or a parse failure shows
                        // login_fail.
                        if (!TextUtils.isEmpty(o.toString())) {
                            JSONObject object = JSON.parseObject(o.toString());
                            loginQQWay(object);
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.login_cancel);
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.qq_login_fail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToastResource(getApplicationContext(), R.string.login_cancel);
        }
    }

    /**
     * Disables the send button and counts down 60 seconds in one-second ticks. The label is
     * re_send_one followed by the whole seconds left and the second string. Seconds come from
     * integer division, so 59,999 ms left shows 59.
     */
    private void startCountDown() {
        mSendVerifyTv.setClickable(false);
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String format = getResources().getString(R.string.re_send_one) + millisUntilFinished / 1000 + getResources().getString(R.string.second);
                mSendVerifyTv.setText(format);
            }

            @Override
            public void onFinish() {
                // Makes the button usable again and restores its label, then clears the field so
                // onDestroy has nothing left to cancel.
                mSendVerifyTv.setClickable(true);
                mSendVerifyTv.setText(R.string.get_code_one);
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    /**
     * Finishes a server login that has already succeeded by first logging into JMessage. The user
     * is stored in AppManager and on disk only when that step reports an empty result, so a chat
     * failure leaves no saved session and shows its code and message instead. This also closes the
     * loading dialog that loginQQWay leaves open.
     */
    private void loginOk(final ChatUserInfo userInfo) {
        loginJIM(userInfo, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(result)) {
                    AppManager.getInstance().setUserInfo(userInfo);
                    UserInfoStore.saveUserInfo(getApplicationContext(), userInfo);
                    ToastUtils.showToastResource(getApplicationContext(), R.string.login_success);
                    // t_sex 2 goes to gender selection first. Any other value goes straight to the
                    // main screen. This activity finishes in both cases.
                    if (userInfo.t_sex == 2) {
                        Intent intent = new Intent(getApplicationContext(), ChooseGenderActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    ToastUtils.showToast("登录失败：" + result);
                }
            }
        });
    }

    /**
     * Reports through callback.onSuccess for success and failure alike: null means logged in, and
     * a "code: message" string means failure. The password is always t_id plus 10000 as text, so
     * for t_id 25 it is "10025".
     */
    private void loginJIM(final ChatUserInfo userInfo, final ResultCallback<String> callback) {
        UserInfo imUser = JMessageClient.getMyInfo();
        String userName = null;
        if (imUser != null) {
            userName = imUser.getUserName();
        }
        // If the SDK already has a cached user with a name, that name logs in and no registration
        // happens.
        if (imUser != null && !TextUtils.isEmpty(userName)) {
            JMessageClient.login(userName, String.valueOf(userInfo.t_id + 10000), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        callback.onSuccess(null);
                        LogUtil.log("极光im登录成功");
                    } else {
                        LogUtil.log("极光im登录失败: " + " " + responseCode + "描述: " + responseMessage);
                        callback.onSuccess(responseCode + ": " + responseMessage);
                    }
                }
            });
        } else {
            // With no cached user, registers an account whose name and password are both t_id plus
            // 10000, then logs in with the same pair.
            JMessageClient.register(String.valueOf(userInfo.t_id + 10000), String.valueOf(userInfo.t_id + 10000), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, final String responseMessage) {
                    // A response code of 898001 is treated like 0, so registration still goes on
                    // to the login step. The login call is posted to the UI thread.
                    if (responseCode == 0 || responseCode == 898001) {
                        LogUtil.log("极光注册成功" + responseCode);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JMessageClient.login(String.valueOf(userInfo.t_id + 10000),
                                        String.valueOf(userInfo.t_id + 10000), new BasicCallback() {
                                            @Override
                                            public void gotResult(int responseCode, String responseMessage) {
                                                if (responseCode == 0) {
                                                    LogUtil.log("极光im登录成功");
                                                    callback.onSuccess(null);
                                                } else {
                                                    callback.onSuccess(responseCode + ": " + responseMessage);
                                                }
                                            }
                                        });
                            }
                        });
                    } else {
                        callback.onSuccess(responseCode + ": " + responseMessage);
                    }
                }
            });
        }
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    /**
     * Cancels the countdown so onTick does not change the button after the screen is gone, and
     * unregisters the receiver added in initStart. Nulling the field stops a second unregister
     * call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mMyBroadcastReceiver != null) {
            unregisterReceiver(mMyBroadcastReceiver);
            mMyBroadcastReceiver = null;
        }
    }

    /**
     * Sends phone, code, the fixed platform name "Android", the OS version with an "Android "
     * prefix, the device id and the push registration id under channel_code. CustomerServiceHelper
     * adds its own fields to the same map before it is serialized.
     */
    private void requestSmsLogin(String mobile, String code) {
        String phoneSystem = "Android";
        String phoneSystemNum = DeviceUtils.getSystemVersion();
        phoneSystemNum = "Android" + " " + phoneSystemNum;
        String deviceNumber = DeviceUtils.getDeviceId(getApplicationContext());

        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("smsCode", code);
        map.put("t_phone_type", phoneSystem);
        map.put("t_system_version", TextUtils.isEmpty(phoneSystemNum) ? "" : phoneSystemNum);
        map.put("deviceNumber", deviceNumber);
        map.put("channel_code", AppManager.getInstance().getRegistrationId());
        CustomerServiceHelper.addParams(map);
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.smsLoginPath)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<ChatUserInfo>>() {
                    @Override
                    public void onResponse(BaseResponse<ChatUserInfo> o, int id) {
                        handleResponse(o, id);
                    }

                    public void handleResponse(BaseResponse<ChatUserInfo> response, int id) {
                        LogUtil.log("短信验证码登录==--", com.alibaba.fastjson.JSON.toJSONString(response));
                        dismissLoadingDialog();
                        if (response != null) {
                            // Status 1 with a user object is success: customer-service data is
                            // reset, the typed phone is written onto the user, and loginOk takes
                            // over. Status 1 without a user shows the server message or
                            // login_fail.
                            if (response.m_istatus == 1) {
                                ChatUserInfo chatUserInfo = response.m_object;
                                if (chatUserInfo != null) {
                                    CustomerServiceHelper.reset();
                                    chatUserInfo.phone = mobile;
                                    loginOk(chatUserInfo);
                                } else {
                                    String message = response.m_strMessage;
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.showToast(getApplicationContext(), message);
                                    } else {
                                        ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                                    }
                                }
                            } else if (response.m_istatus == -1) {
                                String beenCloseDes = response.m_strMessage;
                                if (!TextUtils.isEmpty(beenCloseDes)) {
                                    showBeenCloseDialog(beenCloseDes);
                                } else {
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                                }
                            } else if (response.m_istatus == -200) {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.seven_days);
                            } else if (!TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                            } else {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                            }
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                        }
                    }

                    // Opens the loading dialog before sending. handleResponse closes it before
                    // branching, so loginOk's own dismiss finds it already closed on the SMS path.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }
                });
    }

    /**
     * Validates the phone with the same checks as the login path before going on to send a code.
     */
    private void requestSmsCode() {
        String mobile = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneValidator.isValidPhone(mobile)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        setVerifyDialogView(null, null, mobile);
    }

    /**
     * Passes the request on with null arguments. sendSmsVerifyCode reads the phone from the input
     * field again, so nothing is lost.
     */
    private void setVerifyDialogView(View dialogView, Dialog dialog, String mobile) {
        checkVerifyCode(null, null);
    }

    private void checkVerifyCode(String verifyCode, String mobile) {
        sendSmsVerifyCode(verifyCode);
    }

    /**
     * Set in initStart and cleared in onDestroy after it is unregistered.
     */
    private CloseReceiver mMyBroadcastReceiver;

    /**
     * The beenclose action shows the suspension dialog with the been_close string extra. Every
     * other action, including close, finishes this activity.
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("com.velnofen.chengyue.beenclose")) {
                String beenClose = intent.getStringExtra("been_close");
                showBeenCloseDialog(beenClose);
            } else {
                finish();
            }
        }

    }


    /**
     * Holds the most recent suspension dialog. Each showAlert call replaces it, and the button
     * listeners dismiss whatever this field holds when they run.
     */
    Dialog mAlertDialog;

    /**
     * Builds a full-screen dialog with a transparent background that cannot be closed by back or
     * an outside tap, so it closes only through its two buttons. The no button just closes it. The
     * ok button opens the agreement page and then closes it.
     */
    private void showAlert(String content) {
        mAlertDialog = new Dialog(this, R.style.HelpDialog);
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_isok_no, null);
        mAlertDialog.setContentView(contentView);
        TextView title = mAlertDialog.findViewById(R.id.title);
        TextView contentTv = mAlertDialog.findViewById(R.id.content_tv);
        TextView ok = mAlertDialog.findViewById(R.id.ok);
        contentTv.setText(content);
        ok.setText(R.string.see_rule);
        title.setText("溫馨提醒");
        title.setVisibility(View.VISIBLE);
        ok.setTextColor(Color.parseColor("#FFFE7D19"));
        mAlertDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                mAlertDialog.dismiss();
            }
        });
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    private void showBeenCloseDialog(String beenClose) {
        showAlert(beenClose);
    }

    /**
     * Needs mTencent to hold the openid set by TencentAuthListener. An empty openid stops the
     * login before any request is sent.
     */
    private void loginQQWay(JSONObject object) {
        //获取当前登录用户的openId
        String openId = mTencent.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.qq_fail);
            return;
        }
        showLoadingDialog();
        String nickName = object.getString("nickname");
        // Uses figureurl_qq_2 as the avatar, falling back to figureurl_2 when it is empty.
        String headUrl = object.getString("figureurl_qq_2");
        if (TextUtils.isEmpty(headUrl)) {
            headUrl = object.getString("figureurl_2");
        }
        String city = object.getString("city");

        String phoneSystem = "Android";
        String phoneSystemNum = DeviceUtils.getSystemVersion();
        phoneSystemNum = "Android" + " " + phoneSystemNum;
        String deviceNumber = DeviceUtils.getDeviceId(getApplicationContext());

        Map<String, String> map = new HashMap<>();
        // Empty profile values are sent as empty strings. Device and channel fields match those of
        // the SMS login request.
        map.put("openId", TextUtils.isEmpty(openId) ? "" : openId);
        map.put("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);
        map.put("handImg", TextUtils.isEmpty(headUrl) ? "" : headUrl);
        map.put("city", TextUtils.isEmpty(city) ? "" : city);
        map.put("t_phone_type", phoneSystem);
        map.put("t_system_version", TextUtils.isEmpty(phoneSystemNum) ? "" : phoneSystemNum);
        map.put("deviceNumber", deviceNumber);
        map.put("channel_code", AppManager.getInstance().getRegistrationId());
        CustomerServiceHelper.addParams(map);

        final String finalHeadUrl = headUrl;
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.qqLoginPath)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<ChatUserInfo>>() {
                    // Set only on success, so the loading dialog stays open while loginOk logs
                    // into JMessage; loginOk then closes it. Every other path closes it at the end
                    // of handleResponse.
                    boolean isLoginSuc = false;

                    @Override
                    public void onResponse(BaseResponse<ChatUserInfo> o, int id) {
                        handleResponse(o, id);
                    }

                    public void handleResponse(BaseResponse<ChatUserInfo> response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                ChatUserInfo chatUserInfo = response.m_object;
                                if (chatUserInfo != null) {
                                    // Replaces the server's nickname and avatar with the QQ
                                    // profile values before the user is stored. Customer-service
                                    // data is reset after loginOk has started.
                                    chatUserInfo.nickName = nickName;
                                    chatUserInfo.headUrl = finalHeadUrl;
                                    loginOk(chatUserInfo);
                                    CustomerServiceHelper.reset();
                                    isLoginSuc = true;
                                } else {
                                    String message = response.m_strMessage;
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.showToast(getApplicationContext(), message);
                                    } else {
                                        ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                                    }
                                }
                            } else if (response.m_istatus == -1) {
                                String beenCloseDes = response.m_strMessage;
                                if (!TextUtils.isEmpty(beenCloseDes)) {
                                    showBeenCloseDialog(beenCloseDes);
                                } else {
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                                }
                            } else if (response.m_istatus == -200) {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.seven_days);
                            } else if (!TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                            } else {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                            }
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                        }
                        if (!isLoginSuc) {
                            dismissLoadingDialog();
                        }
                    }

                    // Unlike the SMS path, a failed request shows login_fail rather than the
                    // system error string.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtils.showToastResource(getApplicationContext(), R.string.login_fail);
                    }
                });
    }

}
