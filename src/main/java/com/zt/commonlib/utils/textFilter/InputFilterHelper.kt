/*
 * A Builder collects handlers and a length. genFilters turns them into one combined filter that
 * runs the handlers in the order they were added, followed by an optional LengthFilter.
 */
package com.zt.commonlib.utils.textFilter

import android.text.InputFilter
import com.zt.commonlib.utils.textFilter.handler.InputFilterHandler

/** Builds an EditText's filters from rules (handlers) and a length limit. */
class InputFilterHelper private constructor(private val builder: Builder) {

    fun genFilters(): Array<InputFilter> {
        val filters = ArrayList<InputFilter>()
        if (builder.handlers.isNotEmpty()) {
            filters.add(InputFilter { source, start, end, _, _, _ ->
                val part = source.subSequence(start, end)
                val kept = builder.handlers.fold(part) { text, handler -> handler.filter(text) }
                // Returning null keeps the typed text as it is; otherwise the handlers' result
                // replaces it, e.g. NumberFilterHandler turns a pasted "a1b2" into "12".
                if (kept.toString() == part.toString()) null else kept
            })
        }
        // A limit of 0 or less adds no length cap.
        if (builder.limitLength > 0) filters.add(InputFilter.LengthFilter(builder.limitLength))
        return filters.toTypedArray()
    }

    class Builder {
        internal val handlers = ArrayList<InputFilterHandler>()
        internal var limitLength = 0

        fun addHandler(handler: InputFilterHandler): Builder = apply { handlers.add(handler) }

        fun setInputTextLimitLength(length: Int): Builder = apply { limitLength = length }
    }

    companion object {
        @JvmStatic
        fun build(builder: Builder) = InputFilterHelper(builder)
    }
}
