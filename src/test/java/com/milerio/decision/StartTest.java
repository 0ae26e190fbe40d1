/*
 * Tests first start: the consent dialog, the answer stored under "agreest" in the "setting"
 * preferences, the hot decisions seeded into the database, and the scaling of screen density.
 * launch(), agree(), dialog() and texts() come from the shared test support. The density test
 * shows adaptation scaling activities until main.stop(null) and again after main.restart(null).
 */
package com.milerio.decision;

import static com.milerio.decision.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.milerio.decision.database.HotDecisionModel;
import com.milerio.decision.database.HotDecisionModel_Table;
import com.milerio.decision.utils.PreferencesManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The same preferences file the app writes consent to, read directly so each test can check
     * what was stored.
     */
    private final SharedPreferences setting = context().getSharedPreferences("setting", Context.MODE_PRIVATE);

    /** The README's start command runs this: it prints what the first screen shows. */
    @Test
    public void firstStartShowsTheConsentDialog() throws Exception {
        Activity guide = launch();
        Dialog dialog = dialog();
        // Prints the guide screen's texts and the dialog's texts under headings, then checks the
        // dialog.
        System.out.println("== " + guide.getClass().getSimpleName() + "\n" + texts(guide.getWindow().getDecorView())
                + "== dialog\n" + texts(dialog));
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(texts(dialog).startsWith("隐私政策与用户协议\n"));
        // The dialog's text ends with its two button labels, refuse then agree.
        assertTrue(texts(dialog).endsWith("不同意\n同意\n"));
    }

    @Test
    public void agreeingIsStoredAndOpensTheMainScreen() throws Exception {
        Activity guide = launch();
        click(dialog(), R.id.tv_ui_confirm);
        // Agreeing stores true and moves on to the main activity.
        assertTrue(setting.getBoolean("agreest", false));
        assertFalse(dialog().isShowing());
        assertTrue(guide.isFinishing());
        assertNotNull(next(guide, MainActivity.class));
    }

    @Test
    public void refusingIsStoredAndCloses() throws Exception {
        Activity guide = launch();
        click(dialog(), R.id.tv_ui_cancel);
        // contains() proves refusal writes the key, and the true default on the next line proves
        // the stored value is false.
        assertTrue(setting.contains("agreest"));
        assertFalse(setting.getBoolean("agreest", true));
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
        // A refused start is not remembered as agreement: the next launch asks again.
        launch();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void aLaterStartAfterAgreeingGoesStraightOn() throws Exception {
        agree();
        Activity guide = launch();
        // dialog() gives null here: no dialog was shown at all.
        assertNull(dialog());
        assertTrue(guide.isFinishing());
        assertNotNull(next(guide, MainActivity.class));
    }

    @Test
    public void hotDecisionsAreSeededOncePerVersion() throws Exception {
        launch();
        // The first launch seeds six hot decisions and records version code 1.
        assertEquals(6, new Select().from(HotDecisionModel.class).queryList().size());
        assertEquals("聚餐吃什么？", new Select().from(HotDecisionModel.class).queryList().get(0).getTitle());
        assertEquals(1, PreferencesManager.getInstance().getLastVersionCode());
        // After one row is deleted, a second launch leaves five, so seeding does not run again
        // while the version code is unchanged.
        SQLite.delete(HotDecisionModel.class).where(HotDecisionModel_Table.title.is("大冒险")).execute();
        launch();
        assertEquals(5, new Select().from(HotDecisionModel.class).queryList().size());
    }

    @Test
    public void screensFitTheDesignHeightUntilAdaptationStops() throws Exception {
        MainActivity main = startMain();
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        // Density becomes screen height in pixels divided by 667.
        assertEquals(metrics.heightPixels / 667f, metrics.density, 0.0001);
        main.stop(null);
        // stop(null) puts density back to 1 on the same metrics object, and an activity built
        // meanwhile also gets 1; after restart(null) new activities are scaled again.
        assertEquals(1, metrics.density, 0);
        MainActivity unadapted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, unadapted.getResources().getDisplayMetrics().density, 0);
        main.restart(null);
        MainActivity adapted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(metrics.heightPixels / 667f, adapted.getResources().getDisplayMetrics().density, 0.0001);
    }
}
