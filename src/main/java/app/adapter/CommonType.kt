package app.adapter

import androidx.annotation.DrawableRes
import com.zt.commonlib.base.BaseApplication

/**
 * One entry of [CommonTypeAdapter]: a picture address and its name. The permission tiles give a
 * drawable resource instead, which is turned into its android.resource address.
 */
class CommonType(val imageUrl: String, val name: String, val id: Int = 0) {
    constructor(id: Int, name: String, @DrawableRes imageRes: Int) :
            this("android.resource://${BaseApplication.get().packageName}/$imageRes", name, id)
}
