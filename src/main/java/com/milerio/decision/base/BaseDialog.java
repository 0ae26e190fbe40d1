/*
 * Subclass builders inherit these setters, which return the subclass type B so calls chain across
 * levels; show creates the dialog on first use and reuses it after that.
 */
package com.milerio.decision.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import com.milerio.decision.R;
import com.milerio.decision.base.action.AnimAction;
import com.milerio.decision.base.action.ClickAction;
import com.milerio.decision.base.action.ContextAction;

/**
 * The app's dialog. Its Builder holds the content view, so views can be looked up and filled
 * before the dialog is created; clicks of the views it wires reach the Builder's onClick.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * B is the concrete builder type; each setter casts this to B, so a subclass such as
     * ToastDialog.Builder keeps its own methods available in a chain.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ContextAction, ClickAction, AnimAction {

        private final Context mContext;
        private View mContentView;
        private BaseDialog mDialog;
        private boolean mCancelable = true;
        private int mAnimStyle = AnimAction.DEFAULT;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // The throwaway FrameLayout parent only lets the layout's root take its width and
            // height from the XML; the view is not attached to it. This must be called before
            // findViewById, which searches mContentView.
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public BaseDialog create() {
            // Each call makes a new dialog and replaces the one kept, using the content view,
            // cancelable flag and animation as they stand at that moment.
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.getWindow().setWindowAnimations(mAnimStyle);
            return mDialog;
        }

        public BaseDialog show() {
            // Reuses a dialog that was already created, so a second show redisplays the same
            // window.
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void autoDismiss() {
            // Does nothing if the dialog was never created.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }
    }
}
