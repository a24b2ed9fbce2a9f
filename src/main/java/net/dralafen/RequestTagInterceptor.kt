/*
 * Calls n_2.m with the request and a value taken from okClient. It then passes on a rebuilt copy
 * of the request that carries a new m_2 tag keyed by its class.
 */
package net.dralafen

import dq.d_2
import qq.m_2
import qq.n_2
import vm.c0_2
import vm.g0_2
import vm.x_2

/**
 * 请求标签的拦截器
 */
class RequestTagInterceptor(private val okClient: c0_2) : x_2 {

    override fun intercept(chain: x_2.a_2): g0_2 {
        val request = chain.S()
        n_2.m(request, d_2.c(okClient))

        // 重建请求并附加新的 tag
        val newRequest = request.n()
            .z(m_2::class.java, m_2())
            .b()
        return chain.d(newRequest)
    }
}
