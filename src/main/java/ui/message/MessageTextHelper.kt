/*
 * Manages a dialog's message TextView. setLinkHandler turns on clickable links and HTML parsing
 * for later setMessage calls, so it has to be called before setMessage to change how the message
 * is parsed. setMessage uses the given text when there is one and otherwise resolves the string
 * resource through BitmapEffects.
 */
package ui.message

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import dialog.BaseDialog
import link.LinkTransformationMethod
import util.BitmapEffects

class MessageTextHelper(private val dialog: BaseDialog, private val messageTextView: TextView) {

    private var linkEnabled = false

    /**
     * 启用链接支持
     * @param linkHandler 自定义链接处理函数 (可选)
     */
    fun setLinkHandler(linkHandler: ((String) -> Unit)? = null): MessageTextHelper {
        // Once set, this flag stays true; nothing turns it back off.
        linkEnabled = true

        linkHandler?.let {
            messageTextView.transformationMethod = LinkTransformationMethod(it)
        }
        messageTextView.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    /**
     * 设置文本内容
     */
    fun setMessage(
        @StringRes res: Int?,
        text: CharSequence?,
    ) {
        // Non-null text always wins over res. When links are enabled, that text is parsed as HTML
        // first.
        val content = text.formatText(linkEnabled) ?: BitmapEffects.resolveText(dialog, res, html = linkEnabled)
        messageTextView.text = content
    }

    fun getMessageView(): TextView = messageTextView


    /**
     * 设置行间距
     */
    fun setLineSpacing(multiplier: Float): MessageTextHelper {
        messageTextView.setLineSpacing(0f, multiplier)
        return this
    }

    /**
     * 文本格式化处理
     * @param isHtml 是否按 HTML 解析
     */
    private fun CharSequence?.formatText(isHtml: Boolean): CharSequence? {
        return when {
            this == null -> null
            isHtml -> Html.fromHtml(this.toString())
            else -> this
        }
    }

}
