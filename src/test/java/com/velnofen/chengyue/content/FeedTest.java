package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.ActiveCommentActivity;
import com.velnofen.chengyue.activity.PhotoActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.business.home.activity.DynamicDetailsActivity;
import com.velnofen.chengyue.business.home.fragment.HomeDynamicFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dynamics feed as anchor 1: praise, buying a paid picture, deleting own posts; comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private BackendServer server;
    private int paidId;
    private int ownId;

    @Before
    public void setUp() {
        server = TestBackend.start();
        ContentTests.signInAs(1, 0, 1);
        AppManager.getInstance().getUserInfo().t_role = 1;
        paidId = ContentTests.dynamic(server, 2, "付费照片", 300, ContentTests.file(0, "seed/p.jpg", 20)).getIntValue("t_id");
        ownId = ContentTests.dynamic(server, 1, "我的动态", 200).getIntValue("t_id");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void comment(int userId, int coverId, String text) {
        JSONObject comment = new JSONObject();
        comment.put("t_dynamic_id", paidId);
        comment.put("t_user_id", userId);
        comment.put("t_cover_id", coverId);
        comment.put("t_comment", text);
        server.store.insert("comments", comment);
    }

    @Test
    public void praisesBuysAPaidPictureAndDeletesOwnPostsFromTheListAndTheDetails() {
        int olderId = ContentTests.dynamic(server, 1, "更早的动态", 100).getIntValue("t_id");
        ActivityController<ContentTests.Host> controller = ContentTests.hostController(HomeDynamicFragment.class);
        ContentTests.Host host = controller.get();
        RecyclerView list = host.findViewById(R.id.home_list_rv);
        await(() -> ContentTests.count(list) == 3);
        View paid = ContentTests.row(list, 0);
        click(paid.findViewById(R.id.heart_ll));
        await(() -> "1".equals(((TextView) paid.findViewById(R.id.heart_tv)).getText().toString()));
        assertEquals(1, server.store.findAll("praises", "t_dynamic_id", paidId).size());

        click(paid.findViewById(R.id.one_image_fl));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        Intent photo = ContentTests.awaitStarted(host);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(180, server.store.user(1).getIntValue("t_gold"));
        assertEquals(70, server.store.user(2).getIntValue("t_gold"));

        click(ContentTests.row(list, 1).findViewById(R.id.list_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.black_delete));
        await(() -> ContentTests.count(list) == 2);
        assertNull(server.store.find("dynamics", "t_id", ownId));

        click(ContentTests.row(list, 1));
        Intent open = ContentTests.awaitStarted(host);
        controller.pause().stop();
        ActivityController<DynamicDetailsActivity> details = Robolectric.buildActivity(DynamicDetailsActivity.class, open).setup();
        click(ContentTests.row(details.get().findViewById(R.id.content_rv), 0).findViewById(R.id.list_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.black_delete));
        await(details.get()::isFinishing);
        assertNull(server.store.find("dynamics", "t_id", olderId));
        details.pause().stop().destroy();
        controller.restart().resume();
        await(() -> ContentTests.count(list) == 1);
    }

    @Test
    public void eachDetailsScreenCommentsOnItsOwnDynamicEvenWithoutItsDetails() {
        ContentTests.Host host = ContentTests.host(HomeDynamicFragment.class);
        RecyclerView feed = host.findViewById(R.id.home_list_rv);
        await(() -> ContentTests.count(feed) == 2);
        click(ContentTests.row(feed, 0));
        ActivityController<DynamicDetailsActivity> paid = Robolectric.buildActivity(DynamicDetailsActivity.class,
                ContentTests.awaitStarted(host)).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class)
                .putExtra("dynamicId", ownId).putExtra("actorId", 1);
        DynamicDetailsActivity own = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
        RecyclerView list = own.findViewById(R.id.content_rv);
        await(() -> ContentTests.count(list) == 1);
        paid.pause().stop().destroy();
        ((EditText) own.findViewById(R.id.comment_et)).setText("沙发");
        click(own.findViewById(R.id.send_iv));
        await(() -> ContentTests.count(list) == 2);
        assertEquals(ownId, server.store.find("comments", "t_comment", "沙发").getIntValue("t_dynamic_id"));
        assertEquals("1", ((TextView) ContentTests.row(list, 0).findViewById(R.id.comment_tv)).getText().toString());

        server.store.table("dynamics").remove(server.store.find("dynamics", "t_id", paidId));
        DynamicDetailsActivity gone = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent(intent).putExtra("dynamicId", paidId).putExtra("actorId", 2)).setup().get();
        ((EditText) gone.findViewById(R.id.comment_et)).setText("还在吗");
        click(gone.findViewById(R.id.send_iv));
        await(() -> gone.getString(R.string.comment_fail_one).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentsRepliesAndDeletesOnTheDetailsAndCommentScreens() {
        comment(3, 0, "真好看");
        comment(1, 0, "我先说");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class)
                .putExtra("dynamicId", paidId).putExtra("actorId", 2);
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
        RecyclerView list = details.findViewById(R.id.content_rv);
        await(() -> ContentTests.count(list) == 3);
        click(ContentTests.row(list, 2));
        EditText input = details.findViewById(R.id.comment_et);
        assertEquals("回复: 阿杰", input.getHint().toString());
        input.setText("谢谢");
        click(details.findViewById(R.id.send_iv));
        await(() -> details.getString(R.string.comment_success_one).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.store.find("comments", "t_comment", "谢谢").getIntValue("t_cover_id"));
        await(() -> ContentTests.count(list) == 4);
        assertEquals("3", ((TextView) ContentTests.row(list, 0).findViewById(R.id.comment_tv)).getText().toString());

        click(ContentTests.row(list, 2).findViewById(R.id.delete_tv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.store.find("comments", "t_comment", "我先说") == null);

        comment(4, 0, "好美");
        ContentTests.Host host = ContentTests.host(HomeDynamicFragment.class);
        RecyclerView feed = host.findViewById(R.id.home_list_rv);
        await(() -> ContentTests.count(feed) == 2);
        click(ContentTests.row(feed, 0).findViewById(R.id.comment_ll));
        ActiveCommentActivity comments = Robolectric.buildActivity(ActiveCommentActivity.class,
                ContentTests.awaitStarted(host)).setup().get();
        RecyclerView rows = comments.findViewById(R.id.content_rv);
        await(() -> ContentTests.count(rows) == 3);
        click(comments.findViewById(R.id.send_tv));
        assertEquals(comments.getString(R.string.please_input_comment), ShadowToast.getTextOfLatestToast());
        click(ContentTests.row(rows, 1));
        EditText reply = comments.findViewById(R.id.comment_et);
        assertEquals("回复: 大伟", reply.getHint().toString());
        reply.setText("再来一张");
        click(comments.findViewById(R.id.send_tv));
        await(() -> ContentTests.count(rows) == 4);
        assertEquals(4, server.store.find("comments", "t_comment", "再来一张").getIntValue("t_cover_id"));
        assertEquals("评论(4)", comments.getTitle().toString());
    }
}
