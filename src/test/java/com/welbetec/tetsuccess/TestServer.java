package com.welbetec.tetsuccess;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in once per JVM and points the app at it; waits for the app's answers, which
 * ApiRequest delivers on the main looper.
 */
public class TestServer {
    public static synchronized String start() {
        // Kept in a system property, since each Robolectric sandbox loads this class anew.
        String url = System.getProperty("tetsuccess.backend");
        if (url == null) {
            url = BackendServer.start().url();
            System.setProperty("tetsuccess.backend", url);
        }
        System.setProperty("tetsuccess.server", url);
        return url;
    }

    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
