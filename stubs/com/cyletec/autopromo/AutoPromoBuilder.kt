/*
 * Stand-in for the maker's cross-promotion library, an ad service: with no promotion server here
 * there is nothing to show, so it logs that and returns.
 */
package com.cyletec.autopromo

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentManager

object AutoPromoBuilder {
    @JvmStatic
    fun showPromoDialog(activity: Activity, fragmentManager: FragmentManager, count: Int) {
        Log.i("AutoPromoBuilder", "No promotion server here: nothing to show")
    }
}
