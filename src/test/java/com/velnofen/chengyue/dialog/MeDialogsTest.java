package com.velnofen.chengyue.dialog;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.BackendServer;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.ui.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's dialogs, opened as MeFragment/MineFragment open them. */
@RunWith(RobolectricTestRunner.class)
public class MeDialogsTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openMain(int userId) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        AppManager.getInstance().setUserInfo(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** As the Me tab's red-pack item: a dialog for the host's count, cleared once received. */
    private RedPackDialog openRedPack(int count) {
        final RedPackDialog dialog = new RedPackDialog(main, count);
        dialog.show();
        dialog.setOnDismissListener(d -> {
            if (dialog.getReceived()) {
                main.setRedPacket(0);
            }
        });
        return dialog;
    }

    private static int backgroundOf(RedPackDialog dialog) {
        return shadowOf(((ImageView) dialog.findViewById(R.id.back_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pendingRedPacketsMoveTheirGoldToTheUser() {
        openMain(3);
        await(() -> main.redPacketCount() == 1);
        RedPackDialog dialog = openRedPack(main.redPacketCount());
        assertEquals(R.drawable.red_pack_background_one, backgroundOf(dialog));
        assertEquals("1", ((TextView) dialog.findViewById(R.id.count_tv)).getText().toString());

        click(dialog.findViewById(R.id.open_iv));
        await(() -> !dialog.isShowing());
        assertTrue(dialog.getReceived());
        assertEquals(main.getString(R.string.red_success), ShadowToast.getTextOfLatestToast());
        assertEquals(510, server.store.user(3).getIntValue("t_gold"));
        assertEquals(0, main.redPacketCount());
        main.setRedPacket(5);
        main.getRedPacketCount();
        await(() -> main.redPacketCount() == 0);
    }

    @Test
    public void nothingToClaimKeepsTheDialogOpenAndTheGold() {
        openMain(4);
        RedPackDialog dialog = openRedPack(2);
        assertEquals(R.drawable.red_pack_background_multi, backgroundOf(dialog));
        click(dialog.findViewById(R.id.open_iv));
        await(() -> main.getString(R.string.system_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(dialog.getReceived());
        assertFalse(dialog.findViewById(R.id.open_iv).isEnabled());
        assertEquals(1000, server.store.user(4).getIntValue("t_gold"));
    }

    private SetPriceDialog openPrice(String price, String[] set) {
        SetPriceDialog dialog = new SetPriceDialog(main, price) {
            @Override
            public void onPriceSet(String value) {
                set[0] = value;
            }
        };
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void anchorSetsThePriceWithTheBar() {
        openMain(1);
        String[] set = {null};
        SetPriceDialog dialog = openPrice("100", set);
        SeekBar bar = dialog.findViewById(R.id.age_ds);
        TextView amount = dialog.findViewById(R.id.amount_tv);
        assertEquals(25, bar.getProgress());
        bar.setProgress(125);
        assertEquals(main.getString(R.string.set_gold_minute, "200"), amount.getText().toString());

        click(dialog.findViewById(R.id.confim_tv));
        await(() -> set[0] != null);
        assertEquals("200", set[0]);
        assertFalse(dialog.isShowing());
        assertEquals(200, server.store.user(1).getIntValue("t_video_gold"));
    }

    @Test
    public void theShownPriceIsKeptAndAPriceOutsideTheRangeIsRefused() {
        openMain(1);
        String[] set = {null};
        SetPriceDialog unset = openPrice("0", set);
        click(unset.findViewById(R.id.confim_tv));
        assertEquals(main.getString(R.string.set_price_info, 75, 500), ShadowToast.getTextOfLatestToast());
        assertTrue(unset.isShowing());

        SetPriceDialog kept = openPrice("150", set);
        click(kept.findViewById(R.id.confim_tv));
        await(() -> set[0] != null);
        assertEquals("150", set[0]);
        assertEquals(150, server.store.user(1).getIntValue("t_video_gold"));
    }
}
