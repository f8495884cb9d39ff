package bralelia.keepscreenon

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds; answers from OkHttp's threads arrive meanwhile. */
fun idleUntil(condition: () -> Boolean) {
    // A ceiling of 10 s: after that the loop returns even if the condition never held, and the
    // caller carries on.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition() || System.currentTimeMillis() > deadline) return
        // The short sleep lets background threads post their answers before the next idle.
        Thread.sleep(10)
    }
}
