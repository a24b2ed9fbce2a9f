/*
 * Declares no members, so implementers take on only the Tagged type.
 */
package app.markers

interface ExtraMarkers : Tagged {
}
