package com.velnofen.chengyue.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private static final String VOICE = "http://127.0.0.1/voice.mp3";

    @Test
    public void playingTheSameVoiceAgainStopsItAndTheEndReportsItsLength() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<String> events = new ArrayList<>();
        AudioPlayer player = new AudioPlayer() {
            @Override
            public void onProgress(String elapsed) {
                events.add("at " + elapsed);
            }

            @Override
            public void onComplete(String duration) {
                events.add("done " + duration);
            }
        };
        assertTrue(player.play(VOICE));
        assertFalse(player.play(VOICE));
        assertTrue(player.play(VOICE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("done 00:00:05", events.get(events.size() - 1));
        assertTrue(events.contains("at 00:00:02"));
    }
}
