/*
 * Converts dp to pixels using the app's density, and reports the display size.
 */
package com.milerio.decision.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    // The app's resources, whose density the screens are laid out with.
    private static Resources sResources = Resources.getSystem();

    public static void init(Context context) {
        sResources = context.getResources();
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is cast to
        // 28.
        return (int) (dp * sResources.getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Both size methods read the system resources, not the app's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
