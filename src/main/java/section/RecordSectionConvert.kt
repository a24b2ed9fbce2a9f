/*
 * Supplies the header view for a sectioned records list: it inflates view_section_head and shows
 * the section's head value as text.
 */
package section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alneza.shuhua.R
import com.zt.commonlib.widget.section.BaseSection
import com.zt.commonlib.widget.section.SectionConvert

/** The month header of the points and wallet records lists. */
class RecordSectionConvert : SectionConvert {
    /**
     * The inflated root is cast to TextView, so the layout's root must be a TextView or this
     * throws ClassCastException. attachToRoot is false, so the caller adds the view itself while
     * it still gets the parent's layout params.
     */
    override fun getSectionView(parent: ViewGroup, section: BaseSection<*>): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_section_head, parent, false).apply {
            (this as TextView).text = section.getHeadSection().toString()
        }
}
