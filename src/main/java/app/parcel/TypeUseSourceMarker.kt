/*
 * Marker placed on type usages, present only in source and dropped at compilation.
 */
package app.parcel

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class TypeUseSourceMarker
