/*
 * A bubble popup, attached to an anchor view, that offers a delete action for one draft artwork.
 * Tapping the delete button opens a two-choice confirmation dialog. On confirm, a coroutine calls
 * the remove API on the IO dispatcher. It then switches to the main thread to post an EventBus
 * message, invoke the caller's delete callback and close the bubble if it is still showing. Any
 * failure is shown as a toast with the exception's message.
 */
package com.alneza.shuhua.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils2

class DialogDraftDetailMore(
    context: Context, val artisticDetailBean: ArtisticDetailBean, val callBackDelete: (ArtisticDetailBean) -> Unit
) : BubbleAttachPopupView(context) {

    /**
     * Resolved lazily, on first use in onCreate, after the layout is inflated; the !! throws if
     * the layout lacks this id.
     */
    private val btnDelete: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_delete)!! }

    private fun showDeleteConfirmDialog(view: View) {
        XPopup.Builder(context)
            .asCustom(
                DialogDoubleMsg(context,
                    "\u786e\u5b9a\u9500\u6bc1\u6240\u9009\u4f5c\u54c1",
                    "\u9500\u6bc1\u4f5c\u54c1\u540e\u5c06\u65e0\u6cd5\u6062\u590d\uff0c\u8bf7\u614e\u91cd\u64cd\u4f5c\uff01",
                    "\u786e\u8ba4\u9500\u6bc1",
                    "\u6211\u4e0d\u60f3\u9500\u6bc1\u4e86",
                    {
                        // Removes the draft on the server, then notifies listeners on the main thread
                        lifecycleScope.launch {
                            coroutineScope {
                                try {
                                    // NonCancellable keeps the request and the follow-up
                                    // notifications running even if the surrounding scope is
                                    // cancelled while the call is in flight.
                                    withContext(Dispatchers.IO + NonCancellable) {
                                        // Any exception from this conversion or from the API call
                                        // reaches the catch below, so nothing is posted and the
                                        // callback is not invoked.
                                        val drawingId = artisticDetailBean.drawWorkId.toLong()
                                        ArtisticApi.removeDrawWork(drawingId)
                                        withContext(Dispatchers.Main) {
                                            // The event is posted before the callback runs and
                                            // before the popup is dismissed, so EventBus
                                            // subscribers see the deletion first.
                                            EventBus.getDefault().post(
                                                EventMessage<Any>(
                                                    ArtCreateType.ART_EDIT, ActionType.DELETE_DRAFT, artisticDetailBean
                                                )
                                            )
                                            callBackDelete.invoke(artisticDetailBean)
                                            // Skips dismiss when the popup has already closed, for
                                            // example if the user dismissed it while the request
                                            // was running.
                                            if (isShow && !isDismiss) {
                                                dismiss()
                                            }
                                        }
                                    }
                                } catch (e: Throwable) {
                                    // Catches everything thrown in the block, including errors
                                    // raised by the main-thread notifications.
                                    ToastUtils2.show(e.message)
                                }
                            }
                        }
                    }),
            ).show()
    }

    override fun onCreate() {
        super.onCreate()
        btnDelete.setOnClickListener {
            showDeleteConfirmDialog(it)
        }
        // Sets the bubble background colour from a colour resource.
        setBubbleBgColor(ColorUtils.getColor(R.color.color_272727))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_draft_detail_more
    }
}
