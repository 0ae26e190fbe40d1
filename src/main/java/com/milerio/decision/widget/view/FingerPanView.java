/*
 * Draws one pulsing, spinning circle from four stacked image layers inflated from a layout.
 * Building the view picks a random opaque tint for the top layer and starts an endless animation
 * set. In that set the bottom layer fades between full and half alpha and scales between 1.0 and
 * 1.2, while the whole view turns 720 degrees each second. The set is cancelled when the view
 * leaves its window, and getIvOut hands out the selection image, which starts hidden.
 */
package com.milerio.decision.widget.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milerio.decision.R;

import java.util.Random;

public class FingerPanView extends RelativeLayout {

    private ImageView mIvOut;  // 点击选中的时候的样子
    private ImageView mIvBottom;  // 选中点击之后视觉效果中间 转圈的部分
    private ImageView mIvEdge;  // 转圈的部分的边界边界
    private ImageView mIvTop;  // 动态更换颜色的部分
    private Context mContext;
    /**
     * Created and started in initView, so it exists before onDetachedFromWindow can cancel it.
     */
    private AnimatorSet mAnimatorSet;

    public FingerPanView(Context con) {
        super(con);
        mContext = con;
        initView(mContext);
    }
    public FingerPanView(Context con, AttributeSet attrs) {
        super(con, attrs);
        mContext = con;
        initView(mContext);
    }

    private void initView(Context con) {
        LayoutInflater inflater = LayoutInflater.from(con);
        // Passing true attaches the inflated children to this view, so the findViewById calls
        // below search them.
        inflater.inflate(R.layout.finger_pan_layout, this, true);
        mIvOut = findViewById(R.id.iv_finger_pan_out);
        mIvBottom = findViewById(R.id.iv_finger_pan_bottom);
        mIvEdge = findViewById(R.id.iv_finger_pan_edge);
        mIvTop = findViewById(R.id.iv_finger_pan_top);

        // mIvOut的默认状态是隐藏的
        mIvOut.setVisibility(View.INVISIBLE);

        // 随机生成不透明的颜色
        int color = new Random().nextInt(16777215) | 0xff000000;
        // nextInt(16777215) gives 0 to 0xFFFFFE in the low 24 RGB bits, and OR-ing 0xff000000
        // forces full alpha, so 0x00336699 becomes 0xff336699.
        mIvTop.setColorFilter(color);

        // 开始动画
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mIvBottom, "alpha", 1.0f, 0.5f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mIvBottom, "scaleX", 1.0f, 1.2f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(mIvBottom, "scaleY", 1.0f, 1.2f);
        // Rotates the whole view rather than one layer; RESTART jumps from 720 back to 0, which
        // looks seamless because both angles point the same way.
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(this, "rotation", 0F, 360F * 2);
        // With REVERSE, one 1000 ms pass goes from 1.0 to 0.5 alpha and 1.0 to 1.2 scale, and the
        // next pass goes back, so a full pulse takes two seconds.
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        anim1.setRepeatMode(ObjectAnimator.REVERSE);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim2.setRepeatMode(ObjectAnimator.REVERSE);
        anim3.setRepeatCount(ValueAnimator.INFINITE);
        anim3.setRepeatMode(ObjectAnimator.REVERSE);
        anim4.setRepeatCount(ValueAnimator.INFINITE);
        anim4.setRepeatMode(ObjectAnimator.RESTART);
        mAnimatorSet.playTogether(anim1, anim2, anim3, anim4);
        // The set passes this duration to every child animator, so each single pass lasts 1000 ms.
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        // The animation starts as soon as the view is built and repeats until it is detached.
        mAnimatorSet.start();
    }

    /**
     * A circle is detached only when it is removed or its screen closes, so its animation ends
     * there and no longer holds the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimatorSet.cancel();
    }

    /**
     * Returns the selection layer that initView leaves INVISIBLE, so callers can change its
     * visibility themselves.
     */
    public ImageView getIvOut() {return mIvOut;}

    /**
     * Builds the same four layers in code instead of inflating the layout. Each layer fills the
     * parent and is centred, and they are added as out, bottom, edge, top, so later layers draw
     * above earlier ones. The top layer is a CircleImageView that gets a random opaque background
     * colour rather than a colour filter.
     */
    private void init(Context con, AttributeSet attrs) {

        mContext = con;
        // Only this layer receives attrs, so XML attributes reach it alone.
        mIvOut = new ImageView(mContext, attrs);
        LayoutParams pa = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        pa.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvOut.setLayoutParams(pa);
        mIvOut.setImageResource(R.drawable.motion_selected);
        addView(mIvOut);


        mIvBottom = new ImageView(mContext);
        LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvBottom.setLayoutParams(lp1);
        mIvBottom.setImageResource(R.drawable.circle_bottom);
        addView(mIvBottom);


        mIvEdge = new ImageView(mContext);
        LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvEdge.setLayoutParams(lp2);
        mIvEdge.setImageResource(R.drawable.circle_edge);
        addView(mIvEdge);


        mIvTop = new CircleImageView(mContext);
        LayoutParams lp3 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvTop.setLayoutParams(lp3);
        addView(mIvTop);

        // 随机生成不透明的颜色
        int color = new Random().nextInt(16777215) | 0xff000000;
        mIvTop.setBackgroundColor(color);

    }

}
