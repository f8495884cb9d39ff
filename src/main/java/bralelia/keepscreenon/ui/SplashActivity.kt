/*
 * Splash screen that asks SplashPresenter for the ad params, then shows an enter button that hands
 * off to the inherited showInterstitial before the app moves on to MainActivity. onCreate attaches
 * the presenter and starts the request. initUi, admobParamsLoaded and showNextScreen are the
 * SplashView side that the presenter can call. A launch from the foreground service's notification
 * is marked by FROM_NOTIFICATION_KEY in the intent; it skips the request and goes straight to
 * MainActivity. onDestroy detaches the presenter, so its view is null once the screen is gone.
 */
package bralelia.keepscreenon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.interactors.GetAdmobParamsInteractorImpl
import com.cyletec.framework.ui.InterstitialBannerActivity
import bralelia.keepscreenon.databinding.ActivitySplashBinding
import bralelia.keepscreenon.net.ApiClientEndpointsService
import bralelia.keepscreenon.services.ForegroundService
import bralelia.keepscreenon.ui.presenters.SplashPresenter
import bralelia.keepscreenon.ui.views.SplashView

class SplashActivity : InterstitialBannerActivity<ActivitySplashBinding>(), SplashView {

    /**
     * Built along with the activity but has no view until attachView in onCreate; a notification
     * launch never attaches it.
     */
    private val presenter =
        SplashPresenter(GetAdmobParamsInteractorImpl(ApiClientEndpointsService.create()))

    override val viewContext: Context
        get() = this

    override fun getScreenName(): String {
        return "SplashScreen"
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    /** The splash layout has no adPlaceholder, so it shows no banner. */
    override fun getBannerUnitId(): Array<String> {
        return emptyArray()
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivitySplashBinding {
        return ActivitySplashBinding::inflate
    }

    override fun hasBackToolbarButton(): Boolean {
        return false
    }

    // Opened from the service's notification, the splash shows no ad.
    override fun isInterstitialActivated(): Boolean {
        // An empty adsNetwork also turns the interstitial off. AdsHelper returns an empty list
        // when no params were saved.
        return !isFromNotification() && AdsHelper.getAdParams(this).adsNetwork.isNotEmpty()
    }

    override fun getChildDirectedInterstitial(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getInterstitialUnitId(): Array<String> {
        // Reads interstitialIds under splashInterstitialId, and gives an empty array when that key
        // is missing.
        return AdsHelper.getAdUnitId(this, "splashInterstitialId", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves the presenter unattached, so no params request is made and no ad
        // is set up.
        if (isFromNotification()) {
            showNextScreen()
            return
        }
        binding.enterBt.setOnClickListener { showInterstitial() }
        presenter.attachView(this)
        presenter.getAdmobParams()
    }

    override fun initUi() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.enterBt.visibility = View.GONE
    }

    override fun admobParamsLoaded() {
        binding.loadingLayout.visibility = View.GONE
        binding.enterBt.visibility = View.VISIBLE
        // AdsHelper reads preferences on every call, so this check sees the params as stored at
        // this moment, not as they were in onCreate.
        if (isInterstitialActivated()) {
            initInterstitial()
        }
    }

    override fun showNextScreen() {
        startActivity(MainActivity.getCallingIntent(this))
        // finish takes the splash out of the back stack, so Back from MainActivity does not come
        // back here.
        finish()
    }

    override fun onDestroy() {
        // Clears the presenter's view reference before the activity is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    private fun isFromNotification(): Boolean {
        // Defaults to false, so launches without the extra, such as the launcher's, take the
        // normal path.
        return intent.getBooleanExtra(ForegroundService.FROM_NOTIFICATION_KEY, false)
    }

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }
}
