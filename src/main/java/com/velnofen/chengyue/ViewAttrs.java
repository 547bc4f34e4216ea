package com.velnofen.chengyue;

/**
 * 自定义控件的属性数组（res/values/attrs_utils.xml）
 */
public class ViewAttrs {

    public static class CircleIndicatorAttrs {
        /**
         * 下标 0 间距、1 填充色、2 半径、3 描边色
         */
        public static final int[] XCircleIndicator = R.styleable.XCircleIndicator;
    }
}
