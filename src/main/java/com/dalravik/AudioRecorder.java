package com.dalravik;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.dalravik.record.util.SampleConverter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorder {
	private static final PcmFormat format = PcmFormat.PCM_16BIT; //采用16bit进行录音

	private int bufferSize;
	private int bufferDurationMs; //缓冲区毫秒数
	private short[] buffer;
	//writer负责读取录音原始数据并写入文件
	private  RecordingTask writer;

	private long recordTimeMs;
	private RecordListener listener;

	public interface RecordListener {
		void onStatus(byte code);
		void onTime(long time);
	}

	public void setListener(RecordListener listener) {
		this.listener = listener;
	}

	public AudioRecorder() {
		//录音缓冲区
		initBuffer();

		handler = new Handler(Looper.getMainLooper());
	}

	private Handler handler;
	private void notifyStatus(final byte code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(listener != null)
					listener.onStatus(code);
			}
		});
	}
	/**
	 * Runs on the Timer thread, unlike notifyStatus, which posts to the main looper.
	 */
	private void notifyTime(long time) {
		if(listener != null)
			listener.onTime(time);
	}

    //计算平均振幅
    private double averageAmplitude;
    private void computeAverageAmplitude(short[] sData,int audioLength) {
        int sum = 0;
        for (int i = 0; i < audioLength; i++) {
            sum += Math.abs(sData[i]);
        }
		if(audioLength> 0){
			// Only updated when samples were read, so an empty read keeps the previous value.
			this.averageAmplitude = sum / audioLength;
		}
    }

	/**
	 * Example for 16-bit: unit is 88200 bytes per second, so the default is 8820 bytes. That is
	 * 4410 frames, remainder 90, rounded up to 4480 frames, which gives 8960 bytes and 101 ms. A
	 * larger platform minimum replaces the default before rounding.
	 */
	private void initBuffer() {
		//44100(hz) 一共 88200个字节
		//8bit 1byte 16bit 2byte

		int min = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, format.getAudioFormat());
		int unit = 44100 * format.getBytesPerSample(); //一秒的字节数

		bufferSize=unit/10;//默认一次获取0.1秒数据
		if (min > bufferSize) {
			bufferSize = min;
		}

		int frameSizeInBytes = format.getBytesPerSample();
		int frames = bufferSize / frameSizeInBytes;
		// The frame count is rounded up to a multiple of 160.
		int remainder = frames % 160;
		if (remainder != 0) {
			frames += 160 - remainder;
			bufferSize = frames * frameSizeInBytes;
		}

		buffer = new short[bufferSize];
		bufferDurationMs = bufferSize * 1000 / unit;
	}

	/**
	 * Only clears flags. The task thread sees them on its next check, then closes the stream and
	 * stops the timer itself.
	 */
	public void release() {
		if (writer != null) {
			writer.running = false;
			writer.recording = false;
			writer = null;
		}
	}

	public void reset() {
		release();
		recordTimeMs = 0;
	}

	public boolean startRecording(String filePath) {
		reset();

		writer = new RecordingTask();
		try {
			writer.start(filePath);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Only stops capture. The task keeps running, so setPaused(false) can resume it. Always
	 * returns true.
	 */
	public boolean stopRecording() {
		if (writer != null) {
			writer.stop();
		}
		return true;
	}

	public boolean isRunning() {
		return writer != null && writer.running;
	}

	public boolean isPaused() {
		return writer != null && !writer.recording;
	}

	//暂停或者恢复录音
	public boolean setPaused(boolean paused) {
		if (writer != null && writer.running) {
			writer.recording = !paused;
			return true;
		}
		return false;
	}

	private class RecordingTask implements Runnable {
		//录音
		private volatile boolean recording;
		//是否运行中
		private volatile boolean running = true;
		//存储录音数据的文件路径
		private String filePath;
		//存放文件的输出流
		private BufferedOutputStream outputStream;

		private Timer timer;
		private TimerTask timerTask;
		private AudioRecord audioRecord = null;

		/**
		 * Time advances in fixed 500 ms steps only while recording, so paused time is excluded and
		 * the value is always a multiple of 500.
		 */
		private void startTimer() {
			stopTimer();
			recordTimeMs = 0;

			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (recording) {
						recordTimeMs += 500;
						notifyTime(recordTimeMs);
					}
				}
			};

			timer.schedule(timerTask, 500, 500);
		}
		private void stopTimer() {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
		}

		/**
		 * Opens the file before queueing. If that fails, status -2 is posted and capture still
		 * runs without writing.
		 */
		public void start(String filePath) {
			if(running) {
				recordTimeMs = 0;
				this.filePath = filePath;
				recording = true;
				//开启文件的输出流
				outputStream = openOutputStream(this.filePath);
				writer = this;
				TaskExecutor.getInstance().execute(this);
			}
		}

		public void stop() {
			recording = false;
		}

		public BufferedOutputStream openOutputStream(String filePath) {
			BufferedOutputStream bufferedOutputStream = null;
			try {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}

				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}

				file.createNewFile();
				bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
			}
			catch (Exception e){
				e.printStackTrace();

				notifyStatus((byte) -2);
			}
			return bufferedOutputStream;
		}

		private void abort() {
			stop();
			notifyStatus((byte) -1);
		}

		@Override
		public void run() {
			startTimer();

			// Lives until release() clears running, and polls every 500 ms while paused. Each
			// resume opens a new AudioRecord, and all segments append to one stream that is closed
			// only after this loop ends.
			while (running) {
				if (recording) {
					//从缓冲区读录音数据，并写入输出流
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
							AudioFormat.CHANNEL_IN_MONO, format.getAudioFormat(), bufferSize);
					try {
						audioRecord.startRecording();
					} catch (Exception ex) {
						audioRecord.release();
						audioRecord = null;
						abort();
						continue;
					}
					// A read of zero or a negative error code aborts, which clears recording and
					// posts status -1.
					while (recording) {
						int read = audioRecord.read(buffer, 0, bufferSize);
						if (read > 0) {
							computeAverageAmplitude(buffer, read);

							if (outputStream != null) {
								try {
									byte[] newData = SampleConverter.shortsToBytes(buffer, read, AudioConfig.bigEndian);
									outputStream.write(newData);
								} catch (IOException e) {
									e.printStackTrace();
									stop();
									notifyStatus((byte) -2);
								}
							}
						} else {
							abort();
						}
					}

					audioRecord.stop();
					audioRecord.release();
					audioRecord = null;
				}

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();

					notifyStatus((byte) -2);
				}
			}//外部循环控制结束

			// 关闭文件的输出流
			if(outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			stopTimer();
		}
	}
}
