/*
 * Lets the user pick a place near the stored position and saves it as the current location. On
 * start the search box shows the stored address, and an AMap input-tips search runs for the stored
 * aoiName. Pressing search on the keyboard or tapping reset runs the search again. onTipsResult
 * keeps only tips with a point less than 100 m from the stored latitude and longitude and shows
 * them in the list. Tapping an entry stores its index in selectedPosition and starts a reverse
 * geocode. onRegeocodeSearched then fills in the province, city and district, writes the entry to
 * SpUtil, posts event 1008 and closes the screen.
 */
package com.alneza.shuhua.ui.camera

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.DistanceUtils
import com.amap.api.location.DPoint
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Tip
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.LocationInfo
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import location.LocationAdapter
import org.greenrobot.eventbus.EventBus
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Inputtips

class LocationActivity : BaseActivity<NoViewModel, ViewDataBinding>(), OnGeocodeSearchListener {
    override fun layoutId() = R.layout.ac_location

    override fun initData(bundle: Bundle?) {
        // If construction throws, the exception is only printed and geocodeSearch stays
        // unassigned, so the later access in the item click would throw
        // UninitializedPropertyAccessException.
        try {
            geocodeSearch = GeocodeSearch(this)
            geocodeSearch.setOnGeocodeSearchListener(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    lateinit var geocodeSearch: GeocodeSearch
    override fun initView(bundle: Bundle?) {
        setTitle("位置")
        findViewById<TextView>(R.id.tv_city).text = SpUtil.decodeString("cityName")
        KeyboardUtils.fixAndroidBug5497(this)
        val rv = findViewById<RecyclerView>(R.id.address_list)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter
        rv.addItemDecoration(SuperOffsetDecoration.Builder((rv.layoutManager as LinearLayoutManager), rv.context)
            .setShowDividers(2)
            .setMainAxisSpace(rv.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_1))
            .setDividerColor(0x15FFFFFF).build())
        // Returning false leaves the action unconsumed, so the editor still does its default
        // handling after the search starts.
        findViewById<EditText>(R.id.ed_key).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                searchPoi(v.text.toString())
            }
            false
        }
        val address = SpUtil.decodeString("address")
        findViewById<EditText>(R.id.ed_key).setText(address)
        // The box shows the stored address, but the query uses aoiName, so the text and the search
        // terms can differ.
        val keyword = SpUtil.decodeString("aoiName")!!
        searchPoi(keyword)
    }

    private val resetClick = View.OnClickListener {
        findViewById<EditText>(R.id.ed_key).setText(SpUtil.decodeString("address"))
        val keyword = SpUtil.decodeString("aoiName")!!
        searchPoi(keyword)
    }

    override fun initListener(bundle: Bundle?) {
        findViewById<ImageView>(R.id.iv_reset).setOnClickListener(resetClick)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onTipsResult(poiItemList: List<Tip>, rcode: Int) {
        // 1000 is AMap's success code. On any other code, or an empty tip list, the previous list
        // stays on screen untouched.
        if (rcode == 1000) {
            if (poiItemList != null && poiItemList.isNotEmpty()) {
                // The new results replace the list, so any index from an earlier tap no longer
                // points at the same entry.
                selectedPosition = -1
                hasSearchResults = true
                locationInfoList.clear()
                adapter.notifyDataSetChanged()
                for (poi in poiItemList) {
                    // Entries without a point are skipped.
                    if (poi.point != null) {
                        var info = LocationInfo()
                        info.title = poi.name
                        info.address = poi.address
                        info.latitude = poi.point.latitude
                        info.longitude = poi.point.longitude
                        val instance: DistanceUtils = DistanceUtils
                        // The distance is computed once here for the log and again for the filter
                        // below.
                        Log.e("DistanceMeter",instance.calculateDistance(DPoint(SpUtil.decodeDouble("latitude")!!, SpUtil.decodeDouble("longitude")!!), DPoint(info.latitude, info.longitude)).toString())
                        // Only places within 100 m of the current position are offered
                        if (instance.calculateDistance(DPoint(SpUtil.decodeDouble("latitude")!!, SpUtil.decodeDouble("longitude")!!), DPoint(info.latitude, info.longitude)) < 100) {
                            locationInfoList.add(info)
                        }
                    }
                }
                // The adapter still receives the empty list below, so the toast comes with an
                // empty list on screen.
                if (locationInfoList.size == 0) {
                    ToastUtils.showShort("请搜索${100}米内的地址")
                }
                // The click handler indexes locationInfoList by adapter position, so the adapter
                // must show this list in the same order.
                adapter.setList(locationInfoList)
                adapter.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun searchPoi(key: String) {
        // An empty key starts no search and leaves the current list as it is.
        if (key.isEmpty()) {
            return
        }
        val query = InputtipsQuery(key, SpUtil.decodeString("cityName"))
        // With cityLimit off, the stored city only biases the tips, so places outside it can come
        // back.
        query.cityLimit = false
        val poiSearch = Inputtips(mContext, query)
        poiSearch.setInputtipsListener { poiItemList, rcode ->
            onTipsResult(poiItemList, rcode)
        }
        // The call returns at once, and the tips arrive later through the listener above, which
        // passes them to onTipsResult.
        poiSearch.requestInputtipsAsyn()
    }

    val locationInfoList = ArrayList<LocationInfo>()
    /**
     * -1 means no entry is selected. onTipsResult resets it to -1 and the item click sets it.
     */
    var selectedPosition = -1
    val adapter: LocationAdapter by lazy {
        LocationAdapter().apply {
            setOnItemClickListener { _, _, position ->
                selectedPosition = position
                var info = locationInfoList[selectedPosition]
                val point = LatLonPoint(info.latitude, info.longitude)
                // The reverse geocode looks within a 500 radius around the entry, using AMap
                // coordinates.
                var query = RegeocodeQuery(point, 500F, "autonavi")
                geocodeSearch.searchRegeocodeAsync(query)
            }
        }
    }
    var hasSearchResults = false

    /**
     * Only reverse geocoding is ever requested in this screen, so this forward-geocode callback
     * has nothing to do.
     */
    override fun onGeocodeSearched(result: GeocodeResult, rCode: Int) {

    }

    /**
     * Uses the entry selectedPosition points at; nothing is saved when a new search arriving first
     * has reset it to -1.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
        if (rCode != 1000 || selectedPosition !in locationInfoList.indices) return
        var info = result?.regeocodeAddress ?: return
        locationInfoList[selectedPosition].provinceName = info.province
        // For province "台湾省" the city is set to "台湾", and for any other province it is taken from
        // the result's city field.
        locationInfoList[selectedPosition].cityName = if (TextUtils.equals(info.province, "台湾省")) "台湾" else info.city
        locationInfoList[selectedPosition].districtName = info.district
        // This overwrites the position that the 100 m filter measures from, so the next search
        // filters around the chosen place. The stored address comes from the tip, not from the
        // reverse geocode, and aoiName is not updated, so reset still searches the old keyword.
        SpUtil.encode("longitude", locationInfoList[selectedPosition].longitude)
        SpUtil.encode("latitude", locationInfoList[selectedPosition].latitude)
        SpUtil.encode("provinceName", locationInfoList[selectedPosition].provinceName)
        SpUtil.encode("cityName", locationInfoList[selectedPosition].cityName)
        SpUtil.encode("districtName", locationInfoList[selectedPosition].districtName)
        SpUtil.encode("address", locationInfoList[selectedPosition].address)
        // Code 1008 makes CameraSettingActivity re-read these values before this screen closes.
        EventBus.getDefault().post(MessageEvent(1008, ""))
        finish()
    }

    companion object {
        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, LocationActivity::class.java))
        }
    }
}
