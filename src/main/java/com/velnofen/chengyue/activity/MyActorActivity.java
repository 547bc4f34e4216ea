package com.velnofen.chengyue.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BasePageActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.FocusBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.List;

/**
 * 我的主播：我的工作室里的主播
 */
public class MyActorActivity extends BasePageActivity<FocusBean> {

    @Override
    public PageRequester<BaseResponse<PageBean<FocusBean>>, FocusBean> createRequester() {
        return new PageRequester<BaseResponse<PageBean<FocusBean>>, FocusBean>() {
            @Override
            public void onSuccess(List<FocusBean> list, boolean isRefresh) {
                if (!isFinishing()) {
                    handleList(list, isRefresh);
                }
            }
        };
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        final int size = DensityUtil3.dp2px(this, 60);
        return new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_my_like, FocusBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                FocusBean bean = (FocusBean) item;
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);
                ImageView headIv = holder.getView(R.id.head_iv);
                if (TextUtils.isEmpty(bean.t_handImg)) {
                    headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                } else {
                    ImageLoader.loadHeadImage(mContext, bean.t_handImg, headIv, size, size);
                }
                ((TextView) holder.getView(R.id.sign_tv)).setText(PlaceholderUtil.formatAutograph(bean.t_autograph));
                ((TextView) holder.getView(R.id.age_tv)).setText(PlaceholderUtil.formatAge(bean.t_age));
            }
        };
    }

    @Override
    public String getApi() {
        return SplashActivity.SERVERs + ApiUrls.GUILD_ANCHOR_LIST;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.my_actor_empty);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        setTitle(R.string.my_actor);
        initRecycler();
        refresh();
    }
}
