package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ConsentSplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ConsentSplashActivity splash = (ConsentSplashActivity) Robolectric
                .buildActivity(ConsentSplashActivity.class, launcher).setup().get();
        Screens.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(ConsentSplashActivity.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void launcherGathersConsentThenOpensMainScreen() {
        // With a default of true, the assertion below passes only if false was actually stored.
        launch();
        // Online, the consent update reports privacy options as required: the item stays shown.
        assertFalse(prefs().getBoolean("ihdqgl3z8", true));
    }

    @Test
    public void offlineTheConsentErrorIsLoggedAndTheMainScreenStillOpens() {
        Screens.offline();
        launch();
        assertTrue(prefs().getBoolean("ihdqgl3z8", false));
        assertTrue(ShadowLog.getLogsForTag("FadeMove").get(0).msg.contains("No active network"));
    }
}
