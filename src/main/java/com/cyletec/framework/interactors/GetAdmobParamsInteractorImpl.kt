/*
 * Fetches AdParams with a Retrofit enqueue and relays the result through a main-looper Handler. A
 * successful response with a body goes to onComplete. Any other response, and any transport
 * failure, goes to onError.
 */
package com.cyletec.framework.interactors

import android.os.Handler
import android.os.Looper
import bralelia.keepscreenon.net.ApiClientEndpointsService
import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.interactors.interfaces.GetAdmobParamsInteractor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Asks the backend for the ad params and answers on the main thread. */
class GetAdmobParamsInteractorImpl(private val service: ApiClientEndpointsService) :
    GetAdmobParamsInteractor {

    /**
     * Posting through this handler puts both outcomes on the main thread, whatever thread Retrofit
     * calls back on, so callbacks may touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun execute(callbacks: GetAdmobParamsInteractor.Callbacks) {
        service.getAdmobParams().enqueue(object : Callback<AdParams> {
            override fun onResponse(call: Call<AdParams>, response: Response<AdParams>) {
                // An HTTP error response such as a 404 fails isSuccessful and goes to onError.
                val adParams = response.body()
                mainHandler.post {
                    if (response.isSuccessful && adParams != null) {
                        callbacks.onComplete(adParams)
                    } else {
                        callbacks.onError()
                    }
                }
            }

            override fun onFailure(call: Call<AdParams>, t: Throwable) {
                // The Throwable is dropped; callers learn only that the fetch failed.
                mainHandler.post { callbacks.onError() }
            }
        })
    }
}
