/*
 * Maps one row of the "businesscircle" table onto this object through the annotations. The "id"
 * column fills businessCircleId, and every other column fills the field of the same name. The
 * fields are public and also have plain getters and setters.
 */
package com.zt.commonlib.db.model;

import com.zt.commonlib.db.core.DBFiled;
import com.zt.commonlib.db.core.DBPrimaryKey;
import com.zt.commonlib.db.core.DBTable;

/**
 * 商圈对象
 */

@DBTable("businesscircle")
public class BusinessCircle {

    /**
     * The primary key column is named "id", not businessCircleId. All four fields are boxed types,
     * so any value never set stays null.
     */
    @DBPrimaryKey("id")
    public Long businessCircleId;// 商圈id
    @DBFiled("circleName")
    public String circleName;// 商圈名称
    @DBFiled("cityId")
    public Long cityId;// 城市id
    @DBFiled("districtId")
    public Long districtId;// 区域id


    public Long getBusinessCircleId() {
        return businessCircleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public Long getCityId() {
        return cityId;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setBusinessCircleId(Long businessCircleId) {
        this.businessCircleId = businessCircleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }


}
