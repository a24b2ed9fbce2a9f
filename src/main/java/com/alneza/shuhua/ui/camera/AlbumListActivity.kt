/*
 * Shows the device's images newest-first in a three-column grid, and what a tap does depends on
 * the integer extra passed at start. Mode 0 crops the picked image with UCrop, then
 * onActivityResult compresses the crop with Luban, posts its path on EventBus and restarts
 * MainActivity. Mode 1 compresses the original and hands the file to the view model, whose
 * finishEvent shows a success dialog that closes the screen. Mode 2 posts the resolved file path
 * at once and finishes. The grid is filled in initListener from a MediaStore query run in a
 * coroutine.
 */
package com.alneza.shuhua.ui.camera

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.net.toUri
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.yalantis.ucrop.UCrop
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.camera.viewmodel.AlbumListViewModel
import com.alneza.shuhua.ui.main.MainActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import adapter.AlbumAdapter
import kotlinx.android.synthetic.main.activity_custom_list.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.forjrking.lubankt.Luban
import toast.ToastUtils2
import java.io.File

class AlbumListActivity : BaseActivity<AlbumListViewModel, ViewDataBinding>() {
    companion object {
        /**
         * Stores fromType as an Int extra; any value other than 0, 1 or 2 leaves taps with no
         * effect.
         */
        fun start(context: Context, fromType: Int) {
            val intent = Intent(context, AlbumListActivity::class.java)
            intent.putExtra("fromType", fromType)
            context.startActivity(intent)
        }
    }

    /** The launcher form ExamineFragment starts the pick with. */
    object launcher {
        /**
         * Only forwards to start, so both entry points build the same intent.
         */
        fun launch(context: Context, fromType: Int) = start(context, fromType)
    }

    /**
     * Read lazily on the first tap; a missing extra yields 0, which selects the crop path.
     */
    private val fromType by lazy {
        intent.getIntExtra("fromType", 0)
    }

    private val adapter by lazy {
        AlbumAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                when (fromType) {
                    // -------裁剪后再压缩此图片-----------
                    0 -> {
                        // UCrop writes the cropped image to this file, and UCrop.getOutput returns
                        // it in onActivityResult.
                        val destUri =
                            File(PathUtils.getBitmapSavePathAndName(mContext)).toUri()
                        val sourceUri = File(getPathFromUri(getItem(position))).toUri()
                        // Opens the crop screen for a result, which arrives in onActivityResult
                        // under UCrop.REQUEST_CROP.
                        UCrop.of(sourceUri, destUri).start(this@AlbumListActivity)
                    }
                    // -----压缩后直接上传---------
                    1 -> {
                        // Compresses the tapped content URI as it is, with no crop, into the
                        // bitmap save directory, with a prefix added to the file name; onStart and
                        // onCompletion show and hide the loading view.
                        Luban.with(this@AlbumListActivity)
                            .load(getItem(position))
                            .setOutPutDir(PathUtils.getBitmapSavePath(mContext))
                            .concurrent(true)
                            .useDownSample(true)
                            .format(Bitmap.CompressFormat.JPEG)
                            .ignoreBy(1000)
                            .quality(95)
                            .rename { "ShuHua" + it }
                            .compressObserver {
                                // The absolute path goes to createOriginalPhoto; when the view
                                // model fires finishEvent, the observer in initListener closes
                                // this screen.
                                onSuccess = { compressFile ->
                                    viewModel.createOriginalPhoto(compressFile.absolutePath)
                                }
                                onStart = {
                                    showLoading()
                                }
                                onCompletion = {
                                    dismissLoading()
                                }
                                // Shows the exception message in a dialog and keeps the grid open
                                // so another image can be picked.
                                onError = { e, _ ->
                                    showErrorMsgDialog("压缩失败，请重试:" + e.message)
                                }
                            }
                            .launch()
                    }
                    // ------直接使用此图片----------
                    2 -> {
                        // Sends event code 1012 with the file path, then closes without
                        // compressing.
                        EventBus.getDefault().post(MessageEvent(1012, getPathFromUri(getItem(position))))
                        finish()
                    }
                }
            }
        }
    }

    private fun getPathFromUri(fileUrl: Uri): String {
        var filePath = ""
        if ("content" == fileUrl.scheme.toString()) {
            val filePathColumn = arrayOf(MediaStore.MediaColumns.DATA)
            val cursor = contentResolver.query(fileUrl, null, null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        // Throws IllegalArgumentException when the column is missing; the catch
                        // leaves filePath empty.
                        val columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0])
                        filePath = cursor.getString(columnIndex)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    } finally {
                        // Closes the cursor after the read, whether it succeeded or not.
                        cursor.close()
                    }
                }
            }
        } else if ("file" == fileUrl.scheme!!) {
            filePath = fileUrl.path ?: ""
        }
        return filePath
    }

    override fun layoutId(): Int = R.layout.activity_custom_list

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("手机相册")
        recyclerView.run {
            // Three images per row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@AlbumListActivity.adapter
            // Applies 8dp gaps between items and at the edges on both axes, with dividers turned
            // off.
            val offsetDecoration =
                SuperOffsetDecoration.Builder(layoutManager as GridLayoutManager, context)
                    .setShowDividers(0)
                    .setMainAxisSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_8))
                    .setMainAxisEdgeSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_8))
                    .setCrossAxisSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_8))
                    .setCrossAxisEdgeSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_8))
                    .build()
            addItemDecoration(offsetDecoration)
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Passes finish as the callback of the success dialog, so the screen closes through the
        // dialog and not right away.
        viewModel.finishEvent.observe(this) {
            showSuccessMsgDialog("保存云端成功") {
                finish()
            }
        }
        // Sorted by DATE_ADDED descending, so the newest image comes first in the grid.
        lifecycleScope.launch {
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC "
            )
            cursor?.run {
                while (moveToNext()) {
                    val id = getLong(getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    val filePath =
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    // Adds rows one at a time as the cursor advances.
                    adapter.addData(filePath)
                }
                // Closed only after the last row has been read.
                close()
            }
        }
    }

    // ---------裁剪后压缩图片--------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a successful crop result; other successful results fall through and are
        // ignored.
        if ((resultCode == RESULT_OK) && (requestCode == UCrop.REQUEST_CROP)) {
            data?.let {
                //裁剪成功
                val finalFile = UCrop.getOutput(it)
                //压缩重保存
                Luban.with(this)
                    .load(finalFile!!)
                    .setOutPutDir(PathUtils.getBitmapSavePath(mContext))
                    .concurrent(true)
                    .useDownSample(true)
                    .format(Bitmap.CompressFormat.JPEG)
                    .ignoreBy(1000)
                    .quality(95)
                    .rename { "ShuHua" + it }
                    .compressObserver {
                        // Sends event code 1003 with the compressed path, then restarts
                        // MainActivity without finishing this activity.
                        onSuccess = { compressFile ->
                            EventBus.getDefault()
                                .post(MessageEvent(1003, compressFile.absolutePath))
                            MainActivity.restart(this@AlbumListActivity)
                        }
                        onStart = {
                            showLoading()
                        }
                        onCompletion = {
                            dismissLoading()
                        }
                        onError = { e, _ ->
                            showErrorMsgDialog("压缩失败，请重试:" + e.message)
                        }
                    }
                    .launch()
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            //裁切失败
            val error = if (null == data) null else UCrop.getError(data)
            // Only shows a toast; the error read from data is not used any further.
            ToastUtils2.show("裁剪失败")
        }
    }
}
