/*
 * Pairs an Android Bitmap with a duration kept as a string.
 */
package com.velnofen.chengyue.bean;

import android.graphics.Bitmap;

import com.velnofen.chengyue.base.BaseModel;

public class VideoRetrieverBean extends BaseModel {
    public Bitmap bitmap;
    public String videoDuration;
}
