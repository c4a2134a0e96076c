/*
 * Sends three requests to the device whose base URL is the first argument, and exits with 0 if all
 * three outcomes arrive within ten seconds, or 1 if they do not.
 */
package com.evrevan.ufaceoffline;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * 示例：连接设备（如 stubs/FaceDevice.java），调用几个接口并输出设备的应答
 */
public class Example {

    public static void main(String[] args) throws InterruptedException {
        // One count per request; each success or failure counts down once.
        final CountDownLatch answers = new CountDownLatch(3);
        DefaultStringCallback callback = new DefaultStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                answers.countDown();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                answers.countDown();
            }
        };
        UfaceOffline.initHost(args[0]);
        UfaceOffline.getDeviceKey(callback);
        UfaceOffline.createPerson("12345678", "{\"id\":\"1\",\"name\":\"Li Lei\"}", callback);
        UfaceOffline.findPerson("12345678", "1", callback);
        // Exiting explicitly also ends OkHttp's worker threads, which would otherwise keep the JVM
        // alive for a while.
        System.exit(answers.await(10, TimeUnit.SECONDS) ? 0 : 1);
    }
}
