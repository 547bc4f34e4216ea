/*
 * Supplies banner pages: createView builds a rounded NiceImageView and keeps it in a field, and
 * bindView loads each BannerBean's image into that same view. The pixel width and height are
 * computed once, in the constructor. Width is the screen width minus a margin on each side, and
 * height is fixed at 201dp. createView must run before bindView, because bindView uses the stored
 * field.
 */
package com.velnofen.chengyue.business.mine.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velnofen.chengyue.banner.BannerHolder;
import com.velnofen.chengyue.bean.BannerBean;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.view.NiceImageView;

public class MineBannerHolder implements BannerHolder<BannerBean> {
    private NiceImageView bannerImage;
    private int imageWidth;//banner的宽度
    private int imageHeight;//banner的高度
    public MineBannerHolder(Activity activity) {
    // The margin is 5dp on each side. For example, if dp2px(5f) returns 15, a 1080px-wide screen
    // gives 1080 - 30 = 1050px.
    imageWidth = DensityUtil3.getScreenWidth(activity) - DensityUtil3.dp2px(5f) * 2;
    imageHeight = DensityUtil3.dp2px(201f);
}
    public MineBannerHolder(Activity activity, int margin) {
        // The caller's margin is in dp and is widened to float for dp2px. It is applied on both
        // sides, as in the default constructor.
        imageWidth = DensityUtil3.getScreenWidth(activity) - DensityUtil3.dp2px(margin) * 2;
        imageHeight = DensityUtil3.dp2px(201f);
    }

    @Override
    public View createView(Context context) {
        bannerImage = new NiceImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerImage.setLayoutParams(layoutParams);
        bannerImage.setCornerRadius(10);
        return bannerImage;
    }

    @Override
    public void bindView(Context context, int position, BannerBean data) {
        // With null data nothing is loaded, and the reused view keeps whatever image it showed
        // before.
        if(data!=null) {
            ImageLoader.loadImage(context, data.t_img_url, bannerImage, 2,imageWidth,imageHeight);
        }
    }
}
