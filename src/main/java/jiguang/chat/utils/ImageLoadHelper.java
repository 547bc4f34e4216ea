/*
 * Static helpers that load images into an ImageView with Glide, from URL strings, resource ids,
 * encoded bytes or Uris. Depending on the overload, the image is resized with override,
 * center-cropped, given rounded corners by GlideRoundTransform, or made circular by
 * GlideCircleTransform. Every overload that loads first asks isCanLoadGlideImg and silently
 * returns when loading must not start. Some URL overloads also check for an empty URL: they either
 * leave the view untouched or show a fallback resource.
 */
package jiguang.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jiguang.chat.glide.GlideCircleTransform;
import jiguang.chat.glide.GlideRoundTransform;

public class ImageLoadHelper {

    /**
     * Returns false only when all three hold: the context is an Activity, that Activity is
     * destroyed, and the caller is on the main thread. For example, a destroyed Activity on a
     * background thread still yields true, and so does any non-Activity context.
     */
    private static boolean isCanLoadGlideImg(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isDestroyed() || Looper.myLooper() != Looper.getMainLooper();
    }

    public static void glideShowImageWithUrl(Context context, String url, ImageView view) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    public static void glideShowImageWithResource(Context context, int redId, ImageView view) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        // The id is boxed to an Integer so Glide treats it as a resource model, then center-crops
        // it.
        Glide.with(context).load(Integer.valueOf(redId)).centerCrop().into(view);
    }

    public static void glideShowImageWithUrl(Context context, String url, ImageView view, int w,
                                             int h) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        // override sets the decode size in pixels, and centerCrop fills that box, cutting off any
        // overflow.
        Glide.with(context).load(url).override(w, h).centerCrop().into(view);
    }

    public static void glide(Context context, String url, ImageView view, int w, int h) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        // Same as the sized URL overload but without centerCrop, so the image keeps its own
        // scaling within w by h.
        Glide.with(context).load(url).override(w, h).into(view);
    }

    public static void glideShowCornerImageWithUrl(Context context, String url, ImageView view, int radius, int cw, int ch){
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(cw, ch)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, radius)})
                .into(view);
    }

    public static void glideShowCornerImageWithUrl(Context context, String url, ImageView view,
                                                   int radius, int redId, int cw, int ch) {

        // An empty or null URL shows the fallback resource. This happens before the context check,
        // so the fallback is set even for a destroyed Activity.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(redId);
            return;
        }

        if (!isCanLoadGlideImg(context)) {
            return;
        }

        Glide.with(context)
                .load(url)
                .override(cw, ch)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, radius)})
                .into(view);
    }

    public static void glideShowCornerImageWithUrl(Context context, String url, ImageView view){
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)})
                .into(view);
    }

    public static void glideShowCircleImageWithUrl(Context context, String url, ImageView view) {

        // An empty or null URL returns without touching the view, so whatever image it held stays
        // visible.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isCanLoadGlideImg(context)) {
            return;
        }

        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(view);
    }

    public static void glideShowCircleImageWithUrl(Context context, String url, ImageView view, int cw, int ch) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isCanLoadGlideImg(context)) {
            return;
        }

        Glide.with(context)
                .load(url)
                .override(cw, ch)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(view);
    }

    public static void glideShowCircleImageWithUrl(Context context, String url, ImageView view, int redId, int cw, int ch) {

        // Same fallback order as the rounded overload: the resource is set before the context
        // check.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(redId);
            return;
        }

        if (!isCanLoadGlideImg(context)) {
            return;
        }

        Glide.with(context)
                .load(url)
                .override(cw, ch)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(view);
    }

    /**
     * The byte array is loaded as encoded image data.
     */
    public static void glideShowCircleImageWithByte(Context context, byte[] imageBytes, ImageView view, int cw, int ch){
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context)
                .load(imageBytes)
                .override(cw, ch)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(view);
    }

    /**
     * Unlike the URL variants, a null Uri is not checked here and is handed straight to Glide.
     */
    public static void glideShowImageWithUri(Context context, Uri url, ImageView view, int cw, int ch) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(cw, ch)
                .centerCrop()
                .into(view);
    }

    public static void glideShowCircleImageWithUri(Context context, Uri url, ImageView view) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(view);
    }

    public static void glideShowCircleImageWithUri(Context context, Uri url, ImageView view, int cw, int ch) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(cw, ch)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(view);
    }

    /**
     * Unlike the URL rounded overloads, no CenterCrop precedes the rounding, so the whole image is
     * scaled before its corners are cut.
     */
    public static void glideShowCornerImageWithUri(Context context, Uri url, ImageView view, int roundRadius, int cw, int ch) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(cw, ch)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, roundRadius)})
                .into(view);
    }

    /**
     * Same load chain as glide(...): a fixed decode size with no crop.
     */
    public static void glideShowImageWith(Context context, String url, ImageView imageView, int w, int h) {
        if (!isCanLoadGlideImg(context)) {
            return;
        }
        Glide.with(context).load(url).override(w, h).into(imageView);
    }
}
