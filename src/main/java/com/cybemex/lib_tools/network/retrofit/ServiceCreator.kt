/*
 * Keeps one shared Retrofit instance whose HTTP client logs full bodies and adds token headers to
 * every request, and hands out service proxies from it. The base URL starts from URLManager and
 * can be swapped at runtime with setUrl; proxies created before that call stay bound to the old
 * Retrofit instance and its old base URL.
 */
package com.cybemex.lib_tools.network.retrofit

import com.cybemex.lib_tools.network.HttpLogInterceptor
import com.cybemex.lib_tools.network.old.GlobalDecorateManager
import com.cybemex.lib_tools.network.old.URLManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {
    private var BASE_URL = URLManager.GetRequestURL("")

    /**
     * newBuilder keeps the existing client and Gson converter and replaces only the base URL.
     */
    fun setUrl(url: String) {
        BASE_URL = url
        retrofit = retrofit.newBuilder().baseUrl(BASE_URL).build()
    }

    /**
     * Built while the object initializes, from BASE_URL at that moment. A later setUrl call
     * rebuilds it with the new base URL.
     */
    private var retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    private fun client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLogInterceptor()
        loggingInterceptor.setLevel(HttpLogInterceptor.Level.BODY)
        // Only the connect timeout is set, to three seconds; read and write timeouts keep OkHttp's
        // defaults.
        builder.addInterceptor(loggingInterceptor).connectTimeout(3000, TimeUnit.MILLISECONDS)
        // Rebuilds each outgoing request so the global header decorator can add the token before
        // the call proceeds.
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val requestBuilder: Request.Builder = chain.request().newBuilder()
                GlobalDecorateManager.getHeaderDecorate().decorateHttpRequestHeaderWithToken(requestBuilder)
                return chain.proceed(requestBuilder.build())
            }
        })
        return builder.build()
    }

    fun <T> create(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }

    inline fun <reified T> create(): T = create(T::class.java)
}
