/*
 * Plain data holder extending BaseModel that carries a single image path.
 */
package com.velnofen.chengyue.business.mine.bean;

import com.velnofen.chengyue.base.BaseModel;

public class PosterBean extends BaseModel {

    public String t_img_path;
}
