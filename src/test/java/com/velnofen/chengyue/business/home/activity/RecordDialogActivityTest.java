package com.velnofen.chengyue.business.home.activity;

import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.util.AudioRecorder;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** The recorder sheet as RecordAudioHomeActivity opens it, on a microphone fed in real time. */
@RunWith(RobolectricTestRunner.class)
public class RecordDialogActivityTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        AudioRecorder.reset();
    }

    /** Runs the main looper until the condition holds; a take needs real seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Grants the sheet's permissions and feeds the microphone a 440 Hz tone in real time. */
    public static void feedMicrophone() {
        shadowOf(AppManager.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long frame;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int count = Math.min(size, 882);
                for (int i = 0; i < count; i++, frame++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * frame / 44100));
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return count;
            }
        });
    }

    @Test
    public void aTakeOfThirtySecondsIsEncodedAndHandedBack() throws InterruptedException {
        feedMicrophone();
        RecordDialogActivity activity = Robolectric.buildActivity(RecordDialogActivity.class).setup().get();
        TextView left = activity.findViewById(R.id.record_time_tv);
        View record = activity.findViewById(R.id.record_fl);
        click(record);
        waitFor(() -> left.getText().toString().equals("179S"));
        click(record);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_ok).getVisibility());
        click(activity.findViewById(R.id.record_ok));
        assertEquals(String.format(activity.getString(R.string.record_min_second), "30"), ShadowToast.getTextOfLatestToast());

        click(record);
        waitFor(() -> left.getText().toString().equals("150S"));
        click(record);
        click(activity.findViewById(R.id.record_ok));
        waitFor(() -> activity.findViewById(R.id.audio_fl).getVisibility() == View.VISIBLE);
        assertEquals("30S", ((TextView) activity.findViewById(R.id.duration_tv)).getText().toString());

        click(activity.findViewById(R.id.voice_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("30000", result.getStringExtra("recordDuration"));
        File mp3 = new File(result.getStringExtra("filePath"));
        // 30 s at 128 kbit/s
        assertTrue(String.valueOf(mp3.length()), mp3.getName().equals("audio.mp3") && mp3.length() > 400_000);
    }
}
