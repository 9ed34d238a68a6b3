/*
 * Exercises MainActivity's buttons and the exit buttons of the other screens, first online and
 * then offline. Online, screen changes must show up only after Screens.idle(), pinning the
 * expectation that a loaded interstitial comes first. The navigation or finish follows when it
 * closes. Offline, the same clicks act at once.
 */
package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void buttonsOpenTheirMenusAfterTheInterstitial() {
        Activity main = Screens.start(MainActivity.class);
        // Online at start, Hchjipgc is shown and Bjwkekgotkgfsug5 is hidden; the offline test
        // expects the reverse.
        assertEquals(View.VISIBLE, main.findViewById(R.id.Hchjipgc).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Bjwkekgotkgfsug5).getVisibility());

        main.findViewById(R.id.lqn0hstg).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        Screens.idle();
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The three buttons map by index to AdMenuActivity, MenuActivity and SkinsMenuActivity;
        // main stays open through all of them.
        int[] buttons = {R.id.Ju2zbssghcy4y, R.id.Btfy2gu0hzkixlvsq, R.id.m9uqku2};
        Class<?>[] menus = {AdMenuActivity.class, MenuActivity.class, SkinsMenuActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Screens.idle();
            assertEquals(menus[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void websiteButtonOpensTheLink() {
        Activity main = Screens.start(MainActivity.class);
        // The website button starts an ACTION_VIEW intent for the link in R.string.Obgqe9t9
        // directly, with no idle needed.
        main.findViewById(R.id.Nfzs08w2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(main.getString(R.string.Obgqe9t9), web.getDataString());
    }

    @Test
    public void leavingAScreenShowsItsLoadedInterstitialFirst() {
        Activity main = Screens.start(MainActivity.class);
        // ebxprnf finishes MainActivity only after the looper idles.
        main.findViewById(R.id.ebxprnf).performClick();
        assertFalse(main.isFinishing());
        Screens.idle();
        assertTrue(main.isFinishing());

        for (Class<?> screen : new Class<?>[] {MainMenuActivity.class, AdMenuActivity.class,
                MenuActivity.class, SkinsMenuActivity.class}) {
            Activity menu = Screens.start(screen);
            // Each menu's Xqjmwdrvrhcuqadll button behaves the same way, finishing its screen only
            // after idling.
            menu.findViewById(R.id.Xqjmwdrvrhcuqadll).performClick();
            assertFalse(screen.getName(), menu.isFinishing());
            Screens.idle();
            assertTrue(screen.getName(), menu.isFinishing());
        }
        for (Class<?> screen : new Class<?>[] {LoadingAdActivity.class, ProgressAdActivity.class}) {
            Activity progress = Screens.start(screen);
            // For the progress screens, even a direct finish() call is held back: isFinishing()
            // stays false until the looper idles.
            progress.finish();
            assertFalse(screen.getName(), progress.isFinishing());
            Screens.idle();
            assertTrue(screen.getName(), progress.isFinishing());
        }
    }

    @Test
    public void offlineTheContentStillShowsAndButtonsOpenAtOnce() {
        Screens.offline();
        // With no active network, the banner stays GONE. An explicit onResume() switches to
        // Bjwkekgotkgfsug5 shown and Hchjipgc hidden.
        MainActivity main = (MainActivity) Screens.start(MainActivity.class);
        View banner = main.findViewById(R.id.bannerAdView);
        assertEquals(View.GONE, banner.getVisibility());
        main.onResume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Bjwkekgotkgfsug5).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Hchjipgc).getVisibility());
        // Back online before the failure is reported: the banner requested after it then loads.
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        // Idling delivers the pending results: the switch reverses and the banner shows.
        Screens.idle();
        assertEquals(View.GONE, main.findViewById(R.id.Bjwkekgotkgfsug5).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.Hchjipgc).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // No idle() precedes these checks, so the menu start and the finish must follow from the
        // clicks directly.
        main.findViewById(R.id.m9uqku2).performClick();
        assertEquals(SkinsMenuActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ebxprnf).performClick();
        assertTrue(main.isFinishing());
    }
}
