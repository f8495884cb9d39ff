/*
 * Declares HTTP calls as a Retrofit interface. Ad settings come back as JSON that Gson maps to
 * AdParams, and any file can be streamed by its full URL. create() combines OkHttp, Gson and
 * API_URL into the generated implementation.
 */
package bralelia.keepscreenon.net

import com.cyletec.framework.ads.models.AdParams
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiClientEndpointsService {

    companion object {

        val API_URL = "https://backend.example"

        fun create(): ApiClientEndpointsService {

            val httpClient = OkHttpClient().newBuilder()

            val retrofit = Retrofit.Builder()
                .baseUrl(API_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(ApiClientEndpointsService::class.java)
        }
    }

    /**
     * The leading slash makes this path absolute on the base URL's host, replacing any path the
     * base URL has.
     */
    @GET("/apps/keepscreenon/android_ads.json")
    fun getAdmobParams(): Call<AdParams>

    /** Download from {url}  */
    @Streaming
    @GET
    fun downloadFileByUrl(@Url fileUrl: String): Call<ResponseBody>
}
