// Replacement of the RxHttp library (no registry serves it): marks a parser its processor would
// generate toAwaitXxx / toObservableXxx for (written by hand here, see rxhttp/ResponseParserExt.kt).
package rxhttp.wrapper.annotation

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Parser(val name: String, val wrappers: Array<KClass<*>> = [])
