// Replacement for Fast Android Networking (not served by any registry here), written over OkHttp: only the members this app calls.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** One request; every callback runs on the main thread. */
public class ANRequest {
    private static final Map<ANRequest, Object> RUNNING = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Builder builder;
    private DownloadProgressListener progressListener;
    private volatile Call call;
    private volatile boolean cancelled;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public static void cancel(Object tag) {
        for (Map.Entry<ANRequest, Object> entry : RUNNING.entrySet()) {
            if (entry.getValue().equals(tag)) {
                ANRequest request = entry.getKey();
                request.cancelled = true;
                if (request.call != null) request.call.cancel();
            }
        }
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** The whole answer, its body read into memory, goes to onResponse whatever its status. */
    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(() -> listener.onError(error(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    MediaType type = body == null ? null : body.contentType();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    Response copy = response.newBuilder().body(ResponseBody.create(bytes, type)).build();
                    finish(() -> listener.onResponse(copy));
                } catch (IOException e) {
                    finish(() -> listener.onError(error(e)));
                }
            }
        });
    }

    /** Streams the answer into dirPath/fileName, reporting progress as it goes. */
    public void startDownload(DownloadListener listener) {
        enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(() -> listener.onError(error(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        finish(() -> listener.onError(new ANError("responseFromServerError", null)));
                        return;
                    }
                    File dir = new File(builder.dirPath);
                    dir.mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            if (cancelled) throw new IOException("Canceled");
                            out.write(buffer, 0, read);
                            done += read;
                            long bytes = done;
                            if (progressListener != null) MAIN.post(() -> progressListener.onProgress(bytes, total));
                        }
                    }
                    finish(listener::onDownloadComplete);
                } catch (IOException e) {
                    finish(() -> listener.onError(error(e)));
                }
            }
        });
    }

    private void enqueue(Callback callback) {
        Request.Builder request = new Request.Builder().url(builder.url);
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (builder.userAgent != null) request.header("User-Agent", builder.userAgent);
        if (builder.noCache) request.header("Cache-Control", "no-cache");
        if (builder.method.equals("POST")) {
            MediaType type = builder.contentType == null ? null : MediaType.parse(builder.contentType);
            request.post(RequestBody.create(builder.body == null ? "" : builder.body, type));
        } else {
            request.method(builder.method, null);
        }
        if (builder.tag != null) RUNNING.put(this, builder.tag);
        // Without setOkHttpClient, this stub builds a new OkHttpClient for each request, while
        // Fast Android Networking shares one default client across its requests.
        OkHttpClient client = builder.client != null ? builder.client : new OkHttpClient();
        call = client.newCall(request.build());
        if (cancelled) call.cancel();
        call.enqueue(callback);
    }

    private ANError error(IOException e) {
        return new ANError(cancelled ? "requestCancelledError" : "connectionError", e);
    }

    private void finish(Runnable callback) {
        RUNNING.remove(this);
        MAIN.post(callback);
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final String dirPath;
        private final String fileName;
        private final Map<String, String> headers = new java.util.LinkedHashMap<>();
        private OkHttpClient client;
        private String userAgent;
        private String contentType;
        private String body;
        private boolean noCache;
        private Object tag;

        public Builder(String method, String url, String dirPath, String fileName) {
            this.method = method;
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Builder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder addStringBody(String body) {
            this.body = body;
            return this;
        }

        public Builder doNotCacheResponse() {
            noCache = true;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
