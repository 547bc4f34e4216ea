/*
 * Promotion poster screen: a PageRequester loads the poster list, the first poster's image is
 * shown, and the user's t_idcard is shown as the invite id. A QR code of the share URL is drawn
 * from the value cached in default SharedPreferences under "PosterUrl"; when none is cached,
 * getShareUrl fetches one, caches any new value and redraws the code. The share button saves the
 * QR bitmap to a file and opens ShareActivity with that image and the URL. codeBitmap is recycled
 * in onDestroy.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.business.mine.bean.PosterBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.dialog.ShareActivity;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.BitmapFileUtil;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.QrCodeUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PromotionPosterActivity extends BaseActivity{

    @BindView(R.id.poster_view)
    ImageView imageView;
    @BindView(R.id.invite_id_tv)
    TextView invite_id_tv;
    @BindView(R.id.code_iv)
    ImageView mCode;
    /**
     * Created in initRecycler, so initRecycler must run before any refresh call.
     */
    private PageRequester<BaseResponse<List<PosterBean>>,PosterBean> requester;
    private List<PosterBean> mList;
    private Bitmap codeBitmap;
    private String shareUrl;
    /**
     * Set after any successful share-URL response, even one with an empty URL, so onClick can tell
     * "still loading" apart from "server gave nothing".
     */
    private boolean gettedData;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_promotion_poster);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.promotion_poster);
        initRecycler();
        // Runs right after initRecycler, which is where the requester is created.
        requester.refresh();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        shareUrl = preferences.getString("PosterUrl", null);
        updateShareUrl();
    }


    private void initRecycler() {
        // The loading dialog stays up until the first successful page dismisses it.
        showLoadingDialog();
        requester = new PageRequester<BaseResponse<List<PosterBean>>, PosterBean>(){
            @Override
            public void onSuccess(List<PosterBean> list, boolean hasMore) {
                if (PromotionPosterActivity.this.isFinishing()) return;
                PromotionPosterActivity.this.dismissLoadingDialog();
                PromotionPosterActivity.this.mList = list;
                // Only the first poster is displayed; an empty or null list leaves the image view
                // as it was.
                if (list != null && list.size() > 0)
                    ImageLoader.loadImage(PromotionPosterActivity.this.mContext,list.get(0).t_img_path,imageView);
                invite_id_tv.setText(AppManager.getInstance().getUserInfo().t_idcard);
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.posterListUrl);
    }

    private void getShareUrl() {
        // Sent as JSON in the single form field "param".
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getCurrentUserId());
        param.put("t_anchor_reward_id", 0);
        param.put("type", 1);
        param.put("dynamicId", 0);
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_SHARE_URL)
                .addParams("param", JsonUtil.toJson(param))
                .build().execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                handleShareUrlResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            public void handleShareUrlResponse(BaseResponse<String> response, int id) {
                // The response can arrive after the screen has closed.
                if (isFinishing()) return;
                if (response == null || response.m_istatus != 1) {
                    ToastUtils.showToast(R.string.system_error);
                    return;
                }
                // Marked true on every status-1 response, before the URL is checked.
                gettedData = true;
                // The URL is cached and the QR redrawn only when it is non-empty and differs from
                // the current one; an unchanged value is neither rewritten nor redrawn.
                if (!TextUtils.isEmpty(response.m_object) && !response.m_object.equals(shareUrl)) {
                    shareUrl = response.m_object;
                    PreferenceManager.getDefaultSharedPreferences(PromotionPosterActivity.this)
                            .edit().putString("PosterUrl", shareUrl).apply();
                    updateShareUrl();
                }
            }
        });

    }

    private void updateShareUrl(){
        // With no URL this starts a fetch and shows the current codeBitmap, which is null on first
        // use and so leaves the view empty; with a URL it builds a fresh 100dp-square QR code on
        // every call.
        if(TextUtils.isEmpty(shareUrl)){
            getShareUrl();
        }else {
            codeBitmap = QrCodeUtil.createQrCode(shareUrl, DensityUtil3.dp2px(100), DensityUtil3.dp2px(100));
        }
        mCode.setImageBitmap(codeBitmap);
    }

    @OnClick
    public void onClick(View view){
        // With no URL, this asks again, and the toast depends on whether a successful response has
        // already come back.
        if(TextUtils.isEmpty(shareUrl)){
            getShareUrl();
            ToastUtils.showToast(gettedData ?  "分享链接错误，请联系客服" : "正在获取数据中...");
        } else {
            // Rebuilds the QR code from the current URL before saving it.
            updateShareUrl();
            // If no posters have loaded yet, the list is reloaded instead of sharing, and the user
            // must tap again.
            if (mList == null || mList.size() == 0) {
                requester.refresh();
            } else {
                showLoadingDialog();
                if (codeBitmap == null) {
                    dismissLoadingDialog();
                    ToastUtils.showToast(R.string.picture_save_error);
                    return;
                }

                // Saves the QR bitmap, not the poster image, as poster.png in the share directory;
                // a null path means the save failed.
                String file = BitmapFileUtil.saveBitmap(codeBitmap, ResourcePaths.shareDir + "poster.png");
                if (file == null) {
                    dismissLoadingDialog();
                    ToastUtils.showToast("hh");
                    ToastUtils.showToast(R.string.picture_save_error);
                    return;
                }
                dismissLoadingDialog();
                ShareActivity.start(this, new ShareActivity.ShareParams().typeImage().setImageUrl(file).setContentUrl(shareUrl));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixel memory once the screen is destroyed.
        if(codeBitmap != null)
            codeBitmap.recycle();
    }
}
