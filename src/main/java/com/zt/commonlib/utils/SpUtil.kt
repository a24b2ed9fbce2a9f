/*
 * Wraps the default MMKV store in typed put, get and remove calls keyed by string. Each call goes
 * through the nullable mmkv field, so while it is null, writes do nothing and reads return null.
 */
package com.zt.commonlib.utils

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.util.Collections

object SpUtil {

    /**
     * This is obtained once, when SpUtil is first used, so MMKV must already be initialized by
     * then.
     */
    var mmkv: MMKV? = MMKV.defaultMMKV()

    /**
     * Dispatches on the runtime type of value, and a null value or any type not listed is dropped
     * without writing.
     */
    fun encode(key: String, value: Any?) {
        when(value) {
            is String -> mmkv?.encode(key, value)
            is Float -> mmkv?.encode(key, value)
            is Boolean -> mmkv?.encode(key, value)
            is Int -> mmkv?.encode(key, value)
            is Long -> mmkv?.encode(key, value)
            is Double -> mmkv?.encode(key, value)
            is ByteArray -> mmkv?.encode(key, value)
            else -> return
        }
    }

    fun <T : Parcelable?> encode(key: String, value: T?) {
        if (value == null) return
        mmkv?.encode(key, value)
    }

    fun encode(key: String, value: Set<String?>?) {
        if (value == null) return
        mmkv?.encode(key, value)
    }

    fun clearAll() {
        mmkv?.clearAll()
    }

    /**
     * A missing key reads as false here, and as 0, 0.0, 0f, an empty string or an empty set in the
     * other decoders, so a stored default cannot be told apart from an absent key.
     */
    fun decodeBoolean(key: String):Boolean? {
        return mmkv?.decodeBool(key, false)
    }

    fun decodeByteArray(key: String):ByteArray? {
        return mmkv?.decodeBytes(key)
    }

    fun decodeDouble(key: String):Double? {
        return mmkv?.decodeDouble(key, 0.0)
    }

    fun decodeFloat(key: String):Float? {
        return mmkv?.decodeFloat(key, 0f)
    }

    fun decodeInt(key: String):Int? {
        return mmkv?.decodeInt(key, 0)
    }

    fun decodeLong(key: String):Long? {
        return mmkv?.decodeLong(key, 0)
    }

    fun <T : Parcelable?> decodeParcelable(key: String, tClass: Class<T>):T? {
        return mmkv?.decodeParcelable(key, tClass)
    }

    fun decodeString(key: String):String? {
        return mmkv?.decodeString(key, "")
    }

    fun decodeStringSet(key: String):Set<String?>? {
        return mmkv?.decodeStringSet(key, Collections.emptySet())
    }

    fun removeKey(key: String) {
        mmkv?.removeValueForKey(key)
    }
}
