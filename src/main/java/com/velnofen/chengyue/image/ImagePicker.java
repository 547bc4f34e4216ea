package com.velnofen.chengyue.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.velnofen.chengyue.callback.CompressCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 选择单张图片（结果用 Matisse.obtainResult 读取）；压缩图片到指定目录
 */
public class ImagePicker {
    /**
     * 压缩后长边不超过的像素数
     */
    private static final int MAX_SIDE = 1280;

    public static void pickImage(Activity activity, int requestCode) {
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(1).forResult(requestCode);
    }

    /**
     * 后台把 srcPath 缩放到长边不超过 1280 并存为 JPEG 到 outDir，回调在主线程
     */
    public static void compressImage(Context context, final String srcPath, final String outDir, final CompressCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress(srcPath, outDir);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static File compress(String srcPath, String outDir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + srcPath);
        }
        File dir = new File(outDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out;
    }
}
