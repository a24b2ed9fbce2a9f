package app.taskqueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.sync.Mutex

class TaskQueueManager {
    companion object {
        val instance by lazy { TaskQueueManager() }
    }

    private var taskChannel: Channel<Task>? = null
    private var scope: CoroutineScope? = null

    // Handed to each task before it runs; the task is responsible for releasing it
    private val mutex = Mutex()

    init {
        start()
    }

    fun close() {
        taskChannel?.close()
        taskChannel = null
        scope?.cancel()
        scope = null
    }

    fun start() {
        taskChannel = Channel<Task>()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope?.launch {
            taskChannel?.consume {
                for (task in this) {
                    tryHandleTask(task)
                }
            }
        }
    }

    fun submit(task: Task) {
        // Restarts only after close() cleared both fields.
        if (scope == null && taskChannel == null) {
            start()
        }
        // Sending from a new coroutine keeps submit non-blocking, since the rendezvous channel
        // suspends until the consumer takes the task; started undispatched, it joins the channel's
        // senders at once, so the tasks run in the order they were submitted.
        scope?.launch(start = CoroutineStart.UNDISPATCHED) {
            taskChannel?.send(task)
        }
    }

    private suspend fun tryHandleTask(task: Task) {
        try {
            task.prepare(mutex)
            // Waits until the mutex is free, so a task starts only after the previous task
            // released it; the consumer loop blocks here, giving one-at-a-time execution.
            mutex.lock()
            if (task.isAsync()) {
                withContext(Dispatchers.Main) {
                    task.execute()
                }
            } else task.execute()
            // A zero delay skips finish() here, so the task itself must release the mutex;
            // otherwise the next task never acquires it.
            if (task.delayMillis() != 0L) {
                delay(task.delayMillis())
                task.finish()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            task.finish()
        }
    }

}
