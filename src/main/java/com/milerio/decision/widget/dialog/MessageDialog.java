/*
 * Builds a plain message dialog on top of UIDialog.Builder. The constructor inflates the message
 * layout and lets its text view handle link taps, and setMessage fills that view. create throws
 * while the view is empty. A click on the cancel or confirm view first runs autoDismiss, then
 * calls the matching OnListener method if a listener is set.
 */
package com.milerio.decision.widget.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.milerio.decision.R;
import com.milerio.decision.base.BaseDialog;

/**
 * desc   : 普通消息对话框
 */
public final class MessageDialog {

    /**
     * onCancel has an empty default, so a listener only has to implement onConfirm.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder
            extends UIDialog.Builder<Builder>{

        /**
         * Stays null until setListener is called; clicks then only run autoDismiss.
         */
        @Nullable
        private OnListener mListener;
        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_message);
            mMessageView = findViewById(R.id.tv_message_message);

            // 设置内容能够被滚动
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setListener(@Nullable OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // The check reads the text already on the view, so setMessage must come before create;
            // an empty message throws instead of building.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.tv_ui_cancel){
                autoDismiss();
                if (mListener != null) mListener.onCancel(getDialog());
            }else if (viewId == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) mListener.onConfirm(getDialog());
            }
        }
    }
}
