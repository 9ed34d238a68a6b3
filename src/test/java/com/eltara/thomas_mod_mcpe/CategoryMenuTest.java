/*
 * Drives the four category menus, each with the same six item buttons in order. Checks the
 * LoadingAdActivity intent that each click produces after the main looper idles.
 */
package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryMenuTest {
    /** The four category menus, in category order, and the item name that each sends. */
    private static final Class<?>[] MENUS = {MainMenuActivity.class, AdMenuActivity.class,
            MenuActivity.class, SkinsMenuActivity.class};
    private static final String[] NAMES = {"Map", "Mod", "Addon", "Skin"};

    @Test
    public void eachButtonOpensItsItemWithTheMenusCategoryAndName() {
        int[] buttons = {R.id.qp7fxllzgfqhybp, R.id.Fbdkwb27uivlz7wun, R.id.ejphvpm0i0tk9,
                R.id.Raangwbuisg, R.id.bpsamc0j, R.id.N4hmzq5};
        // Menu index m and button index b map to category m + 1 and item b + 1. For example,
        // SkinsMenuActivity's third button must send category "4", item "3" and name "Skin".
        for (int m = 0; m < MENUS.length; m++) {
            Activity menu = Screens.start(MENUS[m]);
            for (int b = 0; b < buttons.length; b++) {
                menu.findViewById(buttons[b]).performClick();
                Screens.idle();
                Screens.assertStarted(menu, LoadingAdActivity.class, Screens.item(
                        LoadingAdActivity.class, String.valueOf(m + 1), String.valueOf(b + 1), NAMES[m]));
            }
        }
    }

    @Test
    public void anItemOpensOnlyOnceTheLoadedInterstitialCloses() {
        for (int m = 0; m < MENUS.length; m++) {
            Activity menu = Screens.start(MENUS[m]);
            menu.findViewById(R.id.N4hmzq5).performClick();
            // The click itself starts nothing; the item intent appears only once idle() has run
            // the posted work.
            assertNull(shadowOf(menu).getNextStartedActivity());
            Screens.idle();
            Screens.assertStarted(menu, LoadingAdActivity.class,
                    Screens.item(LoadingAdActivity.class, String.valueOf(m + 1), "6", NAMES[m]));
        }
    }
}
