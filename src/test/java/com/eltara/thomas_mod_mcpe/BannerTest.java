/*
 * For each screen in Screens.ALL started with the default item intent, checks that the banner is
 * VISIBLE once the looper has idled. It must turn GONE as soon as finish() is called, with no
 * further idling.
 */
package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void everyScreenShowsItsLoadedBannerAndHidesItWhenLeft() {
        for (Class<?> screen : Screens.ALL) {
            Activity activity = Screens.start(screen);
            View banner = activity.findViewById(R.id.bannerAdView);
            assertEquals(screen.getName(), View.VISIBLE, banner.getVisibility());
            activity.finish();
            assertEquals(screen.getName(), View.GONE, banner.getVisibility());
        }
    }
}
