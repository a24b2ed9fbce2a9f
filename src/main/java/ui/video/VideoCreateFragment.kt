/*
 * Shows the fragment_video_create layout. Its only behaviour is that tapping btn_create opens
 * VideoPhotoSelectActivity.
 */
package ui.video

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.video.VideoPhotoSelectActivity
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.base.NoViewModel

class VideoCreateFragment : BaseFragment<NoViewModel, ViewDataBinding>() {


    override fun layoutId(): Int {
        return R.layout.fragment_video_create
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(bundle: Bundle?) {
    }

    override fun initListener(bundle: Bundle?) {
        // This needs the view to exist already. The !! throws if the layout has no btn_create.
        requireView().findViewById<LinearLayout>(R.id.btn_create)!!.setOnClickListener(this::onCreateButtonClick)
    }

    private fun onCreateButtonClick(vi: View) {
        // If mContext is null, the click is ignored.
        mContext?.let {
            VideoPhotoSelectActivity.launcher(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): VideoCreateFragment {
            return VideoCreateFragment()
        }
    }
}
