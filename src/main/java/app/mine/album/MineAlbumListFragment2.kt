/*
 * Declares a list fragment on the fragment_custom_list layout with a lazily created
 * MineAlbumAdapter. Its init hooks are empty, so nothing is loaded, bound or wired to the page and
 * pendingRefresh fields here.
 */
package app.mine.album

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.mine.MineAlbumAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.mine.viewmodel.MineAlbumViewModel
import com.zt.commonlib.base.BaseFragment

class MineAlbumListFragment2 : BaseFragment<MineAlbumViewModel, ViewDataBinding>() {

    private var page = 1

    private var pendingRefresh = false

    /**
     * Built on the first getListAdapter call, with no list type passed in.
     */
    private val listAdapter by lazy { MineAlbumAdapter() }
    fun getListAdapter() = listAdapter
    companion object {
        /**
         * Returns a MineAlbumManagerFragment, not an instance of this class.
         */
        fun newInstance() =
            MineAlbumManagerFragment()
    }
    override fun layoutId(): Int {
        return R.layout.fragment_custom_list
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
