package com.dalravik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalravik.record.resample.AudioResampler;
import com.dalravik.record.util.SampleConverter;
import com.dalravik.recorder.encoder.AudioEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AudioPipelineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] pcm(short... samples) {
        return SampleConverter.shortsToBytes(samples, samples.length, false);
    }

    private static short[] samples(byte[] bytes) {
        short[] result = new short[bytes.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = SampleConverter.bytesToShort(bytes[2 * i], bytes[2 * i + 1], false);
        }
        return result;
    }

    @Test
    public void samplesConvertInBothByteOrdersAndStereoAveragesToMono() {
        assertArrayEquals(new byte[]{0x34, 0x12, (byte) 0xff, (byte) 0xff}, SampleConverter.shortsToBytes(new short[]{0x1234, -1, 7}, 2, false));
        assertArrayEquals(new byte[]{0x12, 0x34}, SampleConverter.shortToBytes((short) 0x1234, true));
        assertEquals(-300, SampleConverter.bytesToShort((byte) 0xfe, (byte) 0xd4, true));
        byte[] left = pcm((short) 1000);
        byte[] right = pcm((short) -3000);
        assertArrayEquals(pcm((short) -1000), SampleConverter.mixChannels(left[0], left[1], right[0], right[1], false));
        assertTrue(SampleConverter.isValidPath("a"));
        assertFalse(SampleConverter.isValidPath(""));
        assertFalse(SampleConverter.isValidPath(null));
    }

    private static short[] sine(int rate, int hz, int count, double amplitude) {
        short[] result = new short[count];
        for (int i = 0; i < count; i++) {
            result[i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * hz * i / rate));
        }
        return result;
    }

    private static short[] resample(short[] input, int from, int to, double attenuation, boolean twoPass) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new AudioResampler(new ByteArrayInputStream(pcm(input)), out, from, to, 2, 2, 1, 0x7fffffff, attenuation, 0, twoPass);
        return samples(out.toByteArray());
    }

    private static int zeroCrossings(short[] s, int from, int to) {
        int count = 0;
        for (int i = from + 1; i < to; i++) {
            if ((s[i - 1] < 0) != (s[i] < 0)) {
                count++;
            }
        }
        return count;
    }

    private static int peak(short[] s, int from, int to) {
        int peak = 0;
        for (int i = from; i < to; i++) {
            peak = Math.max(peak, Math.abs(s[i]));
        }
        return peak;
    }

    @Test
    public void resamplingChangesTheLengthAndKeepsPitchAndLevel() throws IOException {
        short[] up = resample(sine(22050, 1000, 2205, 10000), 22050, 44100, 0, false);
        assertEquals(4410, up.length);
        // 1 kHz crosses zero 2000 times a second: 4010 samples at 44.1 kHz give about 182
        assertEquals(182, zeroCrossings(up, 200, 4210), 2);
        assertEquals(10000, peak(up, 200, 4210), 150);

        short[] down = resample(sine(48000, 1000, 4800, 10000), 48000, 16000, 0, false);
        assertEquals(1600, down.length);
        assertEquals(10000, peak(down, 100, 1500), 200);
    }

    @Test
    public void attenuationScalesAndTwoPassKeepsPeaksBelowFullScale() throws IOException {
        short[] half = resample(sine(44100, 500, 4410, 20000), 44100, 44100, 6.0206, false);
        assertEquals(10000, peak(half, 100, 4300), 60);

        short[] loud = resample(sine(44100, 500, 4410, 20000), 44100, 44100, -12, true);
        assertEquals(32767, peak(loud, 100, 4300), 200);
    }

    @Test
    public void writerStoresMono16BitAndResamplesTo44100() throws IOException {
        File file = new File(folder.getRoot(), "music/decoded.pcm");
        AudioFileWriter writer = new AudioFileWriter(file.getPath());
        writer.write(22050, 2, 2, pcm((short) 100, (short) 300, (short) -50, (short) -150));
        writer.write(22050, 1, 1, new byte[]{2, -1});
        writer.close();
        assertArrayEquals(new short[]{200, -100, 512, -256}, samples(Files.readAllBytes(file.toPath())));

        writer.resampleIfNeeded();
        assertEquals(16, file.length());
        assertFalse(new File(file.getPath() + "new").exists());
    }

    @Test
    public void encoderTurnsPcmIntoMp3Frames() throws IOException {
        File pcmFile = folder.newFile("take.pcm");
        Files.write(pcmFile.toPath(), pcm(sine(44100, 440, 44100, 8000)));
        File mp3 = new File(folder.getRoot(), "audio.mp3");
        final int[] lastProgress = {0};
        new AudioEncoder(44100).encode(pcmFile.getPath(), mp3.getPath(), new AudioEncoder.Callback() {
            @Override
            public void onProgress(int value) {
                lastProgress[0] = value;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
        byte[] bytes = Files.readAllBytes(mp3.toPath());
        assertEquals(100, lastProgress[0]);
        // 1 s at 128 kbit/s is about 16 KB; every MPEG audio frame starts with 11 set sync bits
        assertEquals(16000, bytes.length, 2000);
        int sync = 0;
        while (!((bytes[sync] & 0xff) == 0xff && (bytes[sync + 1] & 0xe0) == 0xe0)) {
            sync++;
        }
        assertTrue(sync < 1000);
    }
}
