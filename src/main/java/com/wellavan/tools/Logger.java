/*
 * Writes error and debug lines to the Android log under the fixed tag unless a caller gives its
 * own; String.valueOf turns a null message into the text null.
 */
package com.wellavan.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    public static final String TAG = "X5YX";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
