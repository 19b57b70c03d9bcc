package com.tordavex.sdk.server.model;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the patch server: url, method ("GET" or "POST"), body and headers. Two requests
 * are equal when url, method and body are; toJSONObject gives the form kept in the FailPool.
 */
public class TinkerClientUrl {
    private final String stringUrl;
    private final String method;
    private final String body;
    private final Map<String, String> headers;
    private URL safeUrl;

    private TinkerClientUrl(String stringUrl, String method, String body, Map<String, String> headers) {
        this.stringUrl = stringUrl;
        this.method = method;
        this.body = body;
        this.headers = Collections.unmodifiableMap(headers);
    }

    public String getStringUrl() {
        return stringUrl;
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public URL toURL() throws MalformedURLException {
        if (safeUrl == null) {
            safeUrl = new URL(stringUrl);
        }
        return safeUrl;
    }

    /** {"url", "body", "method"}; null when it can't be built. */
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("url", stringUrl);
            json.put("body", body);
            json.put("method", method);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TinkerClientUrl)) {
            return false;
        }
        TinkerClientUrl other = (TinkerClientUrl) o;
        return stringUrl.equals(other.stringUrl) && method.equals(other.method) && body.equals(other.body);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stringUrl, method, body);
    }

    @Override
    public String toString() {
        return method + " " + stringUrl;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private String body = "";
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            if (!TextUtils.isEmpty(method)) {
                this.method = method.toUpperCase(java.util.Locale.ROOT);
            }
            return this;
        }

        public Builder body(String body) {
            this.body = body == null ? "" : body;
            return this;
        }

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public TinkerClientUrl build() {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url must not be empty");
            }
            return new TinkerClientUrl(url, method, body, headers);
        }
    }
}
