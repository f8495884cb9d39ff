/*
 * Persists two settings, a wake-lock on/off flag and an integer timeout, in one private
 * SharedPreferences file through static setters and getters that look up the file on each call.
 * Setters use apply, so reads in the same process see the new value at once while the disk write
 * finishes in the background.
 */
package bralelia.keepscreenon.utils

import android.content.Context

class WakeLockStatusHelper {

    companion object {
        const val WAKE_LOCK_PREFERENCE_FILE = "bralelia:keepscreenon:wake_lock_preference"
        const val WAKE_LOCK_STATUS_KEY = "bralelia:keepscreenon:wake_lock_status_key"
        const val TIME_OUT_VALUE_KEY = "bralelia:keepscreenon:time_out_value_key"

        fun setWakeLockStatus(context: Context, wakeLockStatus: Boolean) {
            val sharedPreferences =
                context.getSharedPreferences(WAKE_LOCK_PREFERENCE_FILE, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean(WAKE_LOCK_STATUS_KEY, wakeLockStatus)
            editor.apply()
        }

        fun getWakeLockStatus(context: Context): Boolean {
            val sharedPreferences =
                context.getSharedPreferences(WAKE_LOCK_PREFERENCE_FILE, Context.MODE_PRIVATE)
            // Defaults to false until a status has been saved.
            return sharedPreferences.getBoolean(WAKE_LOCK_STATUS_KEY, false)
        }

        fun setTimeOutValue(context: Context, timeOutValue: Int) {
            val sharedPreferences =
                context.getSharedPreferences(WAKE_LOCK_PREFERENCE_FILE, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putInt(TIME_OUT_VALUE_KEY, timeOutValue)
            editor.apply()
        }

        fun getTimeOutValue(context: Context): Int {
            val sharedPreferences =
                context.getSharedPreferences(WAKE_LOCK_PREFERENCE_FILE, Context.MODE_PRIVATE)
            // Defaults to 0 when unset, which cannot be told apart from a stored 0.
            return sharedPreferences.getInt(TIME_OUT_VALUE_KEY, 0)
        }
    }
}
