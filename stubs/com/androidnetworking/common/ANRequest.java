// Stands in for Fast Android Networking's ANRequest and its GET builder. It sends the GET with
// HttpURLConnection on a small background pool, parses the body with Gson or org.json and answers
// the listener on the main thread. When the system property score.server is set (for example
// http://127.0.0.1:8099), https://HOST/PATH?QUERY is sent to <score.server>/PATH?QUERY instead.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Unlike the library's ANRequest, this one has no cancel, tag or priority and runs only the GET it
 * was built with.
 */
public class ANRequest {

    private static final int TIMEOUT_MS = 15000;

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ANRequest");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String url;
    private final Map<String, String> headers;

    private ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
    }

    /**
     * Only headers can be set here, while the library's GET builder also takes query and path
     * parameters, a tag and a priority.
     */
    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public <T> void getAsObject(final Class<T> cls, ParsedRequestListener<T> listener) {
        EXECUTOR.execute(new Call(listener) {
            @Override
            Object parse(String body) {
                return new Gson().fromJson(body, cls);
            }
        });
    }

    public <T> void getAsObjectList(final Class<T> cls, ParsedRequestListener<List<T>> listener) {
        EXECUTOR.execute(new Call(listener) {
            @Override
            Object parse(String body) {
                return new Gson().fromJson(body, TypeToken.getParameterized(List.class, cls).getType());
            }
        });
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        EXECUTOR.execute(new Call(listener) {
            @Override
            Object parse(String body) throws Exception {
                return new JSONObject(body);
            }
        });
    }

    /**
     * Runs on the pool: fetches and parses, then hands either the result or the error to the
     * listener on the main thread.
     */
    private abstract class Call implements Runnable {
        private final Object listener;

        Call(Object listener) {
            this.listener = listener;
        }

        abstract Object parse(String body) throws Exception;

        @Override
        public void run() {
            Object result = null;
            ANError error = null;
            try {
                String body = fetch(target(url), headers);
                try {
                    result = parse(body);
                } catch (Exception e) {
                    error = new ANError("parseError", new Exception("Response of " + url + " does not parse", e));
                }
                if (error == null && result == null) {
                    error = new ANError("parseError", new Exception("Response of " + url + " is empty"));
                }
            } catch (ANError e) {
                error = e;
            }
            final Object response = result;
            final ANError failure = error;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    if (listener instanceof JSONObjectRequestListener) {
                        if (failure != null)
                            ((JSONObjectRequestListener) listener).onError(failure);
                        else
                            ((JSONObjectRequestListener) listener).onResponse((JSONObject) response);
                    } else if (failure != null) {
                        ((ParsedRequestListener<Object>) listener).onError(failure);
                    } else {
                        ((ParsedRequestListener<Object>) listener).onResponse(response);
                    }
                }
            });
        }
    }

    /** The address actually requested: the score.server base, if set, with the path and query kept. */
    static String target(String url) {
        String server = System.getProperty("score.server");
        int scheme = url.indexOf("://");
        if (server == null || server.trim().isEmpty() || scheme < 0) {
            return url;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int path = scheme + 3;
        while (path < url.length() && "/?#".indexOf(url.charAt(path)) < 0) {
            path++;
        }
        return server + url.substring(path);
    }

    /** GETs the address and returns the body as UTF-8 text, or throws the ANError to report. */
    static String fetch(String address, Map<String, String> headers) throws ANError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new ANError("responseFromServerError: GET " + address + " answered HTTP " + status, null);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ANError("connectionError", new Exception("GET " + address + " failed", e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
