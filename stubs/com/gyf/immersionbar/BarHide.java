/*
 * Stand-in for ImmersionBar's BarHide (the support-library ImmersionBar 3.0.0 is not served
 * here): which system bar ImmersionBar.hideBar hides.
 */
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR
}
