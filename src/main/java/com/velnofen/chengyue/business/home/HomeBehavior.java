/*
 * Keeps a child view sitting just above a ViewPager inside a CoordinatorLayout. CoordinatorLayout
 * calls onDependentViewChanged whenever the pager moves. The first call records an anchor, and
 * every call translates the child so that its bottom margin ends at the pager's top, never above
 * its laid-out position.
 */
package com.velnofen.chengyue.business.home;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 *   首页底部视图随ViewPager位移的行为
 *
 **/

public class HomeBehavior extends CoordinatorLayout.Behavior<View> {

    private float anchorY;
    private int bottomMargin;

    public HomeBehavior(){}

    public HomeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof ViewPager;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // Zero marks the anchor as not yet captured, so the margin is read on the first pager
        // change after layout.
        if (anchorY == 0)
        {
            anchorY = dependency.getY();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            bottomMargin = lp.bottomMargin;
            anchorY -= (child.getHeight() + bottomMargin);// viewPager顶部、除去触发view高度
        }

        // Example: a pager at y 800 with a child 100 high and a margin of 20 gives a translation
        // of 680, while a pager at y 50 gives -70, which is clamped to 0.
        float translatedY = dependency.getY() - child.getHeight() - bottomMargin;
        translatedY = translatedY < 0 ? 0 : translatedY;
        float ratio = translatedY / anchorY;
        // Multiplying the ratio by anchorY gives back translatedY itself.
        float target = ratio * anchorY;
        child.setTranslationY(target);

        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
