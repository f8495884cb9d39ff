/*
 * Base for the app's screens. Subclasses supply the binding inflater, screen name, back-button
 * flag and banner settings. onCreate keeps a fixed order: the binding is inflated before
 * setContentView, the toolbar is looked up after it, and then come the analytics event and the
 * banner chain from index 0. loadBanner puts each new ad view into adPlaceholder at once, before
 * it has loaded. A failure callback recurses to the next network and swaps in that network's view.
 * The class also offers a rate dialog, whose answer is kept in its own preferences file.
 */
package com.cyletec.framework.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.cyletec.framework.ads.AdsHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import bralelia.keepscreenon.BuildConfig
import bralelia.keepscreenon.R

/**
 * Inflates the screen's binding, sets its toolbar as the action bar, logs the screen view and loads
 * a banner into the layout's adPlaceholder, trying the saved networks in order until one loads.
 */
abstract class BannerActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * subclasses must use it only after super.onCreate.
     */
    protected lateinit var binding: VB

    abstract fun getScreenName(): String

    abstract fun getChildDirectedBanner(): Boolean

    /** One unit id per network of AdsHelper's adsNetwork, read at the same index. */
    abstract fun getBannerUnitId(): Array<String>

    abstract fun getBindingInflater(): (LayoutInflater) -> VB

    abstract fun hasBackToolbarButton(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)

        // Screens whose layout has no toolbar view skip this; the lookup works because
        // setContentView has already run.
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(hasBackToolbarButton())
        }

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getScreenName())
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Starts at the first network; higher indices are reached only from failure callbacks.
        loadBanner(0)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    // Network ids: 1 = AdMob, 2 = Facebook, 4 = Unity; a failed load tries the next network.
    private fun loadBanner(index: Int) {
        // A layout without adPlaceholder, like the splash, ends here before getBannerUnitId is
        // read, so an empty id array is fine for it.
        val placeholder = findViewById<FrameLayout>(R.id.adPlaceholder) ?: return
        // Reread at every step, so a failure callback sees the params as saved at that moment.
        val adsNetwork = AdsHelper.getAdParams(this).adsNetwork
        // End of the chain. For example, with adsNetwork [1, 4] and ids ["a", "b"], index 0 loads
        // AdMob with "a". Its failure calls loadBanner(1), which loads Unity with "b". That view's
        // failure reaches index 2 and returns here, leaving the Unity view in the placeholder.
        if (index >= adsNetwork.size) {
            return
        }
        val unitId = getBannerUnitId()[index]
        val banner: View = when (adsNetwork[index]) {
            1 -> AdView(this).apply {
                adSize = AdSize.BANNER
                adUnitId = unitId
                adListener = object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) = loadBanner(index + 1)
                }
                loadAd(AdRequest.Builder().tagForChildDirectedTreatment(getChildDirectedBanner()).build())
            }
            2 -> com.facebook.ads.AdView(this, unitId, com.facebook.ads.AdSize.BANNER_HEIGHT_50).apply {
                com.facebook.ads.AdSettings.setMixedAudience(getChildDirectedBanner())
                setAdListener(object : com.facebook.ads.AdListener {
                    override fun onError(ad: com.facebook.ads.Ad, adError: com.facebook.ads.AdError) =
                        loadBanner(index + 1)

                    override fun onAdLoaded(ad: com.facebook.ads.Ad) {}
                })
                loadAd()
            }
            4 -> BannerView(this, unitId, UnityBannerSize(320, 50)).apply {
                listener = object : BannerView.Listener() {
                    override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) =
                        loadBanner(index + 1)
                }
                load()
            }
            else -> return loadBanner(index + 1)
        }
        // Replaces the previous attempt's view, so the placeholder holds only the newest banner.
        placeholder.removeAllViews()
        placeholder.addView(banner)
    }

    /** Asks to rate the app until the user rates it or declines; dismissing it asks again later. */
    fun showRateDialogIfNeeded() {
        val preferences = getSharedPreferences(RATE_PREFERENCE_FILE, MODE_PRIVATE)
        // Either button stores the answer, and after that no dialog is shown again.
        if (preferences.getBoolean(RATE_ANSWERED_KEY, false)) {
            return
        }
        MaterialDialog(this).show {
            title(R.string.rate_dialog_title)
            message(R.string.rate_dialog_message)
            positiveButton(R.string.rate_dialog_rate) {
                // Stored before the store page is started.
                preferences.edit().putBoolean(RATE_ANSWERED_KEY, true).apply()
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))
                )
            }
            negativeButton(R.string.rate_dialog_decline) {
                preferences.edit().putBoolean(RATE_ANSWERED_KEY, true).apply()
            }
        }
    }

    companion object {
        const val RATE_PREFERENCE_FILE = "com.cyletec.framework:rate_preference"
        const val RATE_ANSWERED_KEY = "com.cyletec.framework:rate_answered_key"
    }
}
