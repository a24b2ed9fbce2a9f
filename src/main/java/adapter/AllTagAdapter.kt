/*
 * Each tag's name goes into item_person_tag. The class is open so the other tag lists reuse this
 * row binding.
 */
package adapter

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.PersonTag
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The personal tags a user can pick on the profile screen.
 */
open class AllTagAdapter : BaseQuickAdapter<PersonTag, BaseViewHolder>(R.layout.item_person_tag) {
    override fun convert(holder: BaseViewHolder, item: PersonTag) {
        holder.setText(R.id.tv_tag, item.tagName)
    }
}
