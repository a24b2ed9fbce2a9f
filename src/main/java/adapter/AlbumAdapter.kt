/*
 * Glide loads each image Uri center-cropped into its album cell, so pictures of any shape fill the
 * cell the same way.
 */
package adapter

import android.net.Uri
import android.widget.ImageView
import com.alneza.shuhua.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The phone's images (MediaStore content Uris) on the album pick screen.
 */
class AlbumAdapter : BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.item_album_list) {
    override fun convert(holder: BaseViewHolder, item: Uri) {
        // Glide's into() on a reused ImageView drops that view's earlier request, so a scrolled
        // cell never shows the old image.
        Glide.with(context).load(item).centerCrop().into(holder.getView<ImageView>(R.id.iv_album))
    }
}
