/*
 * Turns a Kotlin type into an RxHttp call result that is parsed by the app's ResponseParser. Both
 * extensions resolve the reified type with javaTypeOf and pass it through wrapResponseParser.
 */
package rxhttp

import com.alneza.shuhua.network.ResponseParser
import java.lang.reflect.Type
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.ObservableCall
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.parse.Parser

// What RxHttp's annotation processor generates from @Parser(name = "Response") on ResponseParser
// (written by hand: the processor does not run in this build). RxHttp.asResponse(type) uses it too.

fun <T> wrapResponseParser(type: Type): Parser<T> = ResponseParser(type)

/**
 * javaTypeOf keeps generic arguments, so for example toAwaitResponse<List<LocationInfo>>() parses
 * a list of LocationInfo rather than raw maps.
 */
inline fun <reified T> CallFactory.toAwaitResponse(): Await<T> = toAwait(wrapResponseParser(javaTypeOf<T>()))

inline fun <reified T> CallFactory.toObservableResponse(): ObservableCall<T> =
    ObservableCall(this, wrapResponseParser(javaTypeOf<T>()))
