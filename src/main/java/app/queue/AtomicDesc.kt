/*
 * Abstract descriptor with prepare and complete steps, tied to an AtomicOp.
 */
package app.queue

abstract class AtomicDesc {
    internal lateinit var atomicOp: AtomicOp<*>

   abstract fun complete(op: AtomicOp<*>, failure: Any?)

   abstract fun prepare(op: AtomicOp<*>): Any?
}
