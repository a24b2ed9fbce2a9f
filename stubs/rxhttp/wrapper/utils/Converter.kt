// Replacement of the RxHttp library (no registry serves it): the JSON body converter.
package rxhttp.wrapper.utils

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.exception.HttpStatusCodeException

/** The body of a 2xx [response] read as `rawType<types...>` (Gson); other statuses throw. */
fun <R> convertTo(response: Response, rawType: Type, vararg types: Type): R {
    if (!response.isSuccessful) throw HttpStatusCodeException(response)
    val type = if (types.isEmpty()) rawType else TypeToken.getParameterized(rawType, *types).type
    // This stub always decodes with the shared Gson, whereas RxHttp uses the request's configured
    // converter.
    return RxHttpPlugins.gson.fromJson(response.body!!.string(), type)
}
