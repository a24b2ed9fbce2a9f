// Replacement of the RxHttp library (no registry serves it): the exceptions a request fails with.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

/** An HTTP status outside 2xx; the localized message is the status code, the message its text. */
class HttpStatusCodeException(response: Response) : IOException(response.message) {
    val statusCode = response.code
    val requestUrl = response.request.url.toString()

    override fun getLocalizedMessage() = statusCode.toString()
}

/** The server answered with a failure: the localized message is [errorCode], the message its text. */
class ParseException(val errorCode: String, message: String?, response: Response?) : IOException(message) {
    val requestUrl = response?.request?.url?.toString()

    override fun getLocalizedMessage() = errorCode
}

class CacheReadFailedException(message: String?) : IOException(message)
