package com.milerio.decision.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Shows a view at the given size, x offset from the centre and y offset from the top.
 */
public class ModalDialog extends Dialog {

    public ModalDialog(Context context, int width, int height, int x, int y, View view, int theme) {
        super(context, theme);
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = width;
        params.height = height;
        params.x = x;
        params.y = y;
        getWindow().setAttributes(params);
    }
}
