/*
 * A centred popup for signing in with a phone number and an SMS code. It also offers a switch to a
 * separate one-key login, which it hands back to the caller. Views are looked up lazily from the
 * inflated layout, and onCreate attaches every click handler. The agreement checkbox keeps no flag
 * of its own: its state is read from which drawable the ImageView shows, and both the code request
 * and the login depend on it. Successful network calls run on the IO dispatcher, then switch to
 * Main to update the UI. The IME window flag is added just before the popup shows and removed once
 * it has finished showing.
 */
package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import app.shuhua.request.saveLoginInfo
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.network.Url
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.main.MainActivity
import com.alneza.shuhua.ui.web.CustomWebViewActivity
import com.zt.commonlib.network.ErrorInfo
import app.helper.CountDownHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastUtils2

/**
 * callBack runs only from the one-key switch button; the dialog does not dismiss itself when it
 * runs.
 */
class DialogLogin(
  context: Context,
  private val callBack: () -> Unit
) : CenterPopupView(context) {

  /** 关闭按钮 */
  private val mBtnClose: ImageView by lazy { findViewById<ImageView>(R.id.btn_close)!! }

  /** 一键登录模式 */
  private val mBtnCutOneKey: TextView by lazy { findViewById<TextView>(R.id.btn_cut_one_key)!! }

  /** 验证码登录模式 */
  private val mBtnCodeLogin: TextView by lazy { findViewById<TextView>(R.id.btn_cut_code_login)!! }

  /** 一键登录界面 */
  private val mLayoutOneKey: LinearLayout by lazy { findViewById<LinearLayout>(R.id.layout_one_key)!! }

  /** 验证码登录界面 */
  private val mLayoutCodeLogin: LinearLayout by lazy { findViewById<LinearLayout>(R.id.layout_code_login)!! }

  /** 手机号码 */
  private val mETUserName: EditText by lazy { findViewById<EditText>(R.id.et_user_name)!! }

  /** 手机验证码 */
  private val mETUserCaptcha: EditText by lazy { findViewById<EditText>(R.id.et_user_captcha)!! }

  /** 获取验证码 */
  private val mBtnCaptcha: TextView by lazy { findViewById<TextView>(R.id.btn_captcha)!! }

  /** 登录 */
  private val mBtnLogin: TextView by lazy { findViewById<TextView>(R.id.btn_login)!! }

  /** 一键登录按钮 */
  private val mBtnOneKey: TextView by lazy { findViewById<TextView>(R.id.btn_login_one_key)!! }

  /** 阅读并同意. */
  private val mIvAgree: ImageView by lazy { findViewById<ImageView>(R.id.iv_agree)!! }

  /** 用户协议 */
  private val btnRule: TextView by lazy { findViewById<TextView>(R.id.btn_rule)!! }

  /** 隐私条款 */
  private val btnYinsi: TextView by lazy { findViewById<TextView>(R.id.btn_privacy)!! }

  /** 获取验证码按钮上的倒计时 */
  private val mCountDownTimeUtil by lazy { CountDownHelper(mBtnCaptcha) }

  /**
   * This layout must contain every id looked up below, because each lazy lookup uses !! and throws
   * on first access if the view is missing.
   */
  override fun getImplLayoutId(): Int {
    return R.layout.dialog_login
  }

  override fun getPopupWidth(): Int {
    // The popup width and max width use the same 0.9 factor, so the popup is held at that size. If
    // ScreenUtils.getScreenWidth() returns 1080, both are 972.
    return (ScreenUtils.getScreenWidth() * 0.9f).toInt()
  }

  override fun getMaxWidth(): Int {
    return (ScreenUtils.getScreenWidth() * 0.9f).toInt()
  }

  /**
   * The flag is added before the base show logic runs and cleared in doAfterShow, so
   * FLAG_ALT_FOCUSABLE_IM is set only while the popup is appearing.
   */
  override fun beforeShow() {
    enableWindowFlag(hostWindow)
    super.beforeShow()
  }

  override fun dismiss() {
    // Stops the captcha countdown so it does not keep updating the button after the popup closes;
    // the lazy helper is created here if it was never used.
    mCountDownTimeUtil?.stop()
    super.dismiss()
  }

  /** 显示完成再清除标志 */
  override fun doAfterShow() {
    super.doAfterShow()
    disableWindowFlag(hostWindow)
  }

  override fun onCreate() {
    super.onCreate()
    //Android 9 以下隐藏一键登录入口
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      mBtnCutOneKey.visibility = View.GONE
    }
    // Each handler takes the clicked View to match the method-reference form, but none of them
    // reads it.
    mBtnCutOneKey.setOnClickListener(this::onCutOneKeyClick)
    mBtnCodeLogin.setOnClickListener(this::onCodeLoginClick)
    mIvAgree.setOnClickListener(this::onAgreeClick)
    mBtnClose.setOnClickListener(this::onCloseClick)
    mBtnCaptcha.setOnClickListener(this::onCaptchaClick)
    mBtnLogin.setOnClickListener(this::onLoginClick)
    mBtnOneKey.setOnClickListener(this::onOneKeyClick)
    btnRule.setOnClickListener(this::onRuleClick)
    btnYinsi.setOnClickListener(this::onPrivacyClick)
  }


  /** 切换登录方式 一键登录 */
  private fun onCutOneKeyClick(view: View) {
    KeyboardUtils.hideSoftInput(hostWindow)
    callBack()
  }

  /** 切换登录方式 验证码登录 */
  private fun onCodeLoginClick(view: View) {
    // Only visibility changes, so any text already typed into either layout is kept.
    mLayoutOneKey.visibility = View.GONE
    mLayoutCodeLogin.visibility = View.VISIBLE
  }

  /** 阅读并同意 */
  private fun onAgreeClick(view: View) {
    //选中和非选中的图片不一样, 所以切换一下
    if (mIvAgree.drawable.constantState
      == context.resources.getDrawable(R.drawable.icon_check_unagree).constantState
    ) {
      // Drawables loaded from the same resource share one constantState, so equality with a
      // freshly loaded unchecked icon means the box is currently unchecked, and the click turns it
      // to checked.
      mIvAgree.setImageResource(R.drawable.icon_check_agree)
    } else {
      mIvAgree.setImageResource(R.drawable.icon_check_unagree)
    }
  }

  /** 关闭按钮 */
  private fun onCloseClick(view: View) {
    dismiss()
  }

  /** 获取验证码 */
  private fun onCaptchaClick(view: View) {
    // The checks run in order: empty number, bad format, then agreement not accepted. The first
    // one that fails shows a toast and stops, so no request is sent.
    if (TextUtils.isEmpty(mETUserName.text.toString().trim())) {
      ToastUtils2.show("请输入手机号")
      return
    }
    //判断手机号码合法性
    if (!RegexUtils.isMobileExact(mETUserName.text.toString().trim())) {
      ToastUtils2.show("请输入正确格式的手机号")
      return
    }
    //选中和未选中状态图片不一样,所以正确时未选中
    if (mIvAgree.drawable.constantState
      == context.resources.getDrawable(R.drawable.icon_check_unagree).constantState
    ) {
      ToastUtils2.show("请先阅读并同意《用户协议》及《隐私条款》")
      return
    }
    // The request is launched in the popup's lifecycleScope, so it is cancelled if that lifecycle
    // ends.
    lifecycleScope.launch {
      coroutineScope {
        // runCatching covers both the network call and the Main-thread block. The success toast
        // and countdown start only if loginCaptcha returns, and any thrown error is turned into a
        // message by ErrorInfo.
        runCatching {
          withContext(Dispatchers.IO) {
            UserApi.loginCaptcha(mETUserName.text.toString().trim())
            withContext(Dispatchers.Main) {
              ToastUtils2.show("成功获取验证码")
              mCountDownTimeUtil.start2()
            }
          }
        }.onFailure {
          ToastUtils2.show(ErrorInfo(it).errorMsg)
        }
      }
    }
  }

  /** 登录 */
  private fun onLoginClick(view: View) {
    // The keyboard is hidden before validation, so it closes even when a check fails.
    KeyboardUtils.hideSoftInput(hostWindow)
    if (TextUtils.isEmpty(mETUserName.text.toString().trim())) {
      ToastUtils2.show("请输入手机号")
      return
    }
    //判断手机号码合法性
    if (!RegexUtils.isMobileExact(mETUserName.text.toString().trim())) {
      ToastUtils2.show("请输入正确格式的手机号")
      return
    }
    if (TextUtils.isEmpty(mETUserCaptcha.text.toString().trim())) {
      ToastUtils2.show("请输入验证码")
      return
    }
    // The length is checked after trimming, and only its count is checked: "12345" is rejected,
    // but any six characters pass.
    if (mETUserCaptcha.text.toString().trim().length != 6) {
      ToastUtils2.show("请输入6位验证码")
      return
    }
    //选中和未选中状态图片不一样,所以正确时未选中
    if (mIvAgree.drawable.constantState
      == context.resources.getDrawable(R.drawable.icon_check_unagree).constantState
    ) {
      ToastUtils2.show("请先阅读并同意《用户协议》及《隐私条款》")
      return
    }
    //调用接口
    lifecycleScope.launch {
      coroutineScope {
        runCatching {
          withContext(Dispatchers.IO) {
            val info = UserApi.userLogin(
              userName = mETUserName.text.toString().trim(),
              captcha = mETUserCaptcha.text.toString().trim(),
              channelId = ""
            )
            withContext(Dispatchers.Main) {
              // Login info is saved first. The popup is then dismissed and every activity finished
              // before MainActivity is started.
              info.saveLoginInfo()
              ToastUtils2.show("登录成功")
              dismiss()
              ActivityUtils.finishAllActivities()
              MainActivity.start(context)
            }
          }
        }.onFailure {
          // Failures from userLogin, and from the Main-thread steps after it, both end up here as
          // a toast.
          ToastUtils2.show(ErrorInfo(it).errorMsg)
        }
      }
    }
  }

  /** 一键登录按钮 */
  private fun onOneKeyClick(view: View) {
    // Only hides the keyboard; no login request is made here.
    KeyboardUtils.hideSoftInput(hostWindow)
  }

  /** 用户协议 */
  private fun onRuleClick(view: View) {
    // Opens the user agreement page in the in-app web view, with the bracketed title shown.
    CustomWebViewActivity.start(context, Url.UserAgreement, "《用户协议》")
  }

  /** 隐私条款 */
  private fun onPrivacyClick(view: View) {
    CustomWebViewActivity.start(context, Url.PrivacyPolicies, "《隐私条款》")
  }

  /** Dialog增加弹窗标记 */
  fun enableWindowFlag(window: Window?) {
    // A null host window is skipped, so nothing changes when the popup has no window yet.
    if (window == null) return
    window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
  }

  /** Dialog去除弹窗标记 */
  fun disableWindowFlag(window: Window?) {
    // Clears the same flag that enableWindowFlag adds.
    if (window == null) return
    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
  }
}
