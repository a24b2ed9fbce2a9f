/*
 * Each row gets its SettingBean's icon and name. Only the real-name row's status text is chosen
 * from isChecked.
 */
package adapters

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.SettingBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the settings screen: icon and name; the real-name row also shows its verify status.
 */
class SettingAdapter : BaseQuickAdapter<SettingBean, BaseViewHolder>(R.layout.item_setting) {
    override fun convert(holder: BaseViewHolder, item: SettingBean) {
        holder.setImageResource(R.id.iv_setting_res, item.res)
        holder.setText(R.id.tv_setting_name, item.name)
        // Rows other than the icon_auth one get an empty string, which clears status text left
        // over from a recycled real-name row.
        holder.setText(
            R.id.tv_verify_status, if (item.res != R.mipmap.icon_auth) "" else when (item.isChecked) {
                0 -> "审核中"
                1 -> "已认证"
                2 -> "认证失败"
                else -> "未认证"
            }
        )
    }
}
