/*
 * Wraps one Facebook Audience Network interstitial that is created at construction. Each
 * initInterstitial call sets the mixed-audience flag, installs a listener that maps load, error
 * and dismissal onto InterstitialCallback, and then starts a load.
 */
package com.cyletec.framework.ads.interstitial

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class FacebookInterstitial(
    context: Context,
    unitId: String,
    private val callback: InterstitialCallback
) : InterstitialInterface {

    private val interstitialAd = InterstitialAd(context, unitId)

    override fun initInterstitial(childDirected: Boolean) {
        // AdSettings is static, so this flag also applies to the Facebook banners that
        // BannerActivity creates.
        AdSettings.setMixedAudience(childDirected)
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad) {
                callback.onInterstitialAdLoaded()
            }

            override fun onError(ad: Ad, adError: AdError) {
                callback.onInterstitialAdFailedToLoad()
            }

            override fun onInterstitialDismissed(ad: Ad) {
                callback.onInterstitialClosed()
            }
        })
        interstitialAd.loadAd()
    }

    override fun showInterstitial() {
        // Without a loaded ad nothing happens and no callback fires.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show()
        }
    }
}
