/*
 * Shows a paged, pull-to-refresh list of promotional quotations. Each card carries a QR code of
 * the user's share link, and the user can share a card as an image, copy its text or view it full
 * screen. On start, the cached link is read from default preferences, and a background task draws
 * the QR bitmap from it, starts the first page load and asks the server for the current link. When
 * the server returns a different link, the old bitmap is recycled, a new one is drawn, every row
 * is rebound to pick it up, and the link is cached again. codeBitmap and shareUrl are shared by
 * the bind code, the share click and onDestroy.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.mine.bean.PropagandaBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.dialog.ShareActivity;
import com.velnofen.chengyue.image.BackgroundExecutor;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.BitmapFileUtil;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.QrCodeUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.util.ViewCaptureUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名言推广
 */
public class PromotionQuotationsActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    private AbsRecycleAdapter mAdapter;
    /**
     * Pages the quotations endpoint; onSuccess hands each page to the adapter together with the
     * isRefresh flag it was given.
     */
    private PageRequester<BaseResponse<PageBean<PropagandaBean>>, PropagandaBean> requester;
    /**
     * QR image of shareUrl, 75 dp square. It stays null until a non-empty link is known, is bound
     * into every card, and is recycled when replaced or on destroy.
     */
    private Bitmap codeBitmap;
    /**
     * Share link, seeded from the "QuotationsUrl" preference so a QR can be drawn before the
     * network answers; it is null if nothing was ever cached.
     */
    private String shareUrl;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_promotion_quotations);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.promotion_quotations);
        initRecycler();
        shareUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("QuotationsUrl", null);
        // The QR is encoded before the first page is requested, so when a link was cached, rows
        // bound from that first page can already show it.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // An empty or missing cached link leaves codeBitmap null; the QR then appears only
                // after getShareUrl succeeds.
                if (!TextUtils.isEmpty(shareUrl))
                    codeBitmap = QrCodeUtil.createQrCode(shareUrl, DensityUtil3.dp2px(75.0F), DensityUtil3.dp2px(75.0F));
                requester.refresh();
                getShareUrl();
            }
        });
    }


    private void initRecycler() {
        // 50 dp converted to pixels, used as both the width and the height for avatar loading.
        final int smallOverWidth = DensityUtil3.dp2px(mContext, 50.0F);
        requester = new PageRequester<BaseResponse<PageBean<PropagandaBean>>, PropagandaBean>() {

            @Override
            public void onSuccess(List<PropagandaBean> dataList, boolean isRefresh) {
                // A page can arrive after the screen has started closing; binding is skipped then.
                if (isFinishing())
                    return;
                mAdapter.setData(dataList, isRefresh);
            }
        };
        this.requester.setApi(SplashActivity.SERVERs + ApiUrls.QUOTATIONS_LIST);
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        // 刷新时若二维码尚未生成则重新获取分享链接
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) new RequesterRefreshListener(requester) {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Keeps the base listener's handling before adding the extra link request.
                super.onRefresh(refreshLayout);
                if (codeBitmap == null)
                    getShareUrl();
            }
        });
        // Load-more uses the same listener type bound to the same requester, so pull-down and
        // pull-up both page through one requester.
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) new RequesterRefreshListener(requester));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        // Change animations are switched off, so rebinding rows after a new QR arrives swaps
        // content without the default change fade.
        mContentRv.getItemAnimator().setChangeDuration(0);
        mAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_promotion_quotations, PropagandaBean.class)) {
            @Override
            public void convert(final ViewHolder holder, Object item) {
                PropagandaBean bean = (PropagandaBean) item;
                ((TextView) holder.getView(R.id.content_tv)).setText(bean.t_content);
                //名称
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_title);
                //文案
                ((TextView) holder.getView(R.id.text_tv)).setText(bean.t_content);
                ((TextView) holder.getView(R.id.time_tv)).setText(TimeUtils.formatTimestamp(bean.t_create_time / 1000));
                final ImageView head = (ImageView) holder.getView(R.id.head_iv);
                // Without an avatar URL the default head image is set, so a recycled row never
                // keeps the previous item's avatar.
                if (!TextUtils.isEmpty(bean.t_handImg))
                    ImageLoader.loadImage(mContext, bean.t_handImg, head, 5, smallOverWidth, smallOverWidth);
                else
                    head.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                //广告图
                final ImageView contentIv = (ImageView) holder.getView(R.id.content_iv);
                // Clearing the image when there is no ad URL stops a recycled row from showing
                // another item's picture.
                if (!TextUtils.isEmpty(bean.t_propaganda_url))
                    ImageLoader.loadImage(mContext, bean.t_propaganda_url, contentIv);
                else
                    contentIv.setImageDrawable(null);
                // While no QR exists, the code view is left untouched; once getShareUrl creates
                // one, notifyDataSetChanged rebinds every row and fills it in.
                if (codeBitmap != null) {
                    final ImageView codeIv = (ImageView) holder.getView(R.id.code_iv);
                    codeIv.setImageBitmap(codeBitmap);
                }
            }

            @Override
            public void setViewHolder(final ViewHolder holder) {
                // Listeners are attached once per holder rather than on each bind, so they work
                // from the holder's current row at click time.
                holder.getView(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared picture is a snapshot of the card's quotation_ll as drawn on
                        // screen, including the QR if one was bound.
                        Bitmap bitmap = ViewCaptureUtil.capture(holder.getView(R.id.quotation_ll));
                        if (bitmap == null) {
                            ToastUtils.showToast(R.string.picture_save_error);
                            return;
                        }
                        // A fixed file name in the share directory means each share overwrites the
                        // previous picture; a null path means the write failed.
                        String savePicture = BitmapFileUtil.saveBitmap(bitmap, ResourcePaths.shareDir + "quotation.png");
                        // The snapshot is released once written; the share screen gets only the
                        // saved file path.
                        bitmap.recycle();
                        if (savePicture == null) {
                            dismissLoadingDialog();
                            ToastUtils.showToast(R.string.picture_save_error);
                            return;
                        }
                        // Shared as an image with shareUrl attached as the content link; the link
                        // can still be null if no link has been obtained yet.
                        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
                        params.typeImage().setImageUrl(savePicture).
                                setContentUrl(shareUrl);
                        ShareActivity.start(PromotionQuotationsActivity.this, params);
                    }
                });

                holder.getView(R.id.copy_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up from the holder when clicked, so the copied text
                        // matches the row as it is bound now.
                        PropagandaBean b = (PropagandaBean) mAdapter.getData().get(holder.getRealPosition());
                        ToastUtils.showToast(copy(b.t_content) ? R.string.copy_success : R.string.copy_failure);
                    }
                });
            }
        };
        // Only onChanged is overridden, so the empty label is re-evaluated on whole-data
        // notifications: hidden with at least one item, shown at zero.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyTv.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        mAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a card shows a full-screen snapshot of its quotation_ll.
                showFullAlert(view.findViewById(R.id.quotation_ll));
            }
        });
        mContentRv.setAdapter(mAdapter);
    }

    /**
     * Puts text on the clipboard as plain text; any exception gives false, which the caller turns
     * into a failure toast.
     */
    private boolean copy(String text) {
        try {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", text);
            // 将ClipData内容放到系统剪贴板里。
            clip.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks the server for the share link; the parameters are sent as one JSON string in the form
     * field "param".
     */
    private void getShareUrl() {
        Map<String, Object> reuqestParams = new HashMap<>();
        reuqestParams.put("userId", this.getCurrentUserId());
        reuqestParams.put("type", 1);
        reuqestParams.put("t_anchor_reward_id", 0);
        reuqestParams.put("dynamicId", 0);
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_SHARE_URL)
                .addParams("param", JsonUtil.toJson(reuqestParams))
                .build()
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<String> response, int id) {
                        if (isFinishing())
                            return;
                        // Only status 1 with a non-empty body counts as success; any other
                        // response shows a generic error toast.
                        if (response.m_istatus == 1 && !TextUtils.isEmpty(response.m_object)) {
                            // An unchanged link skips redrawing, keeping the current bitmap and
                            // rows as they are.
                            if (!response.m_object.equals(shareUrl)) {
                                // The old bitmap is recycled before the field is replaced; the
                                // rebind that follows moves every row onto the new one.
                                if (codeBitmap != null)
                                    codeBitmap.recycle();
                                shareUrl = response.m_object;
                                codeBitmap = QrCodeUtil.createQrCode(shareUrl, DensityUtil3.dp2px(75.0F), DensityUtil3.dp2px(75.0F));
                                mAdapter.notifyDataSetChanged();
                                // Cached so the next launch can draw the QR before this request
                                // returns.
                                PreferenceManager.getDefaultSharedPreferences(PromotionQuotationsActivity.this).edit().putString("QuotationsUrl", shareUrl).apply();
                            }
                        } else {
                            ToastUtils.showToast(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * Shows a snapshot of the view in a black full-screen dialog that closes when the image is
     * tapped; if the capture returns null, nothing opens.
     */
    private void showFullAlert(View targetView) {
        Bitmap bitmap = ViewCaptureUtil.capture(targetView);
        if (bitmap == null)
            return;
        ImageView imageView = new ImageView(this);
        // MATCH_PARENT both ways, so the snapshot fills the full-screen dialog.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView);
        dialog.getWindow().setWindowAnimations(R.style.ScalAnimation);
        dialog.show();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the QR bitmap; the adapter and this field are its only users.
        if (codeBitmap != null)
            codeBitmap.recycle();
    }
}
