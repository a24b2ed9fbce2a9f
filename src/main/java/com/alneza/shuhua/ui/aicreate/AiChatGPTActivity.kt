/*
 * Hosts the AI chat dialogue for one DrawStyleBean. start writes the bean into the intent as a
 * JSON string. The activity parses it back lazily and passes it to AiChatGPTDialogueFragment
 * inside layout_container. initListener and initData do nothing, so all setup happens in initView.
 */
package com.alneza.shuhua.ui.aicreate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.ui.aicreate.fragment.AiChatGPTDialogueFragment
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

class AiChatGPTActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    companion object {
        /**
         * The extra key "drawStyleBean" must match the key that mDrawStyleBean reads, or the
         * activity falls back to an empty bean.
         */
        fun start(context: Context, drawStyleBean: DrawStyleBean) {
            val intent = Intent(context, AiChatGPTActivity::class.java)
            intent.putExtra("drawStyleBean", JSON.toJSONString(drawStyleBean))
            context.startActivity(intent)
        }
    }

    /**
     * Any exception thrown while reading or parsing the extra is printed and replaced by a
     * default-constructed DrawStyleBean, so the screen still opens even when the JSON is
     * malformed.
     */
    private val mDrawStyleBean by lazy {
        try {
            val drawStyleBeanStr: String? = this.intent.getStringExtra("drawStyleBean")
            return@lazy JSON.parseObject(drawStyleBeanStr, object : TypeReference<DrawStyleBean>() {})
        } catch (e: Exception) {
            e.printStackTrace()
            return@lazy DrawStyleBean()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_art_ai_chat
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The soft keyboard is hidden as soon as the view is built, before the dialogue fragment
        // is attached.
        KeyboardUtils.hideSoftInput(this)
        // The dialogue fragment is added into layout_container during initView on first creation
        // with the bean parsed above; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            FragmentUtils.add(
                this.supportFragmentManager,
                AiChatGPTDialogueFragment.newInstance(mDrawStyleBean),
                R.id.layout_container
            )
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

}
