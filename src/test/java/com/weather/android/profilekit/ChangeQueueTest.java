/*
 * A Robolectric test that points the profile kit at a local JDK HttpServer and checks that one
 * consent change produces exactly one queued update message. The server answers the exact /p/ path
 * with a profile for user-1 and any deeper /p/ path with a plain id. It collects the decoded
 * MessageBody field of each form posted under /queue/. The test saves a consent through the
 * consent repository, asks the change queue to send, and inspects the single message. It then asks
 * again to show that an unchanged state sends nothing. The server starts before each test and
 * stops after it.
 */
package com.weather.android.profilekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.weather.android.profilekit.ups.ProfileProvider;
import com.weather.android.profilekit.ups.Ups;
import com.weather.privacy.Consent;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A consent change is stored, then queued for the profile service. A JDK HttpServer on
 * 127.0.0.1 stands in for the profile (DSX) server and its change queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeQueueTest {
    private HttpServer server;
    /**
     * Written on the server's handler threads and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> queued = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress
        // when building the host URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p/", exchange -> {
            // createContext matches by path prefix, so this handler also gets every request below
            // /p/; only the exact /p/ path returns the profile JSON.
            final boolean profile = exchange.getRequestURI().getPath().equals("/p/");
            reply(exchange, profile ? "{\"userId\":\"user-1\",\"consents\":[]}" : "uuid-1");
        });
        server.createContext("/queue/", exchange -> {
            final String form = read(exchange.getRequestBody());
            // The body is form-encoded: it is split on & and only MessageBody values are kept,
            // URL-decoded as UTF-8.
            for (String field : form.split("&")) {
                if (field.startsWith("MessageBody=")) {
                    queued.add(URLDecoder.decode(field.substring("MessageBody=".length()), "UTF-8"));
                }
            }
            reply(exchange, "<SendMessageResponse/>");
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void consentChangeIsQueuedOnce() {
        final Application app = RuntimeEnvironment.getApplication();
        final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The provider returns a constant uuid and cookie for every call.
        final Ups ups = Ups.init(app, "key", host, "", "gcm-radar", new ProfileProvider() {
            @Override
            public String getUuid() {
                return "endpoint-1";
            }

            @Override
            public String getUpsCookie() {
                return "dsx=abc";
            }
        });

        // blockingAwait with a timeout returns false rather than throwing when time runs out, so a
        // slow save shows up only as failed assertions below.
        ups.getConsentRepository().saveConsent(new Consent("sale-apps-1", false, false, new Date()))
                .subscribeOn(Schedulers.io())
                .blockingAwait(10, TimeUnit.SECONDS);
        ups.getChangeQueue().checkAndSendUpdateMessage("US").blockingAwait(10, TimeUnit.SECONDS);

        // Exactly one message, carrying the profile's user id, the purpose id as a key and an
        // update change type.
        assertEquals(1, queued.size());
        assertTrue(queued.get(0), queued.get(0).contains("\"id\":\"user-1\""));
        assertTrue(queued.get(0), queued.get(0).contains("\"sale-apps-1\":{"));
        assertTrue(queued.get(0), queued.get(0).contains("\"changeType\":\"update\""));

        // Nothing changed since: nothing is queued again
        ups.getChangeQueue().checkAndSendUpdateMessage("US").blockingAwait(10, TimeUnit.SECONDS);
        assertEquals(1, queued.size());
    }

    /**
     * Reads to the end of the stream in 4096-byte chunks, then decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws IOException {
        // Drains the request body before replying; for /queue/ the handler has already read it to
        // the end, so this reads nothing more.
        read(exchange.getRequestBody());
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length sent is the UTF-8 byte count, not the character count, and closing the
        // response body in try-with-resources completes the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
