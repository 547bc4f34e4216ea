/*
 * Receives click and long-click events for a given view.
 */
package com.velnofen.chengyue.listener;

import android.view.View;

public interface ViewActionListener {
    void onClick(View v);
    void onLongClick(View v);
}
