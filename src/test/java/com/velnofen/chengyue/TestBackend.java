package com.velnofen.chengyue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;
import com.velnofen.chengyue.activity.SplashActivity;
import java.util.function.BooleanSupplier;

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
