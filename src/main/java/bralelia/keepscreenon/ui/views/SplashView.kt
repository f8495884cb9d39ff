/*
 * Callback contract the splash screen implements, told when ad parameter loading finishes.
 */
package bralelia.keepscreenon.ui.views

import com.cyletec.framework.ui.views.BaseView

interface SplashView : BaseView {
    fun admobParamsLoaded()
}
