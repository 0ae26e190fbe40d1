/*
 * Schedules runnables on one handler that is bound to the main looper and shared by every
 * implementer. Each runnable is posted with the implementer itself as its token.
 */
package com.milerio.decision.base.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 *    desc   : Handler 意图
 */
public interface HandlerAction {

    default Handler getHandler() {
        return HANDLER;
    }

    /**
     * 全局 Handler 对象
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 执行
     */
    default boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    /**
     * 延迟一段时间执行
     */
    default boolean postDelayed(Runnable r, long delayMillis) {
        // postAtTime 方法的时间是从开机开始算起的，所以这里需要把延迟时间转换为开机时间
        if (delayMillis < 0) {
            // Negative delays are clamped: at uptime 10000, a delay of 500 schedules the runnable
            // for 10500, and a delay of -5 schedules it for 10000.
            delayMillis = 0;
        }
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 在指定的时间执行（开机时间）
     */
    default boolean postAtTime(Runnable r, long uptimeMillis) {
        return HANDLER.postAtTime(r, this, uptimeMillis);
    }

    /**
     * 移除消息
     */
    default void removeCallbacks() {
        // Removes only the runnables and messages whose token is this implementer, so other users
        // of the shared handler keep theirs.
        HANDLER.removeCallbacksAndMessages(this);
    }
}
