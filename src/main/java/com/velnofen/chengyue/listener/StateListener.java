/*
 * Receives scroll positions with a bottom flag, resets, and show or hide toggles with a height.
 */
package com.velnofen.chengyue.listener;

public interface StateListener {
    void onScroll(int position, boolean scrollBottom);
    void onReset();
    void onToggle(boolean show, int height);
}
