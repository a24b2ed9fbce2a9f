/*
 * Drives one ListView through four levels with shared state: level is the current depth, chosen
 * holds the pick made at each depth, and entries holds the rows now on screen as label and object
 * pairs. showLevel reloads entries from the provider and redraws the tabs; choose records a pick,
 * clears deeper picks and then either moves a level down or reports. Setting addressProvider
 * restarts at level 0, so the picker lists nothing until one is set.
 */
package com.zt.commonlib.dialog.address

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.zt.commonlib.R
import com.zt.commonlib.db.model.City
import com.zt.commonlib.db.model.District
import com.zt.commonlib.db.model.Province
import com.zt.commonlib.db.model.Street

/**
 * Four-level address picker (province, city, district, street): a tab per level and one list;
 * picking an entry opens the next level, and the last level (or a level without entries) ends the
 * choice. The entries come from the addressProvider.
 */
class AddressSelector(private val context: Context) {

    /** Where the entries of each level come from. */
    interface AddressProvider {
        fun provinces(): List<Province>
        fun cities(provinceId: Int): List<City>
        fun districts(cityId: Int): List<District>
        fun streets(districtId: Int): List<Street>
    }

    fun interface OnDialogCloseListener {
        fun dialogclose()
    }

    var addressProvider: AddressProvider? = null
        set(value) {
            field = value
            // Restarts at provinces; earlier picks stay in chosen until choose overwrites them.
            showLevel(0)
        }

    /**
     * Inflated without a parent, so the root's layout params are left to whatever adds this view.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.comm_layout_address_selector, null)
    private val tabs: List<TextView> = listOf(R.id.textViewProvince, R.id.textViewCity, R.id.textViewCounty, R.id.textViewStreet)
        .map { view.findViewById<TextView>(it)!! }
    private val listView: ListView = view.findViewById(R.id.listView)!!
    private val chosen = arrayOfNulls<Any>(4)
    private var level = 0
    private var entries: List<Pair<String, Any>> = emptyList()
    private var listener: OnAddressSelectedListener? = null
    private var closeListener: OnDialogCloseListener? = null

    init {
        view.findViewById<ImageView>(R.id.iv_colse)!!.setOnClickListener { closeListener?.dialogclose() }
        // Only tabs up to the current level respond, so the user can go back to a level but never
        // skip ahead.
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { if (i <= level) showLevel(i) } }
        listView.adapter = object : BaseAdapter() {
            override fun getCount() = entries.size
            override fun getItem(position: Int) = entries[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.comm_item_area, parent, false)
                row.findViewById<TextView>(R.id.textView)!!.text = entries[position].first
                row.findViewById<View>(R.id.imageViewCheckMark)!!.visibility =
                    if (entries[position].second === chosen[level]) View.VISIBLE else View.GONE
                return row
            }
        }
        listView.setOnItemClickListener { _, _, position, _ -> choose(entries[position].second) }
        // addressProvider is still null here, so the list starts empty.
        showLevel(0)
    }

    private fun entriesOf(level: Int): List<Pair<String, Any>> {
        // No provider gives an empty list, which choose reads as having no next level.
        val provider = addressProvider ?: return emptyList()
        return when (level) {
            0 -> provider.provinces().map { it.name to it }
            // Reads the pick from the level above; choose always sets it before this level is
            // shown, e.g. level 2 uses the id of chosen[1].
            1 -> provider.cities((chosen[0] as Province).id).map { it.name to it }
            2 -> provider.districts((chosen[1] as City).id).map { it.name to it }
            else -> provider.streets((chosen[2] as District).id).map { it.name to it }
        }
    }

    private fun showLevel(newLevel: Int) {
        level = newLevel
        entries = entriesOf(level)
        tabs.forEachIndexed { i, tab ->
            tab.visibility = if (i <= level) View.VISIBLE else View.GONE
            // Earlier tabs show their picked names and the current tab shows the prompt: at level
            // 2 the tabs read province, city, prompt.
            tab.text = if (i < level) (chosen[i]?.let { entriesName(it) } ?: "") else "请选择"
        }
        (listView.adapter as BaseAdapter).notifyDataSetChanged()
    }

    private fun entriesName(entry: Any) = when (entry) {
        is Province -> entry.name
        is City -> entry.name
        is District -> entry.name
        else -> (entry as Street).name
    }

    private fun choose(entry: Any) {
        chosen[level] = entry
        // Deeper picks are cleared so that a changed province cannot leave a stale city or
        // district behind.
        for (i in level + 1 until 4) chosen[i] = null
        // The choice ends at the street level, or earlier when the next level is empty: a district
        // without streets reports street as null.
        if (level == 3 || entriesOf(level + 1).isEmpty()) {
            // Nullable casts because the deeper levels stay unset when the choice ends early.
            listener?.onAddressSelected(chosen[0] as Province?, chosen[1] as City?, chosen[2] as District?, chosen[3] as Street?)
        } else {
            showLevel(level + 1)
        }
    }

    fun setOnAddressSelectedListener(listener: OnAddressSelectedListener) {
        this.listener = listener
    }

    fun setOnDialogCloseListener(listener: OnDialogCloseListener) {
        closeListener = listener
    }
}
