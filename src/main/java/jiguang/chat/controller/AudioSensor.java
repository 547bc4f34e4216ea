/*
 * Switches audio between loudspeaker and earpiece based on the proximity sensor of the given
 * activity. init looks up the audio, sensor and power services and creates a proximity screen-off
 * wake lock. onResume registers this listener, and onPause unregisters it, forces the speaker back
 * on and releases the lock. Each reading goes through onSensorChanged, which calls
 * setSpeakerphoneOn to change route and mode and acquires the wake lock while something is near.
 * isSpeaker remembers the current route, so readings that repeat it leave the AudioManager alone.
 */
package jiguang.chat.controller;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.Log;

public class AudioSensor implements SensorEventListener {

    private Activity activity;

    AudioManager audioManager = null;

    SensorManager _sensorManager = null;

    Sensor mProximiny = null;

    private PowerManager localPowerManager = null;

    private PowerManager.WakeLock localWakeLock = null;

    private boolean isRegister;

    /**
     * Cleared by the first far reading after construction. onResume never resets it, so only one
     * far reading per instance takes the acquire-and-return shortcut.
     */
    private boolean isFirstSetSpeaker = true; // 是否第一次设置扬声器

    /**
     * Starts true and is reset to true in onResume, so setSpeakerphoneOn(true) does nothing until
     * a near reading has switched to the earpiece.
     */
    private boolean isSpeaker = true; // 是否扬声器

    public AudioSensor(Activity act){
        this.activity = act;
        init();
    }

    public void onResume() {
        // The isRegister flag keeps repeated onResume calls from registering the listener more
        // than once.
        if(!isRegister){
            isSpeaker = true;
            _sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
            isRegister = true;
            Log.d("pp", "onResume: ");
        }

    }

    public void onPause() {
        if (isRegister) {
            // The speaker is restored before unregistering, because no further reading will arrive
            // to switch it back.
            setSpeakerphoneOn(true);
            _sensorManager.unregisterListener(this);
            isRegister = false;
            Log.d("pp", "onPause: ");
            // 回复原来的音量模式
            if (localWakeLock.isHeld()) {
                localWakeLock.release();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] arrayOfFloat = event.values;
        if (arrayOfFloat == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY) // 传感器类型错误，返回
            return;

        // Only an exact zero counts as near. Every other distance takes the far branch.
        if (arrayOfFloat[0] == 0.0D) { // 近距离
            //若为真，设置声音不从扬声器播出
            setSpeakerphoneOn(false);
            if (localWakeLock.isHeld()) {
                return;
            }
            // Acquired only when not already held. While held, the proximity lock lets the screen
            // turn off when the sensor reports near.
            localWakeLock.acquire(); // 加锁
        } else { // 远距离
            if (isFirstSetSpeaker) { // 首次创建不设置音乐模式
                isFirstSetSpeaker = false;
                localWakeLock.acquire(); // 加锁
                return;
            }
            // 恢复设备
            setSpeakerphoneOn(true);
            if (localWakeLock.isHeld()) {
                return;
            }
            // 恢复原来的音量模式
            localWakeLock.setReferenceCounted(false);
            localWakeLock.release();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void init() {
        audioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        _sensorManager = ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        localPowerManager = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE));
        // PROXIMITY_SCREEN_OFF_WAKE_LOCK ties screen-off to the proximity sensor. The class name
        // serves as the lock's tag.
        localWakeLock = localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,getClass().getName());
    }

    public void onDestroy() {
        onDestroyManager();
    }

    public void onDestroyManager() {
        // onPause runs first, so the speaker is restored and the listener removed before the wake
        // lock is released and dropped.
        onPause();
        if(_sensorManager != null){
            if (localWakeLock.isHeld()) {
                localWakeLock.release();// 回复原来的音量模式
            }
            localWakeLock = null;
        }
    }

    public void speakerphoneOn(boolean isOn){

    }

    private synchronized void setSpeakerphoneOn(boolean isOn) {
        // Returning when the route already matches keeps each repeated reading from calling
        // setMode again.
        if (isSpeaker == isOn) {
            return;
        }
        isSpeaker = isOn;
        if (isOn == false) {
            audioManager.setSpeakerphoneOn(false);//关闭扬声器
            // 把声音设定成Earpiece（听筒）出来，设定为正在通话中
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // 打开扬声器
            audioManager.setSpeakerphoneOn(true);
        }
        speakerphoneOn(isOn);
    }
}
