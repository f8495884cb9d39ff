/*
 * Loads and shows a Unity Ads interstitial placement through the static UnityAds API. No ad object
 * is held. The load listener maps success and failure onto InterstitialCallback, and the show
 * listener reports the ad's end.
 */
package com.cyletec.framework.ads.interstitial

import android.app.Activity
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class UnityInterstitial(
    private val activity: Activity,
    private val unitId: String,
    private val callback: InterstitialCallback
) : InterstitialInterface {

    override fun initInterstitial(childDirected: Boolean) {
        // Loads by placement id only; showInterstitial later asks UnityAds to show the same
        // unitId.
        UnityAds.load(unitId, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String) {
                callback.onInterstitialAdLoaded()
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String,
                error: UnityAds.UnityAdsLoadError,
                message: String
            ) {
                callback.onInterstitialAdFailedToLoad()
            }
        })
    }

    override fun showInterstitial() {
        UnityAds.show(activity, unitId, object : IUnityAdsShowListener {
            // An ad that cannot be shown is over as well, so the screen moves on.
            override fun onUnityAdsShowFailure(
                placementId: String,
                error: UnityAds.UnityAdsShowError,
                message: String
            ) {
                callback.onInterstitialClosed()
            }

            override fun onUnityAdsShowComplete(
                placementId: String,
                state: UnityAds.UnityAdsShowCompletionState
            ) {
                // Every completion state, whether completed or skipped, counts as closed.
                callback.onInterstitialClosed()
            }
        })
    }
}
