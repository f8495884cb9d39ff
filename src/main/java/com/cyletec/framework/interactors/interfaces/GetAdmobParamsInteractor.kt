/*
 * Contract for fetching AdParams asynchronously; the implementation calls exactly one of
 * onComplete or onError for each execute.
 */
package com.cyletec.framework.interactors.interfaces

import com.cyletec.framework.ads.models.AdParams

interface GetAdmobParamsInteractor {
    fun execute(callbacks: Callbacks)

    interface Callbacks {
        fun onComplete(adParams: AdParams)

        fun onError()
    }
}
