package com.velnofen.chengyue.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.squareup.picasso.Picasso;

import jiguang.chat.glide.GlideRoundTransform;
import jiguang.chat.utils.ImageLoadHelper;
import jiguang.chat.view.BlurTransformation;

/**
 * 图片加载：普通图片（可指定圆角、占位图、尺寸）、头像（圆形）、模糊图
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view) {
        ImageLoadHelper.glideShowImageWithUrl(context, url, view);
    }

    /**
     * 圆角图片，不限尺寸
     */
    public static void loadImage(Context context, String url, ImageView view, int radius) {
        Glide.with(context).load(url)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, radius)})
                .into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, int width, int height) {
        ImageLoadHelper.glideShowImageWithUrl(context, url, view, width, height);
    }

    public static void loadImage(Context context, Uri uri, ImageView view, int width, int height) {
        ImageLoadHelper.glideShowImageWithUri(context, uri, view, width, height);
    }

    public static void loadImage(Context context, String url, ImageView view, int radius, int width, int height) {
        ImageLoadHelper.glideShowCornerImageWithUrl(context, url, view, radius, width, height);
    }

    /**
     * 圆角图片，地址为空时显示占位图
     */
    public static void loadImage(Context context, String url, ImageView view, int radius, int placeholderRes, int width, int height) {
        ImageLoadHelper.glideShowCornerImageWithUrl(context, url, view, radius, placeholderRes, width, height);
    }

    public static void loadHeadImage(Context context, String url, ImageView view) {
        ImageLoadHelper.glideShowCircleImageWithUrl(context, url, view);
    }

    public static void loadHeadImage(Context context, String url, ImageView view, int width, int height) {
        ImageLoadHelper.glideShowCircleImageWithUrl(context, url, view, width, height);
    }

    /**
     * 圆形头像，地址为空时显示占位图
     */
    public static void loadHeadImage(Context context, String url, ImageView view, int placeholderRes, int width, int height) {
        ImageLoadHelper.glideShowCircleImageWithUrl(context, url, view, placeholderRes, width, height);
    }

    /**
     * 模糊图（话题背景、未付费的私密图片）
     */
    public static void loadBlurImage(Context context, String url, ImageView view) {
        Picasso.with(context).load(url).transform(new BlurTransformation(context)).into(view);
    }

    public static void loadBlurImage(Context context, String url, ImageView view, int width, int height) {
        Picasso.with(context).load(url).resize(width, height).centerCrop()
                .transform(new BlurTransformation(context)).into(view);
    }
}
