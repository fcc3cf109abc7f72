/*
 * Runs one backend per JVM and writes its URL to the tetsuccess.server property. answer() puts a
 * loopback relay in front of that backend which fixes one endpoint's reply, and await() pumps the
 * main looper until a condition holds. Both start() and answer() write tetsuccess.server, so
 * whichever is called last decides where requests go.
 */
package com.welbetec.tetsuccess;

import android.os.Looper;

import org.robolectric.Shadows;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.function.BooleanSupplier;

import app.utils.ApiRequest;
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
        // Rewritten on every call, so calling start() again in a test's setup drops a relay left
        // behind by answer().
        System.setProperty("tetsuccess.server", url);
        return url;
    }

    /** Points the app at a server that answers /mobileapp/<name> with body and hands all else to the stand-in. */
    public static void answer(String name, String body) throws IOException {
        String backend = start();
        // Port 0 binds a free loopback port, which is read back from the bound address when the
        // URL is published below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String reply = body;
            // Only the end of the path is compared, so answer("getPdf", ...) catches any path
            // ending in /getPdf; the query string is not part of getPath.
            if (!exchange.getRequestURI().getPath().endsWith("/" + name)) {
                HttpURLConnection forward = (HttpURLConnection) new URL(backend + exchange.getRequestURI()).openConnection();
                // Asking for output turns the relayed request into a POST that carries the
                // original body unchanged.
                forward.setDoOutput(true);
                forward.getOutputStream().write(ApiRequest.read(exchange.getRequestBody()).getBytes("UTF-8"));
                reply = ApiRequest.read(forward.getInputStream());
            }
            byte[] bytes = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("tetsuccess.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Idling before each check runs the callbacks already posted to the main looper, so the
     * condition sees their effects. It polls every 20 ms and fails with AssertionError once 10 000
     * ms have passed.
     */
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
