/*
 * Inserts a MediaStore video row named after the source file, then streams the file's bytes into
 * that row. Any exception along the way becomes false: a missing file, a null insert or a failed
 * copy.
 */
package album

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Copies a finished video into the phone's album (Movies), so other apps can pick it there.
 */
object AlbumUtils {
    fun saveVideoToAlbum(context: Context, path: String): Boolean = runCatching {
        val source = File(path)
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, source.name)
            // The MIME type is fixed, so the path is expected to name an mp4 file.
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // From API 29 the row is placed through RELATIVE_PATH. Before that it needs an
            // absolute DATA path, so the public Movies directory is created first.
            if (Build.VERSION.SDK_INT >= 29) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                put(MediaStore.Video.Media.DATA, File(dir.apply { mkdirs() }, source.name).path)
            }
        }
        val resolver = context.contentResolver
        // !! turns a null insert into an exception, which runCatching maps to false.
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!!
        // use closes both streams even when the copy throws.
        resolver.openOutputStream(uri)!!.use { out -> source.inputStream().use { it.copyTo(out) } }
        true
    }.getOrDefault(false)
}
