/*
 * Copies each primitive array into a buffer of the same size and returns it flipped, ready for
 * reading. The vararg builders all go through these copy extensions, and the two deprecated
 * helpers just pass a size on to the buffer factory call.
 */
package app.buffer

import app.memory.ByteBuffer
import app.memory.FloatBuffer
import app.memory.IntBuffer
import app.memory.ShortBuffer
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.ShortBuffer

/**
 * Capacity equals the array size, so put fills the buffer exactly. Flip then sets the position to
 * 0 and the limit to the element count, so three bytes give a buffer whose limit is 3.
 */
fun ByteArray.toByteBuffer(): ByteBuffer = ByteBuffer(size).apply {
    put(this@toByteBuffer)
    flip()
}
fun FloatArray.toFloatBuffer(): FloatBuffer = FloatBuffer(size).apply {
    put(this@toFloatBuffer)
    flip()
}
fun IntArray.toIntBuffer(): IntBuffer = IntBuffer(size).apply {
    put(this@toIntBuffer)
    flip()
}
fun ShortArray.toShortBuffer(): ShortBuffer = ShortBuffer(size).apply {
    put(this@toShortBuffer)
    flip()
}

@Deprecated("Do not use this.", ReplaceWith("ByteBuffer(size)"))
fun allocateByteBuffer(size: Int): ByteBuffer = ByteBuffer(size)
/**
 * The elements are copied, so changing the vararg array afterwards does not touch the buffer.
 */
fun byteBufferOf(vararg elements: Byte): ByteBuffer = elements.toByteBuffer()
@Deprecated("Do not use this.", ReplaceWith("FloatBuffer(size)"))
fun allocateFloatBuffer(size: Int): FloatBuffer = FloatBuffer(size)
fun floatBufferOf(vararg elements: Float): FloatBuffer = elements.toFloatBuffer()
fun intBufferOf(vararg elements: Int): IntBuffer = elements.toIntBuffer()
fun shortBufferOf(vararg elements: Short): ShortBuffer = elements.toShortBuffer()
