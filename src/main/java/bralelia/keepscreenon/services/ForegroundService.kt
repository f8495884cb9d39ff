/*
 * Keeps the screen on by holding a full wake lock for as long as this service lives, running in
 * the foreground with a notification that reopens SplashActivity. onCreate acquires the lock and
 * calls startForeground, onStartCommand stops the service when STOP_ACTION arrives, and onDestroy
 * clears the stored flag and releases the lock. Stop requests also go through
 * startForegroundService, so one that arrives while no instance runs still passes through
 * onCreate, taking the lock and posting the notification before it stops.
 */
package bralelia.keepscreenon.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import bralelia.keepscreenon.R
import bralelia.keepscreenon.ui.SplashActivity
import bralelia.keepscreenon.utils.WakeLockStatusHelper

class ForegroundService : Service() {
    /**
     * Set in onCreate and released in onDestroy, so the lock is held for the service's lifetime.
     */
    lateinit var wakeLock: PowerManager.WakeLock
    var serviceAction: String = ""

    override fun onBind(intent: Intent?): IBinder? {
        // We don't provide binding, so return null
        return null
    }

    @SuppressLint("WakelockTimeout")
    override fun onCreate() {
        super.onCreate()
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        // FULL_WAKE_LOCK keeps the screen on at full brightness; the tag names the lock in system
        // diagnostics.
        wakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK,
            "bralelia:keepscreenon:keepscreenon"
        )
        // No timeout is given, so the lock stays held until onDestroy releases it.
        wakeLock.acquire()

        val callingIntent = SplashActivity.getCallingIntent(applicationContext).apply {
            // NEW_TASK is needed to start an activity from a non-activity context, as this
            // PendingIntent does.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(FROM_NOTIFICATION_KEY, true)
        }

        // From Android 12 a PendingIntent must state its mutability, or creating it throws.
        val pendingIntent = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                applicationContext,
                0,
                callingIntent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                applicationContext,
                0,
                callingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // From Android 8 a notification needs a channel; LOW importance posts it without sound.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "keep_screen_on_channel"
            val channelName = getString(R.string.notif_channel_title)
            val channel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            val notification: Notification = NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.notif_title))
                .setContentText(getString(R.string.notif_content_text))
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentIntent(pendingIntent)
                .build()
            // This must run soon after startForegroundService, or the system ends the app; the id
            // must be non-zero.
            startForeground(1, notification)
        } else {
            val notification: Notification = NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.notif_title))
                .setContentText(getString(R.string.notif_content_text))
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentIntent(pendingIntent)
                .build()
            startForeground(1, notification)
        }
    }

    /**
     * A null intent comes from the system restarting the service; the default return value asks
     * for such restarts, and onCreate then takes the lock again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            serviceAction = it.action.toString()
            if (it.action == STOP_ACTION) {
                Log.i("ForegroundService", "Received Stop Foreground Intent")
                stopForeground(true)
                stopSelf()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // The flag is cleared here as well, so any stop that reaches onDestroy leaves the toggle
        // off.
        WakeLockStatusHelper.setWakeLockStatus(this, false)
        wakeLock.release()
        super.onDestroy()
    }

    companion object {
        const val STOP_ACTION = "STOP_ACTION"
        const val SCREEN_ON_ACTION = "SCREEN_ON_ACTION"
        const val FROM_NOTIFICATION_KEY = "FROM_NOTIFICATION_KEY"
    }
}
