/*
 * Stand-in for the Alibaba NUI speech SDK (speech recognition, a native service that can't run
 * here): it starts, and every transcription reports a result with no speech in it.
 */
package com.alibaba.idst.nui

class NativeNui {

    private var callback: INativeFileTransCallback? = null

    /** Returns 0: started. */
    fun initialize(callback: INativeFileTransCallback, parameters: String, level: Constants.LogLevel): Int {
        this.callback = callback
        return 0
    }

    /** Returns 0 and reports, at once, a result with no recognised text. */
    fun startFileTranscriber(parameters: String, taskId: ByteArray): Int {
        // The result event comes here before this call returns, with no upload event first and
        // empty text, where the SDK reports later through the callback.
        callback?.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_RESULT, 0, 0, AsrResult(""), "")
        return 0
    }
}

interface INativeFileTransCallback {
    fun onFileTransEventCallback(event: Constants.NuiEvent?, resultCode: Int, finish: Int, asrResult: AsrResult?, taskId: String?)
}

/** A recognition result: asrResult is its JSON text. */
class AsrResult(val asrResult: String?)

object Constants {
    enum class NuiEvent { EVENT_FILE_TRANS_UPLOADED, EVENT_FILE_TRANS_RESULT, EVENT_ASR_ERROR }
    enum class LogLevel { LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_ERROR }
}

/** The SDK's model files: the stand-in has none to copy. */
object CommonUtils {
    @JvmStatic
    fun copyAssetsData(context: android.content.Context?) = true

    @JvmStatic
    fun getModelPath(context: android.content.Context?) = context?.filesDir?.absolutePath ?: ""
}
