package com.zt.commonlib.ext

/**
 * Result of yes/no: holds the block's value, or marks that it did not run.
 */
sealed class BooleanExt<out T>
