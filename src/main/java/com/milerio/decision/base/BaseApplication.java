/*
 * Sets up the shared helpers once per process, before any screen is created: the database, the
 * stored settings, the sound pool, the ad SDK, screen adaptation and dp conversion. addActivity
 * and removeActivity pass screens on to ActivityUtils.
 */
package com.milerio.decision.base;

import android.app.Activity;
import android.app.Application;

import com.milerio.decision.utils.ActivityUtils;
import com.milerio.decision.utils.PreferencesManager;
import com.milerio.decision.utils.ScreenUtils;
import com.milerio.decision.utils.SoundUtils;
import com.milerio.decision.utils.TTAdManagerHolder;
import com.raizlabs.android.dbflow.config.FlowManager;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Sets up the database, preferences, sounds, the ad SDK and screen adaptation at start, and keeps
 * the open screens.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        // Must run before any PreferencesManager read, because those reads fail until init has set
        // the preferences.
        PreferencesManager.getInstance().init(this);
        SoundUtils.getInstance().init(this);
        TTAdManagerHolder.init(this);
        AutoSizeConfig.getInstance().init(this);
        ScreenUtils.init(this);
    }

    public void addActivity(Activity activity) {
        ActivityUtils.addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityUtils.removeActivity(activity);
    }
}
