/*
 * Callback that hands over one chosen province, city, district and street together in a single
 * call.
 */
package com.zt.commonlib.dialog.address;

import com.zt.commonlib.db.model.City;
import com.zt.commonlib.db.model.District;
import com.zt.commonlib.db.model.Province;
import com.zt.commonlib.db.model.Street;

/**
 * 地址选择回调
 */

public interface OnAddressSelectedListener {

    void onAddressSelected(Province province, City city, District distict, Street street);

}
