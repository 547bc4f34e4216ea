package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.ImageView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.image.ImageLoader;

/**
 * 查看一张图片（extra "image_url"），点击关闭
 */
public class PhotoActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_photo);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImageView imageView = findViewById(R.id.content_iv);
        ImageLoader.loadImage(this, getIntent().getStringExtra("image_url"), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
