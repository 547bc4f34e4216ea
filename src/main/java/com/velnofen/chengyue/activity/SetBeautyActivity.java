package com.velnofen.chengyue.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

/**
 * 美颜设置：美白、磨皮程度（0-100），拖动即保存
 */
public class SetBeautyActivity extends BaseActivity {

    private SharedPreferences mPreferences;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_set_beauty);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.beauty_setting);
        mPreferences = getSharedPreferences("beauty", MODE_PRIVATE);
        bindSeekBar((SeekBar) findViewById(R.id.white_sb), "white");
        bindSeekBar((SeekBar) findViewById(R.id.smooth_sb), "smooth");
    }

    private void bindSeekBar(SeekBar seekBar, final String key) {
        seekBar.setProgress(mPreferences.getInt(key, 50));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPreferences.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
