/*
 * Wraps one AdMob interstitial unit. initInterstitial starts a load and reports the outcome
 * through InterstitialCallback. showInterstitial shows the ad kept by the last successful load.
 * The dismiss callback is attached before the ad is stored, so any ad that can be shown reports
 * onInterstitialClosed.
 */
package com.cyletec.framework.ads.interstitial

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterstitial(
    private val activity: Activity,
    private val unitId: String,
    private val callback: InterstitialCallback
) : InterstitialInterface {

    private var interstitialAd: InterstitialAd? = null

    override fun initInterstitial(childDirected: Boolean) {
        // Dropping the previous ad first means showInterstitial does nothing until the new load
        // succeeds.
        interstitialAd = null
        val request = AdRequest.Builder().tagForChildDirectedTreatment(childDirected).build()
        InterstitialAd.load(activity, unitId, request, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // Set on the ad before it is stored, so no shown ad lacks the close report.
                interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        callback.onInterstitialClosed()
                    }
                }
                // Qualified with the outer class because the callback parameter of the same name
                // shadows the field.
                this@AdmobInterstitial.interstitialAd = interstitialAd
                callback.onInterstitialAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                callback.onInterstitialAdFailedToLoad()
            }
        })
    }

    override fun showInterstitial() {
        // Does nothing, and calls no callback, while no ad is held.
        interstitialAd?.show(activity)
    }
}
