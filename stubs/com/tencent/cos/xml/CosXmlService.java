/*
 * Working replacement for Tencent COS's service (the cloud store and its SDK are out of reach
 * here): putObjectAsync sends the file's bytes to the backend stand-in's file store,
 * SplashActivity.SERVERs + "files/<bucket><cosPath>", and reports the URL that then serves them as
 * accessUrl. The listener is called on the main thread.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.velnofen.chengyue.activity.SplashActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CosXmlService {

    public CosXmlService(Context context) {
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        File file = new File(request.getSrcPath());
        if (!file.isFile()) {
            fail(request, listener, new CosXmlClientException(new IOException("no such file: " + file)), null);
            return;
        }
        String path = request.getCosPath().startsWith("/") ? request.getCosPath() : "/" + request.getCosPath();
        Request post = new Request.Builder()
                .url(SplashActivity.SERVERs + "files/" + request.getBucket() + path)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        OkHttpUtils.getOkHttpClient().newCall(post).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, listener, new CosXmlClientException(e), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        fail(request, listener, null, new CosXmlServiceException("status " + response.code()));
                        return;
                    }
                    final CosXmlResult result = new CosXmlResult();
                    result.accessUrl = response.body().string();
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(request, result);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final PutObjectRequest request, final CosXmlResultListener listener,
                             final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onFail(request, clientException, serviceException);
            }
        });
    }
}
