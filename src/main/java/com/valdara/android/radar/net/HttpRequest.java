package com.valdara.android.radar.net;

/**
 * The served http-request client under the name the UPS calls use. The chained setters return this
 * type, and {@link #patch(CharSequence)} adds the PATCH verb, which HttpURLConnection does not
 * offer: it goes out as a POST carrying the X-HTTP-Method-Override header.
 */
public class HttpRequest extends com.github.kevinsawicki.http.HttpRequest {

    public HttpRequest(CharSequence url, String method) throws HttpRequestException {
        super(url, method);
    }

    public static HttpRequest get(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_GET);
    }

    public static HttpRequest post(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_POST);
    }

    public static HttpRequest put(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_PUT);
    }

    public static HttpRequest delete(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_DELETE);
    }

    public static HttpRequest patch(CharSequence url) throws HttpRequestException {
        return post(url).header("X-HTTP-Method-Override", "PATCH");
    }

    @Override
    public HttpRequest header(String name, String value) {
        super.header(name, value);
        return this;
    }

    @Override
    public HttpRequest contentType(String contentType) {
        super.contentType(contentType);
        return this;
    }

    @Override
    public HttpRequest readTimeout(int timeout) {
        super.readTimeout(timeout);
        return this;
    }

    @Override
    public HttpRequest connectTimeout(int timeout) {
        super.connectTimeout(timeout);
        return this;
    }

    @Override
    public HttpRequest send(CharSequence value) throws HttpRequestException {
        super.send(value);
        return this;
    }
}
