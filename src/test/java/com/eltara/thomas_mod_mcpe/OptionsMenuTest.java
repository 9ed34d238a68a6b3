/*
 * Checks the options menu on every screen. The privacy item's visibility depends on one stored
 * boolean, the link item opens the site, and the privacy item logs one entry.
 */
package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
    private static boolean privacyItemShown(Class<?> screen) {
        // Each call starts a new screen and builds a fresh menu, so the menu sees the preference
        // as just written.
        Menu menu = Screens.optionsMenu(Screens.start(screen));
        return menu.findItem(R.id.d2vcgukq2xzw).isVisible();
    }

    @Test
    public void privacyItemIsHiddenOnlyWhenTheStoredFlagIsTrue() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("qj3h3uc3akrw", Context.MODE_PRIVATE);
        for (Class<?> screen : Screens.ALL) {
            // commit() writes synchronously, before the next screen starts. A missing key and
            // false both show the item; only true hides it.
            prefs.edit().remove("ihdqgl3z8").commit();
            assertTrue(screen.getName(), privacyItemShown(screen));
            prefs.edit().putBoolean("ihdqgl3z8", false).commit();
            assertTrue(screen.getName(), privacyItemShown(screen));
            prefs.edit().putBoolean("ihdqgl3z8", true).commit();
            assertEquals(screen.getName(), false, privacyItemShown(screen));
        }
    }

    @Test
    public void linkItemOpensTheSiteAndPrivacyItemTheConsentForm() {
        for (Class<?> screen : Screens.ALL) {
            Activity activity = Screens.start(screen);
            Menu menu = Screens.optionsMenu(activity);
            activity.onOptionsItemSelected(menu.findItem(R.id.Zfuxtp2kwfm0wk8k5));
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getName(), Intent.ACTION_VIEW, web.getAction());
            assertEquals(activity.getString(R.string.Obgqe9t9), web.getDataString());

            // Clearing first makes the count of UserMessagingPlatform entries cover only this one
            // selection, which must log exactly one.
            ShadowLog.clear();
            activity.onOptionsItemSelected(menu.findItem(R.id.d2vcgukq2xzw));
            assertEquals(screen.getName(), 1, ShadowLog.getLogsForTag("UserMessagingPlatform").size());
        }
    }
}
