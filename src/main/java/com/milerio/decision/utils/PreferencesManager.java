/*
 * Wraps one private preferences file named setting and exposes a typed getter and setter for each
 * key. init must be called first, as BaseApplication does, because every method reads
 * mPreferences. Setters use apply, so the disk write happens in the background while later reads
 * already see the new value.
 */
package com.milerio.decision.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored settings and the version code whose hot decisions were last seeded.
 */
public class PreferencesManager {

    private static final String VERSION_CODE = "version_code";
    private static final String SOUND_OPEN = "sound_open";
    private static final String QUICK_SELECT_OPEN = "quick_select_open";
    private static final String NO_REPEAT_SELECT_OPEN = "no_repeat_select_open";

    private static final PreferencesManager INSTANCE = new PreferencesManager();

    private SharedPreferences mPreferences;

    public static PreferencesManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public int getLastVersionCode() {
        // Returns 0 when nothing was stored, so a fresh install counts as never seeded.
        return mPreferences.getInt(VERSION_CODE, 0);
    }

    public void setCurrentVersionCode(int versionCode) {
        mPreferences.edit().putInt(VERSION_CODE, versionCode).apply();
    }

    public boolean getIsSoundOpen() {
        // Defaults: sound and no-repeat selection are on, quick selection is off.
        return mPreferences.getBoolean(SOUND_OPEN, true);
    }

    public void setIsSoundOpen(boolean open) {
        mPreferences.edit().putBoolean(SOUND_OPEN, open).apply();
    }

    public boolean getIsQuickSelectOpen() {
        return mPreferences.getBoolean(QUICK_SELECT_OPEN, false);
    }

    public void setIsQuickSelectOpen(boolean open) {
        mPreferences.edit().putBoolean(QUICK_SELECT_OPEN, open).apply();
    }

    public boolean getIsNoRepeatSelectOpen() {
        return mPreferences.getBoolean(NO_REPEAT_SELECT_OPEN, true);
    }

    public void setIsNoRepeatSelectOpen(boolean open) {
        mPreferences.edit().putBoolean(NO_REPEAT_SELECT_OPEN, open).apply();
    }
}
