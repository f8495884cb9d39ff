/*
 * Runs the main screen's keep-screen-on toggle. Switching it on opens a timeout picker. The user's
 * choice starts ForegroundService, sets the stored flag in WakeLockStatusHelper and schedules an
 * AlarmManager broadcast to AlarmReceiver, which stops the service later. Switching it off sends
 * STOP_ACTION and cancels that alarm. The chosen index is saved and later indexes both the timeout
 * array and the R.array.screen_timer labels, so the two must keep the same length and order. The
 * stored flag, not the toggle, decides what a toggle change does.
 */
package bralelia.keepscreenon.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.cyletec.autopromo.AutoPromoBuilder
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ui.BannerActivity
import java.util.Calendar
import bralelia.keepscreenon.R
import bralelia.keepscreenon.databinding.ActivityMainBinding
import bralelia.keepscreenon.receivers.AlarmReceiver
import bralelia.keepscreenon.services.ForegroundService
import bralelia.keepscreenon.utils.WakeLockStatusHelper
import android.view.LayoutInflater

class MainActivity : BannerActivity<ActivityMainBinding>(),
    CompoundButton.OnCheckedChangeListener {

    /**
     * Picker labels, read by the same index as timeout; loaded in onCreate before anything reads
     * them.
     */
    private lateinit var selectedValues: TypedArray

    override fun getScreenName(): String {
        return "MainScreen"
    }

    /**
     * Minutes of screen-on time per picker index; 0 means no automatic stop, and 1440 is 24 hours.
     */
    val timeout = intArrayOf(
        0,
        60,
        180,
        360,
        480,
        720,
        1440
    )

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "mainBannerId", false)
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityMainBinding {
        return ActivityMainBinding::inflate
    }

    override fun hasBackToolbarButton(): Boolean {
        return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be loaded before setDeactivationMessageInfo runs below.
        selectedValues = resources.obtainTypedArray(R.array.screen_timer)

        try {
            // A promo failure is logged and swallowed, so the screen still opens.
            AutoPromoBuilder.showPromoDialog(this, supportFragmentManager, 2)
        } catch (e: Exception) {
            Log.e("MainActivity", "Autopromo error", e)
        }

        // From Android 12 exact alarms need the user's consent; without it, each launch opens the
        // system screen to grant it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (!alarmManager.canScheduleExactAlarms()) {
                val requestExactAlarmPermissionIntent =
                        Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                startActivity(requestExactAlarmPermissionIntent)
            }
        }

        // The state is restored before the listener is attached further down, so setting it here
        // doesn't start or stop the service.
        binding.mainContent.screenOnToggle.isChecked = WakeLockStatusHelper.getWakeLockStatus(this)

        if (binding.mainContent.screenOnToggle.isChecked) {
            binding.mainContent.toggleText.text = getString(R.string.on)
            binding.mainContent.timerLayout.visibility = View.VISIBLE

            // This is the saved picker index, so it must lie within timeout's indices.
            val value = WakeLockStatusHelper.getTimeOutValue(this)

            setDeactivationMessageInfo(value)
        } else {
            binding.mainContent.toggleText.text = getString(R.string.off)
            binding.mainContent.timerLayout.visibility = View.GONE
        }

        binding.mainContent.screenOnToggle.setOnCheckedChangeListener(this)

        binding.mainContent.settingsBt.setOnClickListener {
            // With false, the picker only saves a new index and reschedules the alarm, without
            // starting the service again.
            showTimeoutPicker(false)
        }

        binding.mainContent.howDoesItWorks.setOnClickListener {
            startActivity(WizardActivity.getCallingIntent(this, 1))
            finish()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // The stored flag decides the action: on stops at once, off asks for a timeout before
        // starting, unless the toggle was switched off after the alarm had already stopped it.
        val wakeLockStatus = WakeLockStatusHelper.getWakeLockStatus(this)

        if (wakeLockStatus) {
            stopScreenOn()
        } else if (isChecked) {
            showTimeoutPicker(true)
        }

        // The label follows the toggle at once, before any choice is made. If the picker is
        // cancelled, onCancel unchecks the toggle, and this method runs again with false and a
        // false flag, so only the label resets.
        if (isChecked) {
            binding.mainContent.toggleText.setText(R.string.on)
            binding.mainContent.timerLayout.visibility = View.VISIBLE
        } else {
            binding.mainContent.toggleText.setText(R.string.off)
            binding.mainContent.timerLayout.visibility = View.GONE
        }
    }

    private fun showTimeoutPicker(startScreenOn: Boolean) {
        val dialog = MaterialDialog(this)
        dialog.title(R.string.timeout_dialog_title)

        // Order matters: startScreenOn sets the flag first, and programDeactivationIfNeeded
        // schedules nothing unless the flag is on.
        dialog.listItemsSingleChoice(R.array.screen_timer) { _, index, _ ->
            if (startScreenOn) {
                startScreenOn()
            }
            programDeactivationIfNeeded(index)
            // Saved so that onCreate can show the same message on the next launch.
            WakeLockStatusHelper.setTimeOutValue(this, index)
            binding.mainContent.timerLayout.visibility = View.VISIBLE

            setDeactivationMessageInfo(index)
        }
        // Dismissed without a choice, nothing was started, so the toggle goes back to off.
        if (startScreenOn) {
            dialog.onCancel { binding.mainContent.screenOnToggle.isChecked = false }
        }
        dialog.show()
    }

    /**
     * Example: index 2 has 180 minutes, so the message quotes the label at position 2, while index
     * 0 has 0 and shows the never message. An index outside timeout throws.
     */
    fun setDeactivationMessageInfo(index: Int) {
        if (timeout[index] > 0) {
            binding.mainContent.deactivationMessageTextView.text =
                    getString(R.string.deactivation_message, selectedValues.getString(index))
        } else {
            binding.mainContent.deactivationMessageTextView.setText(R.string.deactivation_never_message)
        }
    }

    fun startScreenOn() {
        val screenOnIntent = Intent(this, ForegroundService::class.java)
        screenOnIntent.action = ForegroundService.SCREEN_ON_ACTION
        ContextCompat.startForegroundService(this, screenOnIntent)
        // The flag is set at once, without waiting for the service; ForegroundService.onDestroy
        // clears it again.
        WakeLockStatusHelper.setWakeLockStatus(this, true)
    }

    private fun stopScreenOn() {
        val stopIntent = Intent(this, ForegroundService::class.java)
        stopIntent.action = ForegroundService.STOP_ACTION
        ContextCompat.startForegroundService(this, stopIntent)
        WakeLockStatusHelper.setWakeLockStatus(this, false)
        // Without this, a pending alarm would still fire later and send STOP_ACTION again.
        cancelDeactivation()

        showRateDialogIfNeeded()
    }

    /**
     * Example: index 1 gives 60 minutes, so an alarm fires an hour from now; index 0 schedules
     * nothing and cancels an earlier alarm.
     */
    fun programDeactivationIfNeeded(value: Int) {
        // Check if wakelock is activated
        if (WakeLockStatusHelper.getWakeLockStatus(this)) {
            val minutes = timeout[value]
            if (minutes > 0) {
                val calendar = Calendar.getInstance()
                // Adds the minutes to the current time; timeInMillis gives the epoch milliseconds
                // that RTC_WAKEUP expects.
                calendar.add(Calendar.MINUTE, minutes)
                programAlarm(
                    calendar.timeInMillis,
                    this,
                    AlarmReceiver.DEACTIVATE_REASON
                )
            } else {
                cancelDeactivation()
            }
        }
    }

    /** Cancels the alarm that programAlarm set for DEACTIVATE_REASON, if there is one. */
    private fun cancelDeactivation() {
        // Alarms match by component and request code, not by extras, so this bare intent finds the
        // one programAlarm made. FLAG_NO_CREATE returns null when none exists, and then nothing is
        // cancelled.
        val intent = Intent(applicationContext, AlarmReceiver::class.java)
        val mutability =
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        PendingIntent.getBroadcast(
            this,
            AlarmReceiver.DEACTIVATE_REASON,
            intent,
            mutability or PendingIntent.FLAG_NO_CREATE
        )?.let { (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it) }
    }

    /**
     * notificationType serves both as the extra AlarmReceiver reads and as the PendingIntent
     * request code.
     */
    private fun programAlarm(
        timeInMilliSeconds: Long,
        context: Context,
        notificationType: Int
    ) {
        // A time of zero or less schedules nothing.
        if (timeInMilliSeconds > 0L) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val intent = Intent(context.applicationContext, AlarmReceiver::class.java)
            intent.putExtra(AlarmReceiver.DEACTIVATE_SCREEN_KEY, notificationType)
            intent.putExtra(AlarmReceiver.TIMESTAMP_KEY, timeInMilliSeconds)

            val alarmPendingIntent: PendingIntent =
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Setting an alarm with a matching PendingIntent replaces the earlier
                        // alarm, so only one deactivation is pending at a time.
                        PendingIntent.getBroadcast(
                            context,
                            notificationType,
                            intent,
                            PendingIntent.FLAG_MUTABLE
                        )
                    } else {
                        // CANCEL_CURRENT drops any earlier PendingIntent with this request code
                        // and creates one carrying the new extras.
                        PendingIntent.getBroadcast(
                            context,
                            notificationType,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This works even in Doze, so the screen is released on time while the device
                // idles. From Android 12 the exact call throws without the user's consent, so the
                // alarm is inexact until the user gives it below.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                    // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        timeInMilliSeconds,
                        alarmPendingIntent
                    )
                } else {
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        timeInMilliSeconds,
                        alarmPendingIntent
                    )
                }
                // The prompt comes after scheduling, so this alarm stays inexact even if the user
                // grants consent; later alarms are exact once consent is given.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!alarmManager.canScheduleExactAlarms()) {
                        val requestExactAlarmPermissionIntent =
                                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        startActivity(requestExactAlarmPermissionIntent)
                    }
                }
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // From KitKat, set() may be deferred, so setExact is used to keep the time.
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    timeInMilliSeconds,
                    alarmPendingIntent
                )
            } else {
                // Kotlin's indexed assignment calls AlarmManager.set with the type, the time and
                // the intent.
                alarmManager[AlarmManager.RTC_WAKEUP, timeInMilliSeconds] = alarmPendingIntent
            }
        }
    }
    companion object {
        /**
         * Builds the intent that other screens use to open this one.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
