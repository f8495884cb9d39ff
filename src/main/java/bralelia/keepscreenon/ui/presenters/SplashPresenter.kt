/*
 * Loads ad parameters through the injected interactor and saves them with AdsHelper on success. On
 * either success or error it tells the attached view it can go on, so a failed fetch never stalls
 * the splash.
 */
package bralelia.keepscreenon.ui.presenters

import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.interactors.interfaces.GetAdmobParamsInteractor
import com.cyletec.framework.ui.presenters.BasePresenter

import bralelia.keepscreenon.ui.views.SplashView

class SplashPresenter(private val getAdmobParamsInteractor: GetAdmobParamsInteractor) :
    BasePresenter<SplashView>() {

    override fun onViewAttached() {
        view?.initUi()
    }

    fun getAdmobParams() {
        getAdmobParamsInteractor.execute(object : GetAdmobParamsInteractor.Callbacks {
            override fun onComplete(adParams: AdParams) {
                // Callbacks may arrive after the view has detached, and this check then drops the
                // result.
                if (view != null) {
                    AdsHelper.saveAdsParams(view!!.viewContext, adParams)
                    view!!.admobParamsLoaded()
                }
            }

            override fun onError() {
                if (view != null) {
                    view!!.admobParamsLoaded()
                }
            }
        })
    }

}
