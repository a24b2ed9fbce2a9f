/*
 * Holds the compile-time integer constants 0, 2 and 4 for shared use.
 */
package app.constants

interface FlagConstants {
    companion object {
        const val ZERO = 0
        const val TWO = 2
        const val FOUR = 4
    }
}
