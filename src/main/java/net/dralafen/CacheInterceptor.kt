/*
 * Answers each request according to the mode from cacheStrategy.b(). getCachedResponse may answer
 * before the network is used. If it does not, chain.d(request) runs. A failure there can fall back
 * to a stored response through getValidCache. Every path that needs storage shares the single
 * lazily built object returned by getCache().
 */
package net.dralafen

import dq.d_2
import fq.b_2
import fq.c_2
import fq.e_2
import java.io.IOException
import rxhttp.r_2
import rxhttp.wrapper.exception.CacheReadFailedException
import vm.e0_2
import vm.g0_2
import vm.x_2

/**
 * 请求缓存拦截器
 */
class CacheInterceptor(private val cacheStrategy: c_2) : x_2 {

    private object CacheProvider : () -> e_2 {
        override fun invoke() = r_2.f()
    }

    /**
     * r_2.f() runs only on the first getCache() call. A request in ONLY_NETWORK mode never reaches
     * getCache(), so such a request never triggers it.
     */
    private val cacheLazy = lazy(CacheProvider)

    override fun intercept(chain: x_2.a_2): g0_2 {
        val request = chain.S()

        //先取缓存
        val cachedResponse = getCachedResponse(request)
        // A CacheReadFailedException from getCachedResponse is thrown before the try block, so the
        // network-failure fallback below never catches it.
        if (cachedResponse != null) {
            return cachedResponse
        }
        try {
            var response = chain.d(request)
            // In every other mode, the value returned by getCache().a goes back up the chain in
            // place of the original network response.
            if (!matchesCacheMode(b_2.ONLY_NETWORK)) {
                val newResponse = getCache().a(response, cacheStrategy.a())
                return newResponse
            }
            return response
        } catch (e: Throwable) {
            // Only this mode gets a fallback. If no valid stored response exists, the original
            // Throwable is rethrown unchanged.
            if (matchesCacheMode(b_2.REQUEST_NETWORK_FAILED_READ_CACHE)) {
                val response = getValidCache(request, cacheStrategy.c())
                if (response != null) {
                    return response
                }
            }
            throw e
        }
    }

    private fun getCache(): e_2 {
        return cacheLazy.value
    }

    /**
     * 获取缓存的数据
     */
    @Throws(IOException::class)
    fun getCachedResponse(request: e0_2): g0_2? {
        var cachedResponse: g0_2? = null
        // In ONLY_CACHE mode, finding nothing valid throws. In READ_CACHE_FAILED_REQUEST_NETWORK
        // mode, a null result lets intercept go on to the network. Every other mode returns null
        // at once.
        if (matchesCacheMode(b_2.ONLY_CACHE, b_2.READ_CACHE_FAILED_REQUEST_NETWORK)) {
            cachedResponse = getValidCache(request, cacheStrategy.c())
            if (cachedResponse == null) {
                if (matchesCacheMode(b_2.ONLY_CACHE)) {
                    throw CacheReadFailedException("Cache read failed")
                }
            } else {
                return cachedResponse
            }
        }
        return cachedResponse
    }

    /**
     * With no arguments this returns false.
     */
    fun matchesCacheMode(vararg cacheModes: b_2): Boolean {
        val cacheMode = cacheStrategy.b()
        return cacheModes.any { it == cacheMode }
    }

    @Throws(IOException::class)
    fun getValidCache(request: e0_2, validTime: Long): g0_2? {
        val cachedResponse = getCache().b(request, cacheStrategy.a())
        if (cachedResponse != null) {
            val time = d_2.s(cachedResponse)
            // Long.MAX_VALUE turns off the age check. Otherwise the age is the current millisecond
            // clock minus d_2.s(cachedResponse). With validTime 60000, an age of 30000 returns the
            // response, and an age of 90000 returns null.
            if (validTime == Long.MAX_VALUE || System.currentTimeMillis() - time <= validTime) {
                return cachedResponse
            }
        }
        return null
    }
}
