package com.velnofen.chengyue.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BasePageActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.bean.VideoBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.List;

/**
 * 我的相册：自己上传的照片和视频
 */
public class UserAlbumListActivity extends BasePageActivity<VideoBean> {

    @Override
    public PageRequester<BaseResponse<PageBean<VideoBean>>, VideoBean> createRequester() {
        return new PageRequester<BaseResponse<PageBean<VideoBean>>, VideoBean>() {
            @Override
            public void onSuccess(List<VideoBean> list, boolean isRefresh) {
                if (!isFinishing()) {
                    handleList(list, isRefresh);
                }
            }
        };
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        final int size = DensityUtil3.dp2px(this, 80);
        return new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_user_album, VideoBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                VideoBean bean = (VideoBean) item;
                ImageLoader.loadImage(mContext, bean.t_video_img, (ImageView) holder.getView(R.id.cover_iv), size, size);
                ((TextView) holder.getView(R.id.title_tv)).setText(bean.t_title);
            }
        };
    }

    @Override
    public String getApi() {
        return SplashActivity.SERVERs + ApiUrls.ACTOR_VIDEO_LIST;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.album_empty);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        setTitle(R.string.my_album);
        requester.addParam("coverUserId", getCurrentUserId());
        initRecycler();
        refresh();
    }
}
