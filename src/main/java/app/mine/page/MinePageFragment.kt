/*
 * The whole layout is view_empty_data_img and every setup hook is empty, so the page never loads
 * data and never changes.
 */
package app.mine.page

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.base.NoViewModel

/**
 * The Mine tab's last page. MineFragment only shows it; nothing in the tree gives it a list, so
 * it shows the empty view.
 */
class MinePageFragment : BaseFragment<NoViewModel, ViewDataBinding>() {

    override fun layoutId() = R.layout.view_empty_data_img

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initListener(savedInstanceState: Bundle?) {}

    companion object {
        /**
         * Sets no arguments, since the fragment reads none.
         */
        fun newInstance() = MinePageFragment()
    }
}
