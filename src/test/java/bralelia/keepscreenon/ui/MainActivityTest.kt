/*
 * Robolectric tests of the main screen: the screen-on toggle, the timeout picker, the deactivation
 * alarm and message, the rate dialog on turning off, and a walk through the wizard. Each test
 * starts a fresh MainActivity, clicks views and runs the main looper so that dialogs appear. It
 * then checks started services, the status and timeout stored by WakeLockStatusHelper, and the
 * shadow AlarmManager's next alarm. The assertions tie picker rows to outcomes. Row 0 sets no
 * alarm and shows the never message. Row 1 stores 1 and schedules 60 minutes ahead. Row 2 stores 2
 * and schedules 180 minutes ahead. A stored 6 reads as 1 day.
 */
package bralelia.keepscreenon.ui

import android.app.AlarmManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import bralelia.keepscreenon.R
import bralelia.keepscreenon.receivers.AlarmReceiver
import bralelia.keepscreenon.services.ForegroundService
import bralelia.keepscreenon.utils.WakeLockStatusHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The tests read nextScheduledAlarm here to see what MainActivity scheduled or cancelled.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

    /**
     * Runs before every test, as on a device that granted the exact-alarm permission.
     */
    @Before
    fun grantExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    /**
     * setup runs create, start and resume, so the screen is fully built; each call makes a new
     * activity.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun pickTimeout(index: Int) {
        // Idles first, so the dialog opened by the preceding click is showing before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as MaterialDialog
        // Taps the row at index like a user; a row that is not laid out gives null, and the !!
        // fails the test at once.
        picker.getRecyclerView().findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Idles again, so work posted by the selection runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun message(activity: MainActivity) =
        activity.findViewById<TextView>(R.id.deactivationMessageTextView).text.toString()

    @Test
    fun turnOnForOneHourStartsServiceAndSchedulesDeactivation() {
        val activity = start()
        activity.findViewById<View>(R.id.screenOnToggle).performClick()
        pickTimeout(1)

        val service = shadowOf(activity).nextStartedService
        assertEquals(ForegroundService::class.java.name, service.component!!.className)
        assertEquals(ForegroundService.SCREEN_ON_ACTION, service.action)
        assertTrue(WakeLockStatusHelper.getWakeLockStatus(context))
        assertEquals(1, WakeLockStatusHelper.getTimeOutValue(context))
        val alarm = alarms.nextScheduledAlarm!!
        // Minutes from now to the trigger; the tolerance of 1 lets, for example, 59.99 pass for 60
        // despite the time the test takes.
        val minutesAhead = (alarm.triggerAtMs - System.currentTimeMillis()) / 60_000.0
        assertEquals(60.0, minutesAhead, 1.0)
        // The alarm must target AlarmReceiver with the deactivate reason, the same kind of intent
        // ServiceTest hands the receiver.
        val alarmIntent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, alarmIntent.component!!.className)
        assertEquals(AlarmReceiver.DEACTIVATE_REASON, alarmIntent.getIntExtra(AlarmReceiver.DEACTIVATE_SCREEN_KEY, -1))
        assertEquals("The screen stays on for 1 hour.", message(activity))
    }

    @Test
    fun turnOnForNeverSetsNoAlarm() {
        val activity = start()
        activity.findViewById<View>(R.id.screenOnToggle).performClick()
        pickTimeout(0)

        assertTrue(WakeLockStatusHelper.getWakeLockStatus(context))
        // Never means no deactivation, so no alarm may be pending.
        assertNull(alarms.nextScheduledAlarm)
        assertEquals(context.getString(R.string.deactivation_never_message), message(activity))
    }

    @Test
    fun restoredScreenShowsStoredTimeoutAndSettingsChangeIt() {
        // Stored before start, so the activity must restore the toggle, the timer layout and the
        // message from preferences.
        WakeLockStatusHelper.setWakeLockStatus(context, true)
        WakeLockStatusHelper.setTimeOutValue(context, 6)
        val activity = start()
        assertTrue(activity.findViewById<ToggleButton>(R.id.screenOnToggle).isChecked)
        assertTrue(activity.findViewById<View>(R.id.timerLayout).isShown)
        assertEquals("The screen stays on for 1 day.", message(activity))

        activity.findViewById<View>(R.id.settingsBt).performClick()
        pickTimeout(2)
        assertEquals(2, WakeLockStatusHelper.getTimeOutValue(context))
        // Choosing row 2 reschedules the alarm to 180 minutes, which is the 3 hours in the
        // message.
        assertEquals(180.0, (alarms.nextScheduledAlarm!!.triggerAtMs - System.currentTimeMillis()) / 60_000.0, 1.0)
        assertEquals("The screen stays on for 3 hours.", message(activity))
    }

    @Test
    fun turnOffStopsServiceAndAsksToRate() {
        WakeLockStatusHelper.setWakeLockStatus(context, true)
        val activity = start()
        activity.findViewById<View>(R.id.screenOnToggle).performClick()

        assertEquals(ForegroundService.STOP_ACTION, shadowOf(activity).nextStartedService.action)
        assertFalse(WakeLockStatusHelper.getWakeLockStatus(context))
        // Turning off must bring up a dialog, the request to rate the app.
        assertTrue((ShadowDialog.getLatestDialog() as MaterialDialog).isShowing)
    }

    @Test
    fun neverOrTurningOffCancelsTheEarlierDeactivation() {
        val activity = start()
        activity.findViewById<View>(R.id.screenOnToggle).performClick()
        pickTimeout(1)
        activity.findViewById<View>(R.id.settingsBt).performClick()
        // Switching to never after a timed choice must cancel the pending alarm, not merely skip
        // scheduling a new one.
        pickTimeout(0)
        assertNull(alarms.nextScheduledAlarm)

        activity.findViewById<View>(R.id.settingsBt).performClick()
        pickTimeout(1)
        // Turning off while a timeout is set must also cancel its alarm.
        activity.findViewById<View>(R.id.screenOnToggle).performClick()
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun toggleFollowsWhatReallyRuns() {
        val activity = start()
        val toggle = activity.findViewById<ToggleButton>(R.id.screenOnToggle)
        toggle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling the picker without a choice must leave the toggle off and start no service.
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(toggle.isChecked)
        assertNull(shadowOf(activity).nextStartedService)

        toggle.performClick()
        pickTimeout(1)
        // Delivers the scheduled alarm's intent to AlarmReceiver by hand, as if the timeout had
        // passed.
        AlarmReceiver().onReceive(context, shadowOf(alarms.nextScheduledAlarm!!.operation).savedIntent)
        // The alarm has already turned the screen lock off, so this click must open no dialog and
        // leave the status off.
        toggle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(WakeLockStatusHelper.getWakeLockStatus(context))
    }

    @Test
    fun howDoesItWorkWalksThroughTheWizardBackToMain() {
        val main = start()
        main.findViewById<View>(R.id.howDoesItWorks).performClick()
        // Builds the wizard from the intent MainActivity recorded, so it receives whatever page
        // extra MainActivity put in.
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val text = wizard.findViewById<TextView>(R.id.wizardTextView)
        val next = wizard.findViewById<View>(R.id.nextBt)
        assertEquals(context.getString(R.string.wizard_page_1), text.text.toString())
        // isShown is false for the previous button, which is invisible on page 1.
        assertFalse(wizard.findViewById<View>(R.id.previousBt).isShown)

        next.performClick()
        assertEquals(context.getString(R.string.wizard_page_2), text.text.toString())
        wizard.findViewById<View>(R.id.previousBt).performClick()
        assertEquals(context.getString(R.string.wizard_page_1), text.text.toString())
        next.performClick()
        next.performClick()
        assertEquals(context.getString(R.string.wizard_page_3), text.text.toString())
        // Next on page 2 moved to page 3 without leaving; only the click after this one may start
        // MainActivity.
        assertNull(shadowOf(wizard).nextStartedActivity)

        next.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(wizard).nextStartedActivity.component!!.className)
        // Leaving through Next also finishes the wizard, so it is not left on the back stack.
        assertTrue(wizard.isFinishing)
    }
}
