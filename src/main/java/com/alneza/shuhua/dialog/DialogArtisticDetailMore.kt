/*
 * Shows a bubble popup attached to an artwork with two actions on one ArtisticDetailBean: delete
 * and toggling privacy. onCreate hides or shows the privacy button depending on which list opened
 * the popup, and labels it from the work's current look-auth type. Delete first asks for
 * confirmation in a second popup, then calls the server on IO and, back on Main, posts an EventBus
 * message, invokes callBackDelete and dismisses. Privacy flips the type on the server, refetches
 * the work and passes the fresh bean to the event and to callBackPrivacy. Errors from either path
 * are shown as a toast.
 */
package com.alneza.shuhua.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils2

class DialogArtisticDetailMore(
    context: Context,
    val artisticDetailBean: ArtisticDetailBean,
    val locationFromType: ArtLayoutMode,
    val callBackDelete: (bean: ArtisticDetailBean) -> Unit,
    val callBackPrivacy: (bean: ArtisticDetailBean) -> Unit,
) : BubbleAttachPopupView(context) {

  /**
   * Each view is looked up on first access, so these must only be read once the layout is inflated
   * (from onCreate on); the !! throws if the layout lacks the id.
   */
  private val mBtnDelete by lazy { findViewById<LinearLayout>(R.id.btn_delete)!! }
  private val mBtnPrivacy by lazy { findViewById<LinearLayout>(R.id.btn_privacy)!! }
  private val mIvPrivacy by lazy { findViewById<ImageView>(R.id.iv_privacy)!! }
  private val mTvPrivacy by lazy { findViewById<TextView>(R.id.tv_privacy)!! }

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_artistic_detail_more
  }

  override fun onCreate() {
    super.onCreate()

    // For any other mode the privacy button keeps the layout's default visibility.
    when (locationFromType) {
      ArtLayoutMode.IMAGE_DRAW_LIST -> {
        mBtnPrivacy.visibility = View.VISIBLE
      }
      ArtLayoutMode.DOWNLOAD_LIST -> {
        mBtnPrivacy.visibility = View.GONE
      }
      else -> {}
    }

    // A value other than 1 or 10 leaves the layout's default text and icon.
    artisticDetailBean.workLookAuthType.let {
      if (it == 1) {
        mTvPrivacy.text = "设为私密"
        mIvPrivacy.setImageResource(R.mipmap.icon_publish_more_privacy_un)
      } else if (it == 10) {
        mTvPrivacy.text = "设为公开"
        mIvPrivacy.setImageResource(R.mipmap.icon_publish_more_privacy)
      }
    }

    mBtnDelete.setOnClickListener(View.OnClickListener { v -> onDeleteClick(v) })
    mBtnPrivacy.setOnClickListener(View.OnClickListener { v -> onPrivacyClick(v) })

    setBubbleBgColor(ColorUtils.getColor(R.color.color_272727))
  }

  private fun onDeleteClick(v: View?) {

    XPopup.Builder(context)
      .asCustom(DialogDoubleMsg(context,
        "确定销毁所选作品",
        "销毁作品后将无法恢复，请慎重操作！",
        "确认销毁",
        "我不想销毁了") {
        // Runs only after the user confirms in DialogDoubleMsg.
        lifecycleScope.launch {
          coroutineScope {
            try {
              // NonCancellable lets the removal request and the Main block after it finish even if
              // lifecycleScope is cancelled while the request is in flight.
              withContext(Dispatchers.IO + NonCancellable) {
                val drawWorkId = artisticDetailBean.drawWorkId.toLong()
                ArtisticApi.removeDrawWork(drawWorkId)
                withContext(Dispatchers.Main) {
                  // Only these two modes notify listeners; in any other mode the work is removed
                  // on the server, but no event is posted, no callback runs and the popup stays
                  // open.
                  when (locationFromType) {
                    ArtLayoutMode.IMAGE_DRAW_LIST -> {
                      EventBus.getDefault().post(EventMessage<ArtisticDetailBean>(ArtCreateType.ART_EDIT,
                        ActionType.DELETE,
                        artisticDetailBean))
                      callBackDelete(artisticDetailBean)
                      // Skips dismissing when the popup has already closed while the request ran.
                      if (isShow() && !isDismiss()) {
                        dismiss()
                      }
                    }
                    ArtLayoutMode.DOWNLOAD_LIST -> {
                      EventBus.getDefault().post(EventMessage<ArtisticDetailBean>(ArtCreateType.DOWNLOAD_EDIT,
                        ActionType.DELETE,
                        artisticDetailBean))
                      callBackDelete(artisticDetailBean)

                      if (isShow() && !isDismiss()) {
                        dismiss()
                      }
                    }
                    else -> {}
                  }
                }
              }
            } catch (ex: Throwable) {
              // Catches failures from the request and from the Main block, including the callback;
              // ex.message may be null.
              ToastUtils2.show(ex.message)
            }
          }
        }
      })
      .show()
  }

  private fun onPrivacyClick(v: View?) {
    lifecycleScope.launch {
      coroutineScope {
        try {
          // Without NonCancellable here, cancelling the scope stops the request and skips the Main
          // updates, and the resulting exception is caught and toasted below.
          withContext(Dispatchers.IO) {
            val drawWorkId = artisticDetailBean.drawWorkId.toLong()
            // switch between public (1) and private (10)
            val cType = if (artisticDetailBean.workLookAuthType == 1) {
              10
            } else {
              1
            }
            ArtisticApi.modifyLookAuthDrawWork(drawWorkId, cType)
            // Refetching lets the event and callback carry the server's state instead of a locally
            // edited bean.
            val result = ArtisticApi.getSingleDrawWork(drawWorkId)

            withContext(Dispatchers.Main) {
              // Unlike delete, this always posts ART_EDIT whatever locationFromType is.
              EventBus.getDefault().post(EventMessage<ArtisticDetailBean>(ArtCreateType.ART_EDIT,
                ActionType.UPDATE_PRIVATE,
                result))
              callBackPrivacy(result)
              if (isShow() && !isDismiss()) {
                dismiss()
              }
            }
          }
        } catch (ex: Throwable) {
          ToastUtils2.show(ex.message)
        }
      }
    }
  }
}
