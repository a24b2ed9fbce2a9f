package com.zt.commonlib.ext

/**
 * Result of yes/no: holds the block's value, or marks that it did not run.
 */
sealed class BooleanExt<out T>

/** The block ran and gave data. */
class Success<T>(val data: T) : BooleanExt<T>()

/** The block did not run. */
object OtherWise : BooleanExt<Nothing>()
