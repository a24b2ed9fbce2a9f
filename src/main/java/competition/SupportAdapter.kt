/*
 * Binds one sponsor row per CompentitionSupporBean: the brand logo is loaded with GlideUtil and
 * the brand name is set as text.
 */
package competition

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionSupporBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.utils.glideutil.GlideUtil

/** The sponsors of a competition: logo and name (a tap opens the sponsor's page). */
class SupportAdapter : BaseQuickAdapter<CompentitionSupporBean, BaseViewHolder>(R.layout.item_activities_support) {

    override fun convert(holder: BaseViewHolder, item: CompentitionSupporBean) {
        // Unlike the other image loads in these adapters, this call also passes
        // R.mipmap.icon_logo_r8 to GlideUtil.loadImage.
        GlideUtil.loadImage(holder.getView(R.id.iv_logo), context, item.supportBrandLogo, R.mipmap.icon_logo_r8)
        holder.setText(R.id.tv_name, item.supportBrandName)
    }
}
