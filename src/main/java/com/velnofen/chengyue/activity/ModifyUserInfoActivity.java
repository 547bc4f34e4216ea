/*
 * Edits the signed-in user's profile. On start it requests the profile and a user-center record
 * from the server, fills the bound text views from them, and shows the cover images in a
 * horizontal list. Each field is changed through a bottom picker dialog, a label chooser callback,
 * or a separate text-editing activity whose result comes back through onActivityResult, and after
 * each change submitCheckInput runs again without toasts. Picked pictures are cropped with UCrop
 * and uploaded to Tencent Cloud object storage: a cover is registered with the server at once,
 * while a new head image is uploaded only on submit, just before the profile update request.
 * Submitting needs the user-center record to have loaded and every validation rule to pass.
 */
package com.velnofen.chengyue.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.adapter.CoverRecyclerAdapter;
import com.velnofen.chengyue.adapter.SetChargeRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.CoverUrlBean;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.bean.PersonBean;
import com.velnofen.chengyue.bean.UserCenterBean;
import com.velnofen.chengyue.business.mine.activity.LabelChooserActivity;
import com.velnofen.chengyue.listener.ActionCallback;
import com.velnofen.chengyue.listener.ResultCallback;
import com.velnofen.chengyue.cloud.QServiceCfg;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.dialog.CityPickerDialog;
import com.velnofen.chengyue.dialog.WorkPickerDialog;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.ImagePicker;
import com.velnofen.chengyue.layoutmanager.PickerLayoutManager;
import com.velnofen.chengyue.net.ResponseCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LocationHelper;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 编辑资料
 */
public class ModifyUserInfoActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife from the layout. Each text view's text is the form state
     * itself: uploadInfo reads the trimmed text back and sends it, and submitCheckInput treats
     * empty text as a missing field.
     */
    @BindView(R.id.head_img_iv)
    ImageView mHeadImgIv;
    @BindView(R.id.nick_tv)
    TextView mNickTv;
    @BindView(R.id.we_chat_tv)
    TextView mWeChatTv;
    @BindView(R.id.job_tv)
    TextView mJobTv;
    @BindView(R.id.high_tv)
    TextView mHighTv;
    @BindView(R.id.age_tv)
    TextView mAgeTv;
    @BindView(R.id.body_tv)
    TextView mBodyTv;
    @BindView(R.id.star_tv)
    TextView mStarTv;
    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.sign_tv)
    TextView mSignTv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.evidence_rv)
    RecyclerView mCoverRv;
    @BindView(R.id.tag_tv)
    TextView mTagTv;
    @BindView(R.id.temperament_tv)
    TextView mTemperamentTv;
    @BindView(R.id.blood_tv)
    TextView mBloodTv;
    @BindView(R.id.love_tv)
    TextView mLoveTv;
    @BindView(R.id.often_place_tv)
    TextView mOftenPlaceTv;
    /**
     * Root layout that controlKeyboardLayout scrolls up while the soft keyboard is showing and
     * back down when it is hidden.
     */
    @BindView(R.id.scrollView)
    LinearLayout mScrollView;

    /**
     * Storage URL of the head image. It is filled from the profile's t_handImg, replaced by the
     * upload result in uploadHeadFileWithQQ, and sent as t_handImg. It is empty when there is no
     * head image.
     */
    private String mHeadImageHttpUrl = "";
    /**
     * Local path of a newly cropped head image that has not been uploaded yet. When it is
     * non-empty, startCommitData uploads it before the profile request, and submitCheckInput
     * counts it as a set head image.
     */
    private String mHeadImageLocalPath = "";
    private CoverRecyclerAdapter mCoverAdapter;
    /**
     * Labels chosen for the tag row, or rebuilt by splitting the server's comma-separated lable
     * text. submitCheckInput rejects an empty list, and uploadInfo joins the names into the lables
     * parameter.
     */
    private List<KeyValueBean> mSelectedLabels = new ArrayList<>();
    /**
     * Backing list for the cover adapter. Once getUserInfo has loaded, index 0 is an add-button
     * entry with click set to true, so size() - 1 is the number of real covers, and t_first 0
     * marks the main cover.
     */
    private List<CoverUrlBean> mCoverUrlBeans = new ArrayList<>();
    /**
     * String currently centred in an open option picker. The scroll listener updates it, and the
     * confirm button copies it into the target view and resets it to empty.
     */
    private String mOptionSelectStr = "";
    /**
     * User-center record from getPersonalInfo, null until that request succeeds. While it is null,
     * submitCheckInput requests it again and fails. Its t_idcard value is checked against the
     * nickname for users who must verify.
     */
    private UserCenterBean userCenterBean;
    /**
     * Storage configuration that supplies the COS service used by both the head upload and the
     * cover upload.
     */
    private QServiceCfg mQServiceCfg;
    private final int SET_PHONE_NUMBER = 8;
    private String mRequestPhone = "";
    /**
     * Request codes for ModifyTwoActivity results. They differ from the picker codes 2 and 3 and
     * the crop codes 12 and 15, so each branch in onActivityResult handles only its own result.
     */
    private final int SET_NICK = 9;
    private final int SET_WE_CHAT = 16;
    private final int SET_SIGN =17;
    /**
     * Option types that showOptionDialog passes through to setDialogView. Each one selects the
     * dialog title, the list of choices and the text view that the confirm button writes to.
     */
    private final int JOB = 0;
    private final int AGE = 1;
    private final int STAR = 2;
    private final int HIGH = 3;
    private final int BODY = 4;
    private final int Love=5;
    private final int Blood=7;

    /**
     * Profile from getUserInfo, null until that request succeeds. submitCheckInput requests it
     * again when it is still missing. A data_status of 0 disables the submit button.
     */
    private PersonBean personBean;
    /**
     * Read from the "verify" extra. When true, submitCheckInput applies the stricter rules (at
     * least one cover, a head image, a nickname different from t_idcard), the same ones applied to
     * users whose role is 1.
     */
    private boolean verify;//请求实名认证

    /**
     * Opens this screen with the verify flag, which onContentAdded reads back with a default of
     * false.
     */
    public static void start(Context mContext,boolean verify){
        Intent intent=new Intent(mContext,ModifyUserInfoActivity.class);
        intent.putExtra("verify",verify);
        mContext.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_modify_user_info_layout);
    }

    /**
     * Setup order: the storage configuration and cover adapter are created before the two server
     * requests, and their callbacks fill the views and the cover list. The two requests run
     * independently, so either response may arrive first.
     */
    @Override
    protected void onContentAdded() {
        setTitle(R.string.edit_verify_info);
        verify = getIntent().getBooleanExtra("verify",false);
        //腾讯云
        mQServiceCfg = QServiceCfg.instance(getApplicationContext());
        //封面列表
        initCoverList();
        //键盘弹起次操作
        controlKeyboardLayout();
        //用户信息
        getUserInfo();
        //个人信息
        getPersonalInfo();
        //定位
        LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
            // The location result is ignored here. getUserInfo later reads
            // LocationHelper.getLastLocation() to fill the city when the profile has none.
            @Override
            public void onLocated(AMapLocation aMapLocation) {
            }
        });
    }

    /**
     * The covers scroll horizontally. Tapping the add entry opens the image picker with request
     * code 2, which onActivityResult treats as a cover. Tapping a real cover opens the delete /
     * set-main dialog.
     */
    private void initCoverList() {
        mCoverAdapter = new CoverRecyclerAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCoverRv.setLayoutManager(llm);
        mCoverRv.setAdapter(mCoverAdapter);
        mCoverAdapter.setOnItemClickListener(new CoverRecyclerAdapter.OnCoverItemClickListener() {
            @Override
            public void onItemClick(int position, CoverUrlBean coverUrl) {
                if (coverUrl.click) {//添加
                    // The add entry is excluded from the count. With 9 real covers the list holds
                    // 10 entries, 10 - 1 >= 9 is true, and picking another image is refused with a
                    // toast.
                    if (mCoverUrlBeans.size() - 1 >= 9) {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.four_most);
                        return;
                    }
                    ImagePicker.pickImage(ModifyUserInfoActivity.this, 2);
                } else {//设置封面
                    showSetCoverDialog(position, coverUrl);
                }
            }
        });
    }

    /**
     * One handler for every editable row, with clicks routed by the ids listed in the annotation.
     * The head row opens the picker with code 3. The nickname, WeChat and signature rows pass the
     * current text and a modify_two mode of 0, 1 or 2 to ModifyTwoActivity. Option rows open
     * bottom pickers, and chooser rows report back through callbacks.
     */
    @OnClick({R.id.head_ll, R.id.nick_rl,R.id.job_ll,R.id.age_rl,R.id.high_rl,R.id.body_rl,R.id.love_rl,R.id.blood_rl,R.id.we_chat_rl,
            R.id.star_rl, R.id.city_rl, R.id.tag_rl,R.id.sign_rl,R.id.submit_tv, R.id.temperament_rl, R.id.often_place_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_ll://头像
                ImagePicker.pickImage(this,3);
                break;
            case R.id.nick_rl://昵称
                String nick = mNickTv.getText().toString().trim();
                Intent iNick = new Intent(getApplicationContext(), ModifyTwoActivity.class);
                iNick.putExtra("modify_two", 0);
                iNick.putExtra("modify_content", nick);
                startActivityForResult(iNick, SET_NICK);
                break;
            case R.id.job_ll://职业
                // The job row uses WorkPickerDialog rather than the JOB option list. Only the job
                // string is shown; the zone argument is not used.
                new WorkPickerDialog(this){
                    @Override
                    public void onConfirm(String zone, String job) {
                        mJobTv.setText(job);
                    }
                }.show();
                break;
            case R.id.age_rl://年龄
                showOptionDialog(AGE);
                break;
            case R.id.star_rl://星座
                showOptionDialog(STAR);
                break;
            case R.id.high_rl://身高
                showOptionDialog(HIGH);
                break;
            case R.id.body_rl://体重
                showOptionDialog(BODY);
                break;
            case R.id.love_rl://感情状况
                showOptionDialog(Love);
                break;
            case R.id.blood_rl://血型
                showOptionDialog(Blood);
                break;
            case R.id.city_rl://城市
                new CityPickerDialog(this){
                    @Override
                    public void onCitySelected(String province, String city) {
                        // The province and city are joined with one space, e.g. "Guangdong" and
                        // "Shenzhen" become "Guangdong Shenzhen". That text is what uploadInfo
                        // later sends as t_city.
                        String provinceCity = province + " " + city;
                        mCityTv.setText(provinceCity);
                        checkInput();
                    }
                }.show();
                break;
            case R.id.temperament_rl://性格
                // The chosen names are joined with commas and the trailing comma is cut off, e.g.
                // [a, b] becomes "a,b," and then "a,b". The trim takes length minus one, so it
                // assumes the chooser returns at least one item.
                LabelChooserActivity.chooseTemperament(this, new ResultCallback<List<KeyValueBean>>() {
                    @Override
                    public void onSuccess(List<KeyValueBean> keyValueBeans) {
                        String tempString = "";
                        for (KeyValueBean menuBean : keyValueBeans) {
                            tempString += menuBean.t_dict_name + ",";
                        }
                        // The list is also kept as the view's tag. uploadInfo sends only the
                        // visible text as t_character.
                        mTemperamentTv.setTag(keyValueBeans);
                        mTemperamentTv.setText(tempString.substring(0, tempString.length() - 1));
                        checkInput();
                    }
                });
                break;
            case R.id.often_place_rl://经常去的地方
                LabelChooserActivity.choosePlace(this, new ResultCallback<List<KeyValueBean>>() {
                    @Override
                    public void onSuccess(List<KeyValueBean> keyValueBeans) {
                        String tempString = "";
                        for (KeyValueBean menuBean : keyValueBeans) {
                            tempString += menuBean.t_dict_name + ",";
                        }
                        mOftenPlaceTv.setTag(keyValueBeans);
                        mOftenPlaceTv.setText(tempString.substring(0, tempString.length() - 1));
                        checkInput();
                    }
                });
                break;
            case R.id.tag_rl://标签
                LabelChooserActivity.chooseChatable(this, new ResultCallback<List<KeyValueBean>>() {
                    @Override
                    public void onSuccess(List<KeyValueBean> keyValueBeans) {
                        // Unlike the other two choosers, this one replaces mSelectedLabels. That
                        // list, not the view text, is what validation checks and what uploadInfo
                        // sends as lables.
                        mSelectedLabels = keyValueBeans;
                        String tempString = "";
                        for (KeyValueBean menuBean : keyValueBeans) {
                            tempString += menuBean.t_dict_name + ",";
                        }
                        mTagTv.setTag(keyValueBeans);
                        mTagTv.setText(tempString.substring(0, tempString.length() - 1));
                        checkInput();
                    }
                });
                break;
            case R.id.we_chat_rl://微信
                String weChat = mWeChatTv.getText().toString().trim();
                Intent iWeChat = new Intent(getApplicationContext(), ModifyTwoActivity.class);
                iWeChat.putExtra("modify_two", 1);
                iWeChat.putExtra("modify_content", weChat);
                startActivityForResult(iWeChat, SET_WE_CHAT);
                break;
            case R.id.sign_rl://个性签名
                String sign = mSignTv.getText().toString().trim();
                Intent iSign = new Intent(getApplicationContext(), ModifyTwoActivity.class);
                iSign.putExtra("modify_two", 2);
                iSign.putExtra("modify_content", sign);
                startActivityForResult(iSign, SET_SIGN);
                break;
            case R.id.submit_tv://提交
                // The first failing rule shows its toast and stops the submit. uploadInfo checks
                // again after any head upload, because state can change while the upload runs.
                if (!submitCheckInput(true)) return;
                showLoadingDialog();
                commit();
                break;

            default:
                break;
        }
    }

    /**
     * 提交更新用户资料
     */
    public void commit() {
        // Delegates to startCommitData, which puts the optional head upload before the profile
        // update.
        startCommitData();
    }

    /**
     * Shows the option picker as a bottom sheet as wide as the screen. Touching outside does not
     * dismiss it; only cancel or confirm does.
     */
    private void showOptionDialog(int optionType){
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_set_charge_layout, null);
        setDialogView(contentView, dialog,optionType);
        dialog.setContentView(contentView);
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = p.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on an activity that is finishing would attach it to a window that is
        // going away, so in that case it is skipped.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Fills the picker for the given type: the title, the list of choices and the index of the
     * default choice. It then wires confirm so that the chosen string lands in the matching text
     * view.
     */
    private void setDialogView(View contentView, final Dialog dialog,final int type) {
        TextView mCancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView title_tv = (TextView) contentView.findViewById(R.id.title_tv);
        final List<String> list = new ArrayList<>();
        // Index of the default choice. It stays 0 for the fixed lists, so they start at their
        // first entry.
        int select = 0;
        switch (type){
            case JOB:
                title_tv.setText(R.string.job);
                list.add("网红");
                list.add("模特");
                list.add("白领");
                list.add("护士");
                list.add("空姐");
                list.add("学生");
                list.add("健身教练");
                list.add("医生");
                list.add("客服");
                list.add("其他");
                break;
            case AGE://年龄
                title_tv.setText(R.string.age_title);
                // Ages 18 to 60 give 43 entries, and the default is index 0, i.e. "18".
                for(int i=18;i<=60;i++){
                    if (i==18){
                        select = i-18;
                    }
                    list.add(i+"");
                }
                break;
            case STAR://星座star
                title_tv.setText(R.string.star);
                list.add("白羊座");list.add("金牛座");list.add("双子座");list.add("巨蟹座");list.add("狮子座");
                list.add("处女座");list.add("天秤座");list.add("天蝎座");list.add("射手座");list.add("魔羯座");
                list.add("水瓶座");list.add("双鱼座");
                break;
            case HIGH://身高
                title_tv.setText(R.string.high_title_des);
                // Heights 140 to 185 give 46 entries. The default 160 is index 160 - 140 = 20.
                for(int i=140;i<=185;i++){
                    if(i==160){
                        select = i-140;
                    }
                    list.add(i+"");
                }
                break;
            case BODY://体重
                title_tv.setText(R.string.body_title_des);
                // Weights 35 to 100 give 66 entries. The default 50 is index 50 - 35 = 15.
                for(int i=35;i<=100;i++){
                    if(i==50){
                        select = i-35;
                    }
                    list.add(i+"");
                }
                break;
            case Love:
                title_tv.setText(R.string.love);
                list.add("单身");
                list.add("恋爱中");
                list.add("已婚");
                list.add("离异");
                list.add("同性");
                list.add("保密");
                break;
            case Blood:
                title_tv.setText(R.string.blood);
                list.add("A型");
                list.add("B型");
                list.add("AB型");
                list.add("O型");
                list.add("其他");
                break;
        }
        SetChargeRecyclerAdapter adapter = new SetChargeRecyclerAdapter(this);
        RecyclerView rv_content = (RecyclerView) contentView.findViewById(R.id.content_rv);
        //选择图层管理器
        final PickerLayoutManager layoutManager = new PickerLayoutManager(getApplicationContext(),rv_content, LinearLayoutManager.VERTICAL, false, 5, 0.3f, true);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        adapter.loadData(list);
        // Each time the picker settles on a new centred item, that item's string becomes the
        // pending choice.
        layoutManager.setOnSelectedViewListener(new PickerLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position) {
                LogUtil.log("位置: "+position);
                mOptionSelectStr = list.get(position);
            }
        });
        layoutManager.scrollToPosition(select);
        // The pending choice starts at the default, so confirming without scrolling still writes a
        // value, e.g. "160" for height.
        mOptionSelectStr = list.get(select);
        TextView mConfirmTv = (TextView) contentView.findViewById(R.id.confirm_tv);
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the pending choice into the field for this type and clears it, so the
                // next dialog starts fresh. The dialog then closes and the silent validation runs
                // again.
                switch (type){
                    case JOB:
                        mJobTv.setText(mOptionSelectStr);
                        mOptionSelectStr = "";
                        break;
                    case AGE:
                        mAgeTv.setText(mOptionSelectStr);
                        mOptionSelectStr = "";
                        break;
                    case STAR:
                        mStarTv.setText(mOptionSelectStr);
                        mOptionSelectStr = "";
                        break;
                    case HIGH:
                        mHighTv.setText(mOptionSelectStr);
                        mOptionSelectStr = "";
                        break;
                    case BODY:
                        mBodyTv.setText(mOptionSelectStr);
                        mOptionSelectStr = "";
                        break;
                    case Love:
                        mLoveTv.setText(mOptionSelectStr);
                        mOptionSelectStr = "";
                        break;
                    case Blood:
                        mBloodTv.setText(mOptionSelectStr);
                        mOptionSelectStr = "";
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
                checkInput();
            }
        });
    }

    /**
     * Loads the user-center record. A null response or a null object is ignored and leaves
     * userCenterBean null, so submitting keeps failing with the data-loading toast until a later
     * attempt succeeds.
     */
    private void getPersonalInfo(){
        Map<String,String> map = new HashMap<>();
        map.put("userId",getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.USER_CENTER)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<UserCenterBean>>() {
                    @Override
                    public void onResponse(BaseResponse<UserCenterBean> response, int id) {
                        if(response==null||response.m_object==null){
                            return ;
                        }
                        userCenterBean = response.m_object;

                        checkInput();
                    }

                });
    }

    /**
     * Loads the profile and copies it into the views. A loading dialog is shown from onBefore
     * until onAfter. The response is ignored if the screen is finishing or the status is not 1.
     */
    private void getUserInfo(){
        Map<String,String> map = new HashMap<>();
        map.put("userId",getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.userInfoUrl)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PersonBean<CoverUrlBean>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }
                    @Override
                    public void onResponse(BaseResponse<PersonBean<CoverUrlBean>> response, int id) {
                        if (isFinishing()) return;
                        if (null != response && response.m_istatus == 1) {
                            personBean = response.m_object;
                            if (personBean != null) {
                                // A data_status of 0 means the profile is under review. Submit is
                                // disabled with a matching label until a later load returns a
                                // different status.
                                if(personBean.data_status==0){//审核中，不允许修改提交
                                    mSubmitTv.setEnabled(false);
                                    mSubmitTv.setText("资料审核中");
                                }else{
                                    mSubmitTv.setText("提交");
                                    mSubmitTv.setEnabled(true);
                                }
                                String nick = personBean.t_nickName;
                                if(!TextUtils.isEmpty(nick)){
                                    mNickTv.setText(nick);
                                }
                                String job = personBean.t_vocation;
                                if(!TextUtils.isEmpty(job)){
                                    mJobTv.setText(job);
                                }
                                String weChat = personBean.t_weixin;
                                if(!TextUtils.isEmpty(weChat)){
                                    mWeChatTv.setText(weChat);
                                }
                                // Text fields are set only when non-empty and numbers only when
                                // positive. Missing server values therefore leave the existing
                                // view text in place instead of blanking it.
                                int height = personBean.t_height;
                                if(height>0){
                                    mHighTv.setText(String.valueOf(height));
                                }
                                int age = personBean.t_age;
                                if(age>0){
                                    mAgeTv.setText(String.valueOf(age));
                                }
                                double bodyWeight = personBean.t_weight;
                                if(bodyWeight>0){
                                    // The weight is a double, so 50 is shown as "50.0", and that
                                    // text is sent back as t_weight.
                                    mBodyTv.setText(String.valueOf(bodyWeight));
                                }
                                String star = personBean.t_constellation;
                                if(!TextUtils.isEmpty(star)){
                                    mStarTv.setText(star);
                                }
                                String city = personBean.t_city;
                                if(!TextUtils.isEmpty(city)){
                                    mCityTv.setText(city);
                                }else{
                                    // When the profile has no city, the city from the last
                                    // location fix is used, if there is one.
                                    if(LocationHelper.getLastLocation()!=null){//如果未设置个人资料中的城市，则默认为当前定位地址
                                        mCityTv.setText(LocationHelper.getLastLocation().getCity());
                                    }
                                }
                                String sign = personBean.t_autograph;
                                if(!TextUtils.isEmpty(sign)){
                                    mSignTv.setText(sign);
                                }
                                // Rebuilds mSelectedLabels from the raw label text. These beans
                                // carry only t_dict_name, which is enough for validation and for
                                // uploadInfo.
                                if(!TextUtils.isEmpty(personBean.lable)){
                                    mTagTv.setText(personBean.lable);
                                    if(mSelectedLabels==null)mSelectedLabels = new ArrayList<>();
                                    mSelectedLabels.clear();
                                    String labelText = personBean.lable;
                                    // Drops one trailing comma so that split does not depend on
                                    // it. E.g. "a,b," becomes "a,b", is split into two beans, and
                                    // is stored back on personBean.
                                    if(labelText.endsWith(",")){
                                        labelText =  labelText.substring(0,labelText.length()-1);
                                        personBean.lable = labelText;
                                    }
                                    String[] labels = personBean.lable.split(",");
                                    if(labels!=null){
                                        for (String str:labels) {
                                            KeyValueBean keyValueBean = new KeyValueBean();
                                            keyValueBean.t_dict_name =str;
                                            mSelectedLabels.add(keyValueBean);
                                        }
                                    }
                                    // Replaces the raw comma text set above with the names joined
                                    // by "、".
                                    setLabelView(mSelectedLabels);
                                }
                                mHeadImageHttpUrl = personBean.t_handImg;
                                if (!TextUtils.isEmpty(mHeadImageHttpUrl)){
                                    ImageLoader.loadImage(mContext, mHeadImageHttpUrl, mHeadImgIv);
                                }
                                // Rebuilds the cover list from scratch: first the add entry with
                                // click true, then the server's covers in their given order. The
                                // size() - 1 counts elsewhere depend on this layout.
                                mCoverUrlBeans.clear();
                                CoverUrlBean coverUrlBean = new CoverUrlBean();
                                coverUrlBean.click = true;
                                mCoverUrlBeans.add(coverUrlBean);
                                List<CoverUrlBean> coverUrlList = personBean.coverList;
                                if(coverUrlList!=null&&coverUrlList.size()>0){
                                    mCoverUrlBeans.addAll(coverUrlList);
                                }
                                mCoverAdapter.loadData(mCoverUrlBeans);
                                String temper = personBean.t_character;
                                if(!TextUtils.isEmpty(temper)){
                                    mTemperamentTv.setText(temper);
                                }
                                String blood = personBean.t_blood_group;
                                if(!TextUtils.isEmpty(blood)){
                                    mBloodTv.setText(blood);
                                }
                                String place = personBean.t_often_go_to_place;
                                if(!TextUtils.isEmpty(place)){
                                    mOftenPlaceTv.setText(place);
                                }
                                String love = personBean.t_emotion;
                                if(!TextUtils.isEmpty(love)){
                                    mLoveTv.setText(love);
                                }
                                // The views have just changed, so the silent validation runs
                                // again.
                                checkInput();
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 上传编辑信息
     */
    private void uploadInfo(){
        // Validation runs again here because this also runs after the asynchronous head upload. If
        // it now fails, its toast shows and nothing is sent.
        if(!submitCheckInput(true)){
            return;
        }
        String nickName = mNickTv.getText().toString().trim();
        String vocation = mJobTv.getText().toString().trim();
        String wechat = mWeChatTv.getText().toString().trim();
        String height = mHighTv.getText().toString().trim();
        String age = mAgeTv.getText().toString().trim();
        String weight = mBodyTv.getText().toString().trim();
        String constellation = mStarTv.getText().toString().trim();
        String city = mCityTv.getText().toString().trim();
        String blood = mBloodTv.getText().toString().trim();//血型
        String love = mLoveTv.getText().toString().trim();//感情状况
        String place = mOftenPlaceTv.getText().toString().trim();
        String temper = mTemperamentTv.getText().toString().trim();
        // Each label name is followed by a comma, so [a, b] becomes "a,b," with a trailing comma,
        // and an empty list becomes "".
        StringBuilder tag = new StringBuilder();
        if(mSelectedLabels!=null&&mSelectedLabels.size()>0){
            for (KeyValueBean menuBean:mSelectedLabels) {
                tag.append(menuBean.t_dict_name).append(",");
            }
        }
        String lables = tag.toString();
        if(!TextUtils.isEmpty(lables)){
            // These two exact results are sent as an empty label string. Any other label text is
            // sent unchanged, trailing comma included.
            if(lables.equals("0,") || lables.equals("0,0,")){
                lables = "";
            }
        }
        // The loading dialog is dismissed in both onResponse and onError below.
        showLoadingDialog();
        String t_autograph = mSignTv.getText().toString().trim();//个性签名
        Map<String,String> params = new HashMap<>();
        params.put("userId",getCurrentUserId());
        params.put("t_nickName", nickName);
        params.put("t_height", height);
        params.put("t_weight", weight);
        params.put("t_constellation", constellation);
        params.put("t_city", city);
        params.put("t_autograph", t_autograph);
        params.put("t_vocation", vocation);
        params.put("t_character", temper);
        params.put("t_often_go_to_place", place);
        params.put("t_emotion",love);
        params.put("t_blood_group", blood);
        params.put("t_age", age);
        params.put("t_weixin", wechat);
        // The head URL is the one set by the head upload when startCommitData ran it first,
        // otherwise the URL loaded from the profile.
        params.put("t_handImg", TextUtils.isEmpty(mHeadImageHttpUrl)?"":mHeadImageHttpUrl);
        params.put("lables", lables);
        // All fields travel as one JSON string in the "param" form field, like every other request
        // in this class.
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.UPDATE_USER_INFO)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // A status of 1 means success and opens the success dialog. Otherwise the
                        // server's message is shown in a confirm dialog, or a generic failure
                        // toast if the message is empty.
                        dismissLoadingDialog();
                        if (null != response) {
                            if (response.m_istatus == 1) {
                                commitSuccess();
                            } else {
                                String msg = response.m_strMessage;
                                if(!TextUtils.isEmpty(msg)){
                                    ToastUtils.showConfirmDialog(ModifyUserInfoActivity.this,msg,null);
                                }else{
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.edit_fail);
                                }
                            }
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.edit_fail);
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtils.showToastResource(getApplicationContext(), R.string.edit_fail);
                    }
                });
    }

    /**
     * The head image must be uploaded before uploadInfo runs, so that mHeadImageHttpUrl already
     * holds the new storage URL when the parameters are built.
     */
    protected void startCommitData(){
        //上传到腾讯云 和数据库
        if (!TextUtils.isEmpty(mHeadImageLocalPath)) {
            // The callback fires only on upload success. On failure uploadHeadFileWithQQ shows a
            // toast and the profile update is not sent.
            uploadHeadFileWithQQ(new ActionCallback() {
                @Override
                public void onFinish() {
                    //编辑资料
                    uploadInfo();
                }
            });
        } else {
            //编辑资料
            uploadInfo();
        }
    }

    /**
     * 修改资料成功弹框
     */
    protected void commitSuccess(){
        // Success dialog that fills the screen over a transparent background. It cannot be
        // cancelled by back or by an outside touch, so only its OK button closes it.
        final Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.modify_user_info_dialog, null);
        dialog.setContentView(layout);
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //要去认证
                waitVerify();
                finish();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width= WindowManager.LayoutParams.FILL_PARENT;
        params.height= WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because the dialog cannot be cancelled, waitVerify and finish always run through the OK
        // handler.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog .show();
    }
    /**
     * Runs just before finish after a successful save. It does nothing here, and it is protected,
     * so a subclass can override it.
     */
    protected void waitVerify(){

    }
    /**
     * Shows the label names joined by "、", e.g. [a, b, c] gives "a、b、c". A null or empty list
     * leaves the view unchanged. The view is hidden when the joined text is empty.
     */
    private void setLabelView(List<KeyValueBean> selectedLabels){
        if(selectedLabels!=null&&selectedLabels.size()>0){
            String label = "";
            for (int i=0;i<selectedLabels.size();i++) {
                if(i==0){
                    label = label + selectedLabels.get(i).t_dict_name;
                }else{
                    label = label+ "、" + selectedLabels.get(i).t_dict_name;
                }
            }
            mTagTv.setText(label);
            if(TextUtils.isEmpty(label)){
                mTagTv.setVisibility(View.GONE);
            }else{
                mTagTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks the rules in a fixed order and returns false at the first one that fails, showing
     * that rule's toast only when toast is true. The order decides which message the user sees
     * first.
     */
    private boolean submitCheckInput(boolean toast){
        // With no user-center record yet, it is requested again, and so is the profile if that is
        // missing too. checkInput runs this silently, so each check made before the record arrives
        // sends new requests.
        if (userCenterBean == null) {//暂时无用户信息
            getPersonalInfo();
            if(personBean==null){
                getUserInfo();
            }
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.data_getting);
            }
            return false;
        }
        // Required for everyone: WeChat, nickname, age, job, at least one label, height, weight
        // and city, then signature, relationship status, constellation, temperament, blood type
        // and frequent places.
        String nick = mNickTv.getText().toString().trim();
        String weight = mBodyTv.getText().toString().trim();
        if(TextUtils.isEmpty(mWeChatTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_we_chat);
            }
            return false;
        }
        if(TextUtils.isEmpty(nick)){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_nick_des);
            }
            return false;
        }
        if(TextUtils.isEmpty(mAgeTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.modify_age_des);
            }
            return false;
        }
        if(TextUtils.isEmpty(mJobTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_job);
            }
            return false;
        }
        if (mSelectedLabels == null||mSelectedLabels.size()<=0) {//标签
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_tag_des);
            }
            return false;
        }
        if(TextUtils.isEmpty(mHighTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_height);
            }
            return false;
        }
        if(TextUtils.isEmpty(weight)){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_weight);
            }
            return false;
        }
        if(TextUtils.isEmpty(mCityTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_city);
            }
            return false;
        }
        // Extra rules apply when the screen was opened with verify set, or when the current user's
        // t_role is 1.
        if(verify||AppManager.getInstance().getUserInfo().t_role==1){//实名认证
            // The add entry does not count as a cover. A list of size 1 has 0 real covers and
            // fails.
            if (mCoverUrlBeans==null||mCoverUrlBeans.size()-1 <= 0) {//至少一个封面
                if (toast) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.actor_at_least_upload_one);
                }
                return false;
            }
            // Only a newly cropped local head image satisfies this rule while
            // PlaceholderUtil.needHeadPlaceholder() returns true. mHeadImageHttpUrl is not checked
            // here.
            if(TextUtils.isEmpty(mHeadImageLocalPath)&& PlaceholderUtil.needHeadPlaceholder()){
                if (toast) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.please_set_head);
                }
                return false;
            }
            // The user-center t_idcard must be present, and the nickname must differ from it. Both
            // failures show the same message.
            if (TextUtils.isEmpty(userCenterBean.t_idcard)) {
                if (toast) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.please_set_nick_des);
                }
                return false;
            }
            if (nick.equals((userCenterBean.t_idcard + ""))) {
                if (toast) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.please_set_nick_des);
                }
                return false;
            }
        }
        if(TextUtils.isEmpty(mSignTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_sign);
            }
            return false;
        }
        if(TextUtils.isEmpty(mLoveTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.love_please);
            }
            return false;
        }
        if(TextUtils.isEmpty(mStarTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_star);
            }
            return false;
        }
        if(TextUtils.isEmpty(mTemperamentTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.temperament_please);
            }
            return false;
        }
        if(TextUtils.isEmpty(mBloodTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.blood_please);
            }
            return false;
        }
        if(TextUtils.isEmpty(mOftenPlaceTv.getText().toString().trim())){
            if (toast) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.often_place_please);
            }
            return false;
        }

        return true;
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        // Runs every rule without toasts. The callers in this class ignore the returned value.
        return submitCheckInput(false);
    }

    /**
     * 上传头像到QQ腾讯云,消耗时间比较长，需要异步
     */
    private void uploadHeadFileWithQQ(final ActionCallback callback) {
        //腾讯云上传图片
        if(TextUtils.isEmpty(mHeadImageLocalPath)){
            // With no local head image there is nothing to upload, so the caller continues
            // straight away.
            callback.onFinish();
            return;
        }
        showLoadingDialog();
        String fileName = "/head/";
        // The object key is "/head/" plus the last 17 characters of the path. cutWithUCrop names
        // files as milliseconds plus ".png", so a 13-digit time gives a 17-character name like
        // "<13 digits>.png". The path must be at least 17 characters long.
        fileName +=mHeadImageLocalPath.substring((mHeadImageLocalPath.length()-17));//取路径后17位作为文件名
        // 将文件上传到head文件夹下
        PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket-APPID", fileName, mHeadImageLocalPath);
        putObjectRequest.setSign(600, null, null);
        // Success stores the storage URL and continues through the callback. Failure only logs,
        // closes the loading dialog and shows a toast, so the callback never runs.
        CosXmlResultListener cosXmlResultListenerQQ = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result ) {
                LogUtil.log("腾讯云success 头像=  " + result.accessUrl );
                mHeadImageHttpUrl = result.accessUrl;
                if(!mHeadImageHttpUrl .contains("http")&&!mHeadImageHttpUrl .contains("https")){
                    mHeadImageHttpUrl = "https://"+ mHeadImageHttpUrl;
                }
                if(callback!=null)callback.onFinish();
            }
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Only one of the two exceptions is expected. The client exception is logged when
                // present, otherwise the service exception.
                if (clientException != null) {
                    LogUtil.log("腾讯云fail: "+clientException.toString());
                } else {
                    LogUtil.log("腾讯云fail: "+serviceException.toString());
                }
                dismissLoadingDialog();
                ToastUtils.showToastResource(getApplicationContext(),R.string.upload_fail);
            }
        };
        mQServiceCfg.getCosXmlService().putObjectAsync(putObjectRequest, cosXmlResultListenerQQ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 (cover) and 3 (head) are picker results. Only the first selected image is used.
        if ((requestCode == 2||requestCode == 3) && resultCode == RESULT_OK) {//相册
            List<Uri> imageUris = Matisse.obtainResult(data);
            if (imageUris != null && imageUris.size() > 0) {
                try {
                    String path = FileUtil.getPathFromUri(this,imageUris.get(0));
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        // Whether the file exists and how large it is (in KB) is only logged.
                        // Cropping is still attempted, and cutWithUCrop shows the missing-file
                        // toast itself.
                        if (!file.exists()) {
                            LogUtil.log("文件不存在 ");
                        }else {
                            long fileSize = file.length() / 1024;
                            LogUtil.log("文件大小: " + fileSize);
                        }
                        //裁剪
                        if(requestCode == 2){
                            cutWithUCrop(path,true);
                        }else{
                            cutWithUCrop(path,false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && (requestCode == 12||requestCode == 15)) {//裁剪图
            // Codes 12 and 15 are UCrop results. A cropped cover is uploaded at once. A cropped
            // head image is only stored and previewed until submit.
            final Uri resultUri = UCrop.getOutput(data);
            final String coverLoadPath = FileUtil.getPathFromUri(this, resultUri);
            if (requestCode == 12) {//封面
                uploadCoverFileWithQQ(coverLoadPath);
            }else{//头像
                //显示
                mHeadImageLocalPath = coverLoadPath;
                // The preview is loaded at 54 dp square, converted to pixels for the image loader.
                int wr = DensityUtil3.dp2px(getApplicationContext(),54);
                int hr = DensityUtil3.dp2px(getApplicationContext(),54);
                ImageLoader.loadImage(this,resultUri,mHeadImgIv,wr,hr);
            }
        }else if(requestCode==SET_NICK&&resultCode==RESULT_OK){//昵称
            // Empty text returned by the editor is ignored, so the field cannot be cleared through
            // this path.
            if(data!=null){
                String nick2 = data.getStringExtra("modify_content");
                if(!TextUtils.isEmpty(nick2)){
                    mNickTv.setText(nick2);
                }
            }
        }else if(requestCode==SET_WE_CHAT&&resultCode==RESULT_OK){//微信号
            if(data!=null){
                String weChat = data.getStringExtra("modify_content");
                if(!TextUtils.isEmpty(weChat)){
                    mWeChatTv.setText(weChat);
                }
            }
        }else if(requestCode==SET_SIGN&&resultCode==RESULT_OK){//个性签名
            if(data!=null){
                String sign = data.getStringExtra("modify_content");
                if(!TextUtils.isEmpty(sign)){
                    mSignTv.setText(sign);
                }
            }
        }
        checkInput();
    }

    /**
     * 显示设置封面dialog
     *
     * @param position 封面的index
     * @param cover    封面
     */
    private void showSetCoverDialog(int position, CoverUrlBean cover) {
        // Builds the set-cover dialog the same way as the option picker: a bottom sheet as wide as
        // the screen, not dismissed by outside touch, and not shown if the activity is finishing.
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_set_cover_layout, null);
        setCoverDialogView(contentView, dialog, position, cover);
        dialog.setContentView(contentView);
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = p.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setCoverDialogView(View contentView, final Dialog dialog, final int position, final CoverUrlBean cover) {
        // Each button passes the tapped position and cover on, then closes the dialog. The server
        // calls report back later on their own.
        TextView mDeleteTv = (TextView) contentView.findViewById(R.id.delete_tv);
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCover(position, cover);
                dialog.dismiss();
            }
        });
        TextView mSetTv = (TextView) contentView.findViewById(R.id.set_tv);
        mSetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMainCover(position, cover);
                dialog.dismiss();
            }
        });
        TextView mCancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 裁剪
     *
     * @param sourcePath 原图路径
     * @param cover      是否是封面图
     */
    private void cutWithUCrop(String sourcePath, boolean cover) {
        // Crop size in pixels. A cover is screen width by 435 dp, e.g. 1080 wide at density 3
        // gives 1080 x 1305. A head image is a square of screen width.
        int w, h;
        if (cover) {
            w = DensityUtil3.getScreenWidth(mContext);
            h = DensityUtil3.dp2px(mContext, 435);
        } else {
            w = DensityUtil3.getScreenWidth(getApplicationContext());
            h = DensityUtil3.getScreenWidth(getApplicationContext());
        }
        String coverDir = cover ? ResourcePaths.coverDir : ResourcePaths.headDir;
        boolean mkdir;
        // Each directory is created with mkdir, which does not create missing parent directories,
        // and the result is only logged.
        File file = new File(FileUtil.baseDir);
        if (!file.exists()) {
            mkdir = file.mkdir();
            LogUtil.log("res: " + mkdir);
        }
        File tempDirFile = new File(coverDir);
        if (!tempDirFile.exists()) {
            mkdir = tempDirFile.mkdir();
            LogUtil.log("res: " + mkdir);
        }
        // Only the head directory is emptied before a new crop, so at most one cropped head image
        // stays on disk.
        if (!cover) {//如果是头像，则清空之前的头像
            FileUtil.clearDir(coverDir);
        }
        // The output name is the current milliseconds plus ".png". A 13-digit time makes it
        // exactly 17 characters, the length the upload methods take from the end of the path.
        String destinationPath = tempDirFile.getPath() + File.separator + System.currentTimeMillis() + ".png";
        // The crop code tells onActivityResult whether the result is a cover (12) or a head image
        // (15).
        int CROP_REQUEST_CODE = cover ? 12 : 15;
        File from = new File(sourcePath);
        if (from.exists()) {
            UCrop.of(Uri.fromFile(new File(sourcePath)),
                    Uri.fromFile(new File(destinationPath)))
                    .withAspectRatio(w, h)
                    .withMaxResultSize(w, h)
                    .start(this, CROP_REQUEST_CODE);
        } else {
            ToastUtils.showToastResource(getApplicationContext(), R.string.file_not_exist);
        }

    }

    /**
     * 上传封面图 到腾讯
     */
    private void uploadCoverFileWithQQ(String coverLoadPath) {
        // Uploads one cropped cover to storage under "/cover/". On success it registers the URL
        // with the server through uploadToSelfServer. Failure only logs and shows a toast.
        File fileTemp = new File(coverLoadPath);
        if(!fileTemp.exists()){
            ToastUtils.showToastResource(getApplicationContext(),R.string.file_invalidate);
            return;
        }
        String fileName = "/cover/";
        // A path shorter than 50 characters uses its last 17 characters as the name. A longer path
        // gets a fresh millisecond name, ending in ".png" if its last four characters contain
        // "png" and ".jpg" otherwise.
        if(coverLoadPath.length()<50){
            fileName +=coverLoadPath.substring((coverLoadPath.length()-17));//取路径后17位作为文件名
        }else{
            String str = coverLoadPath.substring((coverLoadPath.length()-4));
            if(str.contains("png")){
                fileName +=System.currentTimeMillis()+".png";
            }else{
                fileName +=System.currentTimeMillis()+".jpg";
            }
        }
        // 将文件上传到cover文件夹下
        PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket-APPID", fileName, coverLoadPath);
        putObjectRequest.setSign(600, null, null);
        CosXmlResultListener cosXmlResultListenerQQ = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                LogUtil.log("腾讯云success =  " + result.accessUrl);
                String coverUrl = result.accessUrl;
                if(!coverUrl.contains("http")&&!coverUrl.contains("https")){
                    coverUrl = "https://"+coverUrl;
                }
                //封面
                uploadToSelfServer(coverUrl);
            }
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    LogUtil.log("腾讯云fail: "+clientException.toString());
                } else {
                    LogUtil.log("腾讯云fail: "+serviceException.toString());
                }
                // No loading dialog is opened for cover uploads, so failure only shows a toast.
                ToastUtils.showToastResource(getApplicationContext(),R.string.upload_fail);
            }
        };
        mQServiceCfg.getCosXmlService().putObjectAsync(putObjectRequest, cosXmlResultListenerQQ);
    }

    /**
     * 封面上传我们自己服务器
     */
    private void uploadToSelfServer(final String coverUrl) {
        // t_first "0" makes this cover the main one when there are no real covers yet, i.e. the
        // list holds only the add entry (size 1). Otherwise "1" is sent.
        String t_first = "1";
        if (mCoverUrlBeans != null&&mCoverUrlBeans.size()-1 == 0) {
            t_first = "0";
        }
        Map<String,String> params = new HashMap<>();
        params.put("userId",getCurrentUserId());
        params.put("coverImg",coverUrl);
        params.put("t_first",t_first);
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.ADD_COVER)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        // The server returns the new cover's id, which deleteCover and
                        // setMainCover later send back. The local entry is appended after the
                        // existing ones.
                        if (null != response && response.m_istatus == 1) {
                            Integer coverId = response.m_object;
                            CoverUrlBean coverUrlBean = new CoverUrlBean();
                            coverUrlBean.t_img_url = coverUrl;
                            coverUrlBean.t_id = coverId;
                            // This is the same main-cover rule, applied to the local copy before
                            // it is appended: with only the add entry present, size() - 1 is 0 and
                            // the new cover gets t_first 0.
                            coverUrlBean.t_first = mCoverUrlBeans.size() - 1 == 0 ? 0 : 1;
                            mCoverUrlBeans.add(coverUrlBean);
                            mCoverAdapter.loadData(mCoverUrlBeans);
                            //修改提交按钮
                            checkInput();
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.upload_fail);
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.upload_fail);
                    }
                });
    }

    /***
     * 删除封面
     *
     * @param position 封面位置
     * @param cover    封面
     */
    private void deleteCover(final int position, CoverUrlBean cover) {
        // The main cover (t_first 0) cannot be deleted here. Another cover has to be made main
        // first.
        if (cover.t_first == 0) {//主封面不能删除
            ToastUtils.showToastResource(getApplicationContext(), R.string.can_not_delete_main);
            return;
        }
        //删掉服务器次照片
        Map<String,String> params = new HashMap<>();
        params.put("userId",getCurrentUserId());
        // The server identifies the cover by its id, while the local list entry is removed by
        // position.
        params.put("coverImgId", String.valueOf(cover.t_id));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.DELETE_COVER)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The entry is removed only after the server confirms, and only if
                        // position is still inside the list, which may have changed while the
                        // request was running.
                        if (null != response && response.m_istatus == 1) {
                            if (mCoverUrlBeans != null && mCoverUrlBeans.size() > position) {
                                mCoverUrlBeans.remove(position);
                                mCoverAdapter.loadData(mCoverUrlBeans);
                            }
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.delete_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.delete_fail);
                    }
                });
    }

    /***
     * 设为主封面
     */
    private void setMainCover(final int position, CoverUrlBean cover) {
        // Makes the tapped cover the main one. A cover that already has t_first 0 is rejected
        // before any request is sent.
        if (cover.t_first == 0) {//已是主封面
            ToastUtils.showToastResource(getApplicationContext(), R.string.already_main);
            return;
        }
        //设置封面 第一张位置
        Map<String,String> params = new HashMap<>();
        params.put("userId",getCurrentUserId());
        params.put("coverImgId", String.valueOf(cover.t_id));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.SET_MAIN_COVER)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (null != response && response.m_istatus == 1) {
                            // After the server confirms, the entry at position gets t_first 0 and
                            // every other entry, the add entry included, gets 1, so exactly one
                            // entry is marked main.
                            if (mCoverUrlBeans != null && mCoverUrlBeans.size() > position) {
                                //修改第一张性质
                                for (int i = 0; i < mCoverUrlBeans.size(); i++) {
                                    if (i == position) {
                                        mCoverUrlBeans.get(i).t_first = 0;
                                    } else {
                                        mCoverUrlBeans.get(i).t_first = 1;
                                    }
                                }
                                mCoverAdapter.loadData(mCoverUrlBeans);
                            }
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.delete_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }
                });
    }

    private void controlKeyboardLayout() {
        // Runs on every layout pass of the root view's tree and compares the root view's height
        // with the bottom of the visible window frame.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                mScrollView.getWindowVisibleDisplayFrame(r);

                int screenBottom = mScrollView.getRootView().getHeight();

                // A gap over 200 px is treated as the keyboard being open. E.g. a root height of
                // 1920 and a visible bottom of 1100 gives 820, so the layout scrolls to y = 150; a
                // gap of 0 scrolls it back to 0.
                int keypadHeight = screenBottom - r.bottom;
                if (keypadHeight > 200) {
                    mScrollView.scrollTo(0, 150);
                    // 软键盘弹出
                } else {
                    mScrollView.scrollTo(0, 0);
                    // 软键盘关闭
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Deletes the cropped cover and head files when the screen closes. The upload requests
        // work from these paths, so they are cleared only here at the end.
        super.onDestroy();
        FileUtil.clearDir(ResourcePaths.coverDir);
        FileUtil.clearDir(ResourcePaths.headDir);
    }
}
