/*
 * Flips a coin on screen and reports heads or tails. Tapping the throw button clears the old
 * result and locks the button. It then runs a two-stage animation on the coin image: the coin
 * shrinks and fades out, then grows back while rising and spinning about its X axis, swapping
 * front and back images as it turns. One random draw picks both the spin angle and the result
 * text, so the face the coin stops on matches the text shown at the end, when the button is
 * unlocked again.
 */
package com.milerio.decision.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milerio.decision.R;
import com.milerio.decision.base.BaseActivity;
import com.milerio.decision.base.Constants;
import com.milerio.decision.utils.PreferencesManager;
import com.milerio.decision.utils.SoundUtils;
import com.milerio.decision.widget.dialog.GameRuleDialog;

/**
 * It's used to decide with a coin
 *
 * @content Page -- 硬币决策
 */
public class CoinDecideActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private GameRuleDialog mGameRuleDialog;

    private ImageView mIvGameRule;
    private TextView mCoinResult;
    private TextView mThrowCoin;
    private ImageView mIvCoin;


    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvGameRule = findViewById(R.id.iv_game_rule);
        mCoinResult = findViewById(R.id.tv_coin_result);
        mThrowCoin = findViewById(R.id.tv_throw_coin);
        mIvCoin = findViewById(R.id.iv_coin);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvGameRule.setOnClickListener(this);
        mThrowCoin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_game_rule:
                showGameRule();
                break;
            case R.id.tv_throw_coin:
                startAnimation();
                break;
            default:
                break;
        }
    }

    private void startAnimation() {
        mCoinResult.setText("");
        // Blocks a second throw from starting another animation on the same coin; onAnimationEnd
        // turns clicks back on.
        mThrowCoin.setClickable(false);
        int height = mIvCoin.getHeight();
        int to = mIvCoin.getBottom();

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(mIvCoin, "alpha", 1, 0);
        ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(mIvCoin, "scaleX", 1, 0);
        ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(mIvCoin, "scaleY", 1, 0);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(alphaAnimator1, scaleXAnimator1, scaleYAnimator1);
        animatorSet1.setDuration(500);

        // Stage one leaves alpha at 0, so this holds it at 1 for all of stage two to make the coin
        // visible again.
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(mIvCoin, "alpha", 1, 1);
        ObjectAnimator scaleXAnimator2 = ObjectAnimator.ofFloat(mIvCoin, "scaleX", 0, 1.5f, 1);
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(mIvCoin, "scaleY", 0, 1.5f, 1);
        // getBottom is the coin's lower edge in its parent, so the coin starts that far below its
        // resting place, rises one coin height above it, then settles at 0.
        ObjectAnimator tranAnimator2 = ObjectAnimator.ofFloat(mIvCoin, "translationY", to, -height, 0);
        //翻转正反
        double randomValue = Math.random();
        ObjectAnimator rotationAnimator2;
        // Each 180 degrees shows the other face. 1800 degrees ends at half-turn count 10, which is
        // the front and matches the text set in onAnimationEnd; 1440 ends at count 8, which is the
        // back.
        if (randomValue < 0.5) {
            rotationAnimator2 = ObjectAnimator.ofFloat(mIvCoin, "rotationX", 0, 1800);
        } else {
            rotationAnimator2 = ObjectAnimator.ofFloat(mIvCoin, "rotationX", 0, 1440);
        }
        rotationAnimator2.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            // count is whole half-turns so far; the test below maps counts 0, 1, 2, 3 to back,
            // front, front, back, repeating every four. For example, 370 degrees gives 2, which is
            // even with 2/2=1 odd, so the front shows.
            int count = (int) (value / 180);
            if ((count % 2 == 0 && (count / 2) % 2 != 0) || (count % 2 != 0 && (count / 2) % 2 == 0))
                mIvCoin.setImageResource(R.drawable.coin_front);
            else mIvCoin.setImageResource(R.drawable.coin_back);
        });

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(alphaAnimator2, scaleXAnimator2, scaleYAnimator2, tranAnimator2, rotationAnimator2);
        animatorSet2.setDuration(2000);

        // Stage two begins only after stage one's 500 ms, so a throw lasts about 2.5 s.
        animatorSet.playSequentially(animatorSet1, animatorSet2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mThrowCoin.setClickable(true);
                // Uses the randomValue drawn when the throw began, so the text agrees with the
                // angle chosen above.
                if (randomValue < 0.5) mCoinResult.setText("正");
                else mCoinResult.setText("反");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();

        if (PreferencesManager.getInstance().getIsSoundOpen()) {
            // The sound starts together with the animation, not after it.
            SoundUtils.getInstance().playVoice(Constants.SOUND_YINGBI, 0, 1.2f);
        }
    }

    private void showGameRule() {
        mGameRuleDialog = new GameRuleDialog(this);
        mGameRuleDialog.getTextView().setText(Html.fromHtml("<font color= \"#D61B28\"><big><b><tt>硬币决策<br></tt></b></big></font>" +
                "<font color = \"#D66C09\">在硬币决策页面中，商定正面是A方案，背面是B方案，然后“点击抛币”，硬币旋转起来。找出你想要的答案</font>"));
        mGameRuleDialog.setCancelable(false);
        mGameRuleDialog.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coin_decide;
    }
}
