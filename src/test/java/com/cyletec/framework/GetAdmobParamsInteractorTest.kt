/*
 * Tests GetAdmobParamsInteractorImpl against a MockWebServer. A good answer, passed through
 * SplashPresenter, is saved so that AdsHelper reads it back, and the view is told
 * admobParamsLoaded. A 500 answer reaches onError alone and saves nothing.
 */
package com.cyletec.framework

import android.content.Context
import bralelia.keepscreenon.idleUntil
import bralelia.keepscreenon.net.ApiClientEndpointsService
import bralelia.keepscreenon.ui.presenters.SplashPresenter
import bralelia.keepscreenon.ui.views.SplashView
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.interactors.GetAdmobParamsInteractorImpl
import com.cyletec.framework.interactors.interfaces.GetAdmobParamsInteractor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class GetAdmobParamsInteractorTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Serves the queued answers in order and records each request; it is shut down after every
     * test.
     */
    private val server = MockWebServer()

    // The app's interface, on the mock server's URL instead of the unreachable backend.
    private val service = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiClientEndpointsService::class.java)

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun answerIsSavedBySplashPresenter() {
        // The JSON keys are the AdParams property names, so the converter fills every field of the
        // expected value below.
        server.enqueue(MockResponse().setBody(
            """{"adsNetwork":[1,4],"childDirected":true,
               "bannerIds":{"mainBannerId":["admob-banner","unity-banner"]},
               "interstitialIds":{"splashInterstitialId":["admob-inter","unity-inter"]}}"""
        ))
        var loaded = false
        val presenter = SplashPresenter(GetAdmobParamsInteractorImpl(service))
        presenter.attachView(object : SplashView {
            override val viewContext: Context = context
            override fun initUi() {}
            override fun admobParamsLoaded() {
                loaded = true
            }
        })
        presenter.getAdmobParams()
        // The call answers asynchronously, so the test waits for the view callback before checking
        // anything.
        idleUntil { loaded }

        // takeRequest gives the first recorded request, and its path is resolved against the
        // server's base URL.
        assertEquals("/apps/keepscreenon/android_ads.json", server.takeRequest().path)
        // What AdsHelper reads back must equal the served answer in every field, including the
        // order of ids within each placement.
        assertEquals(
            AdParams(
                listOf(1, 4), true,
                mapOf("mainBannerId" to listOf("admob-banner", "unity-banner")),
                mapOf("splashInterstitialId" to listOf("admob-inter", "unity-inter"))
            ),
            AdsHelper.getAdParams(context)
        )
    }

    @Test
    fun serverErrorGivesOnError() {
        server.enqueue(MockResponse().setResponseCode(500))
        val answers = mutableListOf<String>()
        GetAdmobParamsInteractorImpl(service).execute(object : GetAdmobParamsInteractor.Callbacks {
            override fun onComplete(adParams: AdParams) {
                answers += "complete"
            }

            override fun onError() {
                answers += "error"
            }
        })
        idleUntil { answers.isNotEmpty() }

        // Exactly one callback arrives, and it is onError; collecting into a list would also catch
        // an onComplete arriving as well.
        assertEquals(listOf("error"), answers)
        // Nothing was saved, so the params read back still hold no networks.
        assertTrue(AdsHelper.getAdParams(context).adsNetwork.isEmpty())
    }
}
