package com.milerio.decision.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.milerio.decision.config.AdvertConfig;

/**
 * Starts the ad SDK with the app's id and hands out its manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context, AdvertConfig.OCEANENGINE_APP_ID);
    }
}
