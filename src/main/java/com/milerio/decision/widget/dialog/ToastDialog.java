/*
 * The builder inflates a fixed layout, picks the icon by type and shows the dialog, then posts
 * autoDismiss so the dialog closes itself two seconds later.
 */
package com.milerio.decision.widget.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.milerio.decision.R;
import com.milerio.decision.base.BaseDialog;
import com.milerio.decision.base.action.HandlerAction;

/**
 * A short message with an icon for its type; it closes itself after a moment.
 */
public final class ToastDialog {

    public enum Type {
        FINISH, WARN
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements HandlerAction {

        private static final long DURATION = 2000;

        private final ImageView mIconView;
        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            // The content view must be set before the two lookups below, because they search it.
            setContentView(R.layout.toast_dialog);
            setAnimStyle(TOAST);
            mIconView = findViewById(R.id.iv_toast_icon);
            mMessageView = findViewById(R.id.tv_toast_message);
        }

        public Builder setType(Type type) {
            // Any type other than WARN, null included, gets the finish icon.
            mIconView.setImageResource(type == Type.WARN ? R.drawable.toast_warn : R.drawable.toast_finish);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // Posted only after the dialog is shown; autoDismiss then closes the dialog this
            // builder holds.
            postDelayed(this::autoDismiss, DURATION);
            return dialog;
        }
    }
}
