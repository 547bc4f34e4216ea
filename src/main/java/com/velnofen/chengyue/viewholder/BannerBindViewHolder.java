/*
 * Binds a recycler item holding an MZBannerView whose pages are fetched from the server the first
 * time the item is created. createViewHolder finds the banner view and calls loadBanners, which
 * posts the user id and, on a status-1 response with at least one entry, hands the list to
 * showBanners. showBanners tags the view, sets up the indicator, the per-page click routing and
 * the MineBannerHolder pages, then decides on looping. startBanner, stopBanner and releaseListener
 * let the owner drive the carousel and do nothing until a banner view exists.
 */
package com.velnofen.chengyue.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.CommonWebViewActivity;
import com.velnofen.chengyue.activity.HelpCenterActivity;
import com.velnofen.chengyue.activity.InviteEarnActivity;
import com.velnofen.chengyue.activity.PhoneNaviActivity;
import com.velnofen.chengyue.ui.home.RankActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.banner.BannerHolder;
import com.velnofen.chengyue.banner.BannerHolderCreator;
import com.velnofen.chengyue.banner.MZBannerView;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.bean.BannerBean;
import com.velnofen.chengyue.business.mine.banner.MineBannerHolder;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerBindViewHolder extends ListTypeAdapter.BindViewHolder {

    private Activity activity;
    private MZBannerView<BannerBean> banner;

    public BannerBindViewHolder(Activity activity){
        super(R.layout.item_banner);
        this.activity = activity;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(ViewHolder.inflate(parent, viewType));
        // Only the latest created holder's banner is kept, so later start, pause and release calls
        // reach that one view.
        banner = ((MZBannerView)holder.getView(R.id.my_banner));
        loadBanners();
        return holder;
    }



    public void startBanner(){
        if(banner != null){
            banner.start();
        }
    }


    public void stopBanner(){
        if(banner != null){
            banner.pause();
        }
    }

    public void releaseListener(){
        if(banner != null){
            banner.setBannerPageClickListener(null);
        }
    }


    public Activity getActivity(){
        return activity;
    }

    // Banners are requested only once; the tag marks a banner that is already filled
    private void loadBanners(){
        // The tag is set only in showBanners after a usable response, so a failed or empty request
        // leaves it null and the next createViewHolder asks again.
        if(banner.getTag() != null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The user id comes from the stored user info and is sent as a JSON object inside a single
        // "param" form field.
        params.put("userId", String.valueOf(AppManager.getInstance().getUserInfo().t_id));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.BANNER_LIST)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseListResponse<BannerBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<BannerBean> bannerBeans, int id) {
                        // Only m_istatus 1 counts as success; any other status, a null body or an
                        // empty list leaves the banner unfilled.
                        if(bannerBeans != null && bannerBeans.m_istatus == 1){
                            List<BannerBean> banners = bannerBeans.m_object;
                            if(banners != null && banners.size() > 0){
                                showBanners(banners);
                            }
                        }
                    }
                });
    }

    private void showBanners(final List<BannerBean> banners){
        // This repeated check covers two requests in flight at once: only the first response to
        // arrive fills the banner.
        if(banner.getTag() != null){
            return;
        }
        banner.setTag(true);
        banner.setIndicatorVisible(true);
        banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // A tap after the activity is finishing or gone starts nothing.
                if(activity == null || activity.isFinishing()){
                    return;
                }
                String link_url = banners.get(i).t_link_url;
                if(!TextUtils.isEmpty(link_url)){
                    if(link_url.contains("http")){
                        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                        intent.putExtra("title", getActivity().getResources().getString(R.string.app_name));
                        intent.putExtra("url", link_url);
                        getActivity().startActivity(intent);
                    }else if(link_url.contains("InviteEarn")){
                        Intent intent = new Intent(getActivity(), InviteEarnActivity.class);
                        getActivity().startActivity(intent);
                    }else if(link_url.contains("PhoneNavi")){
                        Intent intent = new Intent(getActivity(), PhoneNaviActivity.class);
                        getActivity().startActivity(intent);
                    }else if(link_url.contains("HelpCenter")){
                        Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
                        getActivity().startActivity(intent);
                    }else if(link_url.contains("Rank")){
                        Intent intent = new Intent(getActivity(), RankActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        // Each page is drawn by a new MineBannerHolder tied to the same activity.
        banner.setPages(banners, new BannerHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return newHolder();
            }

            private MineBannerHolder newHolder() {
                return new MineBannerHolder(getActivity());
            }

        });
        // Looping is enabled only with more than one banner; a single banner stays still and start()
        // is not called.
        if(banners.size() > 1){
            banner.setCanLoop(true);
            banner.start();
        }else{
            banner.setCanLoop(false);
        }
    }





}
