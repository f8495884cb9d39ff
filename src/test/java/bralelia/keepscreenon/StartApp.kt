package bralelia.keepscreenon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bralelia.keepscreenon.ui.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The app's start, not a test (surefire leaves it out; README's start command runs it): the host's
 * part of launching the app. It starts the launcher activity from the manifest, lets the main
 * looper run until the splash settles, writes target/screens/splash.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The device granted what the manifest asks for: exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The launcher intent carries no FROM_NOTIFICATION_KEY, so the splash takes the params
        // path rather than leaving at once.
        val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launchIntent).setup().get()
        // The enter button shows once admobParamsLoaded runs, after the backend has answered. Past
        // idleUntil's 10 s, the screen is captured anyway.
        idleUntil { activity.findViewById<View>(R.id.enterBt).isShown }

        val screen = activity.window.decorView
        // Drawing real pixels needs the NATIVE graphics mode set on the class. The bitmap has the
        // window's size.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/screens/splash.png")
        // The path is relative to the working directory, so the folder is created there.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to $file; visible texts: ${visibleTexts(screen)}")
    }

    /**
     * Depth-first, skipping hidden subtrees, so only text a user could see is listed.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
