/*
 * Declares no members and only inherits ChainedConstants, and through it Markers.
 */
package app.markers

interface BaseConstants : ChainedConstants
