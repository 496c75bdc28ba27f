/*
 * Gives the app's default SharedPreferences and stores one string in them.
 */
package m0d.monster.newaddonss.serv

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceHelper {

    @Suppress("DEPRECATION")
    fun defaultPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun set(prefs: SharedPreferences, key: String, value: String) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs.edit().putString(key, value).apply()
    }
}
