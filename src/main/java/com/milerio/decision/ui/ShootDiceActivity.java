/*
 * Runs a dice screen where the player shows one to six dice, adds or removes one die at a time,
 * and rolls the shown dice with an animation while a running point total is kept. mCount holds the
 * index of the last shown die, and totalDiceNum holds the sum of the face values stored as view
 * tags under R.id.tag_first; the add, remove and roll paths all read and write both. Each path
 * first makes conflicting buttons unclickable, and an animation end listener makes them clickable
 * again, so the total changes only when the relevant animation finishes. A roll gives every shown
 * die a new face and flies it in from the shoot button with a 300 ms stagger, and the last die's
 * listener ends the roll.
 */
package com.milerio.decision.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milerio.decision.R;
import com.milerio.decision.base.BaseActivity;
import com.milerio.decision.base.Constants;
import com.milerio.decision.utils.PreferencesManager;
import com.milerio.decision.utils.SoundUtils;
import com.milerio.decision.widget.dialog.GameRuleDialog;
import com.milerio.decision.widget.dialog.ToastDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Handles its own button clicks in onClick, choosing the action by view id.
 */
public class ShootDiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ImageView mIvGameRule;
    private ImageView mIvReduceDice;
    private ImageView mIvAddDice;
    private ImageView mIvShootDice;
    /**
     * Six die images and their containers, indexed 0 to 5; only indices 0 through mCount are left
     * at full scale, because add scales a die in and remove scales it to 0.
     */
    private ImageView[] mIvDices;
    private LinearLayout[] mLlDicesContainers;
    private TextView mTvDiceNum;
    private TextView mTvShootDice;
    private TextView mTvTotalDicePoint;
    private ImageView mIvShootDiceAnim;

    private GameRuleDialog mGameRuleDialog;

    /**
     * Face images in order, so bgs[k] is paired with face value k+1 everywhere a die is set.
     */
    private int[] bgs = new int[] { R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4,
        R.drawable.dice5, R.drawable.dice6, };
    /**
     * Index of the last shown die, kept between 0 and 5 by the checks in addDice and reduceDice;
     * the displayed count is mCount + 1, so the starting value 5 shows all six dice.
     */
    private int mCount = 5;  //只显示前几个，最多6个！
    /**
     * Sum of the shown dice's tag values; add and remove adjust it when their animation ends, and
     * a roll resets it to 0 and adds each die as it lands.
     */
    private int totalDiceNum = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_shoot_dice;
    }

    @Override
    protected void initView() {
        mLlDicesContainers = new LinearLayout[6];
        mIvDices = new ImageView[6];
        int[] ivs = new int[] {R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6};
        int[] llContainers = new int[] {R.id.ll_dice_container1, R.id.ll_dice_container2, R.id.ll_dice_container3, R.id.ll_dice_container4, R.id.ll_dice_container5, R.id.ll_dice_container6};
        // Each die starts on face i+1 with a matching tag, so the opening total is 1+2+3+4+5+6 =
        // 21.
        for (int i = 0; i < mIvDices.length; i++) {
            mLlDicesContainers[i] = findViewById(llContainers[i]);
            mIvDices[i] = findViewById(ivs[i]);
            mIvDices[i].setImageResource(bgs[i]);
            mIvDices[i].setTag(R.id.tag_first, i+1);
            totalDiceNum += i+1;
        }
        mIvBack = findViewById(R.id.iv_back);
        mIvGameRule = findViewById(R.id.iv_game_rule);
        mIvReduceDice = findViewById(R.id.iv_reduce_dice);
        mIvAddDice = findViewById(R.id.iv_add_dice);
        mTvDiceNum = findViewById(R.id.tv_dice_num);
        mTvTotalDicePoint = findViewById(R.id.tv_total_dice_point);
        mIvShootDice = findViewById(R.id.iv_shoot_dice);
        mTvShootDice = findViewById(R.id.tv_shoot_dice);
        mIvShootDiceAnim = findViewById(R.id.iv_shoot_dice_anim);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvGameRule.setOnClickListener(this);
        mIvReduceDice.setOnClickListener(this);
        mIvAddDice.setOnClickListener(this);
        mIvShootDice.setOnClickListener(this);
        mTvShootDice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A roll can be started from either the image or the text view; back stays clickable
        // during a roll.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_game_rule:
                showGameRule();
                break;
            case R.id.iv_reduce_dice:
                reduceDice();
                break;
            case R.id.iv_add_dice:
                addDice();
                break;
            case R.id.tv_shoot_dice:
            case R.id.iv_shoot_dice:
                // Locks every control except back until the last die's roll animation ends, so
                // add, remove or a second roll cannot change mCount or totalDiceNum mid-roll.
                mIvAddDice.setClickable(false);
                mIvReduceDice.setClickable(false);
                mIvGameRule.setClickable(false);
                mIvShootDice.setClickable(false);
                mTvShootDice.setClickable(false);
                startShoot();
                break;
        }

    }

    /**
     * Shows one more die: the new index gets a random face and scales in from nothing while
     * spinning from 540 degrees back to 0 over 700 ms, and its value joins the total only when the
     * animation ends.
     */
    private void addDice() {
        // Shoot and reduce are locked before the limit check and unlocked again on the early
        // return; add itself is locked only once a die is really being added.
        mIvShootDice.setClickable(false);
        mTvShootDice.setClickable(false);
        mIvReduceDice.setClickable(false);
        if (mCount == 5) {
            new ToastDialog.Builder(this).setType(ToastDialog.Type.WARN).setMessage("最多6个骰子哦").show();
            mIvShootDice.setClickable(true);
            mTvShootDice.setClickable(true);
            mIvReduceDice.setClickable(true);
            return;
        }
        mIvAddDice.setClickable(false);
        // Increments first, so count is the index of the newly shown die; going from four dice
        // (mCount 3) sets count to 4 and displays 5.
        final int count = ++mCount;
        mTvDiceNum.setText("" + (mCount + 1));
        // nextInt(6) gives 0 to 5, used as the bgs index and, plus one, as the stored face value.
        int rand = new Random().nextInt(6);
        mIvDices[count].setImageResource(bgs[rand]);
        mIvDices[count].setTag(R.id.tag_first, rand+1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(mIvDices[count], "scaleX", 0f, 1f), ObjectAnimator.ofFloat(mIvDices[count], "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(mIvDices[count], "rotation", 540f, 0f));
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(700);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the value back from the tag set above; count is final, so the listener
                // still targets this die even if mCount changes before the animation ends.
                totalDiceNum += (int)(mIvDices[count].getTag(R.id.tag_first));
                mTvTotalDicePoint.setText(totalDiceNum + "点");
                mIvShootDice.setClickable(true);
                mTvShootDice.setClickable(true);
                mIvReduceDice.setClickable(true);
                mIvAddDice.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Hides the last shown die by scaling it to nothing with a 540 degree spin over 700 ms, then
     * subtracts its value from the total when the animation ends.
     */
    private void reduceDice() {
        mIvShootDice.setClickable(false);
        mTvShootDice.setClickable(false);
        mIvAddDice.setClickable(false);
        // At mCount 0 only one die remains, so the method warns and returns after re-enabling the
        // buttons it locked.
        if (mCount == 0) {
            new ToastDialog.Builder(this).setType(ToastDialog.Type.WARN).setMessage("最少一个骰子哦").show();
            mIvShootDice.setClickable(true);
            mTvShootDice.setClickable(true);
            mIvAddDice.setClickable(true);
            return;
        }
        mIvReduceDice.setClickable(false);
        // After the decrement, the die being hidden is at count+1; from six dice (mCount 5), count
        // becomes 4 and die 5 shrinks away.
        final int count = --mCount;
        mTvDiceNum.setText("" + (mCount+1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(mIvDices[count+1], "scaleX", 1f, 0f), ObjectAnimator.ofFloat(mIvDices[count+1], "scaleY", 1f, 0f),
                ObjectAnimator.ofFloat(mIvDices[count+1], "rotation", 0f, 540f));
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(700);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The tag still holds the value this die last contributed, so the total drops by
                // exactly that amount.
                int tag = (int)(mIvDices[count+1].getTag(R.id.tag_first));
                Log.d("TAG", tag + " mCount=" + (count+1));
                totalDiceNum -= tag;
                mTvTotalDicePoint.setText(totalDiceNum + "点");
                mIvShootDice.setClickable(true);
                mTvShootDice.setClickable(true);
                mIvAddDice.setClickable(true);
                mIvReduceDice.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * 这个要麻烦点，要是个随机动画
     */
    private void startShoot() {
        //为了能使动画中的骰子都呈现在最前面，先把所有容器都提到view树的前面
        for (int i = mLlDicesContainers.length-1; i >= 0; i--) {
            // Walking from the last container to the first makes container 0 the final one brought
            // to front.
            mLlDicesContainers[i].bringToFront();
        }
        // Maps each die's outer AnimatorSet to its new face value, because the end listener
        // receives that same set and uses it to look up the value to add.
        final Map<AnimatorSet, Integer> task = new HashMap<>();
        // The total is rebuilt from zero as each die's animation ends.
        totalDiceNum = 0;
        mTvTotalDicePoint.setText(totalDiceNum + "点");

        // Window position and size of the shoot button give the center point every die flies out
        // from.
        int[] animObjLocation = new int[2];
        mIvShootDice.getLocationInWindow(animObjLocation);
        int animObjWidth = mIvShootDice.getWidth();
        int animObjHeight = mIvShootDice.getHeight();

        mIvShootDiceAnim.setVisibility(View.VISIBLE);
        // Spins the separate animation image through 9000 degrees, 25 full turns, at a steady rate
        // over 6000 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvShootDiceAnim, "rotation", 0f, 9000);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.setDuration(6000);
        animator1.start();

        // Only dice 0 through mCount are rolled; hidden dice keep their old faces and tags.
        for (int i = 0; i <= mCount; i++) {
            int rand = new Random().nextInt(6);
            mIvDices[i].setImageResource(bgs[rand]);
            mIvDices[i].setTag(R.id.tag_first, rand+1);

            /** 0.测量本场景的距离，如果在对话框或startActivity刚开动画，拿到0，明白吗？？ */
            int[] imgDiceLocation = new int[2];
            mIvDices[i].getLocationInWindow(imgDiceLocation);
            int imgDiceWidth = mIvDices[i].getWidth();
            int imgDiceHeight = mIvDices[i].getHeight();

            AnimatorSet set = new AnimatorSet();
            // The key is the outer set, which is the object passed to onAnimationEnd below.
            task.put(set, rand+1);
            /** 1.将imageview 转过来*/
            AnimatorSet set1 = new AnimatorSet();
            // Phase one shrinks the die to nothing with a 540 degree spin over 700 ms.
            set1.playTogether(ObjectAnimator.ofFloat(mIvDices[i], "scaleX", 1f, 0f), ObjectAnimator.ofFloat(mIvDices[i], "scaleY", 1f, 0f),
                    ObjectAnimator.ofFloat(mIvDices[i], "rotation", 0f, 540f));
            set1.setInterpolator(new LinearInterpolator());
            set1.setDuration(700);

            /** 2.设置一个延迟时间 */
            AnimatorSet set2 = new AnimatorSet();
            // A scale animator from 1 to 1 puts the die back at full size for phase two after
            // phase one left it at 0.
            ObjectAnimator dice_scaleX = ObjectAnimator.ofFloat(mIvDices[i], "scaleX", 1f, 1f);

            ObjectAnimator dice_scaleY = ObjectAnimator.ofFloat(mIvDices[i], "scaleY", 1f, 1f);

            /** 3.1.动画中心到原点的距离f */
            ObjectAnimator dice_translationX = ObjectAnimator.ofFloat(mIvDices[i], "translationX", animObjLocation[0] + animObjWidth / 2f - imgDiceLocation[0] - imgDiceWidth / 2f, 0);
            /** 3.2.动画中心到原点的距离多 */
            ObjectAnimator dice_translationY = ObjectAnimator.ofFloat(mIvDices[i], "translationY", animObjLocation[1] + animObjHeight / 2f - imgDiceLocation[1] - imgDiceHeight / 2f, 0);
            /** 3.3将imageview 飞过来*/
            ObjectAnimator dice_rotation = ObjectAnimator.ofFloat(mIvDices[i], "rotation", 0f, 720f);

            // Each translation starts at the offset between the shoot button's center and the
            // die's center and ends at 0, so the die travels from the button to its own place
            // while turning 720 degrees; a button center x of 140 and a die center x of 330 start
            // translationX at -190.
            set2.playTogether(dice_scaleX, dice_scaleY, dice_translationX, dice_translationY, dice_rotation);
            set2.setInterpolator(new LinearInterpolator());
            set2.setDuration(700);
            // Staggers the dice by 300 ms each, so die i lands at 700 + 300*i + 700 ms; with six
            // dice the last lands at 2900 ms, after every earlier die.
            set2.setStartDelay(i * 300);

            if (i == mCount) {
                Log.d("TAG", set.hashCode() + "");
            }
            set.playSequentially(set1, set2);
            // Only the last shown die, which finishes last as computed above, unlocks the
            // controls, hides the spinning image and stops the roll sound.
            if (i == mCount) {
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Log.d("TAG", animation.hashCode() + "");
                        mIvAddDice.setClickable(true);
                        mIvReduceDice.setClickable(true);
                        mIvGameRule.setClickable(true);
                        mIvShootDice.setClickable(true);
                        mTvShootDice.setClickable(true);

                        mIvShootDiceAnim.clearAnimation();
                        mIvShootDiceAnim.setVisibility(View.GONE);

                        // Adds the last die's value, completing the sum; the earlier dice added
                        // theirs in the else branch.
                        totalDiceNum += task.get(animation);
                        mTvTotalDicePoint.setText(totalDiceNum + "点");
                        SoundUtils.getInstance().stopVoice();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Each earlier die adds its face value as it lands, so the displayed total
                        // rises step by step.
                        totalDiceNum += task.get(animation);
                        mTvTotalDicePoint.setText(totalDiceNum + "点");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            set.start();
        }
        // The roll sound plays only when sound is turned on in preferences; the last die's
        // listener stops it.
        if (PreferencesManager.getInstance().getIsSoundOpen()) {
            SoundUtils.getInstance().playVoice(Constants.SOUND_TOUZI, 2, 1f);
        }
    }

    /** 显示游戏规则的dialog */
    private void showGameRule() {
        // A new dialog is built on each call and stored in mGameRuleDialog, replacing any earlier
        // reference.
        mGameRuleDialog = new GameRuleDialog(this);
        mGameRuleDialog.getTextView().setText(Html.fromHtml("<font color= \"#D61B28\"><big><b><tt>掷骰子<br>"
                + "</tt></b></big></font>"
                + "<font color = \"#D66C09\">" + "玩法一：掷骰子，比大小。在掷骰子页面中，选择骰子的数量，进行“掷骰子”操作，得到骰子点数 "
                + "玩法二：没人选择相同骰子数。同时摇骰子，然后根据自己手中的骰子轮流竞猜两人手中相同点数的骰子一共有几个。"
                + "如果不信对方竞猜的点数，就要求公开双方骰子（喊“开”），当出现或大于对方所竞猜骰子个数时，对方输。"
                + "<br>以两人玩为例，两人摇好骰子后（不再摇动，可以看），开始轮流喊数：如，你喊3个三，对方认为两个人手中骰子不够3个三，"
                + "就可以喊“开”（开牌后，双方加起来的骰子总数不够3个三的话，就算你吹牛皮，为输；若加起来的骰子总数等于或超过3个三的话，就算你赢），"
                + "如果对方相信两人手中骰子可能达到3个三，开牌会输，就要继续喊下去，但要比你前面喊得数字大，"
                + "如3个四、3个五，3个六或4个任意数字等，以此类推，直到一方开牌。"
                + "</font>"));
        //点击外部dialogue不消失
        mGameRuleDialog.setCancelable(false);
        mGameRuleDialog.show();
    }
}
