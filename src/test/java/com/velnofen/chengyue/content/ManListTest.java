package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.ManListActivity;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The men list and bulk greetings with greeting templates, as anchor 1. */
@RunWith(RobolectricTestRunner.class)
public class ManListTest {
    private BackendServer server;
    private ManListActivity activity;

    @Before
    public void setUp() {
        server = TestBackend.start();
        ContentTests.signInAs(1, 0, 1);
        activity = Robolectric.buildActivity(ManListActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Dialog openGreetDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.call));
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void saveTemplate(Dialog dialog, String text) {
        click(dialog.findViewById(R.id.add_template_ll));
        ((EditText) dialog.findViewById(R.id.t_centent)).setText(text);
        click(dialog.findViewById(R.id.submit_tv));
    }

    @Test
    public void listsTheMenAndGreetsThemAll() {
        RecyclerView list = activity.findViewById(R.id.content_rv);
        await(() -> ContentTests.count(list) == 2);
        assertEquals("阿杰", ((TextView) ContentTests.row(list, 0).findViewById(R.id.nick_tv)).getText().toString());

        Dialog dialog = openGreetDialog();
        String greeting = ((EditText) dialog.findViewById(R.id.t_centent)).getText().toString();
        click(dialog.findViewById(R.id.submit_tv));
        await(() -> "已向2位男士打招呼".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        List<JSONObject> greets = server.store.findAll("greets", "t_user_id", 1);
        assertEquals(2, greets.size());
        assertEquals(greeting, greets.get(0).getString("t_centent"));

        click(ContentTests.row(list, 0).findViewById(R.id.delete_tv));
        assertEquals(1, ContentTests.count(list));
    }

    @Test
    public void firstTemplateIsFreeAndTheNextIsBoughtWithGold() {
        saveTemplate(openGreetDialog(), "晚上好");
        await(() -> "保存成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, server.store.find("greetTemplates", "t_centent", "晚上好").getIntValue("t_state"));

        saveTemplate(openGreetDialog(), "一起看电影吗");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否花费50橙汁购买并创建模板", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        click(confirm.findViewById(R.id.ok1));
        await(() -> server.store.find("greetTemplates", "t_centent", "一起看电影吗") != null);
        assertEquals(150, server.store.user(1).getIntValue("t_gold"));
    }

    @Test
    public void buyingATemplateWithoutGoldOpensTheGoldPage() {
        server.store.user(1).put("t_gold", 10);
        JSONObject own = new JSONObject();
        own.put("t_user_id", 1);
        own.put("t_centent", "你好");
        server.store.insert("greetTemplates", own);
        saveTemplate(openGreetDialog(), "再来一个");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok1));
        assertEquals("com.velnofen.chengyue.activity.GoldNotEnoughActivity",
                ContentTests.awaitStarted(activity).getComponent().getClassName());
        assertEquals(10, server.store.user(1).getIntValue("t_gold"));
        assertTrue(server.store.find("greetTemplates", "t_centent", "再来一个") == null);
    }
}
