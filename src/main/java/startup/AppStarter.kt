/*
 * A single start-up entry point, taking the application and a debug flag; its body runs no work.
 */
package startup

import android.app.Application

/**
 * Hook App.onCreate calls once its own set-up (network, LoadSir, share keys, web view, downloads)
 * is done. The program defines no further start-up work, so there is nothing left to run here.
 */
object AppStarter {
    fun init(app: Application, isDebug: Boolean) {
    }
}
