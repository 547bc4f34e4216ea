/*
 * Plays a frame animation by swapping an ImageView's image resource, driven by a ValueAnimator
 * rather than by drawing. The animator counts from 0 to the last index over duration milliseconds
 * and restarts forever. Each update calls invalidate(index), which changes the ImageView only when
 * the index differs from the last one. setImageView has to be called before start so the frames
 * reach a view, and stop returns the view to frame 0. draw paints nothing; the intrinsic size
 * comes from the first frame's drawable.
 */
package jiguang.chat.view;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class FrameAnimation extends Drawable implements Animatable {

    private final Resources mResources;
    private final Paint mPaint;
    private ValueAnimator mAnimator;
    private Drawable mFirstDrawable;

    private long duration = DEFAULT_DURATION;
    private static final long DEFAULT_DURATION = 500L;
    private int resIndex;

    private final int[] RES_IDS;
    private ImageView imageView;

    public FrameAnimation(long duration, int[] resIds, Resources resources ){
        this.duration = duration;
        this.RES_IDS = resIds;
        this.mResources = resources;
        //Bitmap的绘制区域是通过canvas绘制
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //Bitmap的缩放模糊度
        mPaint.setFilterBitmap(true);
        // 设定颜色的抖动
        mPaint.setDither(true);

        // Rejects a null or empty id array before the first frame is loaded or the animator is
        // built.
        if( RES_IDS==null || RES_IDS.length<=0 ){
            throw new RuntimeException(" FrameAnimation RES_IDS can not null or empty !!!");
        }

        mFirstDrawable = resources.getDrawable(RES_IDS[0]);

        createAnimator();
    }

    public FrameAnimation(int[] resIds, Resources resources ){
        this(DEFAULT_DURATION, resIds, resources);
    }

    private ValueAnimator.AnimatorUpdateListener mAnimUpdateListener;

    /**
     * 设置ImageView，该方法需在开始动画前调用
     *
     * @param imageView
     */
    public void setImageView(ImageView imageView){
        this.imageView = imageView;
        // Shows the current frame immediately, because invalidate skips index 0 while resIndex is
        // still 0.
        imageView.setImageResource( RES_IDS[ resIndex % RES_IDS.length] );
    }

    private void createAnimator(){
        // A single value makes the animator run from 0 up to it. For example, four ids give values
        // 0 to 3 in each cycle.
        mAnimator = ValueAnimator.ofInt(RES_IDS.length -1 );
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setDuration(duration);

        mAnimUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate((Integer) animation.getAnimatedValue());

                Log.d("pp", "onAnimationUpdate: "+animation.getAnimatedValue());
            }
        };
    }

    public void invalidate(int resIndex){

        // Skipping an unchanged index avoids resetting the ImageView on every animator tick, since
        // many ticks share one integer value.
        if( this.resIndex == resIndex ) return;//为了保证只刷新Drawable/ImageView

        this.resIndex = resIndex;

        if(imageView != null){
            // The modulo keeps the index inside the array even if a caller passes a larger value.
            imageView.setImageResource( RES_IDS[ this.resIndex % RES_IDS.length] );
        }
    }

    public int getFrameCount(){
        return RES_IDS.length;
    }

    @Override public void setAlpha(int alpha) {

    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override public void start() {
        // A second start while running returns early, so the update listener is not added twice.
        if( mAnimator.isStarted() ) return;
        startAnimator();
        invalidateSelf();
    }

    private void startAnimator(){
        if( mAnimator != null ) {
            // The listener is added on every start. This stays balanced because stop removes all
            // listeners.
            mAnimator.addUpdateListener(mAnimUpdateListener);
            mAnimator.start();
        }
    }

    @Override public void stop() {
        if( mAnimator != null && mAnimator.isStarted() ){
            // Listeners are removed before end(), so the final animated value does not reach
            // invalidate. The explicit invalidate(0) then shows the first frame.
            mAnimator.removeAllUpdateListeners();
            mAnimator.end();
            invalidate(0);
        }
    }

    @Override public void draw(Canvas canvas) {

    }

    @Override public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override public int getIntrinsicWidth() {
        return mFirstDrawable.getIntrinsicWidth();
    }

    @Override public int getIntrinsicHeight() {
        return mFirstDrawable.getIntrinsicHeight();
    }
}
