/*
 * Working replacement for the Jiguang JMessage IM client, whose SDK and server can't be had here.
 * An in-process store of users, conversations and messages: register, login with a password
 * check, the signed-in user's info, single conversations and message sending. Each user has their
 * own conversations: a message sent lands in the sender's conversation with the target and in the
 * target's conversation with the sender. Results come back on the main thread, as the SDK's do.
 * Like the SDK, it keeps the signed-in user across app starts until logout: init (which the app
 * calls once a user is signed in) keeps that user in the app's preferences, or on a fresh start
 * restores the kept one (and its account, which this in-process store has lost).
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static final int USER_EXIST = 898001;
    public static final int USER_NOT_EXIST = 801003;
    public static final int INVALID_PASSWORD = 801004;
    public static final int NOT_LOGGED_IN = 871300;
    public static final int FILE_NOT_FOUND = 871301;
    private static final String PREFS = "jmessage";

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Conversation> conversations = new HashMap<>();
    private static UserInfo myInfo;
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static synchronized void init(Context ctx, boolean msgRoaming) {
        context = ctx.getApplicationContext();
        SharedPreferences kept = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (myInfo != null) {
            kept.edit().putString("userName", myInfo.getUserName())
                    .putString("password", passwords.get(myInfo.getUserName())).apply();
        } else if (kept.contains("userName")) {
            register(kept.getString("userName", null), kept.getString("password", null), null);
            myInfo = users.get(kept.getString("userName", null));
        }
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (users.containsKey(userName)) {
            reply(callback, USER_EXIST, "user exist");
            return;
        }
        passwords.put(userName, password);
        users.put(userName, new UserInfo(userName));
        reply(callback, 0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (!users.containsKey(userName)) {
            reply(callback, USER_NOT_EXIST, "user not exist");
        } else if (!passwords.get(userName).equals(password)) {
            reply(callback, INVALID_PASSWORD, "invalid password");
        } else {
            myInfo = users.get(userName);
            reply(callback, 0, "Success");
        }
    }

    public static synchronized void logout() {
        myInfo = null;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        return conversations.get(key(myInfo, userName));
    }

    public static synchronized Conversation createConversation(String userName) {
        return conversation(myInfo, userName);
    }

    private static String key(UserInfo owner, String userName) {
        return (owner == null ? "" : owner.getUserName()) + "/" + userName;
    }

    private static Conversation conversation(UserInfo owner, String userName) {
        Conversation conversation = conversations.get(key(owner, userName));
        if (conversation == null) {
            conversation = new Conversation(userName);
            conversations.put(key(owner, userName), conversation);
        }
        return conversation;
    }

    public static synchronized void sendMessage(Message message, MessageSendingOptions options) {
        if (myInfo == null) {
            reply(message.getOnSendCompleteCallback(), NOT_LOGGED_IN, "user not login");
            return;
        }
        message.getTarget().add(message);
        UserInfo target = users.get(message.getTarget().getTargetId());
        if (target != null && target != myInfo) {
            conversation(target, myInfo.getUserName()).add(message);
        }
        reply(message.getOnSendCompleteCallback(), 0, "Success");
    }

    public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (myInfo == null) {
            reply(callback, NOT_LOGGED_IN, "user not login");
            return;
        }
        if (field == UserInfo.Field.nickname) {
            myInfo.setNickname(info.getNickname());
        }
        reply(callback, 0, "Success");
    }

    public static synchronized void updateUserAvatar(File avatar, BasicCallback callback) {
        if (myInfo == null) {
            reply(callback, NOT_LOGGED_IN, "user not login");
        } else if (avatar == null || !avatar.isFile()) {
            reply(callback, FILE_NOT_FOUND, "file not found");
        } else {
            myInfo.setAvatar(avatar.getAbsolutePath());
            reply(callback, 0, "Success");
        }
    }

    private static void reply(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }
}
