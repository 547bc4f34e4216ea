/*
 * Collects a gender and a birthday for the current user, posts them to the server and then opens
 * the main screen. Clicks on the two gender images, the date row, the submit label and the left
 * frame all go through onClick. setGenderSelect and the date picker fill the shared fields
 * mSelectGender and timeStr, which chooseGender validates and sends. On a success status the
 * gender that was sent is written into the in-memory user info and UserInfoStore, then
 * MainActivity starts and this screen finishes.
 */
package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.ResponseCallback;
import com.velnofen.chengyue.ui.MainActivity;
import com.velnofen.chengyue.util.BitmapFileUtil;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 选择性别界面
 */

public class ChooseGenderActivity extends BaseActivity {
    @BindView(R.id.girl_iv)
    ImageView mGirlIv;
    @BindView(R.id.boy_iv)
    ImageView mBoyIv;
    @BindView(R.id.year_tv)
    TextView mYear;
    @BindView(R.id.month_tv)
    TextView mMonth;
    @BindView(R.id.day_tv)
    TextView mDay;
    @BindView(R.id.left_fla)
    FrameLayout frameLayout;

    /**
     * Gender codes as sent in the "sex" parameter: 1 for boy, 0 for girl.
     */
    private final int BOY = 1;
    private final int GIRL = 0;
    /**
     * -1 means no gender has been picked yet, and chooseGender refuses to submit in that state.
     */
    private int mSelectGender = -1;
    /**
     * Birthday sent to the server as yyyy-MM-dd; it starts at a preset value and is replaced each
     * time a date is picked.
     */
    private String timeStr = "1998-01-01";

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_choose_gender_layout);

    }

    @Override
    protected void onContentAdded() {
        // Hides the right text, the back control and the header layout, all inherited from
        // BaseActivity.
        mRightTv.setVisibility(View.GONE);
        setBackVisibility(View.GONE);
        mHeadLayout.setVisibility(View.GONE);
    }

    /**
     * Selector listener
     */
    @OnClick({R.id.girl_iv, R.id.boy_iv, R.id.login_tv, R.id.left_fla, R.id.time_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.girl_iv:
                setGenderSelect(GIRL);
                break;
            case R.id.boy_iv:
                setGenderSelect(BOY);
                break;
            case R.id.time_layout:
                showBirthdayPicker();
                break;
            case R.id.left_fla:
                // The left frame goes to phone login and finishes this screen, so pressing back
                // does not return here.
                startActivity(new Intent(this, PhoneLoginActivity.class));
                finish();
                break;
            case R.id.login_tv:
                chooseGender();
                break;
        }
    }

    /**
     * 设置性别选择
     *
     * @param sex sex
     */
    private void setGenderSelect(int sex) {
        // Tapping the image that is already selected returns early, so repeated taps do nothing.
        if (sex == BOY) {
            if (mBoyIv.isSelected()) return;
        } else if (sex == GIRL) {
            if (mGirlIv.isSelected()) return;
        }
        // Selection is exclusive: the chosen image gets its selected state and active icon, while
        // the other image loses its selected state and shows its "not" icon.
        if (sex == BOY) {
            mSelectGender = BOY;
            mBoyIv.setSelected(true);
            mBoyIv.setImageResource(R.mipmap.boy);
            mGirlIv.setSelected(false);
            mGirlIv.setImageResource(R.mipmap.gril_not);
        } else if (sex == GIRL) {
            mSelectGender = GIRL;
            mGirlIv.setSelected(true);
            mGirlIv.setImageResource(R.mipmap.girl);
            mBoyIv.setSelected(false);
            mBoyIv.setImageResource(R.mipmap.boy_not);
        }
    }

    /**
     * 选择性别点击之后
     */
    private void chooseGender() {
        // Checks run in order (gender, age, birthday); each shows a toast and stops at the first
        // failure.
        if (mSelectGender == -1) {
            ToastUtils.showToast("请选择性别");
            return;
        }

        // Age is judged only from the year text in mYear, which the picker fills with the chosen
        // year.
        if (!TimeUtils.isAdult(Integer.parseInt(mYear.getText().toString()))) {
            ToastUtils.showToast("年龄小于18岁");
            return;
        }

        if (TextUtils.isEmpty(timeStr)) {
            ToastUtils.showToast("请选择生日");
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        // Only when the channel id is 1 is the user's choice sent; on any other channel the
        // request always carries BOY (1), whatever was tapped.
        if (AppManager.getInstance().getChannelId() == 1) {
            params.put("sex", String.valueOf(mSelectGender));
        } else {
            params.put("sex", String.valueOf(BOY));
        }
        params.put("birthday", timeStr);
        // The params map is serialized to JSON and posted as the single form field "param".
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.setSexPath)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog shown here is dismissed in both onError and
                        // onResponse.
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        // Network failures show the same system-error toast as a rejected
                        // response.
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                        LogUtil.log("选择性别: " + JSON.toJSONString(response));
                        dismissLoadingDialog();
                        // m_istatus 1 marks success; a null response or any other status shows the
                        // system-error toast and keeps the user on this screen.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.choose_success);
                            // Reads the sex back from params rather than from mSelectGender, so
                            // the stored value matches what the server received; for example,
                            // choosing girl on channel 2 stores 1.
                            int sentSex = Integer.parseInt(params.get("sex"));
                            // The in-memory user info is updated only if one is loaded, but the
                            // persisted gender is saved either way.
                            if (AppManager.getInstance().getUserInfo() != null)
                                AppManager.getInstance().getUserInfo().t_sex = sentSex;
                            UserInfoStore.saveGender(getApplicationContext(), sentSex);

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                        }
                    }
                });
    }

    private void setIMInfo(String pic, String nick) {
        UserInfo userInfo = JMessageClient.getMyInfo();
        if (userInfo != null) {
            String imName = userInfo.getNickname();
            if (TextUtils.isEmpty(imName) || !imName.equals(nick)) {
                userInfo.setNickname(nick);
                setIMNick(userInfo);
            }
            String imlogo = userInfo.getAvatar();
            if (TextUtils.isEmpty(imlogo) || !imlogo.equals(pic)) {
                setIMFace(pic);
            }
        }
    }


    private void setIMFace(String url) {
        File file = new File(FileUtil.baseDir);
        if (!file.exists()) {
            file.mkdir();
        }

        File file2 = new File(ResourcePaths.headDir);
        if (!file2.exists()) {
            file2.mkdir();
        } else {
            FileUtil.clearDir(ResourcePaths.headDir);
        }

        final String localPath = ResourcePaths.headDir + System.currentTimeMillis() + ".png";
        Glide.with(this).load(url)
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        String savedFile = BitmapFileUtil.saveBitmap(resource, localPath);
                        if (savedFile != null) {
                            JMessageClient.updateUserAvatar(new File(localPath), new BasicCallback() {

                                @Override
                                public void gotResult(int responseCode, String responseMessage) {
                                    if (responseCode == 0) {
                                        LogUtil.log("更新头像成功");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void showBirthdayPicker() {
        // birthday picker ranging from 1918-01-01 to today
        Calendar cal = Calendar.getInstance();
        // The picker range starts on 1 January 1918; cal2 keeps the current time as the upper
        // bound.
        cal.set(1918, Calendar.JANUARY, 1);
        Calendar cal2 = Calendar.getInstance();

        // Builds a date-only picker with year, month and day columns and the time columns off. It
        // cannot be dismissed by tapping outside and does not wrap around.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int yearChoose = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so March comes back as 2 and is shown as 3.
                int monthChoose = calendar.get(Calendar.MONTH) + 1;
                int dayChoose = calendar.get(Calendar.DAY_OF_MONTH);
                // timeStr is zero-padded, e.g. 2000-03-05, while the three text views get the
                // unpadded "2000", "3" and "5".
                timeStr = getDateStr(date, "yyyy-MM-dd");
                mYear.setText(yearChoose + "");
                mMonth.setText(monthChoose + "");
                mDay.setText(dayChoose + "");
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText("确定")
                .setContentTextSize(29)
                .setTitleSize(24)
                .setTitleText("出生日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setDividerColor(getResources().getColor(R.color.me_name_gray))
                .setTitleColor(getResources().getColor(R.color.me_name_gray))
                .setSubmitColor(getResources().getColor(R.color.me_name_gray))
                .setCancelColor(getResources().getColor(R.color.me_name_gray))
                .setRangDate(cal, cal2)
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .build();
        // The picker opens on today's date, the top of its range.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Formats date with the given pattern, falling back to "yyyy-MM-dd HH:mm:ss" when the pattern
     * is null or empty. A new SimpleDateFormat is built on each call with the default locale.
     */
    public static String getDateStr(Date date, String format) {
        String f = "yyyy-MM-dd HH:mm:ss";

        if (format == null || format.isEmpty()) {
            format = f;

        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    private void setIMNick(UserInfo userInfo) {
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    LogUtil.log("更新极光im昵称成功");
                }
            }
        });
    }

}
