/*
 * Shows two child pages in a ViewPager2 that moves only when its tab layout tells it to, and the
 * second page needs a stored session. initView sets the pager adapter and registers a pager
 * callback that mirrors the current page onto the tabs. It then adds a tab listener that moves the
 * pager on user taps, and for index 1 it checks login first. Pager and tabs start on index 0.
 */
package app.creation

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import toast.ToastUtils2
import com.jaeger.library.StatusBarUtil
import com.alneza.shuhua.R
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.ui.aicreate.fragment.ArtAiCreatFragment
import com.alneza.shuhua.ui.aicreate.fragment.ArtTextCreatFragment
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.widget.FragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_main_ai_art.*

class AiCreateFragment : BaseFragment<NoViewModel, ViewDataBinding>() {

    companion object AiCreateFragmentFactory{
        fun newInstance(): AiCreateFragment {
            return AiCreateFragment()
        }
    }

    // List order sets the page index: the text page is index 0 and the AI page is index 1, the one
    // behind the login check.
    private val fragments: ArrayList<Fragment> by lazy {
        ArrayList<Fragment>().apply {
            add(
                ArtTextCreatFragment.newInstance()
            )
            add(
                ArtAiCreatFragment.newInstance()
            )
        }
    }

    override fun layoutId(): Int = R.layout.fragment_main_ai_art

    override fun initView(savedInstanceState: Bundle?) {
        val viewPager = view_pager

        viewPager.adapter =
            FragmentPagerAdapter(childFragmentManager, lifecycle, fragments)
        // With swiping off, the page can only change through the tab listener or code, so the user
        // cannot skip the login check by swiping.
        viewPager.isUserInputEnabled = false
        // The limit of 3 is more than the two pages, so neither page is dropped while it is off
        // screen.
        viewPager.offscreenPageLimit = 3
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tab_layout.setCurrentItem(position, false, false)
            }
        })
        (viewPager.adapter as FragmentPagerAdapter).notifyDataSetChanged()
        viewPager.currentItem = 0

        val dslTabLayout = tab_layout
        dslTabLayout.run {
            configTabLayoutConfig {
                dslTabLayout.tabIndicator.indicatorStyle = 18
                onSelectViewChange = AiTabSelectCallback
                onSelectIndexChange = { fromIndex, selectIndexList, _, fromUser ->
                    val toIndex = selectIndexList.first()
                    if (fromUser) {
                        // Login counts only if the stored sessionId is not null or empty and the
                        // stored userId is above 0. For example, sessionId "x" with userId 0 is
                        // treated as logged out.
                        if (toIndex == 1) {
                            // this page is only open to a logged-in user
                            val isLogin = mmkvGet().decodeString("sessionId").isNullOrEmpty() == false &&
                                mmkvGet().decodeLong("userId") > 0L
                            // A logged-out user gets a toast and the login flow starts, and the
                            // tab is then moved back to fromIndex.
                            if (!isLogin) {
                                ToastUtils2.show("请先登录")
                                LoginFactory().login()
                            }
                            if (isLogin) {
                                view_pager.setCurrentItem(toIndex, false)
                            } else {
                                // go back to the tab selected before
                                tab_layout.setCurrentItem(fromIndex, true, false)
                            }
                        } else {
                            // Every tab other than index 1 switches with a smooth scroll. The
                            // gated page switches without animation.
                            view_pager.setCurrentItem(toIndex, true)
                        }
                    }
                }
            }
        }
        // Selects the first tab at start so the tabs match the pager's item 0.
        dslTabLayout.setCurrentItem(0, true, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(mContext,toolbar)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

}
