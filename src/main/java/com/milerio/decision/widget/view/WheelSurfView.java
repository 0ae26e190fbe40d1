/*
 * Draws the segments in an inner PanView placed behind the inflated layout, and spins only that
 * view by animating its rotation. setConfig supplies the segment count, colours, texts and
 * starting angle. startRotate animates to a chosen segment and reports each frame and the end to
 * the RotateListener, which must be set before a spin. mCurrAngle holds the angle the wheel rests
 * at between spins.
 */
package com.milerio.decision.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milerio.decision.R;

/**
 * A wheel of coloured segments under a pointer at the top, with a go button in its centre. The go
 * button only calls RotateListener.rotateBefore; the wheel turns when startRotate is called.
 * Segment i sits under the pointer when the wheel is turned by -i segments.
 */
public class WheelSurfView extends RelativeLayout {

    /**
     * Full turns added to each spin before it settles.
     */
    private static final int TURNS = 5;

    private final PanView mPanView;
    private RotateListener mRotateListener;
    private Builder mBuilder = new Builder();
    private float mCurrAngle;

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wheel_surf_layout, this, true);
        mPanView = new PanView(context);
        // Index 0 puts the wheel under the go button and pointer from the layout.
        addView(mPanView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView goButton = findViewById(R.id.iv_wheel_go);
        goButton.setOnClickListener(v -> {
            if (mRotateListener != null) {
                mRotateListener.rotateBefore(goButton);
            }
        });
    }

    public void setConfig(Builder builder) {
        mBuilder = builder;
        // Restores the angle the wheel was left at, so it does not jump back to zero.
        mCurrAngle = builder.mCurrAngle;
        mPanView.setRotation(mCurrAngle);
        mPanView.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        mRotateListener = rotateListener;
    }

    /**
     * Turns some full turns on from where the wheel stands to the angle that puts segment pos
     * under the pointer.
     */
    public void startRotate(int pos, long time) {
        float angle = 360f / mBuilder.mTypeNum;
        // Takes the current angle rounded down to whole turns, adds five turns, then adds the
        // target offset. With 6 segments of 60 degrees, pos 2 and mCurrAngle 100: 0 + 1800 + 240 =
        // 2040, which is -120 mod 360. For pos 0 the offset is 360 % 360 = 0. A spin covers more
        // than four and fewer than six turns.
        float target = (float) Math.floor(mCurrAngle / 360) * 360 + 360 * TURNS + (360 - pos * angle) % 360;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPanView, "rotation", mCurrAngle, target);
        animator.setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());
        // Called on every frame of the animation.
        animator.addUpdateListener(animation -> mRotateListener.rotating(animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Stored so the next spin, and its rounding, start from where this one ended.
                mCurrAngle = target;
                mRotateListener.rotateEnd(pos, mBuilder.mDeses[pos]);
            }
        });
        animator.start();
    }

    private class PanView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();

        PanView(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = mBuilder.mTypeNum;
            // With no segments there is nothing to draw, and 360 / 0 would give an infinite angle.
            if (n == 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            float angle = 360f / n;
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            mPaint.setTextSize(radius / 9);
            for (int i = 0; i < n; i++) {
                mPaint.setColor(mBuilder.mColors[i]);
                // Segment i is centred i segments clockwise from the top, which is canvas angle
                // -90. With 4 segments, segment 1 spans -45 to 45, the right-hand quarter.
                canvas.drawArc(mRect, -90 + i * angle - angle / 2, angle, true, mPaint);
                canvas.save();
                // Rotating the canvas about the centre lets every label be drawn at the same spot
                // above the centre, at 0.65 of the radius, upright along its segment's middle.
                canvas.rotate(i * angle, cx, cy);
                mPaint.setColor(mBuilder.mTextColor);
                canvas.drawText(mBuilder.mDeses[i], cx, cy - radius * 0.65f, mPaint);
                canvas.restore();
            }
        }
    }

    public static class Builder {

        private int mType;
        private int mTypeNum;
        private Integer[] mColors;
        private int mTextColor;
        private String[] mDeses;
        private float mCurrAngle;
        private int mLastPosition;

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Builder setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setmTextColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Builder setCurrAngle(float currAngle) {
            mCurrAngle = currAngle;
            return this;
        }

        public Builder setLastPosition(int lastPosition) {
            mLastPosition = lastPosition;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
