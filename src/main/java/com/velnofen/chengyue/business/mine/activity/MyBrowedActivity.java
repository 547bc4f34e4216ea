/*
 * Shows the user's browse history by filling in the hooks of BasePageActivity. createRequester
 * hands each loaded page to handleList, createAdapter binds each BrowedBean to a row with avatar,
 * time, age and follow button, and getApi gives the endpoint. onContentAdded sets up the recycler
 * and opens a profile when a row is tapped, and onResume refreshes each time the screen returns. A
 * follow tap changes the bean's isFollow in place and rebinds just that row.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BasePageActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.mine.bean.BrowedBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.FollowCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.List;

@Deprecated
public class MyBrowedActivity extends BasePageActivity<BrowedBean> {
    /**
     * Avatar load size, 50dp in pixels, used for both width and height. It is set once per
     * instance at construction and takes its context from AppManager rather than from the
     * activity.
     */
    final int smallOverWidth = DensityUtil3.dp2px(AppManager.getInstance(), 50.0F);

    @Override
    public PageRequester<BaseResponse<PageBean<BrowedBean>>, BrowedBean> createRequester() {
        return new PageRequester<BaseResponse<PageBean<BrowedBean>>, BrowedBean>() {
            @Override
            public void onSuccess(List<BrowedBean> resultList, boolean resetList) {
                // Pages that arrive once the activity is finishing are dropped, so no view of a
                // closing screen is touched.
                if (!isFinishing()) {
                    handleList(resultList, resetList);
                }
            }
        };
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_browse_mine, BrowedBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                BrowedBean bean = (BrowedBean) item;
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);
                ImageView headIv = (ImageView)holder.getView(R.id.head_iv);
                // An empty or null URL uses the default head image. Both branches set the image,
                // so a reused row never shows the previous user's avatar.
                if(!TextUtils.isEmpty(bean.t_handImg)){
                  ImageLoader.loadImage(mContext, bean.t_handImg, headIv, smallOverWidth, smallOverWidth);
                }else{
                    headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }
                ((TextView) holder.getView(R.id.time_tv)).setText(TimeUtils.formatTimestamp(bean.t_create_time));
                TextView genderTv = holder.getView(R.id.age_tv);
                genderTv.setText(PlaceholderUtil.formatAge(bean.t_age));
                // Selected only when t_sex is 0, and set on every bind so recycled rows stay
                // correct.
                genderTv.setSelected(bean.t_sex==0);

                TextView followTv =  holder.getView(R.id.attention_tv);
                followTv.setSelected(bean.isFollow==1);
                // Selection follows isFollow == 1 and the label also uses isCoverFollow, so the
                // tap handler below only has to change isFollow and rebind.
                followTv.setText( PlaceholderUtil.followLabel(bean.isFollow, bean.isCoverFollow));
            }

            @Override
            public void setViewHolder(ViewHolder holder) {
                holder.getView(R.id.attention_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is looked up at click time from the holder's current position.
                        // An isFollow of 0 sends a follow, and any other value sends an unfollow.
                        BrowedBean bean = (BrowedBean) getData().get(holder.getRealPosition());
                        boolean follow = bean.isFollow == 0;
                        new FollowCallback() {
                            @Override
                            public void onFollowResult(BaseResponse response, boolean follow) {
                                ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                                // Stores the callback's follow value, which shadows the outer one:
                                // a tap on a row with isFollow 1 sends false and stores 0.
                                bean.isFollow = follow ? 1:0;
                                notifyItemChanged(holder.getRealPosition());
                            }
                        }.follow(bean.t_id, follow);
                    }
                });
            }
        };
    }

    @Override
    public String getApi() {
        return SplashActivity.SERVERs + ApiUrls.GET_BROWSE_LIST;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.my_footprint_empty);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();


        setTitle(R.string.my_footprint);
        initRecycler();
        getAbsAdapter().setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BrowedBean bean = (BrowedBean) getAbsAdapter().getData().get(position);
                ActorActivity.start(MyBrowedActivity.this,bean.t_id);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first show, so the data is fresh after returning
        // from a profile.
        refresh();
    }
}
