/*
 * What a presenter can use from its screen: a Context, and a hook that sets up the initial UI.
 */
package com.cyletec.framework.ui.views

import android.content.Context

interface BaseView {
    val viewContext: Context

    fun initUi()
}
