/*
 * Refreshes the fragment's use count on each observed change; the String value, even null, is
 * ignored.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import androidx.lifecycle.Observer

class CreateFailObserver constructor(val fragment: ArtTextCreatFragment) : Observer<String?> {
    override fun onChanged(it: String?) {
        fragment.updataUseCount()
    }

}
