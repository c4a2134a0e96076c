/*
 * Logs a request's outcome through LogUtil.i: the exception message when the request fails, or the
 * raw response text when it succeeds.
 */
package com.evrevan.ufaceoffline;

import com.evrevan.ufaceoffline.util.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DefaultStringCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.i(e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtil.i(response);
    }
}
