/*
 * Bridges JavaScript calls from a web view to native actions: a page passes a JSON string to
 * jsCallNative, its "method" field picks a branch, and the page gets back a JSON reply built by
 * toJsDataPack. The pageUrl field, set from outside, gates every call, so the page must have been
 * reported before the bridge answers. One branch returns stored user data; the others open screens
 * or share dialogs, or download a video and share it. Those asynchronous actions finish after the
 * reply has already gone back with code 1, so the reply only confirms the request was accepted.
 */
package com.alneza.shuhua.ui.web

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.maning.mndialoglibrary.MProgressDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMVideo
import com.alneza.shuhua.dialog.DialogShareWebBottom
import com.alneza.shuhua.network.RxHttpManager
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.star.HotStyleActivity
import com.alneza.shuhua.ui.video.VideoPhotoSelectActivity
import com.alneza.shuhua.ui.web.bean.JSFromAndroidBean
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.alneza.shuhua.ui.web.bean.JSUserInfo
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.PathUtils
import com.lxj.xpopup.XPopup
import java.io.File
import app.shuhua.request.douyinPreShare
import app.shuhua.request.douyinReferralInfoList
import app.shuhua.request.shareDouyinFinish
import rxhttp.RxHttp
import toast.ToastUtils2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.rxjava.rxlife.life

/**
 * js通讯的逻辑封装
 *
 */
class JsInterfaceLogic(val mActivity: BaseActivity<*, *>) {
    /** The page the web view started last, as its client reports it. */
    @Volatile
    var pageUrl: String? = null

    /**
     * Builds the reply envelope: code 1 gets msg "success" and any other code gets "fail". The
     * data field is added only when non-null, after fastjson conversion. For example, code 0 with
     * "page not allowed" gives code 0, msg "fail" and data "page not allowed".
     */
    private fun toJsDataPack(code: Int, data: Any?): String {
        val map = hashMapOf<String, Any>("code" to code, "msg" to (if (code == 1) "success" else "fail"))
        if (data != null)
            map["data"] = JSON.toJSON(data)

        return JSON.toJSON(map).toString()
    }

    /**
     * The annotation exposes this method to page scripts; the web view calls it off the main
     * thread, which is why the branches post UI work to the UI thread.
     */
    @JavascriptInterface
    fun jsCallNative(json: String): String {
        // The bridge hands out the user's id and session id, so only the app's own server's pages get answers.
        if (pageUrl?.startsWith(RxHttpManager.baseUrl) != true) return toJsDataPack(0, "page not allowed")
        // Everything after the origin check sits inside this try, so malformed JSON or a failing
        // branch comes back as code 500 instead of crashing the bridge.
        try {
            var errorMsg = ""
            // A script that passes an undefined value arrives here as the literal text
            // "undefined". Like the empty case, it falls through to the code 0 reply at the end.
            if (json.isEmpty() || json == "undefined") {
                errorMsg = "json is Null Or Empty"
            } else {
                val jSonObj = JSON.parseObject(json)
                // A missing "method" key gives null, which matches no branch and reaches the else
                // case.
                val method = jSonObj.getString("method")
                when (method) {
                    "getUserInfo" -> {
                        val userInfo = JSUserInfo()
                        userInfo.userId = mmkvGet().decodeLong("userId")
                        userInfo.sessionId = mmkvGet().decodeString("sessionId")
                        return toJsDataPack(1, userInfo)
                    }
                    "changeStyleRoom" -> {
                        // "params" is read as a string and parsed again. getLongValue yields 0
                        // when drawStyleId is absent.
                        val params = JSON.parseObject(jSonObj.getString("params"))
                        val styleId = params.getLongValue("drawStyleId")
                        HotStyleActivity.start(mActivity, styleId)
                        return toJsDataPack(1, null)
                    }
                    "shareShuHuaVideo" -> {
                        // Requests the first page of referral items; the lambda runs later, so the
                        // code 1 reply below is returned before any download or share happens.
                        mActivity.douyinReferralInfoList(1) { list ->
                            MProgressDialog.dismissProgress()
                            if (list.isEmpty()) {
                                ToastUtils2.show("当前暂无可分享视频")
                            } else {
                                // Only the first item in the list is shared.
                                val videoUrl = list[0].workVideoUrl
                                if (null == videoUrl || videoUrl.isEmpty()) {
                                    ToastUtils2.show("当前无可分享视频")
                                } else {
                                    // The local name is the URL's last path segment, e.g.
                                    // ".../media/clip.mp4" is saved as "clip.mp4" under the app's
                                    // video directory.
                                    val fileName = videoUrl.substringAfterLast("/")
                                    val mVideoSavePath = PathUtils.getVideoSavePath(mActivity) + "/${fileName}"
                                    mActivity.runOnUiThread {
                                        MProgressDialog.showProgress(mActivity, "正在获取视频")
                                    }
                                    // Download the video first, then share the local file to Douyin
                                    RxHttp.get(videoUrl).setAssemblyEnabled(false).tag(videoUrl).toDownloadObservable(
                                        mVideoSavePath, true
                                    ).onMainProgress {

                                    }.doFinally {
                                        // doFinally runs on both success and error, so the
                                        // progress dialog is dismissed either way.
                                        mActivity.runOnUiThread {
                                            MProgressDialog.dismissProgress()
                                        }
                                    }.life(mActivity).subscribe({
                                        // The download observable emits the saved file's path,
                                        // which becomes the shared video.
                                        val videoPath = it
                                        // The pre-share call must finish first, because its
                                        // publishOutShareId is what onResult reports back.
                                        mActivity.douyinPreShare(list[0].drawWorkId) { preShare ->
                                            val thumb = UMVideo(File(videoPath))
                                            thumb.setTitle(list[0].referralTitle)
                                            thumb.setDescription(list[0].hashtags)
                                            ShareAction(mActivity)
                                                .setPlatform(SHARE_MEDIA.BYTEDANCE_PUBLISH)
                                                .withText(list[0].hashtags)
                                                .withMedia(thumb)
                                                .setCallback(object : UMShareListener {
                                                    override fun onResult(media: SHARE_MEDIA?) {
                                                        // Only a successful share reports completion to the
                                                        // server; cancel and start do nothing.
                                                        mActivity.shareDouyinFinish(preShare.publishOutShareId) {
                                                        }
                                                    }

                                                    override fun onCancel(media: SHARE_MEDIA?) {

                                                    }

                                                    override fun onStart(media: SHARE_MEDIA?) {

                                                    }

                                                    override fun onError(media: SHARE_MEDIA?, error: Throwable?) {
                                                        ToastUtils2.show("分享失败：${error?.message}")
                                                    }
                                                }).share()
                                        }
                                    }, {
                                        // Download failures only show a toast; the page is not
                                        // told, since its reply was already sent.
                                        mActivity.runOnUiThread {
                                            ToastUtils2.show("视频下载出错")
                                        }
                                    })
                                }
                            }
                        }
                        return toJsDataPack(1, null)
                    }
                    "shareCreateVideo" -> {
                        VideoPhotoSelectActivity.start(mActivity)
                        return toJsDataPack(1, null)
                    }
                    "sharePersonalInfo" -> {
                        val userId = mmkvGet().decodeLong("userId")
                        // The share dialog opens only after the homepage referral info arrives, on
                        // the current top activity.
                        AppViewModel.getInstance().shareHomePageReferralInfo(userId) {
                            XPopup.Builder(ActivityUtils.getTopActivity())
                                .asCustom(
                                    DialogShareWebBottom(
                                        mActivity, it.apply {
                                            // The fetched object is mutated in place before the
                                            // dialog receives it.
                                            type = 2
                                        }
                                    )
                                )
                                .show()
                        }
                        return toJsDataPack(1, null)
                    }
                    "shareToOutApp" -> {
                        // The whole message is parsed again into a typed bean, so the share fields
                        // come from "params" as JSShareInfoBean.
                        val data = JSON.parseObject(json, object :
                            TypeReference<JSFromAndroidBean<JSShareInfoBean>>() {})
                        // The dialog is built on the UI thread because this method runs on the
                        // bridge thread.
                        ThreadUtils.runOnUiThread {
                            val shareInfo = data.params
                            XPopup.Builder(ActivityUtils.getTopActivity())
                                .asCustom(
                                    DialogShareWebBottom(
                                        ActivityUtils.getTopActivity(), shareInfo
                                    )
                                )
                                .show()
                        }
                        return toJsDataPack(1, null)
                    }
                    else -> {
                        // Reached for an unknown or missing method name.
                        return toJsDataPack(0, "method is Null Or Empty")
                    }
                }
            }
            // Only the empty or "undefined" input reaches this line, because every branch of the
            // method switch returns.
            return toJsDataPack(0, errorMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the exception message is null, the reply carries code 500 with no data field.
            return toJsDataPack(500, e.message)
        }
    }
}
