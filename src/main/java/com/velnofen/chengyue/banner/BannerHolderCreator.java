package com.velnofen.chengyue.banner;

/**
 * 为每一页创建 BannerHolder
 */
public interface BannerHolderCreator<VH extends BannerHolder> {
    VH createHolder();
}
