/*
 * JobService that restarts ConnectService when the scheduler runs its job. onStartJob hands the
 * job parameters to a main-thread handler and reports the work as still running. The handler marks
 * the job finished with a reschedule request, then starts ConnectService, in the foreground on
 * Android O and later.
 */
package com.velnofen.chengyue.socket;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.velnofen.chengyue.util.LogUtil;

/**
 * 系统唤醒，拉活
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WakeupService extends JobService {

    /**
     * Created without a looper argument, so it is bound to the thread that constructs the service,
     * which is the main thread.
     */
    private Handler wakeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JobParameters parameters = (JobParameters) msg.obj;
            // wantsReschedule set to true asks the scheduler to run the job again later.
            WakeupService.this.jobFinished(parameters,true);
            Intent intent = new Intent(getApplicationContext(),ConnectService.class);
            LogUtil.log("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O on, a service started from the background needs startForegroundService.
                // ConnectService meets this by calling startForeground in onCreate.
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            return true;
        }
    });


    @Override
    public boolean onStartJob(JobParameters params) {
        Message msg = Message.obtain();
        msg.obj = params;
        wakeHandler.sendMessage(msg);
        // true tells the scheduler the job keeps running until jobFinished is called from the
        // handler.
        return true;

    }

    @Override
    public boolean onStopJob(JobParameters params) {
        wakeHandler.removeCallbacksAndMessages(null);
        // Pending start messages are discarded, and false asks the scheduler not to reschedule
        // this stopped run.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }



}
