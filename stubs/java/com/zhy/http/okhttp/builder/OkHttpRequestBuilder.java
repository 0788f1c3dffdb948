// Stand-in for okhttputils' request builder base (com.zhy.http.okhttp): collects url, headers
// and params for a call made with the real okhttp3 client.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        params.put(key, value);
        return (T) this;
    }

    public abstract RequestCall build();

    /** The url as okhttp3 reads it, or null when it is missing or not an http(s) url. */
    protected HttpUrl parsedUrl() {
        return url == null ? null : HttpUrl.parse(url);
    }

    /** A GET (body null) or POST to the given url; a bad url is reported through onError. */
    protected RequestCall newCall(HttpUrl target, RequestBody body) {
        if (target == null) {
            return new RequestCall(null, new IllegalArgumentException("unexpected url: " + url));
        }
        Request.Builder rb = new Request.Builder().url(target);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // A null header value is sent as an empty one here, while okhttp's own addHeader
            // rejects null.
            rb.addHeader(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (body != null) {
            rb.post(body);
        }
        return new RequestCall(rb.build(), null);
    }
}
