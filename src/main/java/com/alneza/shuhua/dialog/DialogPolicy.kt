package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.AppUtils
import android.content.Context
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.network.Url
import com.alneza.shuhua.ui.web.SystemWebViewActivity
import com.zt.commonlib.utils.clickable
import com.zt.commonlib.utils.clickableFinish
import com.zt.commonlib.utils.foregroundColor
import toast.ToastUtils2

/**
 * Consent popup: the confirm button only closes and fires consentCall once the agree toggle is on;
 * consentCall may be null, in which case confirming just closes the popup.
 */
class DialogPolicy(context: Context, val consentCall: (() -> Unit)?) :
    CenterPopupView(context) {

    // 协议内容
    private val policyContentView by lazy { findViewById<TextView>(R.id.tv_policy_content)!! }

    // 允许按钮
    private val sureButtonView by lazy { findViewById<TextView>(R.id.btn_policy_sure)!! }

    // 拒绝按钮
    private val cancelButtonView by lazy { findViewById<TextView>(R.id.btn_policy_cancel)!! }

    // 同意协议文本
    private val agreeTextView by lazy { findViewById<TextView>(R.id.tv_agree)!! }

    // 是否同意协议
    var agreed = false

    // 同意协议的图标
    private val agreeIconView by lazy { findViewById<ImageView>(R.id.iv_agree_icon)!! }

    // 同意协议的按钮布局
    private val agreeButtonView by lazy { findViewById<LinearLayout>(R.id.btn_agree)!! }

    // 点击同意按钮并关闭弹窗
    private fun onSureClick(view: View) {
        // Without this guard the popup would close and report consent even though the checkbox was
        // never ticked, so the toast is the only outcome until agreed is true.
        if (!agreed) {
            ToastUtils2.showToast("请先查看阅读《用户协议》和《隐私政策》并同意")
            return
        }
        // Dismiss runs before the callback, so anything consentCall opens is shown after this
        // popup starts closing.
        dismiss()
        consentCall?.invoke()
    }

    // 取消按钮（不同意隐私政策）
    private fun onCancelClick(view: View) {
        // Declining consent hands off to AppUtils.exitApp(); the popup itself stays open and consentCall is
        // not invoked.
        AppUtils.exitApp()
    }

    /**
     * Toggles agreed and swaps the icon so the image always matches the flag; each tap flips both
     * together.
     */
    private fun onAgreeClick(view: View) {
        if (agreed) {
            agreed = false
            agreeIconView.setImageResource(R.drawable.icon_check_unagree)
        } else {
            agreed = true
            agreeIconView.setImageResource(R.drawable.icon_check_agree)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_policy

    /**
     * Views are looked up lazily, so they are only resolved here after super.onCreate() has
     * inflated getImplLayoutId().
     */
    override fun onCreate() {
        super.onCreate()

        // 协议内容
        val policyContent =
            "感谢您使用数画！\n" +
                    "我们非常重视您的个人信息和隐私保护。依据最新法律要求，我们更新了【隐私政策】。\n" +
                    "为向您提供更好的服务，在使用我们的产品前，请您阅读完整版《用户协议》和《隐私政策》的所有条款，包括：\n" +
                    "1、为向您提供包括账户注册、交易注册或者支付在内的基本功能，我们可能会基于具体业务场景收集您的个人信息；\n" +
                    "2、我们会基于您的授权来为您提供更好的服务，这些授权包括设备信息（为保障账户、及交易安全获取包括IMEI，IMSI、MAC在内的设备标识符）、存储空间权限、相机权限（申请业务流程时需要提供的信息）；\n" +
                    "3、我们会基于先进的技术和管理措施保护您的个人信息安全；\n" +
                    "4、未经您的统一我们不会将您的个人信息共享给第三方；\n" +
                    "5、您在享受数画会员服务的同时，授权并统一接受数画向您的电子邮件、手机、通讯地址等发送商业信息，包括但不限于最新的产品信息等。若您选择不接受数画提供的各类信息，您可以按照提供的相应设置拒绝该类信息服务。"

        // 点击链接
        val policyContentSpannable = SpannableString(policyContent)

        // 用户协议点击（内部webview打开）
        policyContentSpannable.clickable("《用户协议》",
            object : ClickableSpan() {
                // Each span opens the in-app web page, so reading the terms never dismisses the
                // popup or changes agreed.
                override fun onClick(widget: View) {
                    SystemWebViewActivity.start(context, Url.UserAgreement, "用户协议")
                }
            })
        // Spans are matched by literal text, so the bracket style of each key must stay identical
        // to the wording in policyContent.
        policyContentSpannable.foregroundColor("《用户协议》", ColorUtils.getColor(R.color.colorPrimary))

        // 【隐私政策】点击（内部 webview 打开）
        policyContentSpannable.clickable("【隐私政策】",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    SystemWebViewActivity.start(context, Url.PrivacyPolicies, "隐私条款")
                }
            })
        // The text uses both 【隐私政策】 and 《隐私政策》, so each form needs its own span and colour to be
        // tappable.
        policyContentSpannable.foregroundColor("【隐私政策】", ColorUtils.getColor(R.color.colorPrimary))

        // 《隐私政策》点击（内部 webview 打开）
        policyContentSpannable.clickable("《隐私政策》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    SystemWebViewActivity.start(context, Url.PrivacyPolicies, "隐私条款")
                }
            })
        policyContentSpannable.foregroundColor("《隐私政策》", ColorUtils.getColor(R.color.colorPrimary))

        // 设置内容
        policyContentView.text = policyContentSpannable
        // 完成点击设置
        policyContentView.clickableFinish()


        // 同意协议的文本
        val agree = "查看并同意《用户协议》 和 《隐私政策》"
        val agreeSpannable = SpannableString(agree)

        // 用户协议点击（内部webview打开）
        agreeSpannable.clickable("《用户协议》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    SystemWebViewActivity.start(context, Url.UserAgreement, "用户协议")
                }
            })
        agreeSpannable.foregroundColor("《用户协议》", ColorUtils.getColor(R.color.colorPrimary))

        // 《隐私政策》点击（内部 webview 打开）
        agreeSpannable.clickable("《隐私政策》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    SystemWebViewActivity.start(context, Url.PrivacyPolicies, "隐私条款")
                }
            })
        agreeSpannable.foregroundColor("《隐私政策》", ColorUtils.getColor(R.color.colorPrimary))

        // 设置
        agreeTextView.text = agreeSpannable
        // Without clickableFinish after setting the text, the spans in agreeTextView are shown but
        // taps on them do nothing.
        agreeTextView.clickableFinish()

        // 点击事件
        sureButtonView.setOnClickListener(this::onSureClick)
        cancelButtonView.setOnClickListener(this::onCancelClick)
        agreeButtonView.setOnClickListener(this::onAgreeClick)
    }

}
