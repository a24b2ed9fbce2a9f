/*
 * Carries the fields of a WeChat pay request and returns each one through the matching PayRequest
 * accessor, so payment code can read them without knowing the field names.
 */
package com.alneza.shuhua.bean

import pay.PayRequest
import com.alibaba.fastjson.annotation.JSONField

class PayWxBean : PayRequest {

    var appid: String = ""
    var noncestr: String = ""
    var timestamp: String = ""

    /**
     * Maps the JSON key "package" onto mPackage, since package is a Kotlin keyword; onPackageValue
     * returns this field.
     */
    @JSONField(name = "package")
    var mPackage: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    var sign: String = ""

    override fun onAppId(): String {
        return appid
    }

    override fun onNonceStr(): String {
        return noncestr
    }

    override fun onPackageValue(): String {
        return mPackage
    }

    override fun onPartnerId(): String {
        return partnerid
    }

    override fun onPrepayId(): String {
        return prepayid
    }

    override fun onSign(): String {
        return sign
    }

    override fun onTimeStamp(): String {
        return timestamp
    }

}
