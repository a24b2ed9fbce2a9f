package com.alneza.shuhua.network

/**
 * The backend's envelope around every answer: code 1 is success, 2 means the login has expired;
 * message is the server's text, data the payload that ResponseParser hands on.
 */
class Response<T>(var code: Int = 0, var message: String? = null, var data: T? = null)
