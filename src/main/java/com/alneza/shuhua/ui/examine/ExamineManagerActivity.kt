/*
 * Opens a screen whose only content is ExamineFragment. start launches it with no extras, and
 * initView adds the lazily created fragment into layout_container. The activity loads no data and
 * registers no listeners of its own.
 */
package com.alneza.shuhua.ui.examine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.FragmentUtils
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import examine.ExamineFragment

class ExamineManagerActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExamineManagerActivity::class.java))
        }
    }

    /**
     * Created on first access, which happens in initView.
     */
    val fragment by lazy { ExamineFragment.newInstance() }

    override fun initView(savedInstanceState: Bundle?) {
        FragmentUtils.add(supportFragmentManager, fragment, R.id.layout_container)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    override fun layoutId(): Int = R.layout.activity_examine_manager

}
