/*
 * Binds one nearby-place row per LocationInfo, setting its title and its address in two text
 * views.
 */
package location

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.LocationInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The places found near the current position on the location screen: name, then address.
 */
class LocationAdapter : BaseQuickAdapter<LocationInfo, BaseViewHolder>(R.layout.item_address) {
    override fun convert(holder: BaseViewHolder, item: LocationInfo) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_address, item.address)
    }
}
