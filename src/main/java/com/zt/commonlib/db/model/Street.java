package com.zt.commonlib.db.model;

/**
 * 街道
 */
public class Street {

    /**
     * Plain fields with no table annotations, unlike the mapped models.
     */
    public int id;//数据库id
    public String code;//行政编码
    public String name;//名称
}
