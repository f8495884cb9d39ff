/*
 * Robolectric tests of the ad framework: how AdsHelper saves and reads AdParams, how the
 * interstitial activity and fragment base classes wait for a load before moving on, how
 * MainActivity's banner falls through to the next network, and when its rate dialog comes back.
 * Every ad class in this program answers a load with a failure posted to the main looper. The
 * tests therefore decide when failures arrive by idling that looper: before idle() nothing has
 * failed, and after it every pending failure has run. saveNetworks writes the params that the test
 * activities and fragments later read back through AdsHelper.
 */
package com.cyletec.framework

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import bralelia.keepscreenon.R
import bralelia.keepscreenon.databinding.ActivitySplashBinding
import bralelia.keepscreenon.databinding.AdUnifiedBinding
import bralelia.keepscreenon.ui.MainActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.ui.InterstitialBannerActivity
import com.cyletec.framework.ui.fragments.InterstitialBaseFragment
import com.unity3d.services.banners.BannerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class AdsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun grantExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    /**
     * Saves one unit id per network under the placement mainBannerId, in network order, for both
     * banners and interstitials; for example, saveNetworks(1, 2) stores banner-1 and banner-2, and
     * interstitial-1 and interstitial-2.
     */
    private fun saveNetworks(vararg networks: Int) = AdsHelper.saveAdsParams(
        context,
        AdParams(
            networks.toList(), false,
            mapOf("mainBannerId" to networks.map { "banner-$it" }),
            mapOf("mainBannerId" to networks.map { "interstitial-$it" })
        )
    )

    /**
     * Runs every task queued on the main looper, which is where each ad load posts its failure.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun adsHelperReadsSavedParamsByPlacementAndKind() {
        // Each test starts with a fresh application, so nothing has been saved yet and the network
        // list is empty.
        assertTrue(AdsHelper.getAdParams(context).adsNetwork.isEmpty())

        saveNetworks(1, 2)
        assertEquals(listOf(1, 2), AdsHelper.getAdParams(context).adsNetwork)
        // The last argument picks the map: false reads banner ids and true reads interstitial ids,
        // both in saved network order.
        assertArrayEquals(arrayOf("banner-1", "banner-2"), AdsHelper.getAdUnitId(context, "mainBannerId", false))
        assertArrayEquals(
            arrayOf("interstitial-1", "interstitial-2"),
            AdsHelper.getAdUnitId(context, "mainBannerId", true)
        )
        // A placement with no saved ids gives an empty array, not an error.
        assertEquals(0, AdsHelper.getAdUnitId(context, "unknownId", false).size)
    }

    /**
     * A minimal interstitial activity: interstitials are on, unit ids come from the saved params,
     * and showNextScreen only counts its calls so tests can see when the base class moves on.
     */
    class TestInterstitialActivity : InterstitialBannerActivity<ActivitySplashBinding>() {
        var nextScreens = 0
        override fun getScreenName() = "Test"
        override fun getChildDirectedBanner() = false
        override fun getBannerUnitId() = emptyArray<String>()
        override fun getBindingInflater(): (LayoutInflater) -> ActivitySplashBinding = ActivitySplashBinding::inflate
        override fun hasBackToolbarButton() = false
        override fun isInterstitialActivated() = true
        override fun getChildDirectedInterstitial() = false
        override fun getInterstitialUnitId() = AdsHelper.getAdUnitId(this, "mainBannerId", true)
        override fun showNextScreen() {
            nextScreens++
        }

        fun enter() = showInterstitial()
    }

    @Test
    fun waitingInterstitialMovesOnAfterEveryNetworkFailed() {
        saveNetworks(1, 2)
        val activity = Robolectric.buildActivity(TestInterstitialActivity::class.java).create().start().resume().get()
        activity.enter()
        // No network has answered yet, so the request waits instead of moving on.
        assertEquals(0, activity.nextScreens)

        idle()
        // Idling delivers both networks' failures, and the waiting request moves on exactly once.
        assertEquals(1, activity.nextScreens)
    }

    @Test
    fun loadedInterstitialIsShownAndClosingMovesOn() {
        saveNetworks(1)
        val activity = Robolectric.buildActivity(TestInterstitialActivity::class.java).setup().get()
        // Ad loads here never succeed, so the test reports a loaded ad itself; the request below
        // then shows that ad rather than moving on.
        activity.onInterstitialAdLoaded()
        activity.enter()
        assertEquals(0, activity.nextScreens)

        activity.onInterstitialClosed()
        assertEquals(1, activity.nextScreens)

        // The next ad is loading: a new request waits for it.
        activity.enter()
        assertEquals(1, activity.nextScreens)
        idle()
        // The new load's failures arrive on idle and release the waiting request.
        assertEquals(2, activity.nextScreens)
    }

    @Test
    fun unknownNetworkIdCountsAsAFailedLoad() {
        saveNetworks(9)
        val activity = Robolectric.buildActivity(TestInterstitialActivity::class.java).setup().get()
        activity.enter()
        // With only an unknown network, the activity moves on at once, without idling the looper.
        assertEquals(1, activity.nextScreens)

        val fragment = TestInterstitialFragment()
        // commitNow attaches the fragment right away, which requireContext in
        // getInterstitialUnitId needs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.enter()
        assertEquals(1, fragment.nextScreens)
    }

    class TestInterstitialFragment : InterstitialBaseFragment<AdUnifiedBinding>() {
        var nextScreens = 0
        override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AdUnifiedBinding =
            AdUnifiedBinding::inflate
        override fun getContentView() = R.layout.ad_unified
        override fun initLayout() {}
        override fun setFragmentTitle() {}
        override fun isInterstitialActivated() = true
        override fun getChildDirectedInterstitial() = false
        override fun getInterstitialUnitId() = AdsHelper.getAdUnitId(requireContext(), "mainBannerId", true)
        override fun showNextScreen() {
            nextScreens++
        }

        fun enter() = showInterstitial()
    }

    @Test
    fun fragmentWaitingInterstitialMovesOnAfterEveryNetworkFailed() {
        saveNetworks(2, 4)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val fragment = TestInterstitialFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.enter()
        assertEquals(0, fragment.nextScreens)

        idle()
        assertEquals(1, fragment.nextScreens)

        // Moving on after every network failed starts a new round, which a second request waits for.
        fragment.enter()
        fragment.enter()
        idle()
        assertEquals(3, fragment.nextScreens)
    }

    @Test
    fun fragmentLeftWhileLoadingIgnoresTheFailure() {
        saveNetworks(2, 4)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val fragment = TestInterstitialFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment is removed before idle(), so the failures of the load it started arrive
        // after it has left and don't move it on.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        idle()
        assertEquals(0, fragment.nextScreens)
    }

    @Test
    fun bannerMovesToNextNetworkOnFailedLoad() {
        val plain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no saved networks, the placeholder stays empty.
        assertEquals(0, plain.findViewById<FrameLayout>(R.id.adPlaceholder).childCount)

        saveNetworks(1, 4)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val placeholder = activity.findViewById<FrameLayout>(R.id.adPlaceholder)
        // The first network's banner failed on idle; only the next network's view, a BannerView,
        // remains.
        assertEquals(1, placeholder.childCount)
        assertTrue(placeholder.getChildAt(0) is BannerView)
    }

    @Test
    fun rateDialogShowsUntilAnswered() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showRateDialogIfNeeded()
        val dismissed = ShadowDialog.getLatestDialog() as MaterialDialog
        // Dismissing without an answer leaves the dialog still due, so the next call opens a new
        // one.
        dismissed.dismiss()

        activity.showRateDialogIfNeeded()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog !== dismissed && dialog.isShowing)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertEquals(
            "market://details?id=keep.screen.on.timeout.bralelia",
            shadowOf(activity).nextStartedActivity.dataString
        )

        // After the positive answer no new dialog is made, so the latest dialog is still the
        // answered one, and it is no longer showing.
        activity.showRateDialogIfNeeded()
        assertFalse((ShadowDialog.getLatestDialog() as MaterialDialog).isShowing)
    }
}
