package app.queue

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LockFreeQueue<E>(
    singleConsumer: Boolean // true if there is only a single consumer
) {
    /**
     * Typed Any and named "_cur" because CUR_UPDATER binds to this volatile field by name and
     * type.
     */
    @Volatile
    private var _cur: Any = LockFreeQueueCore<E>(8, singleConsumer)
    fun addLast(element: E): Boolean {
        while (true) { // lock-free loop on cur
            val cur = _cur as LockFreeQueueCore<E>
            // 0 means added. 1 means this core cannot take more, so advance to its next core and
            // retry. 2 means closed.
            when (cur.addLast(element)) {
                0 -> return true // added to current cur just fine
                // If the CAS fails, another thread already advanced _cur; the loop rereads it.
                1 -> CUR_UPDATER.compareAndSet(this, cur, cur.next()) // move to next
                2 -> return false // already closed for send
            }
        }
    }

    /**
     * Close the queue for [addLast] operations.
     */
    fun close() {
        while (true) { // lock-free loop on cur
            val cur = _cur as LockFreeQueueCore<E>
            if (cur.close()) return   // closed this cur -- done
            // move to next
            CUR_UPDATER.compareAndSet(this, cur, cur.next())
        }
    }

    fun removeFirstOrNull(): E? {
        while (true) { // lock-free loop on cur
            val cur = _cur as LockFreeQueueCore<E>
            val result = cur.removeFirstOrNull()
            // REMOVE_FROZEN means this core is frozen; every other result, including null, is
            // returned as is.
            if (result !== LockFreeQueueCore.REMOVE_FROZEN) return result as E?
            // move to next if current queue is frozen
            CUR_UPDATER.compareAndSet(this, cur, cur.next())
        }
    }

    /**
     * Reads only the current core, so the value is a snapshot under concurrency.
     */
    fun size(): Int {
        val cur = _cur as LockFreeQueueCore<E>
        return cur.size()
    }

    fun isEmpty(): Boolean {
        val cur = _cur as LockFreeQueueCore<E>
        return cur.isEmpty()
    }

    fun isClosed(): Boolean {
        val cur = _cur as LockFreeQueueCore<E>
        return cur.isClosed()
    }

    fun <R> map(transform: (E) -> R): List<R> {
        val cur = _cur as LockFreeQueueCore<E>
        return cur.map(transform)
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        private val CUR_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeQueue::class.java,
                Any::class.java, "_cur"
            )
    }
}
