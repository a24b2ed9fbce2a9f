/*
 * Bottom popup with camera, album and cancel buttons. onCreate wires each button: camera and album
 * run their optional callback first and then dismiss the popup, while cancel only dismisses.
 */
package com.zt.commonlib.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.zt.commonlib.R

/**
 * 描述：底部拍照弹框
 */
class CommDialogTakePhoto(
    context: Context,
    val camera: (() -> Unit)? = null,
    val album: (() -> Unit)? = null
) :
    BottomPopupView(context) {

    /**
     * These views are looked up lazily on first use in onCreate, from the layout given by
     * getImplLayoutId; the !! throws if an id is missing from that layout.
     */
    private val btnCamera: TextView by lazy { findViewById(R.id.item_popupwindows_camera)!! }
    private val btnAlbum: TextView by lazy { findViewById(R.id.item_popupwindows_photo)!! }
    private val btnCancel: TextView by lazy { findViewById(R.id.item_popupwindows_cancel)!! }

    override fun onCreate() {
        super.onCreate()
        //拍照
        btnCamera.setOnClickListener {
            // A null callback is skipped, but the popup still closes.
            camera?.invoke()
            dismiss()
        }

        //从相册中选择
        btnAlbum.setOnClickListener {
            album?.invoke()
            dismiss()
        }

        btnCancel.setOnClickListener { dismiss() }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.comm_dialog_take_photo
    }
}
