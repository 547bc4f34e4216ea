/*
 * Bottom-anchored, full-width dialog that shows another user's profile and offers a report link.
 * initViews reads actor_id from the fragment arguments. For a positive id it requests the profile
 * from GET_USER_INFO and makes the report text open ReportActivity with that id. The response
 * callback fills the views only while the fragment is still added, and onStart sizes and positions
 * the dialog window each time it starts.
 */
package com.velnofen.chengyue.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ReportActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.BigUserBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class UserInfoDialogFragment extends DialogFragment
{
    private ImageView headImage;
    private TextView nickText;
    private TextView ageText;
    private TextView jobText;
    private TextView idCardText;
    private TextView locationText;
    private TextView signText;
    private LinearLayout fanLayout;
    private TextView fanText;
    private LinearLayout giftLayout;
    private TextView giftText;
    private TextView giftDesText;
    /**
     * Captured in onCreateView and reused by the report click and the response callback for
     * resources and intents.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        context = getContext();
        View view = inflater.inflate(R.layout.dialog_user_info_layout, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view)
    {
        headImage = view.findViewById(R.id.head_iv);
        nickText = view.findViewById(R.id.nick_tv);
        ageText = view.findViewById(R.id.age_tv);
        jobText = view.findViewById(R.id.job_tv);
        idCardText = view.findViewById(R.id.id_card_tv);
        locationText = view.findViewById(R.id.location_tv);
        signText = view.findViewById(R.id.sign_tv);
        fanLayout = view.findViewById(R.id.fan_ll);
        fanText = view.findViewById(R.id.fan_tv);
        giftLayout = view.findViewById(R.id.gift_ll);
        giftText = view.findViewById(R.id.gift_tv);
        giftDesText = view.findViewById(R.id.gift_des_tv);
        TextView reportView = view.findViewById(R.id.report_tv);

        // With no arguments, or an actor_id that is missing or not positive, no request is sent
        // and the report text gets no click listener; Bundle.getInt returns 0 for a missing key.
        Bundle bundle = getArguments();
        if (null != bundle)
        {
            final int actorId = bundle.getInt("actor_id");
            if (actorId > 0)
            {
                loadUserInfo(actorId);
                reportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(context, ReportActivity.class);
                        // Passes the same id on to the report screen under the same actor_id key.
                        intent.putExtra("actor_id", actorId);
                        startActivity(intent);
                    }
                });
            }
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // Window settings are applied in onStart, when the dialog already exists. Width and
        // gravity are set only if the window, the activity and the window manager are all
        // available.
        Window dialogWindow = getDialog().getWindow();
        if(dialogWindow!= null)
        {
            // A transparent window background leaves only the layout's own drawing visible.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().
                        getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    dialogWindow.setAttributes(params);
                }
            }
        }
    }


    private void loadUserInfo(int actorId)
    {
        Map<String, String> params = new HashMap<>();
        // The id is sent as the userId field inside a JSON object posted under param.
        params.put("userId", String.valueOf(actorId));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_USER_INFO)
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new JsonCallback<BaseResponse<BigUserBean>>()
        {
            @Override
            public void onResponse(BaseResponse<BigUserBean> response, int id)
            {
                parseResponse(response, id);
            }

            public void parseResponse(BaseResponse<BigUserBean> response, int id)
            {
                // The reply arrives asynchronously. If the fragment is no longer added or has no
                // activity, nothing is touched, since getText and the activity need an attached
                // fragment.
                if (!UserInfoDialogFragment.this.isAdded() || getActivity() == null)
                {
                    return;
                }
                // Only a status of 1 with a non-null object updates the views; any other reply
                // leaves the layout's initial content.
                if (null != response && response.m_istatus == 1)
                {
                    BigUserBean bean = response.m_object;
                    if (null != bean)
                    {
                        String headUrl = bean.t_handImg;
                        // An empty head URL shows the default head placeholder instead of loading
                        // an image.
                        if (!TextUtils.isEmpty(headUrl))
                        {
                            com.velnofen.chengyue.image.ImageLoader
                                    .loadHeadImage(getActivity(), headUrl, headImage);
                        }
                        else
                        {
                            headImage.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                        }
                        nickText.setText(bean.t_nickName);
                        // Age and job are made visible only when present; otherwise they keep the
                        // visibility set in the layout.
                        if (bean.t_age > 0)
                        {
                            ageText.setText(String.valueOf(bean.t_age));
                            ageText.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(bean.t_vocation))
                        {
                            jobText.setText(bean.t_vocation);
                            jobText.setVisibility(View.VISIBLE);
                        }
                        // Prefixes the id number with the chat_number_one string; a null t_idcard
                        // would show as the text null.
                        String number = context.getResources().getString(R.string.chat_number_one) + bean.t_idcard;
                        idCardText.setText(number);
                        locationText.setText(bean.t_city);
                        String autograph = bean.t_autograph;
                        if (!TextUtils.isEmpty(autograph))
                        {
                            signText.setText(autograph);
                        }
                        else
                        {
                            // An empty signature falls back to the lazy string.
                            signText.setText(context.getResources().getString(R.string.lazy));
                        }

                        // A follow count of zero still shows the fan row; only a negative count
                        // leaves the row untouched.
                        if (bean.followCount >= 0)
                        {
                            fanText.setText(String.valueOf(bean.followCount));
                            fanLayout.setVisibility(View.VISIBLE);
                        }
                        // Role 1 uses the gift label for the total; any other role uses send_gift.
                        if (bean.t_role == 1)
                        {
                            giftDesText.setText(getText(R.string.gift));
                        }
                        else
                        {
                            giftDesText.setText(getText(R.string.send_gift));
                        }
                        // The total money and its row are shown whenever a profile object arrives.
                        giftText.setText(String.valueOf(bean.totalMoney));
                        giftLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
