/*
 * Binds each CommonType row by loading its imageUrl into the image view and showing its name; the
 * adapter keeps no state of its own.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.zt.commonlib.utils.glideutil.GlideUtil

class CommonTypeAdapter : BaseQuickAdapter<CommonType, BaseViewHolder>(R.layout.item_common_type) {
    override fun convert(helper: BaseViewHolder, item: CommonType) {
        GlideUtil.loadImage(helper.getView(R.id.ivImage), context, item.imageUrl)
        helper.setText(R.id.tvName, item.name)
    }
}
