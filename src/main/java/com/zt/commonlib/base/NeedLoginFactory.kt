/*
 * Declares a single login call whose Boolean outcome implementers define.
 */
package com.zt.commonlib.base

interface NeedLoginFactory {
    fun login() : Boolean
}
