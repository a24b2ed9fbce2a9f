/*
 * Screen for a single draw work whose id arrives in the "drawWorkId" intent extra. start puts the
 * id in the intent, initData reads it back, and both lazyLoadData and the LoadSir registration on
 * layout_main trigger the same fetchSingleDrawWork call. The show*Page overrides switch the status
 * page. Error and empty pages replace only a loading page that is currently shown.
 */
package com.alneza.shuhua.ui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.alneza.shuhua.R
import com.alneza.shuhua.ui.video.viewmodel.ConverterSuccessViewModel
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.widget.loadstatus.core.LoadSir
import kotlinx.android.synthetic.main.activity_video_describe.*

class VideoDescribeActivity :
    BaseActivity<ConverterSuccessViewModel, ViewDataBinding>() {

    companion object {
        fun start(context: Context, drawWorkId: Long) {
            val intent = Intent(context, VideoDescribeActivity::class.java)
            // The extra key must match the one initData reads.
            intent.putExtra("drawWorkId", drawWorkId)
            context.startActivity(intent)
        }
    }

    // Stays 0 when the extra is absent, and that 0 is then passed to fetchSingleDrawWork.
    private var drawWorkId: Long = 0

    override fun layoutId() = R.layout.activity_video_describe

    override fun initData(bundle: Bundle?) {
        drawWorkId = intent.getLongExtra("drawWorkId",0)
    }

    override fun initListener(bundle: Bundle?) {

    }

    override fun initView(bundle: Bundle?) {
        // The lambda given to register repeats the fetch that lazyLoadData performs.
        loadService = LoadSir.getDefault().register(layout_main){
            viewModel.fetchSingleDrawWork(drawWorkId)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        viewModel.fetchSingleDrawWork(drawWorkId)
    }

    override fun showLoadingPage() {
        if (loadService != null) {
            // Avoids showing the loading page again when it is already current.
            if (loadService?.currentCallback != LoadingCallback::class.java) {
                loadService?.showCallback(LoadingCallback::class.java)
            }
        }
    }

    override fun showErrorPage() {
        if (loadService != null) {
            // If any other page is current, such as content already shown, this call changes
            // nothing.
            if (loadService?.currentCallback == LoadingCallback::class.java) {
                loadService?.showCallback(ErrorCallback::class.java)
            }
        }
    }

    override fun showEmptyPage() {
        if (loadService != null) {
            if (loadService?.currentCallback == LoadingCallback::class.java) {
                loadService?.showCallback(EmptyCallback::class.java)
            }
        }
    }

}
