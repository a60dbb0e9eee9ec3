/*
 * Full-screen handling for screens with a notch (display cutout, "liuhai"). Both modes hide the
 * status bar; "use status" also lets the window draw into the cutout area (API 28+) and reports
 * the notch to the callback once the window is attached, "don't use status" keeps the content
 * out of the cutout.
 */
package com.nordevik.mobsdk.liuhai;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.nordevik.mobsdk.liuhai.core.NotchProperty;
import com.nordevik.mobsdk.liuhai.core.OnNotchCallBack;

public class NotchTools {

    private static NotchTools sFullScreenTools;

    public static synchronized NotchTools getFullScreenTools() {
        if (sFullScreenTools == null) {
            sFullScreenTools = new NotchTools();
        }
        return sFullScreenTools;
    }

    public void fullScreenUseStatusForActivityOnCreate(Activity activity, final OnNotchCallBack callBack) {
        Window window = fullScreen(activity, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        final View decorView = window.getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int height = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                    if (cutout != null) {
                        height = Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft());
                    }
                }
                if (callBack != null) {
                    callBack.onNotchPropertyCallback(new NotchProperty(height > 0, height));
                }
            }
        });
    }

    public void fullScreenDontUseStatusForActivityOnCreate(Activity activity) {
        fullScreen(activity, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
    }

    /** Hides the status bar and, on API 28+, sets how the window treats the cutout. */
    private static Window fullScreen(Activity activity, int cutoutMode) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = cutoutMode;
            window.setAttributes(lp);
        }
        return window;
    }
}
