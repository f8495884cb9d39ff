/*
 * Stand-in for the Unity Ads SDK's banners: only the members this app calls. The banner is a plain
 * view that stays empty: with no ad server, a load answers through onBannerFailedToLoad, posted to
 * the main looper.
 */
package com.unity3d.services.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class UnityBannerSize(val width: Int, val height: Int)

class BannerErrorInfo(val errorMessage: String)

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) :
    FrameLayout(activity) {
    var listener: Listener? = null

    fun load() {
        Handler(Looper.getMainLooper()).post {
            listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill: no ad server here"))
        }
    }

    open class Listener {
        open fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {}
    }
}
