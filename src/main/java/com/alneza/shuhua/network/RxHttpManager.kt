/*
 * init must run once before any request: it fixes baseUrl, then hands RxHttp an OkHttp client with
 * 15, 30 and 60 second connect, read and write timeouts.
 */
package com.alneza.shuhua.network

import android.app.Application
import com.alneza.shuhua.R
import com.zt.commonlib.ext.mmkvGet
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

/**
 * Sets up RxHttp: the OkHttp client, the backend's base URL and the session id that every
 * request carries as the `sessionId` parameter, read from storage when the request is built.
 */
object RxHttpManager {

    /** The base every Api path is joined to: the system property shuhua.baseUrl, else the base_url resource. */
    var baseUrl = ""
        private set

    fun init(app: Application) {
        // Trailing slashes are trimmed and exactly one is added, so "…/api//" and "…/api" both
        // become "…/api/".
        baseUrl = (System.getProperty("shuhua.baseUrl") ?: app.getString(R.string.base_url)).trimEnd('/') + "/"
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        // The parameter hook runs as each request is built, so a newly stored sessionId applies
        // from the next request, and a null one adds nothing.
        RxHttpPlugins.init(client)
            .setDefaultDomain(baseUrl)
            .setOnParamAssembly { p -> mmkvGet().decodeString("sessionId")?.let { p.add("sessionId", it) } }
    }
}
