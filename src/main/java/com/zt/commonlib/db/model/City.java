/*
 * Public mutable fields, no accessors; AddressSelector fetches districts by id.
 */
package com.zt.commonlib.db.model;

public class City {

    public int id;//数据库id
    public String code;//行政编码
    public String name;//名称
}
