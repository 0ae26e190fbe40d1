// Stand-in for the ad SDK's entry point, written for this project: no network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdManager sAdManager;

    public static void init(Context context, String appId) {
        sAdManager = new TTAdManager(appId);
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
