/*
 * Only null and length zero count as empty; a string of spaces does not.
 */
package com.evrevan.ufaceoffline.util;

public class JudgeUtil {

    /**
     * 字符串为null或空
     */
    public static boolean isEmptyStr(String str) {
        return str == null || str.isEmpty();
    }
}
