/*
 * Refreshes the fragment's use count through updataUseCount when invoked.
 */
package com.alneza.shuhua.ui.aicreate.fragment

class UpdateUseCountAction constructor(val fragment: ArtTextCreatFragment) : () -> Unit{
    override fun invoke() {
        fragment.updataUseCount()
    }

}
