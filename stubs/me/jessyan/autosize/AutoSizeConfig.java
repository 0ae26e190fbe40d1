// Replacement of AutoSize's AutoSizeConfig, written for this project: while not stopped, each
// CustomAdapt activity gets the density at which getSizeInDp() dp span the screen's height (its
// width when isBaseOnWidth()).
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final DisplayMetrics mSystemMetrics = new DisplayMetrics();
    private boolean mStopped;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mStopped = false;
        mSystemMetrics.setTo(application.getResources().getDisplayMetrics());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only CustomAdapt activities are adapted here, once on creation; AutoSize also
                // adapts the rest from the manifest design size and re-applies on each start.
                if (!mStopped && activity instanceof CustomAdapt) {
                    CustomAdapt adapt = (CustomAdapt) activity;
                    float size = adapt.isBaseOnWidth() ? mSystemMetrics.widthPixels : mSystemMetrics.heightPixels;
                    // A getSizeInDp() of 0 gives an infinite density here, where AutoSize falls
                    // back to the manifest design size.
                    float density = size / adapt.getSizeInDp();
                    setDensity(activity, density, density * mSystemMetrics.scaledDensity / mSystemMetrics.density);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void stop(Activity activity) {
        mStopped = true;
        setDensity(activity, mSystemMetrics.density, mSystemMetrics.scaledDensity);
    }

    public void restart() {
        mStopped = false;
    }

    private static void setDensity(Activity activity, float density, float scaledDensity) {
        for (DisplayMetrics metrics : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
    }
}
