package com.zt.commonlib.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import k5.e_2

/**
 * Adds the e_2 interface to BaseViewHolder with no extra members.
 */
open class BaseLoadViewHolder(view:View) :BaseViewHolder(view), e_2
