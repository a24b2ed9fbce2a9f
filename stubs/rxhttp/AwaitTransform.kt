// Replacement of the RxHttp library (no registry serves it): the await and flow helpers.
package rxhttp

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.coroutines.CallAwait
import rxhttp.wrapper.parse.Parser

/** The full generic type of T, e.g. `List<Bean>` for the parsers. */
inline fun <reified T> javaTypeOf(): Type = object : TypeToken<T>() {}.type

fun <T> CallFactory.toAwait(parser: Parser<T>): Await<T> = CallAwait(this, parser)

fun <T> CallFactory.toFlow(parser: Parser<T>): Flow<T> = flow { emit(toAwait(parser).await()) }

internal inline fun <T> newAwait(crossinline block: suspend () -> T): Await<T> =
    object : Await<T> {
        override suspend fun await(): T = block()
    }

/**
 * Polling: sends the request up to [times] times, [period] ms apart, and returns the first answer
 * for which [stop] is true, or the last one.
 */
fun <T> Await<T>.repeat(times: Long = Long.MAX_VALUE, period: Long = 0, stop: suspend (T) -> Boolean = { false }): Await<T> =
    newAwait {
        var value = await()
        var sent = 1L
        while (sent < times && !stop(value)) {
            delay(period)
            value = await()
            sent++
        }
        value
    }

fun <T> Await<T>.onErrorReturnItem(item: T): Await<T> = newAwait {
    try {
        await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        item
    }
}
