/*
 * Contract for API responses: status code, message, payload and a success check.
 */
package com.zt.commonlib.base

/*** 接口返回的基类，必须实现此接口*/
interface IBaseResponse<T> {
    fun code(): Int
    fun codeMsg(): String
    fun result(): T
    fun isSuccess(): Boolean
}
