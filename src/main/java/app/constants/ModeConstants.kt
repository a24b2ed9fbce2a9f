/*
 * Holds the compile-time integer constants 0, 1 and 3 in a companion object.
 */
package app.constants

class ModeConstants {

    companion object {
        const val ZERO = 0
        const val ONE = 1
        const val THREE = 3
    }
}
