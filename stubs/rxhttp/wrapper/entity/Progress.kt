// Replacement of the RxHttp library (no registry serves it): upload / download progress.
package rxhttp.wrapper.entity

/** [progress] in percent (0-100) of [totalSize] bytes, [currentSize] done so far. */
class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
