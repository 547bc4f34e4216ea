package com.velnofen.chengyue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalravik.AudioRecorder.RecordListener;
import com.velnofen.chengyue.constants.ResourcePaths;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        AudioRecorder.reset();
    }

    /** 麦克风：每次读 20 ms 的 440 Hz 正弦，按真实时间节奏返回 */
    private static void feedMicrophone() {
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
    public void aTakeIsEncodedToMp3AndResetDropsIt() throws IOException, InterruptedException {
        feedMicrophone();
        final List<Long> times = new CopyOnWriteArrayList<>();
        AudioRecorder recorder = new AudioRecorder();
        recorder.setRecordListener(new RecordListener() {
            @Override
            public void onStatus(byte code) {
            }

            @Override
            public void onTime(long time) {
                times.add(time);
            }
        });
        recorder.start();
        Thread.sleep(1300);
        recorder.setPaused(true);
        assertTrue(recorder.isStarted() && recorder.isPaused() && recorder.hasRecording());
        recorder.stop();
        recorder.saveRecording();

        File mp3 = new File(ResourcePaths.recordDir + "audio.mp3");
        // 1 s or so of audio at 128 kbit/s
        assertTrue(String.valueOf(mp3.length()), mp3.length() > 10_000);
        assertEquals(Long.valueOf(500), times.get(0));

        AudioRecorder.reset();
        assertFalse(mp3.exists());
        assertFalse(recorder.isStarted() || recorder.hasRecording());
    }
}
