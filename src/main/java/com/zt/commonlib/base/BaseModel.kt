package com.zt.commonlib.base

abstract class BaseModel {

    fun onCleared() {
        // 在此处进行模块资源的清理工作
    }

    suspend fun <T> cacheNetCall(
        remoto: suspend () -> IBaseResponse<T>,
        local: suspend () -> T,
        save: suspend (T) -> Unit,
        isUseCache: (T) -> Boolean = { true }
    ): T {
        // local() always runs first; remoto() is called only when the local value is null
        // or isUseCache rejects it.
        local().let {
            return if (it != null && isUseCache(it)) {
                it
            } else {
                val result = remoto()
                if (result.isSuccess()) {
                    val data = result.result()!!
                    save(data)
                    data
                } else {
                    // A failed remote result throws a bare Throwable, so callers must catch it.
                    throw Throwable()
                }
            }
        }
    }

}
