package com.velnofen.chengyue.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import backend.BackendServer;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.ChatUserInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers shared by the content tests. */
final class ContentTests {
    private ContentTests() {}

    /** Holds one fragment (class name in extra "fragment") for lists whose host screen is not in the build. */
    public static class Host extends BaseActivity {
        @Override
        protected View getContentView() {
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.content_fl);
            return content;
        }

        @Override
        protected void onContentAdded() {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"));
            getSupportFragmentManager().beginTransaction().add(R.id.content_fl, fragment).commitNow();
        }
    }

    static Host host(Class<? extends Fragment> fragment) {
        return hostController(fragment).get();
    }

    /** The host's controller, for a test that leaves it for another screen and comes back. */
    static ActivityController<Host> hostController(Class<? extends Fragment> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("fragment", fragment.getName());
        return Robolectric.buildActivity(Host.class, intent).setup();
    }

    /** Signs in as a stand-in user (seed: 1, 2 women anchors; 3, 4 men; t_is_vip 0 is a member). */
    static void signInAs(int userId, int sex, int isVip) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        user.t_sex = sex;
        user.t_is_vip = isVip;
        AppManager.getInstance().setUserInfo(user);
    }

    /** A file of a dynamic: 0 picture, 1 video, 2 voice; gold &gt; 0 makes it paid. */
    static JSONObject file(int type, String url, int gold) {
        JSONObject file = new JSONObject();
        file.put("t_file_type", type);
        file.put("t_file_url", url);
        file.put("t_cover_img_url", "");
        file.put("t_gold", gold);
        file.put("t_video_time", "12");
        return file;
    }

    /** Stores a dynamic of the user, created at the given second, its files numbered as posting numbers them. */
    static JSONObject dynamic(BackendServer server, int userId, String content, long time, JSONObject... files) {
        JSONObject dynamic = new JSONObject();
        dynamic.put("t_user_id", userId);
        dynamic.put("t_content", content);
        dynamic.put("t_file_type", files.length > 0 ? files[0].getIntValue("t_file_type") : 0);
        dynamic.put("t_create_time", time);
        server.store.insert("dynamics", dynamic);
        JSONArray list = new JSONArray();
        for (JSONObject file : files) {
            file.put("t_id", dynamic.getIntValue("t_id") * 100 + list.size() + 1);
            list.add(file);
        }
        dynamic.put("dynamicFiles", list);
        return dynamic;
    }

    /** User 2's two videos: a free one (older) and a paid one of 30 gold. */
    static void videos(BackendServer server) {
        dynamic(server, 2, "今天的舞蹈", 1700000200, file(1, "seed/201.mp4", 0));
        dynamic(server, 2, "私房视频", 1700000500, file(1, "seed/501.mp4", 30));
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
