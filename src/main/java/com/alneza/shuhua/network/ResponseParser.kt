/*
 * Unwraps the server's Response envelope for RxHttp: onParse converts the body to Response<T> with
 * the parser's type arguments, then returns the payload or throws ParseException carrying the code
 * and message.
 */
package com.alneza.shuhua.network

import java.io.IOException
import java.lang.reflect.Type
import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.AbstractParser
import rxhttp.wrapper.utils.convertTo

@Parser(name = "Response",wrappers = [List::class])
open class ResponseParser<T> : AbstractParser<T> {
    constructor() : super()
    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): T {
        val format: Response<T> = convertTo(response, Response::class.java, *types)
        var data: Any? = format.data
        // A String result falls back to the message when there is no data
        if (data == null && types[0] == String::class.java) {
            data = format.message
        }
        // Success needs both code 1 and a payload; for example, code 0 with data present still
        // throws, with "0" as the error code text.
        if (format.code !=1 || data==null) {
            throw ParseException(format.code.toString(), format.message, response)
        }
        @Suppress("UNCHECKED_CAST")
        return data as T
    }
}
