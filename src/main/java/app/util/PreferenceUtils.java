/*
 * Reads and writes string and boolean values in one private SharedPreferences file, shared by
 * every method here.
 */
package app.util;

import android.content.Context;

public class PreferenceUtils {

    /**
     * A missing key reads as false.
     */
    public static boolean getPrefBoolean(Context activity, String key) {
        return activity.getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    /**
     * A missing key reads as an empty string; use getPrefStringOrDefault to tell that apart from a
     * stored empty value.
     */
    public static String getPrefString(Context activity, String key) {
        return activity.getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static String getPrefStringOrDefault(Context activity, String key, String defaultValue) {
        return activity.getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void setPrefString(Context activity, String key, String value) {
        // commit writes synchronously and blocks the caller, while setPrefBoolean uses apply,
        // which writes in the background.
        activity.getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public static void setPrefBoolean(Context activity, String key, boolean value) {
        activity.getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }


}
