/*
 * Wraps a single HttpURLConnection opened by one of four static factories for GET, POST, PUT or
 * DELETE. Setup calls return the same object for chaining and must come before the request is
 * sent, because the connection fixes its headers at that point. send, code, header and body all
 * drive the same connection: the response arrives at code, and body reads the text once and keeps
 * it. Failures surface as the unchecked HttpRequestException, so callers do not declare
 * IOException.
 */
package com.weather.android.profilekit.ups.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request to UPS over HttpURLConnection. Request headers and timeouts are set first; the
 * request goes out on send() or on the first read of the response (code, header, body).
 */
public class HttpRequest {
    private final HttpURLConnection connection;
    private String body;

    private HttpRequest(CharSequence url, String method) {
        try {
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(method);
            // Responses are not served from a local cache, so each call reaches the server.
            connection.setUseCaches(false);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public static HttpRequest get(CharSequence url) {
        return new HttpRequest(url, "GET");
    }

    public static HttpRequest post(CharSequence url) {
        return new HttpRequest(url, "POST");
    }

    public static HttpRequest put(CharSequence url) {
        return new HttpRequest(url, "PUT");
    }

    public static HttpRequest delete(CharSequence url) {
        return new HttpRequest(url, "DELETE");
    }

    public HttpRequest header(String name, String value) {
        // Request properties can only be set before the connection is made; later calls throw
        // IllegalStateException.
        connection.setRequestProperty(name, value);
        return this;
    }

    public HttpRequest contentType(String contentType) {
        return header("Content-Type", contentType);
    }

    public HttpRequest accept(String accept) {
        return header("Accept", accept);
    }

    public HttpRequest readTimeout(int millis) {
        connection.setReadTimeout(millis);
        return this;
    }

    public HttpRequest connectTimeout(int millis) {
        connection.setConnectTimeout(millis);
        return this;
    }

    /**
     * Sends the request with the given body.
     */
    public HttpRequest send(CharSequence content) {
        try {
            // Enables the request body. try-with-resources closes the stream once the UTF-8 bytes
            // are written, before any response is read.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content.toString().getBytes(StandardCharsets.UTF_8));
            }
            return this;
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public int code() {
        try {
            // The first call makes the request if send has not already done so; later calls return
            // the same code.
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public boolean ok() {
        // Only 200 counts, so a 201 or 204 answer gives false.
        return code() == HttpURLConnection.HTTP_OK;
    }

    /**
     * A response header, or null.
     */
    public String header(String name) {
        // Calling code first makes sure the response has arrived before its headers are read.
        code();
        return connection.getHeaderField(name);
    }

    /**
     * The response body as text; an error status gives the error body.
     */
    public String body() {
        // The body is read once and kept, because the stream cannot be read twice; later calls
        // return the stored text.
        if (body == null) {
            try {
                // Statuses from 400 up are read from the error stream, which can be null; the body
                // is then an empty string.
                final InputStream in = code() < HttpURLConnection.HTTP_BAD_REQUEST
                        ? connection.getInputStream() : connection.getErrorStream();
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        final byte[] buffer = new byte[8192];
                        // Copies in 8192-byte chunks until read returns -1 at the end of the
                        // stream.
                        for (int read; (read = stream.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                body = out.toString("UTF-8");
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        }
        return body;
    }

    public void disconnect() {
        // Closes the underlying connection; UpsUtil.safeDisconnect calls this only for a non-null
        // request.
        connection.disconnect();
    }

    /**
     * The request could not be made or its answer not read.
     */
    public static class HttpRequestException extends RuntimeException {
        /**
         * Unchecked, and keeps the IOException as its cause so callers can unwrap it.
         */
        public HttpRequestException(IOException cause) {
            super(cause);
        }
    }
}
