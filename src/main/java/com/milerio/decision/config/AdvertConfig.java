/*
 * Holds the ad application id and two ad slot ids as mutable public static strings.
 */
package com.milerio.decision.config;

public class AdvertConfig {

    public static String OCEANENGINE_APP_ID = "YOUR_OCEANENGINE_APP_ID";

    public static String OCEANENGINE_OPEN_AD = "YOUR_OCEANENGINE_OPEN_AD_ID";
    public static String OCEANENGINE_FULL_VIDEO_VERTICAL_AD = "YOUR_OCEANENGINE_FULL_VIDEO_VERTICAL_AD_ID";

}
