package com.cyletec.framework.ads.interstitial

/**
 * One implementation per network, so a screen drives AdMob, Facebook and Unity the same way.
 */
interface InterstitialInterface {
    /** Loads an ad; the result goes to the InterstitialCallback. */
    fun initInterstitial(childDirected: Boolean)

    /** Shows the loaded ad; closing it is reported to the InterstitialCallback. */
    fun showInterstitial()
}
