/*
 * Detects and measures a display cutout from the default display's DisplayCutout, which is only
 * read from API 29 on, so earlier devices always report no cutout.
 */
package com.wellavan.tools;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;

/**
 * 刘海屏检测，依据屏幕的DisplayCutout（API 29起）
 */
public class NotchUtil {

    private static DisplayCutout getCutout(Activity activity) {
        // Below Q the cutout is treated as absent, so hasNotchScreen gives false and getNotchSize
        // gives 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        return activity.getWindowManager().getDefaultDisplay().getCutout();
    }

    public static boolean hasNotchScreen(Activity activity) {
        return getCutout(activity) != null;
    }

    /**
     * @return the largest safe inset of the cutout in pixels, 0 without one
     */
    public static int getNotchSize(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        if (cutout == null) {
            return 0;
        }
        // Takes the largest of the four safe insets, e.g. top 80 and the other three 0 gives 80.
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
