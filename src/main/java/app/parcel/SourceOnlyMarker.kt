/*
 * Marker for properties that exists only in source, discarded by the compiler.
 */
package app.parcel

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
