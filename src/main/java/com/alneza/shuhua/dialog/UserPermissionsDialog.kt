/*
 * A centred popup that shows three fixed permission items in a three-column grid and closes when
 * its confirm button is pressed. The layout comes from getImplLayoutId, and onCreate then binds
 * the views and fills the adapter with the list built by getPermissionsBean.
 */
package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ScreenUtils
import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommonTypeAdapter
import app.adapter.CommonType as PermissionBean
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R

class UserPermissionsDialog(context: Context,val succeedCallback:(() -> Unit)? = null) :
    CenterPopupView(context) {
    /**
     * These views are looked up lazily, so they must first be read only after the popup's layout
     * is inflated, as in onCreate. The !! throws if the layout has no view with that id.
     */
    private val btnSure: AppCompatButton by lazy { findViewById<AppCompatButton>(R.id.btnSure)!! }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView)!! }
    private val mTypeAdapter: CommonTypeAdapter by lazy {
        CommonTypeAdapter()
    }
    override fun onCreate() {
        super.onCreate()
        btnSure.setOnClickListener {
            dismiss()
        }
        // With three items and three columns, the grid fills exactly one row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = mTypeAdapter
        // toMutableList hands the adapter a new mutable list, so the adapter can change its data
        // without touching the list built here.
        mTypeAdapter.setNewInstance(getPermissionsBean()?.toMutableList())
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_user_permissions
    }

    /**
     * Max width and popup width use the same value, so the popup is held at exactly 90% of
     * ScreenUtils.getAppScreenWidth().
     */
    override fun getMaxWidth(): Int {
        return (ScreenUtils.getAppScreenWidth() * 0.9).toInt()
    }
    override fun getPopupWidth(): Int {
        return (ScreenUtils.getAppScreenWidth() * 0.9).toInt()
    }

    /**
     * Builds a fresh list on each call and never returns null despite the nullable type, so the
     * safe call in onCreate always passes a list.
     */
    fun getPermissionsBean(): List<PermissionBean>? {
        val list: MutableList<PermissionBean> = ArrayList()
        list.add(PermissionBean(1, "设备信息", R.mipmap.icon_permission_phone_info))
        list.add(PermissionBean(2, "存储空间", R.mipmap.icon_permission_storge))
        list.add(PermissionBean(4, "相机", R.mipmap.icon_permission_camera))
        return list
    }
}
