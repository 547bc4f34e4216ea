/*
 * Shows and saves the user's payment account (real name and account number) and locks the form
 * once the server already holds one. onContentAdded sets the title, starts the account lookup, and
 * makes the last four characters of mWxContent a tappable link to customer service.
 * getMyAccountInfo fills the form from the response and then either locks it or unlocks it. The
 * submit button either unlocks the fields or calls saveInfo, which checks both inputs before
 * posting them. Both server calls send a single form parameter "param" holding the JSON of a
 * string map.
 */
package com.velnofen.chengyue.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.AccountBean;
import com.velnofen.chengyue.bean.WithDrawBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.CustomerServiceHelper;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AlipayAccountActivity extends BaseActivity {
    @BindView(R.id.alipay_account_et)
    EditText mAlipayAccountEt;
    @BindView(R.id.real_name_et)
    EditText mRealNameEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.wx_content)
    TextView mWxContent;
    @BindView(R.id.clear2_iv)
    ImageView clear2_iv;
    @BindView(R.id.clear_iv)
    ImageView clear_iv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_alipay_account_layout);
    }

    @Override
    protected void onContentAdded() {
        // The lookup is asynchronous, so the span setup below runs before any account data
        // arrives.
        setTitle(R.string.alipay_account);
        getMyAccountInfo();

        // Styles the layout's existing text, which must be at least 4 characters long: for a
        // 20-character text both spans cover indexes 16 to 20, and a shorter text makes setSpan
        // throw.
        SpannableString sp = new SpannableString(mWxContent.getText().toString());
        // 设置高亮样式一
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3CB3FF")), mWxContent.length() - 4, mWxContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {//末尾4个字符可点击，实现文本部分内容的点击事件
            @Override
            public void onClick(View widget) {
                CustomerServiceHelper.open(AlipayAccountActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, mWxContent.length() - 4, mWxContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not send touches to the ClickableSpan, so
        // the last four characters would not respond.
        mWxContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain text with the styled copy; until this line the spans are not shown.
        mWxContent.setText(sp);

    }

    //获取用户的账户信息，没有则需要提交
    private void getMyAccountInfo() {
        // Only the current user id is sent; the response's m_object.zfbdata decides which form
        // state is shown.
        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_ACCOUNT_INFO)
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new JsonCallback<BaseResponse<WithDrawBean>>() {
            @Override
            public void onResponse(BaseResponse<WithDrawBean> object, int id) {
                handleResponse(object, id);
            }

            public void handleResponse(BaseResponse<WithDrawBean> baseRespose, int id) {
                // The reply can arrive after the screen has closed; touching its views then is
                // skipped.
                if (isFinishing()) return;
                // On a failed or null response nothing is changed, so the fields keep the enabled
                // state and labels set in the layout.
                if (baseRespose != null && baseRespose.m_istatus == 1) {
                    WithDrawBean withDrawBean = baseRespose.m_object;
                    if (withDrawBean != null) {
                        AccountBean accountBean = withDrawBean.zfbdata;
                        if (accountBean != null) {
                            String realName = accountBean.t_real_name;
                            String accountStr = accountBean.t_account_number;
                            if (!TextUtils.isEmpty(realName)) {
                                mRealNameEt.setText(realName);
                            }
                            if (!TextUtils.isEmpty(accountStr)) {
                                mAlipayAccountEt.setText(accountStr);
                            }
                            // An existing account makes the form read-only: both fields and the
                            // submit button are disabled, and the clear icons are hidden so the
                            // values cannot be wiped.
                            mRealNameEt.setEnabled(false);
                            mSubmitTv.setEnabled(false);
                            mAlipayAccountEt.setEnabled(false);
                            clear2_iv.setVisibility(View.GONE);
                            clear_iv.setVisibility(View.GONE);
                        } else {
                            // There is no stored account, so the form is opened for entry and the
                            // button is labelled with the finish string, which makes its next tap
                            // call saveInfo.
                            mRealNameEt.setEnabled(true);
                            mSubmitTv.setEnabled(true);
                            mAlipayAccountEt.setEnabled(true);
                            clear2_iv.setVisibility(View.VISIBLE);
                            clear_iv.setVisibility(View.VISIBLE);
                            mSubmitTv.setText(getResources().getString(R.string.finish));
                        }
                    } else {
                        // A null m_object is handled the same way as a missing account.
                        mRealNameEt.setEnabled(true);
                        mSubmitTv.setEnabled(true);
                        mAlipayAccountEt.setEnabled(true);
                        clear2_iv.setVisibility(View.VISIBLE);
                        clear_iv.setVisibility(View.VISIBLE);
                        mSubmitTv.setText(getResources().getString(R.string.finish));
                    }

                }
            }

        });

    }

    @OnClick({R.id.submit_tv, R.id.clear_iv, R.id.clear2_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_tv:
                // The check compares the trimmed label with the save_safely string. If they match,
                // the first tap only unlocks the fields and relabels the button, so a second tap
                // is needed to save. Any other label saves right away.
                if (mSubmitTv.getText().toString().trim().equals(getResources().getString(R.string.save_safely))) {
                    mRealNameEt.setEnabled(true);
                    mAlipayAccountEt.setEnabled(true);
                    mSubmitTv.setText(getResources().getString(R.string.finish));
                } else {
                    saveInfo();
                }
                break;
            case R.id.clear_iv:
                // Each clear icon empties only its own field: clear_iv the account, clear2_iv the
                // name.
                mAlipayAccountEt.setText("");
                break;
            case R.id.clear2_iv:
                mRealNameEt.setText("");
                break;
        }
    }

    /**
     * Checks the name first, then the account, and stops at the first empty value after trimming,
     * so only one toast is shown.
     */
    private void saveInfo() {

        String realName = mRealNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_alipay_name);
            return;
        }
        String accountStr = mAlipayAccountEt.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_alipay_account);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        map.put("t_real_name", realName);
        // t_nick_name is always sent empty and t_type is always "0" from this screen.
        map.put("t_nick_name", "");
        map.put("t_account_number", accountStr);
        map.put("t_type", "0");
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.MODIFY_ACCOUNT_INFO)
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse object, int id) {
                handleResponse(object, id);
            }

            public void handleResponse(BaseResponse baseRespose, int id) {
                // Status 1 closes the screen after the toast. Another status shows the server's
                // m_strMessage. A null response shows nothing.
                if (baseRespose != null && baseRespose.m_istatus == 1) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.save_success);
                    finish();
                } else if (baseRespose != null) {
                    ToastUtils.showToast(getApplicationContext(), baseRespose.m_strMessage);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or parse failure keeps the JsonCallback handling and adds the
                // save_fail toast.
                super.onError(call, e, id);
                ToastUtils.showToastResource(getApplicationContext(), R.string.save_fail);
            }
        });
    }

}
