/*
 * Tests the settings tab: its three switches, the values they store through PreferencesManager,
 * and the rows that open the two policy pages. Switch states are read by checking each
 * SwitchButton in SWITCHES order.
 */
package com.milerio.decision;

import static com.milerio.decision.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.milerio.decision.utils.PreferencesManager;
import com.milerio.decision.widget.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Toggling all three in the first test ties them, in order, to sound, quick select and
     * no-repeat select.
     */
    private static final int[] SWITCHES = {R.id.switch_button1, R.id.switch_button2, R.id.switch_button3};

    private static boolean[] shown(MainActivity main) {
        boolean[] shown = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            shown[i] = ((SwitchButton) main.findViewById(SWITCHES[i])).isChecked();
        }
        return shown;
    }

    @Test
    public void eachSwitchIsSavedAndShownOnTheNextOpen() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.tv_tab_setting);
        // Defaults are on, off, on.
        assertArrayEquals(new boolean[]{true, false, true}, shown(main));
        // One click each flips every switch to its opposite.
        for (int id : SWITCHES) {
            click(main, id);
        }
        PreferencesManager preferences = PreferencesManager.getInstance();
        assertFalse(preferences.getIsSoundOpen());
        assertTrue(preferences.getIsQuickSelectOpen());
        assertFalse(preferences.getIsNoRepeatSelectOpen());
        // A second main activity must read the stored values back; the short idle lets work posted
        // during setup run before the switches are read.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(50);
        assertArrayEquals(new boolean[]{false, true, false}, shown(again));
    }

    @Test
    public void theRowsOpenThePolicyPages() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.tv_tab_setting);
        click(main, R.id.rl_privacy_policy_container);
        // next() takes the activity the row's click started, so its title and loaded page can be
        // checked.
        PrivacyPolicyActivity privacy = next(main, PrivacyPolicyActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_policy_title)).getText().toString());
        assertEquals("http://www.decision-app.example/agreement.html",
                shadowOf((WebView) privacy.findViewById(R.id.wv_policy)).getLastLoadedUrl());
        click(privacy, R.id.iv_back);
        // The back icon finishes the policy page.
        assertTrue(privacy.isFinishing());

        click(main, R.id.rl_user_service_container);
        UserServiceActivity service = next(main, UserServiceActivity.class);
        assertEquals("用户服务协议", ((TextView) service.findViewById(R.id.tv_policy_title)).getText().toString());
        assertEquals("http://www.decision-app.example/service.html",
                shadowOf((WebView) service.findViewById(R.id.wv_policy)).getLastLoadedUrl());
    }
}
