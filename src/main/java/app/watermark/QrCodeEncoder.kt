/*
 * QRCodeWriter turns the content into a size-by-size bit matrix with a one-module margin. Each bit
 * is then copied into an ARGB pixel array, from which the bitmap is made.
 */
package app.watermark

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws a link as a black-on-white QR code of [size] pixels square (ZXing does the encoding).
 */
object QrCodeEncoder {
    fun encode(content: String?, size: Int = 400): Bitmap {
        val matrix = QRCodeWriter().encode(
            content ?: "", BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1)
        )
        // Row-major order: index i is column i % size and row i / size. For size 400, i = 401 is
        // column 1 of row 1.
        val pixels = IntArray(size * size) { i ->
            if (matrix[i % size, i / size]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
