/*
 * Wraps PictureSelector so a FragmentActivity can take a photo or pick images or videos only after
 * asking PermissionUtils for the STORAGE, CAMERA and MICROPHONE groups. Every entry point runs the
 * same flow: request the permissions, build and launch a PictureSelector request only from
 * onGranted, then turn each returned LocalMedia into one file path, preferring processed output.
 * The caller's block receives that path list and the raw media list, in the same order, with the
 * activity as its receiver. No state is shared between calls; each call builds its own callbacks.
 */
package com.zt.commonlib.ext

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zt.commonlib.utils.photoutils.GlideEngine
import com.zt.commonlib.utils.photoutils.ImageCompressFileEngine
import com.zt.commonlib.utils.photoutils.SquareCropEngine
import toast.ToastUtils2

/**
 * Opens the camera for a single image with compression enabled. block is crossinline because it is
 * invoked from inside the anonymous callback objects, where a non-local return is not allowed.
 */
inline fun <T : FragmentActivity> T.openSysCamera(
    crossinline block: T.(selectionUrl: ArrayList<String>, result: ArrayList<LocalMedia>) -> Unit
) {
    // Nothing is launched until request() finishes and the FullCallback fires, so the result can
    // come back well after this function returns.
    PermissionUtils.permission("STORAGE", "CAMERA", "MICROPHONE").callback(object :
        PermissionUtils.FullCallback {
        override fun onDenied(
            permissionsDeniedForever: List<String>,
            permissionsDenied: List<String>
        ) {
            // A plain denial does nothing, leaving the caller without a callback. Only a permanent
            // denial shows a toast and opens the app's system settings page, since the runtime
            // dialog cannot be shown again.
            if (permissionsDeniedForever.isNotEmpty()) {
                ToastUtils2.show("获取权限失败")
                PermissionUtils.launchAppDetailsSettings()
            }
        }
        override fun onGranted(permissionsGranted: List<String>) {
            // Inside the anonymous object, this would be the callback, so the qualified label is
            // needed to pass the receiving activity to PictureSelector.
            PictureSelector.create(this@openSysCamera)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(ImageCompressFileEngine())
                .isOriginalControl(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // An empty result only shows a toast and never calls block, so block
                        // always receives at least one path.
                        result.isEmpty().yes {
                            ToastUtils2.show("选择图片失败")
                        }.otherwise {
                            // The list is built in the same order as result, so index i of the
                            // paths matches result[i].
                            val mutableListOf = mutableListOf<String>()
                            result.forEach {
                                // A compressed file is used when the compress engine produced one;
                                // otherwise the path falls back to realPath, for example when
                                // compressPath is null or "".
                                if (!TextUtils.isEmpty(it.compressPath)) {
                                    mutableListOf.add(it.compressPath)
                                } else {
                                    mutableListOf.add(it.realPath)
                                }
                            }
                            // On the JVM, Kotlin's mutableListOf returns an ArrayList, so this
                            // cast succeeds. block runs with the activity as its receiver.
                            block(mutableListOf as ArrayList, result)
                        }
                    }

                    override fun onCancel() {
                        // Cancelling the camera shows a toast, unlike the gallery functions, whose
                        // onCancel does nothing.
                        ToastUtils2.show("取消拍照")
                    }
                })
        }
    }).request()
}

/**
 * Same as openSysCamera, but with a square crop engine, so a cropped path is also checked.
 */
inline fun <T : FragmentActivity> T.openSysCameraSquare(
    crossinline  block: T.(selectionUrl: ArrayList<String>, result: ArrayList<LocalMedia>) -> Unit
) {
    PermissionUtils.permission("STORAGE", "CAMERA", "MICROPHONE").callback(object :
        PermissionUtils.FullCallback {
        override fun onDenied(
            permissionsDeniedForever: List<String>,
            permissionsDenied: List<String>
        ) {
            if (permissionsDeniedForever.isNotEmpty()) {
                ToastUtils2.show("获取权限失败")
                PermissionUtils.launchAppDetailsSettings()
            }
        }

        override fun onGranted(permissionsGranted: List<String>) {
            // The crop engine runs before compression, so each LocalMedia may carry cutPath,
            // compressPath or only realPath.
            PictureSelector.create(this@openSysCameraSquare)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(SquareCropEngine())
                .setCompressEngine(ImageCompressFileEngine())
                .isOriginalControl(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        result.isEmpty().yes {
                            ToastUtils2.show("选择图片失败")
                        }.otherwise {
                            val mutableListOf = mutableListOf<String>()
                            result.forEach {
                                // Path priority is cutPath, then compressPath, then realPath. For
                                // example, cutPath "" with compressPath "/c.jpg" yields "/c.jpg",
                                // and both empty yields realPath.
                                if (!TextUtils.isEmpty(it.cutPath)) {
                                    mutableListOf.add(it.cutPath)
                                } else if (!TextUtils.isEmpty(it.compressPath)) {
                                    mutableListOf.add(it.compressPath)
                                } else {
                                    mutableListOf.add(it.realPath)
                                }
                            }
                            block(mutableListOf as ArrayList, result)
                        }
                    }
                    override fun onCancel() {
                        ToastUtils2.show("取消拍照")
                    }
                })
        }
    }).request()
}

/**
 * Opens the image gallery, with Glide as the thumbnail loader. The user must pick between 1 and
 * maxSelect items before a result is delivered.
 */
inline fun <T : FragmentActivity> T.openSysGallery(
    maxSelect: Int,
    crossinline block: T.(selectionUrl: ArrayList<String>, result: ArrayList<LocalMedia>) -> Unit
) {
    PermissionUtils.permission("STORAGE", "CAMERA", "MICROPHONE").callback(object :
        PermissionUtils.FullCallback {
        override fun onDenied(
            permissionsDeniedForever: List<String>,
            permissionsDenied: List<String>
        ) {
            if (permissionsDeniedForever.isNotEmpty()) {
                ToastUtils2.show("获取权限失败")
                PermissionUtils.launchAppDetailsSettings()
            }
        }
        override fun onGranted(permissionsGranted: List<String>) {
            // maxSelect is passed straight to setMaxSelectNum with no check against the fixed
            // minimum of 1.
            PictureSelector.create(this@openSysGallery)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageCompressFileEngine())
                .setMaxSelectNum(maxSelect)
                .setMinSelectNum(1)
                .isOriginalControl(true)
                .isOpenClickSound(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        result.isEmpty().yes {
                            ToastUtils2.show("选择图片失败")
                        }.otherwise {
                            val mutableListOf = mutableListOf<String>()
                            result.forEach {
                                if (!TextUtils.isEmpty(it.compressPath)) {
                                    mutableListOf.add(it.compressPath)
                                } else {
                                    mutableListOf.add(it.realPath)
                                }
                            }
                            block(mutableListOf as ArrayList, result)
                        }
                    }

                    // Cancelling the gallery is silent, and block is not called.
                    override fun onCancel() {

                    }
                })
        }
    }).request()
}

/**
 * A multi-select gallery with square cropping, combining openSysGallery's limits with
 * openSysCameraSquare's path priority.
 */
inline fun <T : FragmentActivity> T.openSysGallerySquare(
    maxSelect: Int,
    crossinline  block: T.(selectionUrl: ArrayList<String>, result: ArrayList<LocalMedia>) -> Unit
) {
    PermissionUtils.permission("STORAGE", "CAMERA", "MICROPHONE").callback(object :
        PermissionUtils.FullCallback {
        override fun onDenied(
            permissionsDeniedForever: List<String>,
            permissionsDenied: List<String>
        ) {
            if (permissionsDeniedForever.isNotEmpty()) {
                ToastUtils2.show("获取权限失败")
                PermissionUtils.launchAppDetailsSettings()
            }
        }
        override fun onGranted(permissionsGranted: List<String>) {
            PictureSelector.create(this@openSysGallerySquare)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(SquareCropEngine())
                .setCompressEngine(ImageCompressFileEngine())
                .setMaxSelectNum(maxSelect)
                .setMinSelectNum(1)
                .isOriginalControl(true)
                .isOpenClickSound(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        result.isEmpty().yes {
                            ToastUtils2.show("选择图片失败")
                        }.otherwise {
                            val mutableListOf = mutableListOf<String>()
                            result.forEach {
                                // Each selected item is resolved on its own, so one list can mix
                                // cropped, compressed and original paths.
                                if (!TextUtils.isEmpty(it.cutPath)) {
                                    mutableListOf.add(it.cutPath)
                                } else if (!TextUtils.isEmpty(it.compressPath)) {
                                    mutableListOf.add(it.compressPath)
                                } else {
                                    mutableListOf.add(it.realPath)
                                }
                            }
                            block(mutableListOf as ArrayList, result)
                        }
                    }

                    override fun onCancel() {

                    }
                })
        }
    }).request()
}


/**
 * Opens the gallery filtered to videos with ofVideo(). Permissions, selection limits and callbacks
 * match openSysGallery.
 */
inline fun <T:FragmentActivity> T.openSysVideoGallery(maxSelect: Int, crossinline  block: T.(selectionUrl: ArrayList<String>, result: ArrayList<LocalMedia>) -> Unit) {
    PermissionUtils.permission("STORAGE", "CAMERA", "MICROPHONE").callback(object :
        PermissionUtils.FullCallback {
        override fun onDenied(
            permissionsDeniedForever: List<String>,
            permissionsDenied: List<String>
        ) {
            if (permissionsDeniedForever.isNotEmpty()) {
                ToastUtils2.show("获取权限失败")
                PermissionUtils.launchAppDetailsSettings()
            }
        }
        override fun onGranted(permissionsGranted: List<String>) {
            // Uses the same compress engine and Glide loader as the image gallery; only the MIME
            // filter differs.
            PictureSelector.create(this@openSysVideoGallery)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageCompressFileEngine())
                .setMaxSelectNum(maxSelect)
                .setMinSelectNum(1)
                .isOriginalControl(true)
                .isOpenClickSound(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        result.isEmpty().yes {
                            ToastUtils2.show("选择图片失败")
                        }.otherwise {
                            val mutableListOf = mutableListOf<String>()
                            result.forEach {
                                // For videos, the path likewise falls back from compressPath to
                                // realPath when no compressed file is reported.
                                if (!TextUtils.isEmpty(it.compressPath)) {
                                    mutableListOf.add(it.compressPath)
                                } else {
                                    mutableListOf.add(it.realPath)
                                }
                            }
                            block(mutableListOf as ArrayList, result)
                        }
                    }

                    // Cancelling the video gallery is silent, and block is not called.
                    override fun onCancel() {

                    }
                })
        }
    }).request()
}
