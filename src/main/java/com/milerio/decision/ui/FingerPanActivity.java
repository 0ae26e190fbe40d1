/*
 * Runs a finger-picking game: each finger placed on the container gets a circle under it, and a
 * countdown then picks one circle at random. Start clears old circles, hides the button and
 * installs a touch listener, and each new finger restarts a five-second CountDownTimer. At three
 * seconds left the listener is removed and 3, 2, 1 appear while a highlight ring hops between
 * circles on each 200 ms tick, never staying put. When the timer ends, the last highlighted circle
 * is raised and the button returns as restart.
 */
package com.milerio.decision.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milerio.decision.R;
import com.milerio.decision.base.BaseActivity;
import com.milerio.decision.utils.ScreenUtils;
import com.milerio.decision.widget.dialog.GameRuleDialog;
import com.milerio.decision.widget.view.FingerPanView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 该决策为指尖轮盘
 *
 * @content page -- 指尖轮盘
 */
public class FingerPanActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mIvBack;
    private GameRuleDialog mGameRuleDialog;

    private ImageView mIvGameRule;
    private TextView mTvGameTip;
    private RelativeLayout mRlFingerPan;
    private TextView mTvStartGame;
    private TextView mTvGameCountDown;
    /**
     * Circles in the order fingers landed; indexOflastFingerPanView indexes the circle whose outer
     * ring is showing.
     */
    List<FingerPanView> mViewList;
    /**
     * True until a round's first finger lands; only later fingers restart the timer and hide the
     * tip.
     */
    private boolean isFirstTouch;
    private int indexOflastFingerPanView=0;
    private CountDownTimer mTimer;

    @Override
    protected void initView() {
        mRlFingerPan = findViewById(R.id.rl_container_finger_pan);
        mIvBack = findViewById(R.id.iv_back);
        mIvGameRule = findViewById(R.id.iv_game_rule);
        mTvGameTip = findViewById(R.id.tv_game_tip);
        mTvGameCountDown = findViewById(R.id.tv_game_count_down);
        mTvStartGame = findViewById(R.id.tv_start_game);


        mViewList =new ArrayList<>();
        // Restarting on each finger makes the pick begin 2 s after the latest one: fingers at 0 s
        // and 1.5 s give "3" at 3.5 s and a result at 6.5 s.
        mTimer = new CountDownTimer(5000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The size check keeps the loop below from spinning forever with a single circle,
                // where no different index exists.
                if(millisUntilFinished<=2900&&mViewList.size()>1) {
                    int index=new Random().nextInt(mViewList.size());
                    /**
                     * 选中的人不和上一次一样
                     */
                    while(index==indexOflastFingerPanView) {
                        index=new Random().nextInt(mViewList.size());
                    }

                        // Hides the previous ring before showing the new one, so only one ring is
                        // visible.
                        mViewList.get(indexOflastFingerPanView).getIvOut().setVisibility(View.INVISIBLE);
                    mViewList.get(index).getIvOut().setVisibility(View.VISIBLE);

                    indexOflastFingerPanView=index;
                }
                /**
                 * 开始3秒倒计时，不再接收新的手指
                 */
                if (Math.abs(millisUntilFinished-3000)<100){
                    mRlFingerPan.setOnTouchListener(null);
                    countDownTextAnim("3");
                    // Hopping starts from circle 0 with its ring visible; later ticks move it from
                    // there.
                    mViewList.get(0).getIvOut().setVisibility(View.VISIBLE);
                    indexOflastFingerPanView=0;
                }
                if (Math.abs(millisUntilFinished-2000)<100)
                    countDownTextAnim("2");
                if (Math.abs(millisUntilFinished-1000)<100)
                    countDownTextAnim("1");
            }

            @Override
            public void onFinish() {
                // The chosen circle is raised first, then the button, so the button stays on top.
                mViewList.get(indexOflastFingerPanView).bringToFront();
                mTvStartGame.bringToFront();
                mTvStartGame.setVisibility(View.VISIBLE);
                mTvStartGame.setText("重新开始");
            }
        };
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvGameRule.setOnClickListener(this);
        mTvStartGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_game_rule:
                showGameRule();
                break;
            case R.id.tv_start_game:
                startGame();
                break;
        }
    }

    private void startGame() {
        for(FingerPanView fingerPanView:mViewList)
        mRlFingerPan.removeView(fingerPanView);
        mViewList.clear();
        mTvGameTip.setVisibility(View.VISIBLE);
        mTvStartGame.setVisibility(View.INVISIBLE);
        isFirstTouch = true;

        mRlFingerPan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // The first finger (ACTION_DOWN) and each extra one (ACTION_POINTER_DOWN) add a
                // circle; moves and lifts are ignored.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    if(isFirstTouch) {
                        mTimer.start();
                    }
                    else {
                        mTimer.cancel();
                        mTimer.start();
                        mTvGameTip.setVisibility(View.INVISIBLE);
                    }
                    // Takes the pointer that caused this event, so the circle lands under the new
                    // finger rather than the first one.
                    int i = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                    addCircleAnim((int) event.getX(i),(int) event.getY(i));
                    isFirstTouch=false;
                }
                // Returning true on ACTION_DOWN keeps the gesture's later pointer-down events
                // coming to this listener.
                return true;
            }
        });
    }
    private void addCircleAnim(int x,int y){
        int width=ScreenUtils.dp2px(130);
            int height=ScreenUtils.dp2px(130);
            int sWidth=ScreenUtils.getScreenWidth();
            int sHeight=ScreenUtils.getScreenHeight();
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,height);
            FingerPanView circle=new FingerPanView(FingerPanActivity.this);
            // Centers the square on the touch point: if dp2px returns 260 and x is 500, leftMargin
            // is 370.
            lp.leftMargin=x-width/2;
            lp.topMargin=y-height/2;
            lp.rightMargin=sWidth-x-width;
            lp.bottomMargin=sHeight-y-height;
            circle.setLayoutParams(lp);
            mRlFingerPan.addView(circle);

            mViewList.add(circle);

    }
    private void countDownTextAnim(String s){
        mTvGameCountDown.bringToFront();
        mTvGameCountDown.setVisibility(View.VISIBLE);
        mTvGameCountDown.setText(s);
        AnimatorSet animatorSet=new AnimatorSet();
        // Each digit grows to 1.3 times and fades out over 1000 ms, about the gap until the next
        // digit.
        animatorSet.playTogether(ObjectAnimator.ofFloat(mTvGameCountDown,"scaleX",1f,1.3f),
                ObjectAnimator.ofFloat(mTvGameCountDown,"scaleY",1f,1.3f),
                ObjectAnimator.ofFloat(mTvGameCountDown,"alpha",1f,0f));
        animatorSet.setDuration(1000);
        animatorSet.start();
    }
    private void showGameRule(){
        mGameRuleDialog=new GameRuleDialog(this);
        mGameRuleDialog.getTextView().setText(Html.fromHtml("<font color= \"#D61B28\"><big><b><tt>指尖轮盘<br></tt></b></big></font>" +
                "<font color = \"#D66C09\">适合聚会时畅玩小游戏，玩家将手指放在屏幕上，点击“开始游戏”，根据页面提示，玩家将手指放在屏幕上（大于等于二），" +
                "3秒过后，根据页面上的手指数量，选择出其中一人。</font>"));
        mGameRuleDialog.setCancelable(false);
        mGameRuleDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not touch views after the page is gone.
        if(mTimer!=null)
        mTimer.cancel();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_finger_pan;
    }
}
