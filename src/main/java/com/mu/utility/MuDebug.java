/*
 * Log switch of the game's Java layer: Log prints only while isOpenLog is on.
 */
package com.mu.utility;

public class MuDebug {
    public static boolean isOpenLog = true;

    public static void Log(String msg) {
        if (isOpenLog) {
            android.util.Log.d("MuDebug", msg);
        }
    }
}
