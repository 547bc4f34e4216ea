/*
 * Stand-in for FlowView's click listener (com.lzt.flowviews; the library is not served here):
 * told the tapped label's view, its text, its position and the type it was added with.
 */
package com.lzt.flowviews.global;

import android.view.View;

public interface OnFlowClickListener {
    void onClickedView(View view, Object data, int position, int type);
}
