/*
 * Builds a new PicSizeAdapter on each invoke, and tapping an item stores its position in
 * selectPosition.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import com.alneza.shuhua.ui.aicreate.adapter.PicSizeAdapter

object ArtTextCreatFragmentMAdapterPicSize : () -> PicSizeAdapter {
    override fun invoke(): PicSizeAdapter {
        return PicSizeAdapter().apply {
            setOnItemClickListener { _, _, position ->
                selectPosition = position
            }
        }
    }
}
