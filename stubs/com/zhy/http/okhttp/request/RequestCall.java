/*
 * Stand-in for okhttputils' RequestCall (see OkHttpUtils): runs the request on okhttp's threads,
 * parses the reply there with the callback, and hands the result to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final int id = 0;
        final Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fail(callback, call, e, id);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                fail(callback, call, new IOException("request failed, response's code is : "
                                        + response.code()), id);
                                return;
                            }
                            final T result = callback.parseNetworkResponse(response, id);
                            OkHttpUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(result, id);
                                    callback.onAfter(id);
                                }
                            });
                        } catch (Exception e) {
                            fail(callback, call, e, id);
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    private static void fail(final Callback<?> callback, final Call call, final Exception e, final int id) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
