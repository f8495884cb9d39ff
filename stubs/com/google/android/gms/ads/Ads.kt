/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): only the members this app calls. There is no ad
 * server here, so every load answers "no fill" through the SDK's failure callback, posted to the
 * main looper as the real SDK answers later.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdRequest private constructor(val childDirected: Boolean) {
    class Builder {
        private var childDirected = false

        fun tagForChildDirectedTreatment(tag: Boolean) = apply { childDirected = tag }

        fun build() = AdRequest(childDirected)
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

/** A banner: a plain view that stays empty. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adListener: AdListener? = null
    var adSize: AdSize? = null

    /**
     * The request is ignored here; the real SDK sends it with the load.
     */
    fun loadAd(request: AdRequest) {
        answerNoFill { adListener?.onAdFailedToLoad(it) }
    }
}

internal fun answerNoFill(failure: (LoadAdError) -> Unit) {
    val error = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: no ad server here")
    Handler(Looper.getMainLooper()).post { failure(error) }
}
