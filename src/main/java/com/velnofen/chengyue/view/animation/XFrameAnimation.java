package com.velnofen.chengyue.view.animation;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import jiguang.chat.view.FrameAnimation;

/**
 * 自绘的帧动画：FrameAnimation 负责按时长轮换帧号，这里把当前帧画到自身，
 * 直接用 ImageView.setImageDrawable 即可显示
 */
public class XFrameAnimation extends FrameAnimation {

    private final Drawable[] frames;
    private int current;

    public XFrameAnimation(long duration, int[] resIds, Resources resources) {
        super(duration, resIds, resources);
        frames = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            frames[i] = resources.getDrawable(resIds[i]);
        }
    }

    @Override
    public void invalidate(int resIndex) {
        super.invalidate(resIndex);
        int index = resIndex % frames.length;
        if (index != current) {
            current = index;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable frame = frames[current];
        frame.setBounds(getBounds());
        frame.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return frames[current].getOpacity();
    }
}
