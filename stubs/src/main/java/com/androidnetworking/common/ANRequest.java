// Stand-in for Fast Android Networking's ANRequest and its builders (GetRequestBuilder,
// PostRequestBuilder and its Put/Delete/Patch kinds, MultiPartBuilder, DownloadBuilder).
// A request is sent through okhttp3 on a background executor; its listener is called on the
// Android main thread. A non-2xx answer gives onError with the HTTP code, the body and
// "responseFromServerError"; no answer gives code 0 and "connectionError".
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.androidnetworking.internal.InternalNetworking;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private enum Kind { SIMPLE, MULTIPART, DOWNLOAD }

    private final Kind kind;
    private final String method;
    private final String url;
    private final Map<String, List<String>> headers;
    private final Map<String, List<String>> queryParameters;
    private final Map<String, String> bodyParameters;
    private final JSONObject jsonBody;
    private final String stringBody;
    private final String contentType;
    private final Map<String, List<String>> multipartParameters;
    private final Map<String, List<File>> multipartFiles;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final Priority priority;
    private final int percentageThresholdForCancelling;
    private volatile int progressPercent;

    private final AtomicBoolean started = new AtomicBoolean();
    private final AtomicBoolean delivered = new AtomicBoolean();
    private volatile boolean cancelled;
    private volatile Call call;
    private UploadProgressListener uploadProgressListener;
    private DownloadProgressListener downloadProgressListener;

    public ANRequest(Builder<?> builder) {
        this.method = builder.method;
        String resolved = builder.url;
        for (Map.Entry<String, String> entry : builder.pathParameters.entrySet()) {
            resolved = resolved.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        this.url = resolved;
        this.headers = copy(builder.headers);
        this.queryParameters = copy(builder.queryParameters);
        this.tag = builder.tag;
        this.priority = builder.priority;
        this.percentageThresholdForCancelling = builder.percentageThresholdForCancelling;
        if (builder instanceof PostRequestBuilder) {
            PostRequestBuilder post = (PostRequestBuilder) builder;
            this.kind = Kind.SIMPLE;
            this.bodyParameters = new LinkedHashMap<>(post.bodyParameters);
            this.jsonBody = post.jsonBody;
            this.stringBody = post.stringBody;
            this.contentType = post.contentType;
        } else {
            this.bodyParameters = new LinkedHashMap<>();
            this.jsonBody = null;
            this.stringBody = null;
            this.contentType = null;
            this.kind = builder instanceof MultiPartBuilder ? Kind.MULTIPART
                    : builder instanceof DownloadBuilder ? Kind.DOWNLOAD : Kind.SIMPLE;
        }
        if (builder instanceof MultiPartBuilder) {
            MultiPartBuilder multipart = (MultiPartBuilder) builder;
            this.multipartParameters = copy(multipart.parameters);
            this.multipartFiles = new LinkedHashMap<>();
            multipart.files.forEach((k, v) -> multipartFiles.put(k, new ArrayList<>(v)));
        } else {
            this.multipartParameters = new LinkedHashMap<>();
            this.multipartFiles = new LinkedHashMap<>();
        }
        if (builder instanceof DownloadBuilder) {
            DownloadBuilder download = (DownloadBuilder) builder;
            this.dirPath = download.dirPath;
            this.fileName = download.fileName;
        } else {
            this.dirPath = null;
            this.fileName = null;
        }
    }

    public ANRequest<T> setUploadProgressListener(UploadProgressListener listener) {
        this.uploadProgressListener = listener;
        return this;
    }

    public ANRequest<T> setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    /** Sends the request; the answer's body, read as a JSON object, goes to the listener. */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        if (kind == Kind.DOWNLOAD) {
            throw new IllegalStateException("A download request is started with startDownload");
        }
        start(() -> {
            try {
                Response response = execute();
                String body = readBody(response);
                if (!response.isSuccessful()) {
                    deliverError(listener::onError, serverError(response, body));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    ANError error = new ANError(e);
                    error.setErrorDetail(ANError.PARSE_ERROR);
                    error.setErrorBody(body);
                    deliverError(listener::onError, error);
                    return;
                }
                deliver(() -> listener.onResponse(json), listener::onError);
            } catch (Exception e) {
                deliverError(listener::onError, connectionError(e));
            }
        });
    }

    /** Fetches the URL into dirPath/fileName, reporting progress; the listener hears when it is written. */
    public void startDownload(DownloadListener listener) {
        if (kind != Kind.DOWNLOAD) {
            throw new IllegalStateException("startDownload needs a request made by AndroidNetworking.download");
        }
        start(() -> {
            try {
                Response response = execute();
                if (!response.isSuccessful()) {
                    deliverError(listener::onError, serverError(response, readBody(response)));
                    return;
                }
                writeFile(response);
                deliver(listener::onDownloadComplete, listener::onError);
            } catch (Exception e) {
                deliverError(listener::onError, connectionError(e));
            }
        });
    }

    /**
     * Stops the request; its listener then gets onError with "requestCancelledError". Without
     * forceCancel, an upload or download already past its builder's percentage threshold goes on.
     */
    public void cancel(boolean forceCancel) {
        if (!forceCancel && percentageThresholdForCancelling != 0
                && progressPercent >= percentageThresholdForCancelling) {
            return;
        }
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void start(Runnable work) {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("A request can be sent only once");
        }
        InternalNetworking.register(this);
        InternalNetworking.execute(priority, work);
    }

    private Response execute() throws IOException {
        if (cancelled) {
            throw new IOException("Canceled");
        }
        Call newCall = InternalNetworking.getClient().newCall(buildRequest());
        call = newCall;
        if (cancelled) {
            newCall.cancel();
        }
        return newCall.execute();
    }

    private Request buildRequest() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        queryParameters.forEach((name, values) -> values.forEach(v -> urlBuilder.addQueryParameter(name, v)));
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        headers.forEach((name, values) -> values.forEach(v -> request.addHeader(name, v)));
        if (tag != null) {
            request.tag(Object.class, tag);
        }
        RequestBody body = null;
        if (kind == Kind.MULTIPART) {
            body = multipartBody();
        } else if (!"GET".equals(method) && !"HEAD".equals(method)) {
            body = simpleBody();
        }
        if (body != null && (uploadProgressListener != null || percentageThresholdForCancelling != 0)) {
            body = new CountingBody(body, this);
        }
        return request.method(method, body).build();
    }

    private RequestBody simpleBody() {
        MediaType custom = contentType == null ? null : MediaType.parse(contentType);
        if (jsonBody != null) {
            return RequestBody.create(custom != null ? custom : JSON, jsonBody.toString());
        }
        if (stringBody != null) {
            return RequestBody.create(custom != null ? custom : JSON, stringBody);
        }
        FormBody.Builder form = new FormBody.Builder();
        bodyParameters.forEach(form::add);
        return form.build();
    }

    private RequestBody multipartBody() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multipartParameters.forEach((name, values) -> values.forEach(v -> multipart.addFormDataPart(name, v)));
        multipartFiles.forEach((name, files) -> files.forEach(file -> {
            String guessed = URLConnection.guessContentTypeFromName(file.getName());
            MediaType type = MediaType.parse(guessed != null ? guessed : "application/octet-stream");
            multipart.addFormDataPart(name, file.getName(), RequestBody.create(type, file));
        }));
        if (multipartParameters.isEmpty() && multipartFiles.isEmpty()) {
            multipart.addFormDataPart("", "");
        }
        return multipart.build();
    }

    private void writeFile(Response response) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create " + dir);
        }
        File target = new File(dir, fileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        try (Response ignored = response;
             InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled) {
                    throw new IOException("Canceled");
                }
                out.write(buffer, 0, read);
                done += read;
                reportDownload(done, total);
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        if (done == 0) {
            reportDownload(0, total);
        }
    }

    private void reportDownload(long done, long total) {
        updateProgress(done, total);
        DownloadProgressListener listener = downloadProgressListener;
        if (listener != null) {
            InternalNetworking.runOnMain(() -> listener.onProgress(done, total));
        }
    }

    private void updateProgress(long done, long total) {
        if (total > 0) {
            progressPercent = (int) (done * 100 / total);
        }
    }

    private void reportUpload(long done, long total) {
        updateProgress(done, total);
        UploadProgressListener listener = uploadProgressListener;
        if (listener != null) {
            InternalNetworking.runOnMain(() -> listener.onProgress(done, total));
        }
    }

    private static String readBody(Response response) throws IOException {
        try (Response closing = response) {
            ResponseBody body = closing.body();
            return body == null ? "" : body.string();
        }
    }

    private static ANError serverError(Response response, String body) {
        ANError error = new ANError(response);
        error.setErrorCode(response.code());
        error.setErrorBody(body);
        error.setErrorDetail(ANError.RESPONSE_FROM_SERVER_ERROR);
        return error;
    }

    private static ANError connectionError(Exception cause) {
        ANError error = new ANError(cause);
        error.setErrorCode(0);
        error.setErrorDetail(ANError.CONNECTION_ERROR);
        return error;
    }

    private interface ErrorSink {
        void onError(ANError error);
    }

    private void deliver(Runnable success, ErrorSink onError) {
        InternalNetworking.runOnMain(() -> {
            InternalNetworking.unregister(this);
            if (!delivered.compareAndSet(false, true)) {
                return;
            }
            if (cancelled) {
                onError.onError(cancelledError());
            } else {
                success.run();
            }
        });
    }

    private void deliverError(ErrorSink onError, ANError error) {
        InternalNetworking.runOnMain(() -> {
            InternalNetworking.unregister(this);
            if (delivered.compareAndSet(false, true)) {
                onError.onError(cancelled ? cancelledError() : error);
            }
        });
    }

    private static ANError cancelledError() {
        ANError error = new ANError("Request cancelled");
        error.setErrorCode(0);
        error.setErrorDetail(ANError.REQUEST_CANCELLED_ERROR);
        return error;
    }

    private static Map<String, List<String>> copy(Map<String, List<String>> source) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        source.forEach((k, v) -> copy.put(k, new ArrayList<>(v)));
        return copy;
    }

    /** Request body that reports the bytes written to the connection. */
    private static final class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final ANRequest<?> request;

        CountingBody(RequestBody delegate, ANRequest<?> request) {
            this.delegate = delegate;
            this.request = request;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    request.reportUpload(written, total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    /**
     * What every builder carries: method, URL, headers, query and path parameters, tag, priority
     * (and, for uploads and downloads, the percentage past which cancel(false) lets it finish).
     */
    public abstract static class Builder<B extends Builder<B>> {
        final String method;
        final String url;
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        final Map<String, List<String>> queryParameters = new LinkedHashMap<>();
        final Map<String, String> pathParameters = new LinkedHashMap<>();
        Object tag;
        Priority priority = Priority.MEDIUM;
        int percentageThresholdForCancelling;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        /** Adds a header value; the same value twice under one name is sent once. */
        public B addHeaders(String key, String value) {
            List<String> values = headers.computeIfAbsent(key, k -> new ArrayList<>());
            if (!values.contains(value)) {
                values.add(value);
            }
            return self();
        }

        public B addQueryParameter(String key, String value) {
            queryParameters.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            return self();
        }

        /** Fills the "{key}" placeholder of the URL. */
        public B addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return self();
        }

        public B setTag(Object tag) {
            this.tag = tag;
            return self();
        }

        public B setPriority(Priority priority) {
            this.priority = priority;
            return self();
        }

        public ANRequest<?> build() {
            return new ANRequest<>(this);
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super("GET", url);
        }
    }

    /** Builder for requests with a body: form parameters, a JSON object or a string. */
    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        final Map<String, String> bodyParameters = new LinkedHashMap<>();
        JSONObject jsonBody;
        String stringBody;
        String contentType;

        public PostRequestBuilder(String url) {
            this("POST", url);
        }

        PostRequestBuilder(String method, String url) {
            super(method, url);
        }

        /** A form field (sent as application/x-www-form-urlencoded when no JSON or string body is set). */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        public PostRequestBuilder addStringBody(String body) {
            this.stringBody = body;
            return this;
        }

        /** Media type of a JSON or string body (application/json by default). */
        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder {
        public PutRequestBuilder(String url) {
            super("PUT", url);
        }
    }

    public static class DeleteRequestBuilder extends PostRequestBuilder {
        public DeleteRequestBuilder(String url) {
            super("DELETE", url);
        }
    }

    public static class PatchRequestBuilder extends PostRequestBuilder {
        public PatchRequestBuilder(String url) {
            super("PATCH", url);
        }
    }

    /** Builder for multipart/form-data POST uploads. */
    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        final Map<String, List<String>> parameters = new LinkedHashMap<>();
        final Map<String, List<File>> files = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            super("POST", url);
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parameters.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
            return this;
        }

        /** Once this percentage of the body is sent, cancel(false) no longer stops the upload. */
        public MultiPartBuilder setPercentageThresholdForCancelling(int percentage) {
            this.percentageThresholdForCancelling = percentage;
            return this;
        }
    }

    /** Builder for a GET whose body is saved as dirPath/fileName. */
    public static class DownloadBuilder extends Builder<DownloadBuilder> {
        final String dirPath;
        final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super("GET", url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Once this percentage of the file is written, cancel(false) no longer stops the download. */
        public DownloadBuilder setPercentageThresholdForCancelling(int percentage) {
            this.percentageThresholdForCancelling = percentage;
            return this;
        }
    }
}
