/*
 * Extension functions that turn a dq.b_2 into a jq.a_2 result. The reified variants get a Java
 * type from javaTypeOf, wrap it into an nq.b_2 parser, and hand it to b. The overloads with
 * arguments pass them to the receiver's e, f and g, then convert each returned value with toAwait.
 */
package rxhttp

import android.content.Context
import android.net.Uri
import nq.wrap
import tl.javaTypeOf

inline fun <reified T:Any> dq.b_2.a(): jq.a_2<T> {
  val type = javaTypeOf<T>()
  val parser: nq.b_2<T> = wrap(type)
  return b(parser)
}

inline fun <reified T:Any> dq.b_2.d(): jq.a_2<List<T>> {
  val type = javaTypeOf<List<T>>()
  val parser: nq.b_2<List<T>> = wrap(type)
  return b(parser)
}

inline fun <reified V:Any> dq.b_2.e(): jq.a_2<Map<String, V>> {
  val type = javaTypeOf<Map<String, V>>()
  val parser: nq.b_2<Map<String, V>> = wrap(type)
  return b(parser)
}

fun dq.b_2.f(): jq.a_2<String> {
  val type = javaTypeOf<String>()
  val parser: nq.b_2<String> = wrap(type)
  return b(parser)
}

fun <T:Any> dq.b_2.b(parser: nq.b_2<T>): jq.a_2<T> = jq.b_2(this, parser)

/**
 * Collects every emitted value and keeps only the last one. If nothing is emitted, result stays
 * null and the !! throws NullPointerException.
 */
fun <T:Any> im.i_2<T>.toAwait(): jq.a_2<T> = o {
  var result: T? = null
  collect {
    result = it
  }
  result!!
}

fun dq.b_2.g(
  context: Context,
  uri: Uri,
  append: Boolean = false,
  capacity: Int = 1,
  progress: (suspend (kq.h_2) -> Unit)? = null
): jq.a_2<Uri> {
  return this.e(context, uri, append, capacity,progress).toAwait()
}


fun <T:Any> dq.b_2.h(
  osFactory: gq.g_2<T>,
  append: Boolean = false,
  capacity: Int = 1,
  progress: (suspend (kq.h_2) -> Unit)? = null
): jq.a_2<T> {
  return this.f(osFactory, append, capacity,progress).toAwait()
}


fun dq.b_2.i(
  destPath: String,
  append: Boolean = false,
  capacity: Int = 1,
  progress: (suspend (kq.h_2) -> Unit)? = null
): jq.a_2<String> {
  return this.g(destPath, append, capacity, progress).toAwait()
}
