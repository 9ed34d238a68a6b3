package com.eltara.thomas_mod_mcpe;

/**
 * The fourth category menu: MenuActivity's flow on its own layout, sending category "4" and the
 * skin item name.
 */
public class SkinsMenuActivity extends MenuActivity {
    public SkinsMenuActivity() {
        category = "4";
        itemNameId = R.string.Fzcjnui32skin;
        layoutId = R.layout.activity_skins_menu;
    }
}
