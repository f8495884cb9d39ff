/*
 * Robolectric tests of the keep-screen-on service and the deactivation alarm. The first test
 * creates ForegroundService with the status on. It expects a held full wake lock and a foreground
 * notification that opens the splash with FROM_NOTIFICATION_KEY. It then expects STOP_ACTION to
 * stop the service, and destroy to release the lock and clear the stored status. The second test
 * expects AlarmReceiver to ignore an intent without the deactivate reason. With the reason, it
 * expects the receiver to send STOP_ACTION and clear the status.
 */
package bralelia.keepscreenon

import android.content.Intent
import android.os.PowerManager
import bralelia.keepscreenon.receivers.AlarmReceiver
import bralelia.keepscreenon.services.ForegroundService
import bralelia.keepscreenon.ui.SplashActivity
import bralelia.keepscreenon.utils.WakeLockStatusHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun serviceHoldsScreenLockInForegroundUntilStopped() {
        WakeLockStatusHelper.setWakeLockStatus(context, true)
        val controller = Robolectric.buildService(ForegroundService::class.java).create()
        // The shadow returns the most recently created wake lock, which here is the one the
        // service created.
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)
        // The flags are read by reflection because WakeLock exposes no getter for them.
        assertEquals(PowerManager.FULL_WAKE_LOCK, ReflectionHelpers.getField<Int>(lock, "mFlags"))
        val notification = shadowOf(controller.get()).lastForegroundNotification
        // savedIntent is the intent wrapped in the notification's PendingIntent; the tap opens
        // this intent.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getBooleanExtra(ForegroundService.FROM_NOTIFICATION_KEY, false))

        // Delivers STOP_ACTION through onStartCommand, as a startService call with that action
        // would.
        controller.withIntent(Intent(ForegroundService.STOP_ACTION)).startCommand(0, 1)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        // The release is checked only after destroy, so the test ties it to the service's
        // teardown, not to the stop command.
        assertFalse(lock.isHeld)
        assertFalse(WakeLockStatusHelper.getWakeLockStatus(context))
    }

    @Test
    fun alarmStopsServiceOnlyForDeactivateReason() {
        WakeLockStatusHelper.setWakeLockStatus(context, true)
        // An empty intent carries no deactivate reason, so the receiver must neither start a
        // service nor change the status.
        AlarmReceiver().onReceive(context, Intent())
        assertNull(shadowOf(context).nextStartedService)
        assertTrue(WakeLockStatusHelper.getWakeLockStatus(context))

        AlarmReceiver().onReceive(
            context,
            Intent().putExtra(AlarmReceiver.DEACTIVATE_SCREEN_KEY, AlarmReceiver.DEACTIVATE_REASON)
        )
        val stop = shadowOf(context).nextStartedService
        assertEquals(ForegroundService::class.java.name, stop.component!!.className)
        assertEquals(ForegroundService.STOP_ACTION, stop.action)
        assertFalse(WakeLockStatusHelper.getWakeLockStatus(context))
    }
}
