/*
 * Shows a paged list of users for the last known city, with an optional filter dialog. The
 * requester's refresh and loadMore first copy the dialog's current extras into the request
 * parameters, and both confirming the dialog and first becoming visible call update, which
 * triggers a refresh. Pages arrive in onSuccess and go to the adapter, whose data observer toggles
 * the empty view. Binding rows also shows or hides a go-to-top button, and scroll state changes
 * tell MainHomeFragment whether pull-to-refresh is allowed.
 */
package com.velnofen.chengyue.ui.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.FastScrollLayoutManager;
import com.velnofen.chengyue.business.home.FilterDialogBase;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.home.bean.SameCityUserBean;
import com.velnofen.chengyue.business.home.fragment.MainHomeFragment;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.LocationHelper;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * 同城user页面
 */

public class HomeSameCityUserFragment extends BaseFragment {

    public RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private View emptyTv;
    private AbsRecycleAdapter adapter;
    private PageRequester<BaseResponse<PageBean<SameCityUserBean>>, SameCityUserBean> requester;
    protected FilterDialogBase dialogFilter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.home_list_rv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        emptyTv = view.findViewById(R.id.no_data_layout);
        // Confirming filters reloads the list through update, and the new values are sent with
        // that refresh.
        dialogFilter = new FilterDialogBase(getActivity()) {
            @Override
            public void onFilterConfirmed(Map<String, String> filterMap) {
                update();
            }
        };
        initRecycle();
        initRequester();
        // The second call clears the no-more-data flag the first one sets, leaving load-more
        // available.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(false);
        // One listener serves both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshLoadMoreListener(new RequesterRefreshListener(requester));
    }

    private void initRequester() {
        requester = new PageRequester<BaseResponse<PageBean<SameCityUserBean>>, SameCityUserBean>() {
            @Override
            public void onSuccess(List<SameCityUserBean> data, boolean isMore) {
                // Results that arrive after the host activity is gone or finishing are dropped.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    adapter.setData(data, isMore);
                }

            }

            @Override
            public void refresh() {
                // Extras are merged into the same parameter map before every refresh and every
                // load-more, so later pages keep the filters of the first.
                dialogFilter.appendExtras(requester.getParams());
                super.refresh();
            }

            @Override
            public void loadMore() {
                dialogFilter.appendExtras(requester.getParams());
                super.loadMore();
            }
        };
        // The city is read once at setup; if no location is known yet, the parameter is never
        // added.
        if (LocationHelper.getLastLocation() != null) {
            requester.addParam("city", LocationHelper.getLastLocation().getCity());
        }
        requester.setApi(SplashActivity.SERVERs + ApiUrls.GET_SAME_CITY_USER_LIST);
        requester.setRefreshCallback(new RefreshCallback(refreshLayout) {
            @Override
            public void onRefreshEnd() {
                recyclerView.stopScroll();
                super.onRefreshEnd();
            }
        });
    }

    public void update() {
        // Skips the request while the fragment is not attached, for example when a filter
        // confirmation comes in after detaching.
        if (isAdded()) {
            requester.refresh();
        }
    }

    public void showFilter(){
        dialogFilter.show();
    }

    @Override
    protected void onFirstVisible() {
        update();
    }

    /**
     * Item positions above 10 show the go-to-top button; position 11, the twelfth item, is the
     * first to show it.
     */
    private int posiotinShowGoTopBtn = 10;

    private void initRecycle() {
        final View goTopView = findViewById(R.id.go_top_iv);
        // 60dp is converted to pixels once and used as both width and height of every loaded head
        // image.
        final int smallOverWidth = DensityUtil3.dp2px(getActivity(),60);
        recyclerView.setLayoutManager(new FastScrollLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_same_city_user, SameCityUserBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                SameCityUserBean bean = (SameCityUserBean) item;
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);
                ImageLoader.loadHeadImage(getActivity(), bean.t_handImg,
                        (ImageView) holder.getView(R.id.head_iv),
                        PlaceholderUtil.getDefaultHeadRes(),smallOverWidth,smallOverWidth);

                ((TextView) holder.getView(R.id.age_tv)).setText(PlaceholderUtil.formatAge(bean.t_age));
                ((TextView) holder.getView(R.id.time_tv)).setText(bean.t_city);
                ((TextView) holder.getView(R.id.autograph_tv)).setText(PlaceholderUtil.formatAutograph(bean.t_autograph));
                // Visibility follows the most recently bound row, so scrolling back up hides the
                // button once a row at position 10 or lower is bound.
                goTopView.setVisibility(holder.getRealPosition() > posiotinShowGoTopBtn ? View.VISIBLE : View.GONE);
            }
        });
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so item-range notifications leave the empty view
                // as it was.
                emptyTv.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        adapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The click position indexes the adapter's data list directly.
                SameCityUserBean sameCityUserBean = ((SameCityUserBean) adapter.getData().get(position));
                ActorActivity.start(getActivity(), sameCityUserBean.t_id);

            }
        });
        goTopView.setOnClickListener(new View.OnClickListener() {
            // The parent fragment must be a MainHomeFragment or the cast throws; the list then
            // smooth-scrolls back to position 0.
            @Override
            public void onClick(View v) {
                ((MainHomeFragment) getParentFragment()).goTop();
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This is the top edge of the first attached child, not necessarily item 0; an
                // empty list counts as 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Parent pull-to-refresh is allowed only while that child is not scrolled above
                // the list's top, so a top of -5 disables it.
                final boolean enable = topRowVerticalPosition >= 0;
                MainHomeFragment.setPullRefreshEnable(enable);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_list;
    }


}
