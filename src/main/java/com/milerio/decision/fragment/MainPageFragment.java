/*
 * Shows a spinning decision wheel built from a stored decision and shows where it lands in a modal
 * result. initView loads the first saved DecisionModel, or the first HotDecisionModel when none
 * exists, and configDial draws the wheel from it; configDial is public, so another DecisionBean
 * can be swapped in later. A press on the wheel reaches rotateBefore, which draws a slice not yet
 * used in the current round and starts the spin. rotateEnd moves the dial container into a
 * ModalDialog, and the close button moves it back under the title. mModalDialog and isRotating
 * together decide whether a new spin may start.
 */
package com.milerio.decision.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milerio.decision.R;
import com.milerio.decision.base.Constants;
import com.milerio.decision.bean.DecisionBean;
import com.milerio.decision.database.DecisionModel;
import com.milerio.decision.database.HotDecisionModel;
import com.milerio.decision.ui.CoinDecideActivity;
import com.milerio.decision.ui.FingerPanActivity;
import com.milerio.decision.ui.ShootDiceActivity;
import com.milerio.decision.utils.PreferencesManager;
import com.milerio.decision.utils.ScreenUtils;
import com.milerio.decision.utils.SoundUtils;
import com.milerio.decision.widget.dialog.GameRuleDialog;
import com.milerio.decision.widget.dialog.ModalDialog;
import com.milerio.decision.widget.view.RotateListener;
import com.milerio.decision.widget.view.WheelSurfView;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class MainPageFragment extends Fragment implements View.OnClickListener {

    private ImageView mIvGameRule, mIvClose;
    private WheelSurfView mWheelSurfView;
    private GameRuleDialog mGameRuleDialog;
    private ModalDialog mModalDialog;
    /**
     * Window y of the dial container minus the status bar height, measured before each spin and
     * passed as the result dialog's vertical offset.
     */
    private int dialY = 0;
    private AnimationDrawable animationDrawable;
    private CountDownTimer mTimer;
    private ImageView mOutCircle, mIvCoinDecide, mIvShootDice, mIvFingerPan;
    private RelativeLayout mRlContainer, mRlContainerDial;
    private TextView mTvMainPageTitle;
    private List<DecisionModel> mDecisionModels = null;
    private List<HotDecisionModel> mHotDecisionModels = null;
    /**
     * The decision currently on the wheel; rotateBefore takes the slice count from its items, so
     * it must match what configDial last drew.
     */
    private DecisionBean mDecisionBean = null;
    /**
     * True from the first rotating callback until rotateEnd, so a second press cannot start a spin
     * while the wheel turns.
     */
    private boolean isRotating = false;
    /**
     * Slice indices already drawn in the current round; configDial rebuilds it empty, and
     * rotateBefore clears it once every index has come up.
     */
    private HashSet<Integer> passedPositions;


    public MainPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        initView(view);
        initListener();
        return view;
    }

    /**
     * Views are looked up before configDial runs below, because configDial writes to the title
     * view and the wheel.
     */
    private void initView(View view) {
        mOutCircle = view.findViewById(R.id.iv_out_circle);
        mWheelSurfView = view.findViewById(R.id.mWheelSurfView);
        mIvClose = view.findViewById(R.id.iv_close);
        mRlContainer = view.findViewById(R.id.rl_container);
        mRlContainerDial = view.findViewById(R.id.rl_container_dial);
        mTvMainPageTitle = view.findViewById(R.id.main_page_title);
        mIvGameRule = view.findViewById(R.id.iv_game_rule);
        mIvCoinDecide = view.findViewById(R.id.iv_coin_decide);
        mIvShootDice = view.findViewById(R.id.iv_shoot_dice);
        mIvFingerPan = view.findViewById(R.id.iv_finger_pan);

        mDecisionBean = new DecisionBean();
        // Both branches read only the first row of the query result; the hot-decision branch calls
        // get(0), so at least one HotDecisionModel must exist when there is no saved decision.
        mDecisionModels = new Select()
                .from(DecisionModel.class)
                .queryList();
        if (mDecisionModels.size() == 0) { // 暂无历史决定
            mHotDecisionModels = new Select()
                    .from(HotDecisionModel.class)
                    .queryList();
            mDecisionBean.setTitle(mHotDecisionModels.get(0).getTitle());
            // Items are stored as a JSON array string; the TypeToken gives Gson the List<String>
            // element type, which erasure would otherwise drop.
            List<String> list = new Gson().fromJson(mHotDecisionModels.get(0).getItemString(), new TypeToken<List<String>>() {
            }.getType());
            mDecisionBean.setItems(list);
        } else {
            mDecisionBean.setTitle(mDecisionModels.get(0).getTitle());
            List<String> list = new Gson().fromJson(mDecisionModels.get(0).getItemString(), new TypeToken<List<String>>() {
            }.getType());
            mDecisionBean.setItems(list);
        }
        configDial(mDecisionBean);

        // Two 500 ms frames, looping, so the outer ring alternates between the two circle images
        // once a second while a normal spin runs.
        animationDrawable = new AnimationDrawable();
        int[] circles = {R.drawable.circle1, R.drawable.circle2};
        for (int i = 0; i < 2; ++i) {
            Drawable drawable = getResources().getDrawable(circles[i]);
            animationDrawable.addFrame(drawable, 500);
        }
        animationDrawable.setOneShot(false);
        mOutCircle.setBackground(animationDrawable);

        // The timer stops the ring after the default spin time, the same value passed to
        // startRotate for a normal spin. onTick does nothing.
        mTimer = new CountDownTimer(Constants.DEFAULT_ZHUANPAN_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                animationDrawable.stop();
            }
        };

    }

    /**
     * Resets the wheel to bean: title, slice colours, one slice per item, angle and last position
     * at 0, and a fresh round of drawn positions. Every later spin draws from bean's item count,
     * and Random.nextInt rejects 0, so the list must not be empty.
     */
    public void configDial(DecisionBean bean) {
        mTvMainPageTitle.setText(bean.getTitle());
        mDecisionBean = bean;
        //设置转盘颜色
        Integer[] colors = new Integer[bean.getItems().size()];
        int size = bean.getItems().size();
        // With an odd count, index 0 gets its own colour so the first and last slices, which meet
        // on the wheel, differ: 5 items give Dial1, Dial3, Dial2, Dial3, Dial2. An even count
        // simply alternates: 4 items give Dial2, Dial3, Dial2, Dial3.
        if (size % 2 != 0) {
            colors[0] = getResources().getColor(R.color.colorDial1);
            for (int i = 1; i < size; ++i) {
                if (i % 2 == 0) {
                    colors[i] = getResources().getColor(R.color.colorDial2);
                } else {
                    colors[i] = getResources().getColor(R.color.colorDial3);
                }
            }
        } else {
            for (int i = 0; i < size; ++i) {
                if (i % 2 == 0) {
                    colors[i] = getResources().getColor(R.color.colorDial2);
                } else {
                    colors[i] = getResources().getColor(R.color.colorDial3);
                }
            }
        }
        //依据用户决定设置转盘标题
        String[] items = bean.getItems().toArray(new String[bean.getItems().size()]);
        mWheelSurfView.setConfig(new WheelSurfView.Builder()
                .setmType(1)
                .setmTypeNum(items.length)
                .setmColors(colors)
                .setmTextColor(Color.WHITE)
                .setmDeses(items)
                .setCurrAngle(0)
                .setLastPosition(0)
                .build());
        passedPositions = new HashSet<>(bean.getItems().size());

    }

    private void initListener() {
        mIvGameRule.setOnClickListener(this);
        mIvCoinDecide.setOnClickListener(this);
        mIvShootDice.setOnClickListener(this);
        mIvFingerPan.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mWheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotateEnd(int position, String des) {
                mIvClose.setVisibility(View.VISIBLE);
                ((ViewGroup) mRlContainerDial.getParent()).removeView(mRlContainerDial);
                // 300 dp square at x 0 and y dialY. Because the dialog is not cancelable, back
                // presses and outside touches leave it open; the close button made visible above
                // restores the dial.
                mModalDialog = new ModalDialog(getActivity(), ScreenUtils.dp2px(300), ScreenUtils.dp2px(300), 0, dialY, mRlContainerDial, R.style.DialogTheme);
                mModalDialog.setCancelable(false);
                mModalDialog.show();
                if (PreferencesManager.getInstance().getIsSoundOpen()){
                    SoundUtils.getInstance().playVoice(Constants.SOUND_CHOUJIANG_END, 0, 1);
                }
                isRotating = false;
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
                isRotating = true;
            }

            @Override
            public void rotateBefore(ImageView go) {
                // A spin starts only when no result dialog is open and the wheel is not already
                // turning; the close button resets mModalDialog to null. Presses at other times
                // are ignored.
                if (mModalDialog == null && !isRotating) {
                    // Once every slice has been drawn the round restarts; otherwise the loop below
                    // could never find an unused index.
                    if (passedPositions.size() == mDecisionBean.getItems().size()) {
                        passedPositions.clear();
                    }
                    int[] location = new int[2];
                    mRlContainerDial.getLocationInWindow(location);
                    dialY = location[1] - getStatusBarHeight();
                    // Redraws until the index is outside passedPositions. With 3 items and {0, 2}
                    // drawn, only 1 is accepted; the next press finds all 3 used, clears the set
                    // and may pick any index.
                    int selectPos = new Random().nextInt(mDecisionBean.getItems().size());
                    while (passedPositions.contains(selectPos)) {
                        selectPos = new Random().nextInt(mDecisionBean.getItems().size());
                    }
                    passedPositions.add(selectPos);
                    if (PreferencesManager.getInstance().getIsQuickSelectOpen()) { // 快速决定
                        // Quick mode passes 10 instead of the default duration and skips the ring
                        // animation, the timer and the spin sound.
                        mWheelSurfView.startRotate(selectPos, 10);
                    } else { // 普通决定
                        // The ring starts blinking here, and mTimer stops it after the same
                        // duration the wheel is given; the sound plays only while sound is enabled
                        // in the settings.
                        animationDrawable.start();
                        mTimer.start();
                        mWheelSurfView.startRotate(selectPos, Constants.DEFAULT_ZHUANPAN_DURATION);
                        if (PreferencesManager.getInstance().getIsSoundOpen()){
                            SoundUtils.getInstance().playVoice(Constants.SOUND_CHOUJIANG,0,0.65f);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from touching the ring animation after the page is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A result still open goes with the page, so its window does not outlive it.
        if (mModalDialog != null) {
            mModalDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_game_rule:
                showGameRule();
                break;
            case R.id.iv_coin_decide:
                ///硬币决定
                startActivity(new Intent(getActivity(), CoinDecideActivity.class));
                break;
            case R.id.iv_shoot_dice:
                ///摇骰子决定
                startActivity(new Intent(getActivity(), ShootDiceActivity.class));
                break;
            case R.id.iv_finger_pan:
                ///指盘决定
                startActivity(new Intent(getActivity(), FingerPanActivity.class));
                break;
            // Undoes rotateEnd. It clears mModalDialog so that rotateBefore accepts the next spin,
            // then takes the dial container out of the dialog and adds it back to the page.
            case R.id.iv_close:
                mIvClose.setVisibility(View.INVISIBLE);
                mModalDialog.dismiss();
                mModalDialog = null;
                ((ViewGroup) mRlContainerDial.getParent()).removeView(mRlContainerDial);
                // The dial container gets fresh layout params: 300 dp square, centred horizontally
                // below the title, with a 2 dp top margin.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(300), ScreenUtils.dp2px(300));
                layoutParams.addRule(RelativeLayout.BELOW, R.id.main_page_title);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = ScreenUtils.dp2px(2);
                mRlContainerDial.setLayoutParams(layoutParams);
                mRlContainer.addView(mRlContainerDial);
                break;
            default:
                break;
        }
    }

    /**
     * The top of the window's visible display frame is the space the status bar takes above the
     * content.
     */
    private int getStatusBarHeight() {
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * The rule text is HTML with coloured, bold and enlarged spans, rendered into the dialog's
     * TextView through Html.fromHtml.
     */
    private void showGameRule() {
        mGameRuleDialog = new GameRuleDialog(getActivity());
        String s = "<font color= \"#D66C09\"><big><b><tt>\"</tt></b></big></font>" +
                "<font color= \"#D61B28\"><big><b><tt>告别纠结</font>" +
                "<font size = \"2\" color= \"#D66C09\">\"大转盘</tt></b></big></font><br>" +
                "<font color = \"#D66C09\">在“创建决定”页面，用户可设置转盘标题、选项等，也可使用我们贴心为你准备的“热门小决定”参与抉择<br>“呼啦呼啦”转盘转动，拒绝纠结</font>";
        mGameRuleDialog.getTextView().setText(Html.fromHtml(s));
        mGameRuleDialog.setCancelable(false);
        mGameRuleDialog.show();
    }

    // 创建一个背景变暗的动画
    private void dimBackground(final float from, final float to) {
        final Window window = getActivity().getWindow();
        ValueAnimator darkenBackgroundAnimator = ValueAnimator.ofFloat(from, to);
        darkenBackgroundAnimator.setDuration(100);
        darkenBackgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(attributes);
            }
        });
        darkenBackgroundAnimator.start();
    }

}
