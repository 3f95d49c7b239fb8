/*
 * Builds one shared Retrofit instance when the object is first used and hands out API proxies
 * created from it. Every request passes through a log interceptor and then a header interceptor.
 * The header interceptor adds the decorated headers, the user token when present and the app type.
 * Responses are parsed with CustomGsonFactory, and paths resolve against the default base URL.
 * createApi caches one proxy per interface class, so repeated calls return the same object.
 */
package com.cybemex.lib_common.network

import com.cybemex.lib_tools.network.HttpLogInterceptor
import com.cybemex.lib_tools.network.old.URLManager
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.old.GlobalDecorateManager
import com.cybemex.lib_tools.network.old.RequestTaskUtils
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit

object RetrofitService {

    private val service: Retrofit

    /**
     * Cache of created API proxies keyed by interface class; it is only read or written inside
     * synchronized(apis).
     */
    private val apis = HashMap<Class<*>, Any>()

    init {
        service = Retrofit.Builder()
            .run {
                client(getClient())
                addConverterFactory(CustomGsonFactory.create())
                baseUrl(URLManager.GetRequestURL("type_default"))
                build()
            }
    }

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HttpLogInterceptor())
            .connectTimeout(3000, TimeUnit.SECONDS)
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // Headers are added on a new builder copied from the request. The token header is
                // skipped when the user state holds no token.
                val builder: Request.Builder = chain.request().newBuilder()
                GlobalDecorateManager.getHeaderDecorate().decorateHttpRequestHeader(builder)
                val token: String? = GlobalUserState.getGlobalState().getToken()
                if (token != null) {
                    builder.addHeader("x-access-token", token)
                }
                builder.addHeader("app", RequestTaskUtils.APP_TYPE)
                return chain.proceed(builder.build())
            }
        })
        // Both timeouts are 10 * 60 * 1000 = 600000 ms, ten minutes. OkHttp keeps the last
        // connectTimeout set, so this replaces the 3000-second value above.
        builder.connectTimeout(10 * 60 * 1000, TimeUnit.MILLISECONDS)
        builder.readTimeout(10 * 60 * 1000, TimeUnit.MILLISECONDS)
        return builder.build()

    }



    fun <T> createApi(serviceClass: Class<T>): T {
        // The check and the insert run under one lock, so two threads asking for the same class
        // can't each create a proxy.
        synchronized(apis) {
            if (!apis.containsKey(serviceClass)) {
                apis.put(serviceClass, service.create(serviceClass)!!)
            }
            return apis[serviceClass]!! as T
        }
    }



}
