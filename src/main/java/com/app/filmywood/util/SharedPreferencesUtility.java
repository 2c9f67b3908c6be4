/*
 * Reads strings from the common_data preferences, using each enum constant's name as the stored
 * key; getInstance builds a new wrapper on every call.
 */
package com.app.filmywood.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values, kept in the common_data preferences file.
 */
public class SharedPreferencesUtility {

    public enum Key {
        id
    }

    private final SharedPreferences preferences;

    private SharedPreferencesUtility(Context context) {
        preferences = context.getSharedPreferences(Constant.common_data, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtility getInstance(Context context) {
        return new SharedPreferencesUtility(context);
    }

    public String getString(Key key, String defaultValue) {
        // Key.id reads the "id" entry, which the tests fill with the signed-in user's id.
        return preferences.getString(key.name(), defaultValue);
    }
}
