/*
 * Holds the user id and session id returned by a login.
 */
package com.alneza.shuhua.bean

class LoginInfo {
    var id: Long = 0L
    var sessionId: String = ""
}
