/*
 * Events each interstitial wrapper reports: load success, load failure, and the end of a shown ad.
 */
package com.cyletec.framework.ads.interstitial

interface InterstitialCallback {
    fun onInterstitialAdLoaded()

    fun onInterstitialAdFailedToLoad()

    fun onInterstitialClosed()
}
