/*
 * Stand-in for the Facebook Audience Network SDK: only the members this app calls. There is no ad
 * server here, so every load answers "no fill" through the listener's onError, posted to the main
 * looper as the real SDK answers later. NativeAdLayout and MediaView are plain views, so the
 * layouts that name them inflate.
 */
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout

interface Ad

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        @JvmField
        val NO_FILL = AdError(1001, "No fill: no ad server here")
    }
}

interface AdListener {
    fun onError(ad: Ad, adError: AdError)

    fun onAdLoaded(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDismissed(ad: Ad)
}

object AdSettings {
    @JvmStatic
    fun setMixedAudience(mixedAudience: Boolean) {
        Log.d("AudienceNetwork", "mixed audience: $mixedAudience")
    }
}

class AdSize private constructor(val height: Int) {
    companion object {
        @JvmField
        val BANNER_HEIGHT_50 = AdSize(50)
    }
}

/** A banner: a plain view that stays empty. */
class AdView(context: Context, val placementId: String, val adSize: AdSize) : FrameLayout(context), Ad {
    private var listener: AdListener? = null

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun loadAd() {
        answerNoFill(this) { listener }
    }
}

class InterstitialAd(context: Context, val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null

    fun setAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        answerNoFill(this) { listener }
    }

    /** Nothing ever loads here. */
    fun isAdLoaded() = false

    /**
     * Always false here; the real SDK returns true when it shows a loaded ad.
     */
    fun show() = false
}

private fun answerNoFill(ad: Ad, listener: () -> AdListener?) {
    Handler(Looper.getMainLooper()).post { listener()?.onError(ad, AdError.NO_FILL) }
}

class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : View(context, attrs)
