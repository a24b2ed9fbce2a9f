package com.zt.commonlib.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Adds the LoadMoreModule interface to BaseViewHolder with no extra members.
 */
open class BaseLoadViewHolder(view:View) :BaseViewHolder(view), LoadMoreModule
