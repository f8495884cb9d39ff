/*
 * Robolectric tests of SplashActivity's two ways out. Opened from the launcher while the backend
 * can't be reached, it hides the loading layout and shows an enter button, and a click on that
 * button starts MainActivity. Opened with the notification extra, it starts MainActivity during
 * setup, and in both cases the splash finishes.
 */
package bralelia.keepscreenon.ui

import android.content.Intent
import android.view.View
import bralelia.keepscreenon.R
import bralelia.keepscreenon.idleUntil
import bralelia.keepscreenon.services.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun unreachableBackendEndsWithEnterThatOpensMain() {
        // The launcher intent comes from the manifest, so the non-null assertion fails the test if
        // no launcher activity is declared.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launchIntent).setup().get()
        val enter = activity.findViewById<View>(R.id.enterBt)
        // idleUntil keeps the test waiting until the enter button is shown, and only then is the
        // loading layout checked.
        idleUntil { enter.isShown }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingLayout).visibility)
        enter.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationOpensMainStraightAway() {
        val intent = SplashActivity.getCallingIntent(context).putExtra(ForegroundService.FROM_NOTIFICATION_KEY, true)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // No waiting is needed here, because the start is already recorded by the time setup
        // returns.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
