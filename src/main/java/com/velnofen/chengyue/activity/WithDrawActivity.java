/*
 * Shows the user's withdrawable balance, a grid of withdrawal amount options and two payout
 * accounts, then submits a withdrawal request. onContentAdded builds the three-column option grid
 * and requests the options. onResume requests the balance and account binding data each time the
 * screen comes back, so changes made on the bind screens appear. The balance callback stores the
 * reply in balanceBean, wx and zfb and resets the selected account type to WECHAT. The withdraw
 * button then reads those fields, the adapter's selected option and mSelectAccountType before
 * applyWithDraw posts the request; every request sends its parameters as a JSON map in one form
 * field named param.
 */
package com.velnofen.chengyue.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.adapter.WithDrawRecyclerAdapter;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.AccountBean;
import com.velnofen.chengyue.bean.ChargeListBean;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.WithDrawBean;
import com.velnofen.chengyue.business.mine.activity.FruitActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.CustomerServiceHelper;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class WithDrawActivity extends BaseActivity {

    /**
     * Account type codes stored in mSelectAccountType and accepted by switchSelect; applyWithDraw
     * treats any value other than ALIPAY as WECHAT.
     */
    private final int ALIPAY = -1;
    private final int WECHAT = -2;
    @BindView(R.id.gold_tv)
    TextView mGoldTv;//金币
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.need_gold_tv)
    TextView mNeedGoldTv;

    @BindView(R.id.head_iv)
    ImageView mHead;
    @BindView(R.id.tv_my_name)
    TextView mNameTv;
    @BindView(R.id.alipay_rl)
    RelativeLayout mAlipayLayout;//支付宝提现
    @BindView(R.id.wechat_rl)
    RelativeLayout mWxChatLayout;//微信提现
    @BindView(R.id.wx_tv)
    TextView mWxTv;
    @BindView(R.id.alipay_tv)
    TextView mZfb;
    @BindView(R.id.no_bind_wx)
    RelativeLayout mNoBindWx;
    @BindView(R.id.wx_account_iv)
    ImageView wxImage;
    @BindView(R.id.bind_tv)
    TextView mWxBindTv;
    @BindView(R.id.no_account_tv)
    TextView mWxAccount;
    @BindView(R.id.no_bind_zfb)
    RelativeLayout mNoBindzfb;
    @BindView(R.id.zfb_account_iv)
    ImageView zfbImage;
    @BindView(R.id.zfb_no_account_tv)
    TextView mZfbAccount;
    @BindView(R.id.zfb_bind_tv)
    TextView mZfbBindTv;

    @BindView(R.id.with_draw_rules)
    TextView mRulesTv;
    /**
     * Payout account records from the last successful balance reply; a null here makes
     * applyWithDraw refuse to submit for that account type.
     */
    AccountBean wx;
    AccountBean zfb;
    /**
     * Cached user profile read in onContentAdded; the balance callback also uses its head image
     * for the Alipay row when that account is bound.
     */
    ChatUserInfo chatUserInfo;
    /**
     * Total from the last balance reply, compared against the chosen option's t_gold before a
     * withdrawal. It stays 0 until the first reply arrives, so until then any option priced above
     * 0 is rejected as too expensive.
     */
    private int mMyGold;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_with_draw_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMyGold();//获取用户金币
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.withdraw);
        mRightTv.setText("账单详情");
        setView();
        getWithDraw();
        mRightTv.setVisibility(View.VISIBLE);
        chatUserInfo = UserInfoStore.getUserInfo(mContext);
        ImageLoader.loadImage(mContext, chatUserInfo.headUrl, mHead);
        mNameTv.setText(chatUserInfo.nickName);
        mRulesTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }


    /**
     * Last successful balance reply. applyWithDraw reads its wxstatus and zfbstatus only after
     * finding wx or zfb non-null, and both come from this object, so it is set whenever they are.
     */
    WithDrawBean balanceBean;

    /**
     * Posts userId and fills the balance and both account rows from the reply; a null reply or a
     * status other than 1 changes nothing. For each account, status 0 shows the not-bound texts, 2
     * shows bound with a prompt to bind again, and 1 shows the account name. Any other status
     * leaves that row as it was.
     */
    private void getMyGold() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_WITHDRAW_INFO)
                .addParams("param", JsonUtil.toJson(map))
                .build()

                .execute(new JsonCallback<BaseResponse<WithDrawBean>>() {
                    @Override
                    public void onResponse(BaseResponse<WithDrawBean> response, int id) {
                        // Drops the reply when the activity is closing, so no views of a closing
                        // screen are touched.
                        if (isFinishing()) return;

                        if (response != null && response.m_istatus == 1) {
                            balanceBean = response.m_object;
                            if (balanceBean != null) {
                                mMyGold = balanceBean.totalMoney;
                                // A negative total is still stored in mMyGold but not displayed,
                                // leaving the previous text in place.
                                if (mMyGold >= 0) {
                                    mGoldTv.setText(String.valueOf(mMyGold));
                                }
                                wx = balanceBean.wxdata;
                                zfb = balanceBean.zfbdata;
                                // With no Alipay data the Alipay row is shown as not bound.
                                if (zfb != null) {
                                    if (balanceBean.zfbstatus == 0) {
                                        zfbImage.setImageResource(R.mipmap.vip_alipay);
                                        mZfbAccount.setText("您还未绑定支付宝账号");
                                        mZfbBindTv.setText("去绑定");
                                    } else if (balanceBean.zfbstatus == 2) {//绑定了但是失效了
                                        mZfbBindTv.setText("已绑定");
                                        mZfbAccount.setText("为了您的安全，请重新绑定");
                                        // The Alipay row shows the user's own avatar, while the
                                        // WeChat row below uses the account's t_head_img.
                                        ImageLoader.loadImage(mContext, chatUserInfo.headUrl, zfbImage);
                                    } else if (balanceBean.zfbstatus == 1) {
                                        mZfbBindTv.setText("已绑定");
                                        mZfbAccount.setText(zfb.t_real_name);
                                        ImageLoader.loadImage(mContext, chatUserInfo.headUrl, zfbImage);
                                    }

                                } else {
                                    zfbImage.setImageResource(R.mipmap.vip_alipay);
                                    mZfbAccount.setText("您还未绑定支付宝账号");
                                    mZfbBindTv.setText("去绑定");
                                }
                                if (wx != null) {
                                    if (balanceBean.wxstatus == 0) {
                                        wxImage.setImageResource(R.mipmap.vip_wechat);
                                        mWxAccount.setText("您还未绑定微信账号");
                                        mWxBindTv.setText("去绑定");
                                    } else if (balanceBean.wxstatus == 2) {
                                        mWxBindTv.setText("已绑定");
                                        mWxAccount.setText("为了您的安全，请重新绑定");
                                        ImageLoader.loadImage(mContext, wx.t_head_img, wxImage);
                                    } else if (balanceBean.wxstatus == 1) {
                                        mWxBindTv.setText("已绑定");
                                        mWxAccount.setText(wx.t_nick_name);
                                        ImageLoader.loadImage(mContext, wx.t_head_img, wxImage);
                                    }

                                } else {
                                    wxImage.setImageResource(R.mipmap.vip_wechat);
                                    mWxAccount.setText("您还未绑定微信账号");
                                    mWxBindTv.setText("去绑定");
                                }
                            }
                            // Runs after every reply with status 1, even when balanceBean was
                            // null, and switches the selection back to WeChat even if the user had
                            // picked Alipay before leaving the screen.
                            switchSelect(WECHAT);
                        }
                    }
                });
    }

    /**
     * Shows a long toast centred on screen through the application context; applyWithDraw uses it
     * for its account checks.
     */
    private void Toast(String s) {
        Toast toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private WithDrawRecyclerAdapter mAdapter;

    /**
     * Requests the withdrawal options with t_end_type 0 and the user id. When the list has two or
     * more entries, the entry at index 1 is marked selected before loading; with three options,
     * for example, the second one starts highlighted. A single-entry list loads with nothing
     * preselected, and an empty or null list leaves the adapter untouched.
     */
    private void getWithDraw() {
        Map<String, String> map = new HashMap<>();
        map.put("t_end_type", String.valueOf(0));
        map.put("userId", getCurrentUserId());
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_WITHDRAW_OPTIONS)
                .addParams("param", JsonUtil.toJson(map))
                .build()

                .execute(new JsonCallback<BaseListResponse<ChargeListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                        if (isFinishing()) return;

                        if (response != null && response.m_istatus == 1) {
                            List<ChargeListBean> list = response.m_object;
                            if (list != null && list.size() > 0) {
                                if (list.size() > 1) {
                                    list.get(1).isSelected = true;
                                }
                                mAdapter.loadData(list);
                            }

                        }
                    }
                });
    }

    private void setView() {

        // Three options per row. The listener copies the gold price of a newly selected option
        // into the needed-gold label and ignores null or unselected beans.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        mContentRv.setLayoutManager(manager);
        mAdapter = new WithDrawRecyclerAdapter(this);
        mContentRv.setAdapter(mAdapter);

        mAdapter.setOnItemSelectListener(new WithDrawRecyclerAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(ChargeListBean bean) {
                if (bean != null && bean.isSelected) {
                    mNeedGoldTv.setText(String.valueOf(bean.t_gold));
                }
            }
        });
    }


    @OnClick({R.id.with_draw_rules, R.id.bind_tv, R.id.with_draw_tv, R.id.right_text, R.id.account_detail_tv,
            R.id.alipay_rl, R.id.wechat_rl, R.id.zfb_bind_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.with_draw_rules://规则
                showRulesDialog();
                break;
            case R.id.bind_tv://跳转到我的微信账户页面
                startActivity(new Intent(getApplicationContext(), WeChatAccountActivity.class));
                break;
            case R.id.with_draw_tv://申请提现
                ChargeListBean selectBean = mAdapter.getSelectBean();
                if (selectBean == null) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.with_draw_not_select);
                } else if (selectBean.t_gold > mMyGold) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.gold_not_enough);
                } else {
                    if (mSelectAccountType == 0) {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.please_choose_withdraw);
                    } else {
                        applyWithDraw(selectBean.t_id);
                    }
                }
                break;

            case R.id.right_text://账单详情
                startActivity(new Intent(getApplicationContext(), WithDrawDetailActivity.class));
                break;
            case R.id.account_detail_tv:
                startActivity(new Intent(getApplicationContext(), FruitActivity.class));
                break;
            case R.id.alipay_rl://支付宝
                switchSelect(ALIPAY);
                break;
            case R.id.wechat_rl://微信
                switchSelect(WECHAT);
                break;
            case R.id.zfb_bind_tv://绑定支付宝账号
                startActivity(new Intent(getApplicationContext(), AlipayAccountActivity.class));
                break;
        }
    }

    /**
     * Picks the payout account from mSelectAccountType and stops with a centred toast when that
     * account is missing or its status is 0 or 2; any other status, including 1, passes. It then
     * posts userId, putForwardId (the account's t_id) and dataId (the option's t_id). On success
     * it shows a toast and closes the screen; on failure it shows the server message when there is
     * one, otherwise a generic failure text.
     */
    private void applyWithDraw(int dataId) {
        String accountId;
        if (mSelectAccountType == ALIPAY) {
            if (zfb == null) {
                Toast("您还未绑定支付宝账号请先绑定后再提现");
                return;
            } else {
                if (balanceBean.zfbstatus == 0) {
                    Toast("您还未绑定支付宝账号请先绑定后再提现");
                    return;
                } else if (balanceBean.zfbstatus == 2) {
                    Toast("为了您的账号安全，请重新验证支付宝");
                    return;
                } else {
                    accountId = String.valueOf(zfb.t_id);
                }

            }
        } else {
            if (wx == null) {
                Toast("您还未绑定微信账号请先绑定后再提现");
                return;
            } else {
                if (balanceBean.wxstatus == 0) {
                    Toast("您还未绑定微信账号请先绑定后再提现");
                    return;
                } else if (balanceBean.wxstatus == 2) {
                    Toast("为了您的账号安全，请重新验证微信");
                    return;
                } else {
                    accountId = String.valueOf(wx.t_id);
                }

            }
        }


        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        map.put("putForwardId", accountId);
        map.put("dataId", String.valueOf(dataId));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.APPLY_WITHDRAW)
                .addParams("param", JsonUtil.toJson(map))
                .build()

                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.apply_withdraw_success);
                            finish();
                        } else {
                            if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                            } else {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.withdraw_fail);
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }
                });
    }

    Dialog mRulesDialog;

    /**
     * Builds a new dialog on each call, sized to fill the whole window with a transparent window
     * background, and cancellable by back or an outside touch. The close button dismisses it; the
     * customer service button opens support through CustomerServiceHelper and then dismisses it.
     */
    public void showRulesDialog() {
        mRulesDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout ll = (RelativeLayout) inflater.inflate(
                R.layout.dialog_with_draw, null);
        mRulesDialog.setContentView(ll);
        mRulesDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRulesDialog.dismiss();
            }
        });
        mRulesDialog.findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceHelper.open(WithDrawActivity.this);
                mRulesDialog.dismiss();
            }
        });

        Window dialogWindow = mRulesDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRulesDialog.setCancelable(true);
        mRulesDialog.setCanceledOnTouchOutside(true);
        mRulesDialog.show();
    }


    /**
     * Starts at WECHAT, matching the row highlighted after each balance reply.
     */
    private int mSelectAccountType = WECHAT;

    /**
     * Highlights one payout row with the charge_select background and clears the other's
     * background with resource 0. It also swaps the two label colours and shows only the chosen
     * account's binding row. Values other than ALIPAY and WECHAT change nothing, including
     * mSelectAccountType.
     */
    private void switchSelect(int position) {
        switch (position) {
            case ALIPAY:
                mAlipayLayout.setBackgroundResource(R.mipmap.charge_select);
                mWxChatLayout.setBackgroundResource(0);

                mSelectAccountType = ALIPAY;
                mZfb.setTextColor(Color.parseColor("#FE7D19"));
                mWxTv.setTextColor(Color.parseColor("#282828"));
                mNoBindzfb.setVisibility(View.VISIBLE);
                mNoBindWx.setVisibility(View.GONE);
                break;

            case WECHAT:
                mAlipayLayout.setBackgroundResource(0);
                mWxChatLayout.setBackgroundResource(R.mipmap.charge_select);

                mSelectAccountType = WECHAT;
                mWxTv.setTextColor(Color.parseColor("#FE7D19"));
                mZfb.setTextColor(Color.parseColor("#282828"));
                mNoBindzfb.setVisibility(View.GONE);
                mNoBindWx.setVisibility(View.VISIBLE);

                break;
        }
    }

}
