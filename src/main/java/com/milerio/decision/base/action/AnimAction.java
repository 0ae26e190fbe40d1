package com.milerio.decision.base.action;

import com.milerio.decision.R;

/**
 *    desc   : 动画意图
 */
public interface AnimAction {

    /** 默认 */
    int DEFAULT = R.style.ScaleAnimStyle;
    /** 无动画 */
    int NO_ANIM = 0;
    /** 缩放动画 */
    int SCALE = R.style.ScaleAnimStyle;
    /** 仿 iOS 动画 */
    int IOS = R.style.IOSAnimStyle;
    /** 吐司动画 */
    int TOAST = android.R.style.Animation_Toast;
    /** 上面动画 */
    int TOP = R.style.TopAnimStyle;
    /** 下面动画 */
    int BOTTOM = R.style.BottomAnimStyle;
    /** 左边动画 */
    int LEFT = R.style.LeftAnimStyle;
    /** 右边动画 */
    int RIGHT = R.style.RightAnimStyle;
}
