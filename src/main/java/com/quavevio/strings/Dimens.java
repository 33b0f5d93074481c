/*
 * Converts dp to pixels, and reads or writes one string under the key tag in a private
 * SharedPreferences file.
 */
package com.quavevio.strings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Pixel sizes by the display's density, and the recommendation tag that LoadTask keeps in the
 * app's SharedPreferences.
 */
public class Dimens {
    private static final String PREFS = "com.quavevio.detail";
    private static final String TAG_KEY = "tag";

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, giving 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Returns the saved tag, empty when none is saved. */
    public static String getTag(Context context) {
        return prefs(context).getString(TAG_KEY, "");
    }

    public static void saveTag(Context context, String tag) {
        // commit writes the file before returning, unlike apply.
        prefs(context).edit().putString(TAG_KEY, tag).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
