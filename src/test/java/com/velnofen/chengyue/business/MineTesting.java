package com.velnofen.chengyue.business;

import static com.velnofen.chengyue.TestBackend.await;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.image.UserInfoStore;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** Shared steps of the mine and rank screen tests. */
public final class MineTesting {
    private MineTesting() {}

    /** Signs the stand-in's user in as the sign-in screen leaves it (app state and stored copy). */
    public static void signIn(BackendServer server, int userId) {
        ChatUserInfo user = JSON.parseObject(JSON.toJSONString(server.store.user(userId)), ChatUserInfo.class);
        user.nickName = server.store.user(userId).getString("t_nickName");
        AppManager.getInstance().setUserInfo(user);
        UserInfoStore.saveUserInfo(AppManager.getInstance(), user);
    }

    /** A plain screen hosting a fragment, as the fragment's tab host would. */
    public static class Host extends BaseActivity {
        @Override
        protected View getContentView() {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.custom);
            return frame;
        }

        @Override
        protected void onContentAdded() {
        }
    }

    public static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        return host;
    }

    /** Waits for the list to hold the count of rows, then gives each row's text of the view id. */
    public static List<String> rows(RecyclerView list, int count, int textId) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
