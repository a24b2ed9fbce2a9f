package app.adapter

import banner.BannerViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.WellKnownWordBean
import com.zhpan.bannerview.a_2

class WellKnownWordBannerAdapter : a_2<WellKnownWordBean>() {
    /**
     * Every page uses the same layout, whatever the view type.
     */
    override fun n(viewType: Int): Int {
        return R.layout.item_well_known_word
    }

    override fun l(holder: BannerViewHolder<WellKnownWordBean>?, data: WellKnownWordBean?, position: Int, pageSize: Int) {
        // Name is shown after a dash; a null bean shows "——null".
        holder?.setText(R.id.tv_auther, "——" + data?.wkPersonName)
        // toString turns a missing word into the text "null" rather than failing.
        holder?.setText(R.id.tv_title, data?.wkWord.toString())
    }
}
