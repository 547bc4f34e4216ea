/*
 * Plain stand-in for PLDroidPlayer's PLVideoView (Qiniu's native player is not served here and
 * can't decode or render on this host): a black view that keeps the path, volume, looping and
 * aspect-ratio settings it is given and whether it was started; it shows no frames, so a cover
 * view it is given stays shown (the real view hides it at the first frame).
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PLVideoView extends FrameLayout {
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private String videoPath;
    private int displayAspectRatio;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean looping;
    private boolean playing;
    private View coverView;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void start() {
        playing = videoPath != null;
    }

    public void stopPlayback() {
        playing = false;
    }
}
