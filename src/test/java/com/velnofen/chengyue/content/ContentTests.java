package com.velnofen.chengyue.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;

/** Helpers shared by the content tests. */
final class ContentTests {
    private ContentTests() {}

    /** Signs in as a stand-in user (seed: 1, 2 women anchors; 3, 4 men; t_is_vip 0 is a member). */
    static void signInAs(int userId, int sex, int isVip) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        user.t_sex = sex;
        user.t_is_vip = isVip;
        AppManager.getInstance().setUserInfo(user);
    }

    /** Lays the list out so its rows exist, and returns the row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static Intent awaitStarted(Activity activity) {
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
