/*
 * Handles the deactivation alarm that MainActivity schedules. When the extra holds
 * DEACTIVATE_REASON, it sends STOP_ACTION to ForegroundService through startForegroundService and
 * clears the stored wake lock flag, so the toggle shows off on the next launch.
 */
package bralelia.keepscreenon.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import bralelia.keepscreenon.services.ForegroundService
import bralelia.keepscreenon.utils.WakeLockStatusHelper

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AlarmReceiver", "onReceive")
        // A missing extra reads as -1, which matches no branch, so such a broadcast does nothing.
        when (intent.getIntExtra(DEACTIVATE_SCREEN_KEY, -1)) {
            DEACTIVATE_REASON -> {
                val stopIntent = Intent(context, ForegroundService::class.java)
                stopIntent.action = ForegroundService.STOP_ACTION
                ContextCompat.startForegroundService(context, stopIntent)
                WakeLockStatusHelper.setWakeLockStatus(context, false)
            }
        }
    }

    companion object {
        const val DEACTIVATE_SCREEN_KEY = "deactivate_screen_key"
        const val TIMESTAMP_KEY = "timestamp"
        /**
         * This is also the PendingIntent request code, which lets cancelDeactivation find the same
         * alarm.
         */
        const val DEACTIVATE_REASON = 1
    }
}
