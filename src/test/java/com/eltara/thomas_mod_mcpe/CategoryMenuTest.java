package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryMenuTest {
    @Test
    public void eachButtonOpensItsItemWithTheMenusCategoryAndName() {
        Class<?>[] menus = {MainMenuActivity.class, AdMenuActivity.class, MenuActivity.class,
                SkinsMenuActivity.class};
        String[] names = {"Map", "Mod", "Addon", "Skin"};
        int[] buttons = {R.id.qp7fxllzgfqhybp, R.id.Fbdkwb27uivlz7wun, R.id.ejphvpm0i0tk9,
                R.id.Raangwbuisg, R.id.bpsamc0j, R.id.N4hmzq5};
        for (int m = 0; m < menus.length; m++) {
            Activity menu = Screens.start(menus[m]);
            for (int b = 0; b < buttons.length; b++) {
                menu.findViewById(buttons[b]).performClick();
                Screens.idle();
                Screens.assertStarted(menu, LoadingAdActivity.class, Screens.item(
                        LoadingAdActivity.class, String.valueOf(m + 1), String.valueOf(b + 1), names[m]));
            }
        }
    }

    @Test
    public void anItemOpensOnlyOnceTheLoadedInterstitialCloses() {
        Class<?>[] menus = {MainMenuActivity.class, AdMenuActivity.class, MenuActivity.class};
        String[] names = {"Map", "Mod", "Addon"};
        for (int m = 0; m < menus.length; m++) {
            Activity menu = Screens.start(menus[m]);
            menu.findViewById(R.id.N4hmzq5).performClick();
            assertNull(shadowOf(menu).getNextStartedActivity());
            Screens.idle();
            Screens.assertStarted(menu, LoadingAdActivity.class,
                    Screens.item(LoadingAdActivity.class, String.valueOf(m + 1), "6", names[m]));
        }
    }
}
