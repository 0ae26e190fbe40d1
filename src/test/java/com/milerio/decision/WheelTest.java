/*
 * Tests the main tab's wheel: how it draws the first hot decision, tab switching, the result
 * dialog a spin opens, non-repeating picks and the effect of two settings. setUp starts the main
 * activity and finds the wheel. tapGo clicks the go button and lets time pass, and spin() turns
 * the final rotation into a segment index.
 */
package com.milerio.decision;

import static com.milerio.decision.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milerio.decision.fragment.CreateDecisionFragment;
import com.milerio.decision.fragment.MainPageFragment;
import com.milerio.decision.fragment.SettingFragment;
import com.milerio.decision.utils.PreferencesManager;
import com.milerio.decision.widget.dialog.ModalDialog;
import com.milerio.decision.widget.view.WheelSurfView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    /** The first hot decision, 聚餐吃什么？, has nine items. */
    private static final int ITEMS = 9;

    private MainActivity main;
    /**
     * The wheel's first child is the rotating dial; spin() and the pixel test read it.
     */
    private WheelSurfView wheel;

    @Before
    public void setUp() throws Exception {
        main = startMain();
        wheel = main.findViewById(R.id.mWheelSurfView);
    }

    /** Taps the go button and lets the given time pass, frame by frame. */
    private void tapGo(long millis) {
        wheel.findViewById(R.id.iv_wheel_go).performClick();
        idle(millis);
    }

    /** Spins to the end and gives the segment under the pointer. */
    private int spin() {
        tapGo(3500);
        // Rotation is brought into 0 to 360, taken from 360 and divided by the 40° segment. For
        // example, 1000° gives 280, then 80, then segment 2; 720° gives 0, then 360, which the
        // inner modulo turns back to 0.
        float turned = (360 - wheel.getChildAt(0).getRotation() % 360) % 360 / (360f / ITEMS);
        // The dial must stop on a segment boundary, within 0.01 of a whole segment.
        assertEquals(Math.round(turned), turned, 0.01);
        // A rounded 9 wraps back to segment 0.
        return Math.round(turned) % ITEMS;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWheelShowsTheFirstHotDecision() {
        assertEquals("聚餐吃什么？", ((TextView) main.findViewById(R.id.main_page_title)).getText().toString());
        View pan = wheel.getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(pan.getWidth(), pan.getHeight(), Bitmap.Config.ARGB_8888);
        pan.draw(new Canvas(bitmap));
        float centre = pan.getWidth() / 2f;
        // Two pixels below the top centre lies the first segment. A point at 95% of the radius,
        // one segment angle clockwise from the top, must show colorDial3.
        assertEquals(main.getResources().getColor(R.color.colorDial1), bitmap.getPixel((int) centre, 2));
        double second = Math.toRadians(360.0 / ITEMS);
        assertEquals(main.getResources().getColor(R.color.colorDial3), bitmap.getPixel(
                (int) (centre + centre * 0.95 * Math.sin(second)), (int) (centre - centre * 0.95 * Math.cos(second))));
    }

    @Test
    public void theTabsShowEachPage() {
        // The fragment list is expected in the order main page, create decision, settings.
        Fragment[] pages = main.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
        assertTrue(pages[0] instanceof MainPageFragment && pages[1] instanceof CreateDecisionFragment
                && pages[2] instanceof SettingFragment);
        assertTrue(pages[0].isVisible() && !pages[1].isVisible() && !pages[2].isVisible());
        int[] tabs = {R.id.tv_tab_dial, R.id.tv_tab_create_decision, R.id.tv_tab_setting};
        // Tabs are clicked as settings, create, then dial; each time only the matching fragment
        // may be visible.
        for (int tab : new int[]{2, 1, 0}) {
            click(main, tabs[tab]);
            for (int i = 0; i < pages.length; i++) {
                assertEquals(i == tab, pages[i].isVisible());
            }
        }
    }

    @Test
    public void aSpinLiftsTheDialIntoTheResultDialogAndCloseReturnsIt() throws Exception {
        View dial = main.findViewById(R.id.rl_container_dial);
        // The dial's width is recorded to show it keeps its size when moved into the dialog and
        // back.
        int size = dial.getWidth();
        tapGo(1500);
        // At 1.5 s the spin is still running: the spin sound has played but no result dialog is
        // open.
        assertFalse(dialog() instanceof ModalDialog);
        assertTrue(sounds().wasResourcePlayed(R.raw.choujiang));
        idle(2000);
        assertTrue(dialog() instanceof ModalDialog && dialog().isShowing());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.iv_close).getVisibility());
        // While the result shows, the dial is no longer in the main layout and sits in the dialog
        // with its close icon visible.
        assertNull(main.findViewById(R.id.rl_container_dial));
        assertEquals(size, dial.getWidth());
        assertTrue(sounds().wasResourcePlayed(R.raw.choujiang_end));

        click(dialog(), R.id.iv_close);
        assertFalse(dialog().isShowing());
        // Closing puts the same dial view back, the same size, with its close icon hidden again.
        assertSame(dial, main.findViewById(R.id.rl_container_dial));
        idle(100);
        assertEquals(size, dial.getWidth());
        assertEquals(View.INVISIBLE, dial.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void spinsPickEverySegmentOnceBeforeAnyRepeats() {
        // Nine spins must give nine different segments, each closed before the next; a tenth spin
        // still opens the dialog.
        Set<Integer> picked = new HashSet<>();
        for (int i = 0; i < ITEMS; i++) {
            assertTrue(picked.add(spin()));
            click(dialog(), R.id.iv_close);
        }
        spin();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void tapsWhileTheResultIsOpenDoNothing() {
        spin();
        float rotation = wheel.getChildAt(0).getRotation();
        // The second spin comes while the first result is still open, and the rotation must not
        // change.
        spin();
        assertEquals(rotation, wheel.getChildAt(0).getRotation(), 0);
    }

    @Test
    public void quickSelectEndsAtOnceAndSoundOffPlaysNothing() throws Exception {
        // With quick select on and sound off, the dialog opens within 1.5 s and neither spin sound
        // is played.
        PreferencesManager.getInstance().setIsQuickSelectOpen(true);
        PreferencesManager.getInstance().setIsSoundOpen(false);
        tapGo(1500);
        assertTrue(dialog() instanceof ModalDialog && dialog().isShowing());
        assertFalse(sounds().wasResourcePlayed(R.raw.choujiang) || sounds().wasResourcePlayed(R.raw.choujiang_end));
    }
}
