/*
 * Binds each banner page of a well-known word, showing the person's name after a dash and the word
 * text beneath it.
 */
package app.adapter

import com.zhpan.bannerview.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.WellKnownWordBean
import com.zhpan.bannerview.BaseBannerAdapter

class WellKnownWordBannerAdapter : BaseBannerAdapter<WellKnownWordBean>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_well_known_word
    }

    override fun bindData(holder: BaseViewHolder<WellKnownWordBean>?, data: WellKnownWordBean?, position: Int, pageSize: Int) {
        // With null data the safe calls give null, so the texts become "——null" and "null".
        holder?.setText(R.id.tv_auther, "——" + data?.wkPersonName)
        holder?.setText(R.id.tv_title, data?.wkWord.toString())
    }
}
