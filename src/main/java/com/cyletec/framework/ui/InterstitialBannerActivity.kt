/*
 * Loads one interstitial ad ahead of time and shows it when the screen asks to move on, falling
 * back through the ad networks listed in AdsHelper's ad params one by one when a load fails.
 * onCreate starts the first load. showInterstitial then either shows a ready ad, moves straight to
 * the next screen once a round has ended without an ad, or puts up a loading dialog and sets
 * showInterstitialWhenLoaded so the load callbacks finish the job. The callbacks share index, the
 * loaded and finished flags and the current interstitial, and a fresh load is started after an ad
 * closes or a round ends with nothing to show.
 */
package com.cyletec.framework.ui

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import androidx.viewbinding.ViewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.interstitial.AdmobInterstitial
import com.cyletec.framework.ads.interstitial.FacebookInterstitial
import com.cyletec.framework.ads.interstitial.InterstitialCallback
import com.cyletec.framework.ads.interstitial.InterstitialInterface
import com.cyletec.framework.ads.interstitial.UnityInterstitial
import bralelia.keepscreenon.R

abstract class InterstitialBannerActivity<VB : ViewBinding> : BannerActivity<VB>(),
    InterstitialCallback {

    /**
     * True from a successful load until the ad is shown or a new load starts; showInterstitial
     * calls show on the interstitial only while this holds.
     */
    protected var isInterstitialAdLoaded = false
    /**
     * Set once a load round has ended, whether it succeeded or every network failed, so
     * showInterstitial stops waiting; cleared when a new load starts.
     */
    private var allAdLoadingFinished = false
    private var dialog: ProgressDialog? = null
    /**
     * Position in adsNetwork and, in step, in getInterstitialUnitId, so both arrays need an entry
     * for each network tried; reset to 0 once a round succeeds or runs out.
     */
    private var index = 0
    private lateinit var interstitial: InterstitialInterface
    /**
     * Set while the user waits behind the loading dialog, telling the load callbacks to show the
     * ad or move to the next screen themselves.
     */
    protected var showInterstitialWhenLoaded = false

    abstract fun showNextScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isInterstitialActivated()) {
            initInterstitial()
        }
    }

    protected abstract fun isInterstitialActivated(): Boolean

    protected abstract fun getChildDirectedInterstitial(): Boolean

    protected abstract fun getInterstitialUnitId(): Array<String>

    protected fun initInterstitial() {
        isInterstitialAdLoaded = false
        allAdLoadingFinished = false
        // The network is picked only on the first call; later calls reload from the network
        // already chosen. An unknown network has already been passed over as a failed load.
        if (!::interstitial.isInitialized && !getNextAdNetworkInterstitial()) {
            return
        }
        interstitial.initInterstitial(getChildDirectedInterstitial())
    }

    /**
     * With ads activated there are three cases: a loaded ad is shown and the next screen waits for
     * onInterstitialClosed; a finished round with no ad skips to the next screen and starts a
     * fresh load; a load still running leaves the decision to onInterstitialAdLoaded or
     * onInterstitialAdFailedToLoad.
     */
    protected fun showInterstitial() {
        Log.d("Interstitial", "showInterstitial")
        showInterstitialWhenLoaded = false
        if (isInterstitialActivated()) {
            Log.d("Interstitial", "showInterstitial --> Activated")
            if (isInterstitialAdLoaded) {
                Log.d("Interstitial", "showInterstitial --> Loaded")
                interstitial.showInterstitial()
                isInterstitialAdLoaded = false
            } else {
                Log.d("Interstitial", "showInterstitial --> NOT Loaded")
                if (allAdLoadingFinished) {
                    Log.d(
                        "Interstitial", "showInterstitial --> allAdLoadingFinished " +
                                "BUT NO ADS -> Show Next Screen"
                    )
                    allAdLoadingFinished = false
                    showNextScreen()
                    initInterstitial()
                } else {
                    Log.d("Interstitial", "showInterstitial --> loading more network ads index = $index")
                    showInterstitialLoading()
                    showInterstitialWhenLoaded = true
                }
            }
        } else {
            Log.d("Interstitial", "showInterstitial --> interstitial NOT activated -> Show Next Screen")
            showNextScreen()
        }
    }

    fun showInterstitialLoading() {
        // Dismissing any earlier dialog first keeps repeated calls from stacking dialogs whose
        // reference would be lost.
        dialog?.dismiss()
        dialog = ProgressDialog.show(
            this,
            "", getString(R.string.loading_splash), true
        )
    }

    fun hideInterstitialLoading() {
        // Skips the dismiss once the activity is finishing or destroyed, since the dialog's window
        // goes with it.
        if (!isDestroyed && !isFinishing) {
            dialog?.dismiss()
        }
    }

    // Network ids: 1 = AdMob, 2 = Facebook, 4 = Unity; false when the id is unknown, which counts
    // as a failed load.
    private fun getNextAdNetworkInterstitial(): Boolean {
        // onInterstitialAdFailedToLoad checks index against the size of adsNetwork before calling
        // here.
        val currentNetwork = AdsHelper.getAdParams(this).adsNetwork[index]
        Log.d("Interstitial", "Loading currentNetwork = $currentNetwork")
        when (currentNetwork) {
            1 -> {
                Log.d("Interstitial", "Loading AdmobInterstitial")
                interstitial =
                    AdmobInterstitial(this, getInterstitialUnitId()[index], this)
            }
            4 -> {
                Log.d("Interstitial", "Loading UnityInterstitial")
                interstitial =
                    UnityInterstitial(this, getInterstitialUnitId()[index], this)
            }
            2 -> {
                Log.d("Interstitial", "Loading FacebookInterstitial")
                interstitial =
                    FacebookInterstitial(this, getInterstitialUnitId()[index], this)
            }
            else -> {
                // Example: with adsNetwork [3, 1], index 0 holds 3, so this call moves index to 1
                // and builds and loads the AdMob ad there; returning false keeps the caller from
                // loading a second time.
                onInterstitialAdFailedToLoad()
                return false
            }
        }
        return true
    }

    override fun onInterstitialAdFailedToLoad() {
        Log.d("Interstitial", "Error loading interstitial in network = $index")
        // Moves to the next network; the size check below decides between another try and ending
        // the round.
        index++
        if (AdsHelper.getAdParams(this).adsNetwork.size > index) {
            val analytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString("load", "error - load next network")
            analytics.logEvent(INTERSTITIAL_LOAD_EVENT, bundle)
            Log.d("Interstitial", "onInterstitialAdFailedToLoad --> Load next network ad")
            if (getNextAdNetworkInterstitial()) {
                // Loads the interstitial just built, since it is now initialized and
                // initInterstitial will not pick a network again.
                initInterstitial()
            }
        } else {
            val analytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString("load", "error")
            analytics.logEvent(INTERSTITIAL_LOAD_EVENT, bundle)
            hideInterstitialLoading()
            // Reset so the next round starts again from the first network.
            index = 0
            Log.d("Interstitial", "onInterstitialAdFailedToLoad --> No more networks")
            allAdLoadingFinished = true
            if (showInterstitialWhenLoaded) {
                Log.d(
                    "Interstitial", "onInterstitialAdFailedToLoad " +
                            "--> showInterstitialWhenLoaded -> Show Next Screen"
                )
                showInterstitialWhenLoaded = false
                // The user was waiting on the dialog with no ad to come, so move on without one.
                showNextScreen()
            }
        }
    }

    override fun onInterstitialAdLoaded() {
        Log.d("Interstitial", "onInterstitialAdLoaded")
        val analytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putString("load", "success")
        analytics.logEvent(INTERSTITIAL_LOAD_EVENT, bundle)
        // A success ends the round too, so the next load starts from the first network.
        index = 0
        hideInterstitialLoading()
        isInterstitialAdLoaded = true
        allAdLoadingFinished = true
        if (showInterstitialWhenLoaded) {
            Log.d("Interstitial", "onInterstitialAdLoaded --> showInterstitialWhenLoaded")
            showInterstitialWhenLoaded = false
            // Shown straight away for a user already waiting; isInterstitialAdLoaded stays true
            // here until initInterstitial, called from onInterstitialClosed, clears it.
            interstitial.showInterstitial()
        }
    }

    override fun onInterstitialClosed() {
        Log.d("Interstitial", "onInterstitialClosed --> show next screen")
        // Starts loading the next ad before leaving, so one may be ready for the next
        // showInterstitial.
        initInterstitial()
        showNextScreen()
    }

    companion object {
        const val INTERSTITIAL_LOAD_EVENT = "interstitial_load"
    }
}
