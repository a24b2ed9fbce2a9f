/*
 * Lets a Boolean choose between two blocks as an expression. yes or exec runs its block when true
 * and no runs its block when false, each wrapping the result in Success and otherwise returning
 * OtherWise. otherwise then unwraps the result or runs the fallback.
 */
package com.zt.commonlib.ext

inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> {
    return when {
        this -> Success(block())
        else -> OtherWise
    }
}

inline fun <T> Boolean.no(block: () -> T): BooleanExt<T> {
    return when {
        this -> OtherWise
        else -> Success(block())
    }
}

inline infix fun <T> BooleanExt<T>.otherwise(block: () -> T): T {
    return when (this) {
        is Success -> data
        OtherWise -> block()
    }
}

/**
 * Infix form of yes: `cond exec { a } otherWise { b }`.
 */
infix fun <T> Boolean.exec(block: () -> T): BooleanExt<T> = if (this) Success(block()) else OtherWise

infix fun <T> BooleanExt<T>.otherWise(block: () -> T): T = otherwise(block)
