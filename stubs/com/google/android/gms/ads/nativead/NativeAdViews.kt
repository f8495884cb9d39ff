/*
 * Stand-in for the Google Mobile Ads SDK's native ad views, which ad_unified and ad_elements name:
 * plain views, so the layouts inflate.
 */
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : View(context, attrs)
