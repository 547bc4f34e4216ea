package com.velnofen.chengyue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.socket.ConnectService;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Starts the backend stand-in on a free loopback port and points the app at it. */
public final class TestBackend {
    private TestBackend() {}

    public static BackendServer start() {
        try {
            BackendServer server = BackendServer.start(0);
            SplashActivity.SERVERs = server.baseUrl();
            return server;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's start for the signed-in user: the start page opens the main screen, and the service
     * the app started connects to the stand-in's message server. The caller destroys the service.
     */
    public static ServiceController<ConnectService> startConnected(BackendServer server) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(com.velnofen.chengyue.ui.MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        ServiceController<ConnectService> service = Robolectric.buildService(ConnectService.class,
                shadowOf(AppManager.getInstance()).getNextStartedService()).create().startCommand(0, 0);
        await(() -> server.messages.connected(AppManager.getInstance().getUserId()));
        return service;
    }

    /** A request to the stand-in as another phone would send it, answered before this returns. */
    public static void post(String api, String param) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(SplashActivity.SERVERs + api)
                .post(new okhttp3.FormBody.Builder().add("param", param).build()).build();
        try {
            com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().newCall(request).execute().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view; ButterKnife's listeners take one click per main-looper turn, so idle first. */
    public static void click(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive from okhttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A reply the stand-in has already acted on may still be on its way to the app.
        while (com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
