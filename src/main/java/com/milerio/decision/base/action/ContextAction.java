/*
 * Builds resource lookups, activity launches and system-service access on the single getContext
 * method that an implementer provides. Each helper resolves against whatever context that method
 * returns at the moment of the call.
 */
package com.milerio.decision.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 *    desc   : 上下文意图
 */
public interface ContextAction {

    /**
     * 获取上下文
     */
    Context getContext();

    default Resources getResources() {
        return getContext().getResources();
    }

    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    /**
     * Formatting goes through Resources, which puts formatArgs into the string's placeholders in
     * order.
     */
    default String getString(@StringRes int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    /**
     * Resolved through ContextCompat against the context's theme; the result may be null.
     */
    @Nullable
    default Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    @ColorInt
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * Builds an explicit Intent for the class and then uses the overload below, so it gets the
     * same flag handling.
     */
    default void startActivity(@NonNull Class <? extends Activity> clazz){
        startActivity(new Intent(getContext(), clazz));
    }

    default void startActivity(@NonNull Intent intent) {
        // 如果不是 activity 所启动的 intent，需要加防护错误标记
        // 奔溃原因：Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /**
     * 获取系统服务
     */
    default <S> S getSystemService(Class<S> serviceClass){
        // Returns null when the platform has no service for the given class.
        return ContextCompat.getSystemService(getContext(),serviceClass);
    }

}
