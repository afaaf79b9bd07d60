/*
 * Test helpers: until drives Robolectric's main looper while background work finishes; proxyTo and
 * url route all HTTP through a MockWebServer and read back the full URL each request asked for.
 */
package com.raltator.neuchild;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds; points the store's host names at a MockWebServer.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 25 ms sleep, which lets network threads run, plus 25 ms of
        // main-looper time, which delivers posted callbacks: about 5 seconds before the assert
        // below fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void proxyTo(MockWebServer server) {
        // JVM-wide proxy properties send requests for any host to the mock server, so code keeps
        // its real host names and tests can check them.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** The URL that reached the server through the proxy. */
    public static HttpUrl url(RecordedRequest request) {
        return HttpUrl.get(request.getRequestLine().split(" ")[1]);
    }
}
