/*
 * Shows a paged list of the users who liked the current user, loaded from the server base plus the
 * got-like path. BasePageActivity drives the paging: createRequester supplies the callback that
 * hands each page to handleList, getApi gives the URL, and createAdapter renders each row.
 * onContentAdded sets the title, builds the recycler and makes a row tap open that user's
 * ActorActivity page. The list is refreshed on every onResume, so it is reloaded after returning
 * from an opened page.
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
import com.velnofen.chengyue.bean.FocusBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.List;

public class MyGotLikeActivity extends BasePageActivity<FocusBean> {

    /**
     * Avatar decode size in pixels: 60dp converted with the application context's density,
     * computed once per instance (for example 180px at density 3), used for both width and height.
     */
    final int smallOverWidth = DensityUtil3.dp2px(AppManager.getInstance(), 60f);

    @Override
    public PageRequester<BaseResponse<PageBean<FocusBean>>, FocusBean> createRequester() {
        return new PageRequester<BaseResponse<PageBean<FocusBean>>, FocusBean>() {
            @Override
            public void onSuccess(List<FocusBean> list, boolean isRefresh) {
                // A page can arrive after the screen has started closing; returning early keeps
                // handleList from touching a finishing activity's views.
                if (MyGotLikeActivity.this.isFinishing()) return;
                MyGotLikeActivity.this.handleList(list, isRefresh);
            }
        };
    }

    @Override
    public String getApi() {
        return SplashActivity.SERVERs + ApiUrls.gotLikeUrl;
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        setTitle(R.string.who_like);
        initRecycler();
        getAbsAdapter().setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read from the adapter's current data at click time, so the position
                // matches the list as it stands after refreshes or appended pages.
                List data = MyGotLikeActivity.this.getAbsAdapter().getData();
                FocusBean focusBean = (FocusBean) data.get(position);
                ActorActivity.start(MyGotLikeActivity.this, focusBean.t_id);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after creation, which also performs the
        // initial load.
        refresh();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.my_got_like_empty);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_my_like, FocusBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object data) {
                FocusBean focusBean = (FocusBean) data;
                TextView textView = holder.getView(R.id.nick_tv);
                textView.setText(focusBean.t_nickName);
                ImageView imageView = holder.getView(R.id.head_iv);
                // A null or empty avatar URL falls back to the default head resource, which also
                // replaces any image left on a recycled row.
                if (!TextUtils.isEmpty(focusBean.t_handImg)) {
                    ImageLoader.loadImage(MyGotLikeActivity.this.mContext, focusBean.t_handImg, imageView, smallOverWidth, smallOverWidth);
                } else {
                    imageView.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }
                TextView textView2 = holder.getView(R.id.sign_tv);
                textView2.setText(focusBean.t_autograph);
                TextView textView3 = holder.getView(R.id.age_tv);
                // Age is shown through PlaceholderUtil.formatAge rather than as the raw number.
                textView3.setText(PlaceholderUtil.formatAge(focusBean.t_age));
            }
        };
    }
}
