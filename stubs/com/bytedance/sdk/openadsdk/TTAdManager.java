// Stand-in for the ad SDK's manager, written for this project: it asks for no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    private final String mAppId;

    TTAdManager(String appId) {
        mAppId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(mAppId);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
