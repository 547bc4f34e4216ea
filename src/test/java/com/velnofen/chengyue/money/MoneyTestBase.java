package com.velnofen.chengyue.money;

import static com.velnofen.chengyue.TestBackend.await;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.image.UserInfoStore;
import java.util.List;
import org.junit.After;
import org.junit.Before;

/** Starts the stand-in and signs in one of its seeded users. */
public abstract class MoneyTestBase {
    static final int MONEY = R.id.money_tv;
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected JSONObject signIn(int userId) {
        JSONObject row = server.store.user(userId);
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        user.t_sex = row.getIntValue("t_sex");
        user.t_role = row.getIntValue("t_role");
        user.nickName = row.getString("t_nickName");
        user.t_idcard = row.getString("t_idcard");
        AppManager.getInstance().setUserInfo(user);
        UserInfoStore.saveUserInfo(AppManager.getInstance(), user);
        return row;
    }

    protected List<JSONObject> table(String name) {
        return server.store.table(name);
    }

    /** Waits for a list to show n rows and returns the text of row i's TextView id. */
    protected static String rowText(RecyclerView list, int rows, int i, int id) {
        await(() -> list.getChildCount() == rows);
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
