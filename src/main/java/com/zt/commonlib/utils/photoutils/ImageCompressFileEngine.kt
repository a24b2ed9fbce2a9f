/*
 * Each picked Uri gets its own Luban job, and each job reports once to the callback under the
 * Uri's string, with the compressed file's path or null.
 */
package com.zt.commonlib.utils.photoutils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.forjrking.lubankt.Luban
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener

/**
 * PictureSelector's compression: each picked picture goes through Luban (JPEG, pictures under
 * 100 KB kept as they are); a failed one is handed back uncompressed (null path).
 */
class ImageCompressFileEngine : CompressFileEngine {

    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
        // If call is null, the jobs still run but their results go nowhere.
        source.forEach { uri ->
            Luban.with(context).load(uri)
                .setOutPutDir(context.cacheDir.absolutePath + "/compress")
                .ignoreBy(100)
                .format(Bitmap.CompressFormat.JPEG)
                .rename { "CMP_${System.currentTimeMillis()}_$it" }
                .compressObserver {
                    onSuccess = { call?.onCallback(uri.toString(), it.absolutePath) }
                    onError = { _, _ -> call?.onCallback(uri.toString(), null) }
                }.launch()
        }
    }
}
