package com.velnofen.chengyue.business.rank;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The signed-in anchor's reward listing: shown, deleted with a countdown, posted and modified. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(MyRewardActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the percent into the brokerage dialog and confirms it. */
    private static void enterPercent(String percent) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.amount_tv)).setText(percent);
        dialog.findViewById(R.id.confim_tv).performClick();
    }

    @Test
    public void myRewardShowsTheListingAndDeletingStartsTheCountdown() {
        signIn(server, 2);
        MyRewardActivity screen = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        await(() -> "晴晴".equals(text(screen, R.id.nick_tv)));
        assertTrue(text(screen, R.id.state_tv).contains("20%"));
        click(screen.findViewById(R.id.edit_tv));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostRewardActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("t_id", 0));
        click(screen.findViewById(R.id.right_text));
        Intent rules = shadowOf(screen).getNextStartedActivity();
        RewardRulesActivity rulesPage = Robolectric.buildActivity(RewardRulesActivity.class, rules).setup().get();
        assertEquals(screen.getString(R.string.release_rule), rulesPage.getTitle().toString());

        click(screen.findViewById(R.id.delete_tv));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(screen, R.id.state_tv).contains("悬赏将在"));
        assertFalse(screen.findViewById(R.id.delete_tv).isEnabled());
        assertEquals(1, server.store.find("rewards", "t_id", 1).getIntValue("t_is_del"));

        server.store.find("rewards", "t_id", 1).put("t_update_time", System.currentTimeMillis() - 1);
        MyRewardActivity deleted = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        await(deleted::isFinishing);
        assertEquals(screen.getString(R.string.my_reward_deleted), ShadowToast.getTextOfLatestToast());

        signIn(server, 3);
        MyRewardActivity none = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        await(() -> none.findViewById(R.id.retry_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void postingKeepsThePercentInItsLimitsAndModifyUpdatesIt() {
        signIn(server, 1);
        PostRewardActivity post = Robolectric.buildActivity(PostRewardActivity.class).setup().get();
        click(post.findViewById(R.id.release_tv));
        enterPercent("5");
        assertEquals(String.format(post.getString(R.string.reward_brokerage_limit), 10, 50), ShadowToast.getTextOfLatestToast());
        enterPercent("30");
        await(post::isFinishing);
        assertEquals(post.getString(R.string.release_reward_success), ShadowToast.getTextOfLatestToast());
        JSONObject reward = server.store.find("rewards", "t_user_id", 1);
        assertEquals(30, reward.getIntValue("t_gold_percent"));

        PostRewardActivity second = Robolectric.buildActivity(PostRewardActivity.class).setup().get();
        click(second.findViewById(R.id.release_tv));
        enterPercent("40");
        await(() -> "你已发布过悬赏".equals(ShadowToast.getTextOfLatestToast()));

        Intent modify = new Intent().putExtra("modify", true).putExtra("t_id", reward.getIntValue("t_id"));
        PostRewardActivity edit = Robolectric.buildActivity(PostRewardActivity.class, modify).setup().get();
        assertEquals(edit.getString(R.string.release_reward_modify), edit.getTitle().toString());
        enterPercent("45");
        await(edit::isFinishing);
        assertEquals(45, reward.getIntValue("t_gold_percent"));
        assertEquals(1, server.store.findAll("rewards", "t_user_id", 1).size());
    }
}
