/*
 * Each SettingBean puts its drawable res and name into one benefit cell. res goes to
 * setImageResource unchanged, so it must be a valid drawable id.
 */
package adapter

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.SettingBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The VIP benefits grid of OpenVipActivity: an icon and a label each. */
class VipSettingAdapter : BaseQuickAdapter<SettingBean, BaseViewHolder>(R.layout.item_vip_setting) {

    override fun convert(holder: BaseViewHolder, item: SettingBean) {
        holder.setImageResource(R.id.iv_icon, item.res)
        holder.setText(R.id.tv_name, item.name)
    }
}
