package com.velnofen.chengyue.request;

import static com.velnofen.chengyue.TestBackend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.PostFileBean;
import com.velnofen.chengyue.image.FileUploader;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Follow, block, upload and post as the signed-in user 4, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserActionsTest {
    private BackendServer server;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 4;
        AppManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int relations(String table) {
        return server.store.findAll(table, "t_user_id", 4).size();
    }

    @Test
    public void followAndBlockChangeTheRelationAndReportTheNewState() {
        FollowCallback follow = new FollowCallback() {
            @Override
            public void onFollowResult(BaseResponse response, boolean follow) {
                results.add(follow);
            }
        };
        follow.follow(2, true);
        await(() -> results.size() == 1);
        assertEquals(2, server.store.find("follows", "t_user_id", 4).getIntValue("t_cover_user_id"));
        follow.follow(2, false);
        await(() -> results.size() == 2);
        assertEquals(0, relations("follows"));

        BlackListCallback black = new BlackListCallback() {
            @Override
            public void onBlackResult(BaseResponse response, boolean black) {
                results.add(black);
            }
        };
        black.changeBlack(1, true);
        await(() -> results.size() == 3);
        assertEquals(1, relations("blacks"));
        black.changeBlack(1, false);
        await(() -> results.size() == 4);
        assertEquals(0, relations("blacks"));
        assertEquals("[true, false, true, false]", results.toString());
    }

    @Test
    public void refusedFollowShowsTheServerMessageOnly() {
        new FollowCallback() {
            @Override
            public void onFollowResult(BaseResponse response, boolean follow) {
                results.add(follow);
            }
        }.follow(4, true);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("不能对自己操作", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertEquals(0, relations("follows"));
    }

    @Test
    public void uploadedFileIsServedAtItsUrlAndPostedWithTheDynamic() throws Exception {
        File voice = File.createTempFile("voice", ".mp3");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        new FileUploader().setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(File file, String url) {
                results.add(url);
            }

            @Override
            public void onError(File file) {
                results.add(file);
            }
        }).upload(voice, "/audio/");
        await(() -> results.size() == 1);
        String url = (String) results.get(0);
        assertTrue(url, url.startsWith(server.baseUrl() + "files/") && url.endsWith(voice.getName()));
        byte[] served = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build())
                .execute().body().bytes();
        assertArrayEquals(new byte[]{1, 2, 3}, served);

        PostFileBean file = new PostFileBean();
        file.fileUrl = url;
        FormRequester post = new FormRequester() {
            @Override
            public void onSuccess(BaseResponse response) {
                results.add("posted");
            }

            @Override
            public void onFinish() {
                results.add("finish");
            }
        };
        post.addParam("content", "你好");
        post.addParam("files", com.alibaba.fastjson.JSON.toJSON(Collections.singletonList(file)));
        post.send();
        await(() -> results.size() == 3);
        assertEquals("[posted, finish]", results.subList(1, 3).toString());
        JSONObject dynamic = server.store.find("dynamics", "t_user_id", 4);
        assertEquals("你好", dynamic.getString("t_content"));
        assertEquals(url, dynamic.getJSONArray("dynamicFiles").getJSONObject(0).getString("t_file_url"));
    }
}
