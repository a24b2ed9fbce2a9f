/*
 * Extends Markers and nests NestedMarkerBase, another empty Markers subtype.
 */
package app.markers

interface NestedMarkers : Markers {
    interface NestedMarkerBase : Markers {
    }
}
