/*
 * Member, plan, share and session calls all go through one private helper. It shows and dismisses
 * the loading dialog and ties the subscription to the screen's lifecycle with RxLife. It also
 * gives errors to ApiErrorConsumer with the same loading flag, so the dialog closes on both paths.
 * The session lives in MMKV under userId and sessionId; clearLoginInfo removes those and the
 * cached user_info.
 */
package app.shuhua.request

import com.alneza.shuhua.bean.LoginInfo
import com.alneza.shuhua.bean.PreShare
import com.alneza.shuhua.bean.ReferralInfo
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.UserApi
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.mmkvGet
import io.reactivex.rxjava3.core.Observable

/**
 * Runs a request for a screen: a loading dialog while it runs when [showLoading], the answer to
 * [onResult] on the main thread, a failure's message through [ApiErrorConsumer]; nothing arrives
 * after the screen is destroyed.
 */
private fun <T : Any> BaseActivity<*, *>.request(
    source: Observable<T>,
    showLoading: Boolean,
    onResult: (T) -> Unit
) {
    // Shown before subscribing, so it covers the whole request.
    if (showLoading) MProgressDialog.showProgress(this)
    // life(this) disposes the subscription when the activity is destroyed, so neither callback
    // runs after that.
    source.life(this).subscribe({
        // Dismissed before onResult, so a dialog that onResult itself opens is not closed here.
        if (showLoading) MProgressDialog.dismissProgress()
        onResult(it)
    }, ApiErrorConsumer(showLoading))
}

/** The logged-in user's member state, e.g. to let only members (memberType 2) download. */
fun BaseActivity<*, *>.loadVipStateInfo(showLoading: Boolean, block: VipStateInfo.() -> Unit) =
    request(UserApi.getMyMemberInfoOb(), showLoading) { it.block() }

/**
 * Same call as loadVipStateInfo, but it never shows a dialog and passes the state as a parameter,
 * not as a receiver.
 */
fun BaseActivity<*, *>.requestMyMemberInfo(block: (VipStateInfo) -> Unit) =
    request(UserApi.getMyMemberInfoOb(), false, block)

/** The member plans on sale. */
fun BaseActivity<*, *>.requestMemberPriceList(block: (List<VipInfo>) -> Unit) =
    request(CommonApi.getMemberPriceList(), true, block)

/** The user's videos that may be shared to Douyin. */
fun BaseActivity<*, *>.douyinReferralInfoList(isTaskDrawWork: Int, block: (List<ReferralInfo>) -> Unit) =
    request(UserApi.douyinReferralInfoList(isTaskDrawWork), true, block)

/** Registers a Douyin share of a work before it is made; the answer names the share. */
fun BaseActivity<*, *>.douyinPreShare(drawWorkId: Long, block: (PreShare) -> Unit) =
    request(UserApi.douyinPreShare(drawWorkId), true, block)

/** Tells the server that the registered Douyin share went out. */
fun BaseActivity<*, *>.shareDouyinFinish(publishOutShareId: String, block: (String) -> Unit) =
    request(UserApi.shareDouyinFinish(publishOutShareId), false, block)

/** Keeps a login's session and user id, as LoginActivity does. */
fun LoginInfo.saveLoginInfo() {
    // These keys must match the ones clearLoginInfo removes, or logging out leaves the session
    // behind.
    mmkvGet().encode("userId", id)
    mmkvGet().encode("sessionId", sessionId)
}

/** Forgets the logged-in user: session, user id and the cached profile. */
fun clearLoginInfo() {
    listOf("userId", "sessionId", "user_info").forEach { mmkvGet().removeValueForKey(it) }
}
