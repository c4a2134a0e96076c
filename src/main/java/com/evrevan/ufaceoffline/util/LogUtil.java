/*
 * Messages are printed to System.out exactly as given, so redirecting System.out captures them.
 */
package com.evrevan.ufaceoffline.util;

public class LogUtil {

    /**
     * 输出日志
     */
    public static void i(String msg) {
        System.out.println(msg);
    }
}
