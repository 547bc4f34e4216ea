package com.dalravik;

import com.dalravik.record.resample.AudioResampler;
import com.dalravik.record.util.SampleConverter;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 提供音频文件写入功能
 *
 */
public class AudioFileWriter {
    private BufferedOutputStream stream;
    private int sampleRate;
    private String filePath;

    public AudioFileWriter(String filePath) {
        this.filePath = filePath;
    }


    // 创建输出
    private BufferedOutputStream createStream(String finalPath){
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File file = new File(finalPath);
            if(file.exists()) {
                file.delete();
            }

            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            file.createNewFile();
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        }
        catch (Exception e) {
            AudioLog.logError("创建输出文件异常", e);
        }
        return bufferedOutputStream;
    }

    /**
     * Opens the file on the first write only, deleting any earlier file at this path. Bit depth is
     * converted to 16-bit first, because the channel conversion below is told every sample is 2
     * bytes. The rate from the last call is the one resampleIfNeeded checks.
     */
    public void write(int sampleRate, int channelCount, int bytesPerSample, byte[] data) {
        if (stream == null){
            stream = createStream(filePath);
            if (stream == null) {
                return;
            }
        }
        this.sampleRate = sampleRate;
        //转换为单声道，全部保存16bit
        data = convertChannels(channelCount, 1, 2, convertBitDepth(bytesPerSample, 2, data));
        try {
            stream.write(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void close(){
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
                AudioLog.logError("关闭bufferedOutputStream异常", ex);
            }
            stream = null;
        }
    }

    /**
     * Output is meant to be 44100 Hz, and any other recorded rate is resampled in place. Call
     * close() first so buffered bytes are on disk. Before any write, sampleRate is still 0, so a
     * resample is still attempted.
     */
    public void resampleIfNeeded() {
        if (sampleRate != 44100) {
            resampleFile(sampleRate, filePath);
        }
    }

    /**
     * Writes the result to filePath + "new", then renames it over the original.
     */
    private void resampleFile(int sampleRate, String filePath) {
        String newFilePath = filePath+"new";
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(new File(filePath));
            outputStream = new FileOutputStream(new File(newFilePath));
            new AudioResampler(inputStream, outputStream, sampleRate,
                    44100, 2, 2, 1, 0x7fffffff, 0.0, 0, true);
            inputStream.close();
            outputStream.close();
            replaceFile(newFilePath, filePath);
        } catch (IOException ex) {
            AudioLog.logError("关闭bufferedOutputStream异常", ex);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Moves sourcePath onto targetPath. The destination is deleted first because File.renameTo may fail
     * when the target already exists. Nothing happens unless SampleConverter accepts both paths.
     */
    public void replaceFile(String sourcePath, String targetPath) {
        if (SampleConverter.isValidPath(sourcePath) && SampleConverter.isValidPath(targetPath)) {
            File file = new File(targetPath);
            if (file.exists()) {
                file.delete();
            }
            file = new File(sourcePath);
            if (file.exists()) {
                try {
                    file.renameTo(new File(targetPath));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 位深度转换
    private byte[] convertBitDepth(int fromBytesPerSample, int toBytesPerSample, byte[] pcmdata) {
        if (fromBytesPerSample == toBytesPerSample) {
            return pcmdata;
        }
        int i = 0;
        switch (fromBytesPerSample) {
            case 1:
                switch (toBytesPerSample) {
                    case 2:
                        byte[] newPcmdata = new byte[pcmdata.length * 2];
                        for (i = 0; i < pcmdata.length; i++) {
                            short tempShort = (short) (pcmdata[i] * 256);
                            byte[] tempData = SampleConverter.shortToBytes(tempShort, AudioConfig.bigEndian);
                            newPcmdata[i * 2] = tempData[0];
                            newPcmdata[i * 2 + 1] = tempData[1];
                        }
                        return newPcmdata;
                }
                break;
            case 2:
                switch (toBytesPerSample) {
                    case 1:
                        byte[] newPcmdata = new byte[pcmdata.length / 2];
                        for (i = 0; i < newPcmdata.length; i++) {
                            byte tempData1 = pcmdata[i * 2];
                            byte tempData2 = pcmdata[i * 2 + 1];
                            int temp = SampleConverter.bytesToShort(tempData1, tempData2, AudioConfig.bigEndian);
                            // Division truncates toward zero, so -300 becomes -1 and -1 becomes 0.
                            newPcmdata[i] = (byte) (temp / 256);
                        }
                        return newPcmdata;
                }
                break;
        }
        return pcmdata;
    }


    // 通道转换
    private byte[] convertChannels(int fromChannelCount, int toChannelCount, int bytesPerSample, byte[] data) {
        if (fromChannelCount == toChannelCount) {
            return data;
        }
        int i = 0;
        byte[] newPcmdata = null;
        byte tempData1 = 0;
        byte tempData2 = 0;
        byte tempData3 = 0;
        byte tempData4 = 0;
        switch (bytesPerSample) {
            case 1:
            case 2:
                int len = data.length;
                switch (fromChannelCount) {
                    case 1:
                        switch (toChannelCount) {
                            case 2:
                                newPcmdata = new byte[len * 2];
                                switch (bytesPerSample) {
                                    case 1:
                                        for (i = 0; i < len; i++) {
                                            byte temp = data[i];
                                            newPcmdata[i * 2] = temp;
                                            newPcmdata[i * 2 + 1] = temp;
                                        }
                                        break;
                                    case 2:
                                        // Each 2-byte mono sample is copied into both halves of
                                        // one 4-byte stereo frame at offset i*2.
                                        for (i = 0; i < len; i += 2) {
                                            tempData1 = data[i];
                                            tempData2 = data[i + 1];

                                            newPcmdata[i * 2] = tempData1;
                                            newPcmdata[i * 2 + 1] = tempData2;
                                            newPcmdata[i * 2 + 2] = tempData1;
                                            newPcmdata[i * 2 + 3] = tempData2;
                                        }
                                        break;
                                }
                                return newPcmdata;
                        }
                        break;
                    case 2:
                        switch (toChannelCount) {
                            case 1:
                                newPcmdata = new byte[len / 2];
                                switch (bytesPerSample) {
                                    case 1:
                                        for (i = 0; i < newPcmdata.length; i += 2) {
                                            tempData1 = data[i * 2];
                                            tempData2 = data[i * 2 + 1];

                                            int temp1 = tempData1;
                                            int temp2 = tempData2;
                                            temp1 = (short) (temp1 + temp2) >> 1;
                                            newPcmdata[i] = (byte) temp1;
                                        }
                                        break;
                                    case 2:
                                        for (i = 0; i < newPcmdata.length; i += 2) {

                                            // Stops before reading past the input when its length
                                            // is not a whole number of 4-byte frames, and the
                                            // remaining output bytes stay zero.
                                            if (i * 2 + 3 >= data.length) {
                                                break;
                                            }
                                            tempData1 = data[i * 2];
                                            tempData2 = data[i * 2 + 1];
                                            tempData3 = data[i * 2 + 2];
                                            tempData4 = data[i * 2 + 3];

                                            // The left and right byte pairs are combined into one
                                            // 2-byte sample by SampleConverter.
                                            byte[] resultL = SampleConverter.mixChannels(tempData1,
                                                    tempData2, tempData3,
                                                    tempData4, AudioConfig.bigEndian);
                                            newPcmdata[i] = resultL[0];
                                            newPcmdata[i + 1] = resultL[1];
                                        }
                                        break;
                                }
                                return newPcmdata;
                        }
                        break;
                }
                break;
        }
        return data;
    }
}
