/*
 * Stand-in for the wheelview library's WheelView (not served here); only its divider type is
 * named by the app.
 */
package com.contrarywind.view;

public class WheelView {
    public enum DividerType {
        FILL, WRAP
    }
}
