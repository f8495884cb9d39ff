package com.cyletec.framework.ads.models

/**
 * The backend's android_ads.json. Each list of unit ids holds one id per network, in the order of
 * adsNetwork (1 = AdMob, 2 = Facebook, 4 = Unity). Every field has a default, so Gson keeps it when
 * the JSON leaves it out, and nothing saved means no networks, so no ads load.
 */
data class AdParams(
    val adsNetwork: List<Int> = emptyList(),
    val childDirected: Boolean = false,
    val bannerIds: Map<String, List<String>> = emptyMap(),
    val interstitialIds: Map<String, List<String>> = emptyMap()
)
