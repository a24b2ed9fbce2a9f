/*
 * Declares no members of its own and simply extends Markers.
 */
package app.markers

interface ChainedConstants : Markers {
}
