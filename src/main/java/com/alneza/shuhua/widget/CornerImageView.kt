/*
 * An AppCompatImageView whose setRoundCorner passes the view itself and the radius to the app.view
 * helper of the same name.
 */
package com.alneza.shuhua.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.view.setRoundCorner

class CornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    fun setRoundCorner(radius: Int) {
        setRoundCorner(this, radius)
    }

}
