/*
 * Stand-in for okhttputils (com.zhy:okhttputils), which no registry here serves: only the members
 * that ufaceoffline calls, handing the HTTP work on to okhttp3.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private final FormBody.Builder form = new FormBody.Builder();
        private String url;

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String val) {
            form.add(key, val);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Posts asynchronously: the parsed answer goes to onResponse, a failure, a status outside 2xx
         * or a parse error to onError.
         */
        @SuppressWarnings("unchecked")
        public void execute(final Callback callback) {
            // Callbacks always get id 0 here, while okhttputils passes the id set with the
            // builder's id method and also calls the callback's onBefore and onAfter, which this
            // stub lacks.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(call, e, 0);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Object answer;
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        answer = callback.parseNetworkResponse(response, 0);
                    } catch (Exception e) {
                        callback.onError(call, e, 0);
                        return;
                    } finally {
                        response.close();
                    }
                    callback.onResponse(answer, 0);
                }
            });
        }
    }
}
