/*
 * Robolectric tests drive the three games opened from the wheel page, plus the rules dialog that
 * each page has: coin throw, dice count and roll total, and the finger roulette. Each test gets a
 * fresh main activity from setUp, opens a game by clicking its button and taking the activity that
 * click started, then clicks or touches views. Between steps it advances the clock with idle, so
 * that timed animations finish before it asserts. The helpers read a TextView's text and the
 * drawable resource an ImageView was made from. From those drawables, faces() turns the shown dice
 * back into numbers.
 */
package com.milerio.decision;

import static com.milerio.decision.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milerio.decision.ui.CoinDecideActivity;
import com.milerio.decision.ui.FingerPanActivity;
import com.milerio.decision.ui.ShootDiceActivity;
import com.milerio.decision.widget.dialog.GameRuleDialog;
import com.milerio.decision.widget.view.FingerPanView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * DICE lists the die image views; FACES index i holds the drawable for face i + 1, which
     * faces() relies on to turn a drawable back into a number.
     */
    private static final int[] DICE = {R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6};
    private static final int[] FACES = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4,
            R.drawable.dice5, R.drawable.dice6};

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A new main activity per test, so open() always clicks on a page in its starting state.
        main = startMain();
    }

    /** Opens a game from its button on the wheel page. */
    private <T extends Activity> T open(int button, Class<T> type) {
        click(main, button);
        return next(main, type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity, int id) {
        // Compares resource ids, not pixels: the shadow reports which drawable resource the image
        // was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachRuleButtonOpensItsRulesWithTheirOwnClose() {
        // Pages line up with titles by index: the main page first, then each game opened from it,
        // all still alive when their rule buttons are clicked.
        Activity[] pages = {main, open(R.id.iv_coin_decide, CoinDecideActivity.class),
                open(R.id.iv_shoot_dice, ShootDiceActivity.class), open(R.id.iv_finger_pan, FingerPanActivity.class)};
        String[] titles = {"大转盘", "硬币决策", "掷骰子", "指尖轮盘"};
        for (int i = 0; i < pages.length; i++) {
            click(pages[i], R.id.iv_game_rule);
            assertTrue(dialog() instanceof GameRuleDialog && dialog().isShowing());
            // The rules dialog ignores back and outside taps, so its close button is the way out
            // this loop checks.
            assertFalse(shadowOf(dialog()).isCancelable());
            assertTrue(texts(dialog()).contains(titles[i]));
            click(dialog(), R.id.tv_game_rule_close);
            assertFalse(dialog().isShowing());
        }
    }

    @Test
    public void aThrownCoinShowsTheFaceItLandsOn() throws Exception {
        CoinDecideActivity coin = open(R.id.iv_coin_decide, CoinDecideActivity.class);
        click(coin, R.id.tv_throw_coin);
        // The result text stays empty right after the throw and is filled only once the animation
        // ends, which idle(3000) lets run.
        assertEquals("", text(coin, R.id.tv_coin_result));
        assertTrue(sounds().wasResourcePlayed(R.raw.yingbi));
        idle(3000);
        String result = text(coin, R.id.tv_coin_result);
        // The coin image must match the text: one result string maps to coin_front, any other to
        // coin_back; the next line then rules out a third string.
        assertEquals(result.equals("正") ? R.drawable.coin_front : R.drawable.coin_back, image(coin, R.id.iv_coin));
        assertTrue(result.equals("正") || result.equals("反"));
    }

    @Test
    public void diceGoFromOneToSixWithWarningsAtTheLimits() {
        ShootDiceActivity dice = open(R.id.iv_shoot_dice, ShootDiceActivity.class);
        // The page opens with six dice and a total of 21, the sum of faces one to six.
        assertEquals("6", text(dice, R.id.tv_dice_num));
        assertEquals("21点", text(dice, R.id.tv_total_dice_point));
        click(dice, R.id.iv_add_dice);
        // A seventh die is refused with a limit dialog; texts() ends each text it collects with a
        // newline.
        assertEquals("最多6个骰子哦\n", texts(dialog()));
        for (int count = 5; count >= 1; count--) {
            click(dice, R.id.iv_reduce_dice);
            // Each removal animates, so the count is read only after 800 ms have passed.
            idle(800);
            assertEquals(String.valueOf(count), text(dice, R.id.tv_dice_num));
        }
        // With one die left, that die shows face 1.
        assertEquals("1点", text(dice, R.id.tv_total_dice_point));
        click(dice, R.id.iv_reduce_dice);
        assertEquals("最少一个骰子哦\n", texts(dialog()));
        click(dice, R.id.iv_add_dice);
        idle(800);
        assertEquals("2", text(dice, R.id.tv_dice_num));
        // The new total is the first die's 1 plus the face of the second shown die, e.g. a second
        // face of 4 gives "5点".
        assertEquals((1 + faces(dice).get(1)) + "点", text(dice, R.id.tv_total_dice_point));
    }

    /** The faces of the dice that show, that is those not shrunk away. */
    private static List<Integer> faces(Activity dice) {
        // A die counts as shown when its scaleX is above zero. Its face is found by a linear
        // search of FACES for its drawable id, and index plus one is the face. A drawable outside
        // FACES would run the search past the array's end and throw.
        List<Integer> faces = new ArrayList<>();
        for (int die : DICE) {
            if (dice.findViewById(die).getScaleX() > 0) {
                int face = 0;
                while (FACES[face] != image(dice, die)) {
                    face++;
                }
                faces.add(face + 1);
            }
        }
        return faces;
    }

    /** A finger's tap, which a control that is not clickable ignores. */
    private static void tap(Activity activity, int id) {
        // Sends a real down and up pair at (1, 1) instead of performClick, so the control's own
        // clickable state decides whether anything happens. The 50 ms idle lets the posted click
        // run.
        View view = activity.findViewById(id);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 1));
        idle(50);
    }

    /**
     * Checks how many dice show and that the total text equals their sum, e.g. faces 2, 5, 3 and 6
     * must read "16点".
     */
    private static void assertTotalOfShownFaces(Activity dice, int count) {
        List<Integer> faces = faces(dice);
        assertEquals(count, faces.size());
        int sum = 0;
        for (int face : faces) {
            sum += face;
        }
        assertEquals(sum + "点", text(dice, R.id.tv_total_dice_point));
    }

    @Test
    public void aRollTotalsTheShownFaces() throws Exception {
        ShootDiceActivity dice = open(R.id.iv_shoot_dice, ShootDiceActivity.class);
        // Two removals leave four dice for the roll.
        click(dice, R.id.iv_reduce_dice);
        idle(800);
        click(dice, R.id.iv_reduce_dice);
        idle(800);
        click(dice, R.id.tv_shoot_dice);
        // The total resets to 0 as soon as the roll starts, before any face settles.
        assertEquals("0点", text(dice, R.id.tv_total_dice_point));
        assertTrue(sounds().wasResourcePlayed(R.raw.touzi));
        idle(4000);
        assertTotalOfShownFaces(dice, 4);
        // After the 4 s roll, the four shown faces add up to the total and the rolling animation
        // is gone.
        assertEquals(View.GONE, dice.findViewById(R.id.iv_shoot_dice_anim).getVisibility());

        // The second add tap comes about 300 ms after the first, while that change is still
        // running, and only one of the two takes effect: five dice are expected, not six.
        tap(dice, R.id.iv_add_dice);
        idle(250);
        tap(dice, R.id.iv_add_dice);
        idle(450);
        tap(dice, R.id.tv_shoot_dice);
        idle(4000);
        assertTotalOfShownFaces(dice, 5);
    }

    private static MotionEvent touch(int action, int... xy) {
        // xy holds x, y pairs, one pointer per pair with its index as id; a trailing odd value is
        // dropped. For example, (100, 150, 200, 300) makes two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta and button state are 0, x and y precision 1,
        // and device, edge flags, source and flags 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void fingerRouletteChoosesOneOfTheFingers() {
        FingerPanActivity finger = open(R.id.iv_finger_pan, FingerPanActivity.class);
        ViewGroup pan = finger.findViewById(R.id.rl_container_finger_pan);
        // Starting hides the start button and shows the tip, so the pan waits for fingers.
        click(finger, R.id.tv_start_game);
        assertEquals(View.VISIBLE, finger.findViewById(R.id.tv_game_tip).getVisibility());
        assertEquals(View.INVISIBLE, finger.findViewById(R.id.tv_start_game).getVisibility());
        pan.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 150));
        // A second finger arrives as ACTION_POINTER_DOWN with its pointer index shifted into the
        // action, and the event carries every pointer down so far.
        pan.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 200, 300));
        pan.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 200, 300, 250, 120));
        // Only FingerPanView children are collected, one circle per finger, so there must be
        // three.
        List<FingerPanView> circles = new ArrayList<>();
        for (int i = 0; i < pan.getChildCount(); i++) {
            if (pan.getChildAt(i) instanceof FingerPanView) {
                circles.add((FingerPanView) pan.getChildAt(i));
            }
        }
        assertEquals(3, circles.size());
        // After 2.1 s the countdown shows 3; three more seconds let it finish and pick.
        idle(2100);
        assertEquals("3", text(finger, R.id.tv_game_count_down));
        idle(3000);
        // Exactly one circle may show its outer ring, marking the chosen finger.
        int chosen = 0;
        for (FingerPanView circle : circles) {
            chosen += circle.getIvOut().getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, chosen);
        assertEquals(View.VISIBLE, finger.findViewById(R.id.tv_start_game).getVisibility());
        assertEquals("重新开始", text(finger, R.id.tv_start_game));

        click(finger, R.id.tv_start_game);
        // Restarting removes the old circles from the pan.
        assertEquals(-1, pan.indexOfChild(circles.get(0)));
    }
}
