/*
 * Stores the ad params as one Gson JSON string in a private SharedPreferences file and reads them
 * back on every call, with no cache. Each getter therefore sees the last saved params. When
 * nothing is saved, callers get a default AdParams with no networks.
 */
package com.cyletec.framework.ads

import android.content.Context
import com.cyletec.framework.ads.models.AdParams
import com.google.gson.Gson

object AdsHelper {
    private const val ADS_PREFERENCE_FILE = "com.cyletec.framework:ads_preference"
    private const val ADS_PARAMS_KEY = "com.cyletec.framework:ads_params_key"

    fun saveAdsParams(context: Context, adParams: AdParams) {
        context.getSharedPreferences(ADS_PREFERENCE_FILE, Context.MODE_PRIVATE).edit()
            .putString(ADS_PARAMS_KEY, Gson().toJson(adParams))
            .apply()
    }

    fun getAdParams(context: Context): AdParams {
        val json = context.getSharedPreferences(ADS_PREFERENCE_FILE, Context.MODE_PRIVATE)
            .getString(ADS_PARAMS_KEY, null)
        // Parses afresh each time, so isChildDirected and getAdUnitId each do their own preference
        // read and parse.
        return json?.let { Gson().fromJson(it, AdParams::class.java) } ?: AdParams()
    }

    fun isChildDirected(context: Context): Boolean {
        return getAdParams(context).childDirected
    }

    /** The placement's unit ids, one per network of adsNetwork; an unknown key gives none. */
    fun getAdUnitId(context: Context, key: String, isInterstitial: Boolean): Array<String> {
        val adParams = getAdParams(context)
        // The key picks a placement inside the chosen map; for example, splashInterstitialId is
        // looked up in interstitialIds.
        val unitIds = if (isInterstitial) adParams.interstitialIds else adParams.bannerIds
        return unitIds[key]?.toTypedArray() ?: emptyArray()
    }
}
