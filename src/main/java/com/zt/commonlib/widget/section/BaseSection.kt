/*
 * Two adjacent items share a header when isEquals returns true; otherwise a new section begins.
 */
package com.zt.commonlib.widget.section

/** An item of a list grouped in sections: its section header and whether it shares another's section. */
abstract class BaseSection<T> {

    abstract fun getHeadSection(): T

    abstract fun isEquals(section: BaseSection<T>?): Boolean
}
