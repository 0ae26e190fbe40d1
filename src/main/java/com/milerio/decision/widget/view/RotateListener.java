/*
 * Callbacks for a rotation: an ImageView before it starts, its ValueAnimator while it runs, and a
 * position and string when it ends.
 */
package com.milerio.decision.widget.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {
    void rotateBefore(ImageView view);
    void rotating(ValueAnimator valueAnimator);
    void rotateEnd(int position, String des);
}
