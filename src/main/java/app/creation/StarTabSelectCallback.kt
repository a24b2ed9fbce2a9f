/*
 * Handles tab view selection changes by taking the first selected view and doing nothing more with
 * it.
 */
package app.creation

import android.view.View

object StarTabSelectCallback : (View?, List<View>, Boolean, Boolean) -> Unit {
    override fun invoke(
        fromView: View?,
        selectViewList: List<View>,
        reselect: Boolean,
        fromUser: Boolean
    ) {
        val selectView = selectViewList.first()
    }
}
