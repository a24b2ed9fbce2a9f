/*
 * Empty interface extending BaseConstants, so it inherits ChainedConstants and Markers too.
 */
package app.markers

interface ChainedMarkers : BaseConstants {
}
