/*
 * Reads and writes integers in one private preferences file; BaseActivity stores the screen width
 * and height through it each time a screen is created.
 */
package com.renvetec.rnd_u22.mtaskapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

//Keeps the app's own settings, such as the screen size, in SharedPreferences
public class PreferencesManager {
    private static final String PREF_NAME = "MTaskPreferences";
    private final SharedPreferences pref;

    public PreferencesManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setIntValue(String key, int value) {
        // apply writes to disk in the background, but later reads in this process already see the
        // value.
        pref.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key) {
        // An absent key reads as 0, for example before any screen has stored the screen size.
        return pref.getInt(key, 0);
    }
}
