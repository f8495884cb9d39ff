/*
 * Runs the same interstitial flow inside a fragment: load ahead through the configured ad networks
 * in order, show on demand, and hand control to showNextScreen after the ad closes or when no
 * network delivers. The network classes receive the host activity or context, and the loading
 * dialog sits on the activity. Load results arrive through the InterstitialCallback methods, which
 * share index, the flags and the current interstitial with showInterstitial. A successful load
 * leaves allAdLoadingFinished unchanged; only a round that runs out of networks sets it.
 */
package com.cyletec.framework.ui.fragments

import android.app.ProgressDialog
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.interstitial.AdmobInterstitial
import com.cyletec.framework.ads.interstitial.FacebookInterstitial
import com.cyletec.framework.ads.interstitial.InterstitialCallback
import com.cyletec.framework.ads.interstitial.InterstitialInterface
import com.cyletec.framework.ads.interstitial.UnityInterstitial
import bralelia.keepscreenon.R

abstract class InterstitialBaseFragment<VB : ViewBinding> : BaseFragment<VB>(), InterstitialCallback {

    /**
     * True between a successful load and the next show or new load.
     */
    protected var isInterstitialAdLoaded = false
    private var allAdLoadingFinished = false
    private var dialog: ProgressDialog? = null
    /**
     * Shared index into adsNetwork and getInterstitialUnitId; back to 0 after a success or when
     * every network has failed.
     */
    private var index = 0
    private lateinit var interstitial: InterstitialInterface
    protected var showInterstitialWhenLoaded = false

    abstract fun showNextScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isInterstitialActivated()) {
            // onCreate comes before onCreateView, so loading can start while the layout is built.
            initInterstitial()
        }
    }

    protected abstract fun isInterstitialActivated(): Boolean

    protected abstract fun getChildDirectedInterstitial(): Boolean

    protected abstract fun getInterstitialUnitId(): Array<String>

    protected fun initInterstitial() {
        isInterstitialAdLoaded = false
        // An unknown network has already been passed over as a failed load.
        if (!::interstitial.isInitialized && !getNextAdNetworkInterstitial()) {
            return
        }
        interstitial.initInterstitial(getChildDirectedInterstitial())
    }

    protected fun showInterstitial() {
        showInterstitialWhenLoaded = false
        if (isInterstitialActivated()) {
            if (isInterstitialAdLoaded) {
                // Showing a loaded ad leaves showNextScreen to onInterstitialClosed.
                interstitial.showInterstitial()
                isInterstitialAdLoaded = false
            } else {
                if (allAdLoadingFinished) {
                    // Cleared so the next call waits for the new load started here instead of
                    // skipping ahead again.
                    allAdLoadingFinished = false
                    showNextScreen()
                    initInterstitial()
                } else {
                    showInterstitialLoading()
                    // Set after the dialog is up so the load callbacks close it and finish the
                    // step.
                    showInterstitialWhenLoaded = true
                }
            }
        } else {
            showNextScreen()
        }
    }

    fun showInterstitialLoading() {
        dialog?.dismiss()
        dialog = ProgressDialog.show(
            activity,
            "", getString(R.string.loading_splash), true
        )
    }

    fun hideInterstitialLoading() {
        // Skips the dismiss once the fragment is detached or being removed.
        if (isAdded && !isRemoving) {
            dialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        // The dialog sits on the activity's window, so it goes when the fragment's view does.
        dialog?.dismiss()
        super.onDestroyView()
    }

    // Network ids: 1 = AdMob, 2 = Facebook, 4 = Unity; false when the id is unknown, which counts
    // as a failed load.
    private fun getNextAdNetworkInterstitial(): Boolean {
        // The failure handler checks index against the size of adsNetwork before calling here.
        val currentNetwork = AdsHelper.getAdParams(requireContext()).adsNetwork[index]
        when (currentNetwork) {
            1 -> {
                interstitial =
                    AdmobInterstitial(requireActivity(), getInterstitialUnitId()[index], this)
            }
            4 -> {
                interstitial =
                    UnityInterstitial(requireActivity(), getInterstitialUnitId()[index], this)
            }
            2 -> {
                interstitial =
                    FacebookInterstitial(requireContext(), getInterstitialUnitId()[index], this)
            }
            else -> {
                // For an unknown id, the failure handler moves index on and loads the next network
                // itself, so returning false keeps the caller from loading again.
                onInterstitialAdFailedToLoad()
                return false
            }
        }
        return true
    }

    override fun onInterstitialAdFailedToLoad() {
        index++
        // A fragment already left has nothing more to load for.
        if (AdsHelper.getAdParams(context ?: return).adsNetwork.size > index) {
            if (getNextAdNetworkInterstitial()) {
                // The new interstitial is initialized, so this loads it without picking another
                // network.
                initInterstitial()
            }
        } else {
            hideInterstitialLoading()
            index = 0
            allAdLoadingFinished = true
            if (showInterstitialWhenLoaded) {
                showInterstitialWhenLoaded = false
                // The user waited with no ad coming, so move on without one.
                showNextScreen()
            }
        }
    }

    override fun onInterstitialAdLoaded() {
        index = 0
        hideInterstitialLoading()
        isInterstitialAdLoaded = true
        if (showInterstitialWhenLoaded) {
            showInterstitialWhenLoaded = false
            // For a waiting user the ad shows now, and onInterstitialClosed starts the next load.
            interstitial.showInterstitial()
        }
    }

    override fun onInterstitialClosed() {
        // Reloads before moving on, so an ad may be ready next time.
        initInterstitial()
        showNextScreen()
    }

}
