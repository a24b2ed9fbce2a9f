/*
 * The queue gives each job its Mutex through prepare before execute. finish unlocks that mutex,
 * which frees the queue for the next job. Without prepare, finish has no mutex and does nothing.
 */
package app.taskqueue

import kotlinx.coroutines.sync.Mutex

/** A job of [TaskQueueManager]: the queue runs one at a time, each after the last one finished. */
interface Task {
    fun prepare(mutex: Mutex)
    fun isAsync(): Boolean
    fun execute()
    fun delayMillis(): Long
    fun finish()
}

/**
 * Runs [block] in the queue, on the main thread when [isAsync]. With a delay the queue finishes the
 * job that long after the block; with none the block calls [finish] once its (callback-driven)
 * work is done, which lets the next job start.
 */
class TaskJob(
    private val delayMillis: Long,
    private val isAsync: Boolean,
    private val block: TaskJob.() -> Unit
) : Task {
    private var mutex: Mutex? = null

    override fun prepare(mutex: Mutex) {
        this.mutex = mutex
    }

    override fun isAsync() = isAsync

    override fun execute() = block()

    override fun delayMillis() = delayMillis

    override fun finish() {
        // isLocked is checked first because unlocking an unlocked Mutex throws. A second finish
        // after the unlock is then a no-op.
        if (mutex?.isLocked == true) mutex?.unlock()
    }
}
