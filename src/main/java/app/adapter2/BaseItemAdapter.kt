/*
 * Defines the base for item delegates that bind one view type each, inside an owning AdapterApi. A
 * subclass supplies viewType, getLayoutId and convert. The owner is attached with setAdapter and
 * held only weakly. Click id lists are filled with addClickIds and addChildClickIds and read back
 * through their getters. Every other hook does nothing by default, and both long-click hooks
 * return false.
 */
package app.adapter2

import app.adapter.AdapterApi
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference
import ui.view.getItemView

abstract class BaseItemAdapter<T> {
    
    /**
     * This is lateinit, so reading it before a caller assigns it throws
     * UninitializedPropertyAccessException; nothing in this class assigns it.
     */
    lateinit var context: Context
   
    /**
     * A weak reference, so getAdapter returns null before setAdapter is called and after the
     * adapter has been garbage collected.
     */
    private var adapterRef: WeakReference<AdapterApi<T>>? = null

    fun setAdapter(adapter: AdapterApi<T>) {
        adapterRef = WeakReference(adapter)
    }

    open fun getAdapter(): AdapterApi<T>? {
        return adapterRef?.get()
    }
    
    abstract val viewType: Int
    
    fun getClickIds() = clickIdList
    
    fun getChildClickIds() = childClickIdList
    
    /**
     * Both lists are created on first use without locking (LazyThreadSafetyMode.NONE).
     */
    val clickIdList: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { arrayListOf() }
    val childClickIdList: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { arrayListOf() }
    
    /**
     * Appends each id in the order given; nothing checks for repeats, so passing the same id twice
     * stores it twice.
     */
    fun addClickIds(@IdRes vararg ids: Int) {
        ids.forEach {
            clickIdList.add(it)
        }
    }
    
    fun addChildClickIds(@IdRes vararg ids: Int) {
        ids.forEach {
            childClickIdList.add(it)
        }
    }
    
    @LayoutRes
    abstract fun getLayoutId(): Int
    
    /**
     * Inflates getLayoutId() for the parent through getItemView; the viewType argument is not used
     * here, so overrides may use it.
     */
    open fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.getItemView(getLayoutId()))
    }
    
    abstract fun convert(helper: BaseViewHolder, item: T)
    
    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {
        
    }
    
    open fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
    
    }
    
    open fun onViewAttached(holder: BaseViewHolder) {
    
    }
    
    open fun onViewDetached(holder: BaseViewHolder) {
    
    }
    
    open fun onItemClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ) {
    
    }
    
    open fun onItemLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ): Boolean {
        // Returning false leaves the long click unconsumed.
        return false
    }
    
    open fun onItemChildClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ) {
    
    }
    
    open fun onItemChildLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ): Boolean {
        return false
    }
}
