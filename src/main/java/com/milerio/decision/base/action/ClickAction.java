/*
 * Registers the implementer as the click listener of every view whose id is passed; the default
 * onClick does nothing.
 */
package com.milerio.decision.base.action;

import android.view.View;

import androidx.annotation.IdRes;

public interface ClickAction extends View.OnClickListener{

    default void onClick(View v) {
    }

    <V extends View> V findViewById(int id);

    default void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }


}
