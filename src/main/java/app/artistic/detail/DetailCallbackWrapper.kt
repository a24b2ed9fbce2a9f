/*
 * Adapts a nullable detail callback to a non-null function type. If the callback is null, invoking
 * it does nothing.
 */
package app.artistic.detail

import com.alneza.shuhua.bean.ArtisticDetailBean

/**
 * 包装可空的详情回调，回调为空时不做处理
 */
class DetailCallbackWrapper(
    private val callback: ((ArtisticDetailBean) -> Unit)?
) : (ArtisticDetailBean) -> Unit {
    override fun invoke(bean: ArtisticDetailBean) {
        callback?.invoke(bean)
    }
}
