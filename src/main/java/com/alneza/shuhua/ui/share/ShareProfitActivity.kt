/*
 * A deprecated activity that only inflates activity_share_profit. Its data, listener and view
 * hooks are empty, so the screen shows the static layout.
 */
package com.alneza.shuhua.ui.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel

/**
 * @Describe 收益
 */
@Deprecated(message = "网页制作 分享 页面")
class ShareProfitActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    companion object {
        /**
         * Launches the activity without extras, since none of its hooks read the intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ShareProfitActivity::class.java))
        }
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun layoutId() = R.layout.activity_share_profit

    override fun initListener(bundle: Bundle?) {
    }

    override fun initView(bundle: Bundle?) {
    }
}
