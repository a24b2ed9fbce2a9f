// Replacement of the RxHttp library (no registry serves it): response parsers.
package rxhttp.wrapper.parse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response

interface Parser<T> {
    fun onParse(response: Response): T
}

/**
 * A parser of a generic result: [types] are the type arguments, given to the constructor or read
 * from the subclass's declaration (`object : SomeParser<Bean>() {}`).
 */
abstract class AbstractParser<T> : Parser<T> {
    protected val types: Array<Type>

    constructor() {
        types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    }

    constructor(type: Type) {
        types = arrayOf(type)
    }
}
