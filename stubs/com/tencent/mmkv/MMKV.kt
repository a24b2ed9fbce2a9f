// Stand-in for Tencent MMKV: its native store (libmmkv.so) cannot load here, so this keeps the
// members the project calls and stores the values for real in one SharedPreferences file.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

class MMKV private constructor(private val prefs: SharedPreferences) {

    companion object {
        private var appContext: Context? = null
        private var default: MMKV? = null

        @JvmStatic
        fun initialize(context: Context): String {
            appContext = context.applicationContext ?: context
            default = null
            return appContext!!.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            val context = checkNotNull(appContext) { "You should Call MMKV.initialize() first." }
            return default ?: MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)).also { default = it }
        }
    }

    /**
     * Always reports true, because apply writes later and its failure never reaches this method,
     * while MMKV returns false when a write fails.
     */
    private fun put(key: String, block: SharedPreferences.Editor.() -> Unit): Boolean {
        prefs.edit().apply(block).apply()
        return true
    }

    private inline fun <reified T> get(key: String): T? = prefs.all[key] as? T

    fun encode(key: String, value: Boolean) = put(key) { putBoolean(key, value) }
    fun encode(key: String, value: Int) = put(key) { putInt(key, value) }
    fun encode(key: String, value: Long) = put(key) { putLong(key, value) }
    fun encode(key: String, value: Float) = put(key) { putFloat(key, value) }
    fun encode(key: String, value: Double) = put(key) { putString(key, "d:" + value.toRawBits()) }
    fun encode(key: String, value: String?) = put(key) { putString(key, value) }
    fun encode(key: String, value: Set<String?>?) = put(key) { putStringSet(key, value?.filterNotNull()?.toSet()) }
    fun encode(key: String, value: ByteArray?) =
        put(key) { putString(key, value?.let { "b:" + Base64.encodeToString(it, Base64.NO_WRAP) }) }

    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) return encode(key, null as ByteArray?)
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            return encode(key, parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean = get<Boolean>(key) ?: defaultValue

    @JvmOverloads
    fun decodeInt(key: String, defaultValue: Int = 0): Int = get<Int>(key) ?: defaultValue

    @JvmOverloads
    fun decodeLong(key: String, defaultValue: Long = 0L): Long = get<Long>(key) ?: defaultValue

    @JvmOverloads
    fun decodeFloat(key: String, defaultValue: Float = 0f): Float = get<Float>(key) ?: defaultValue

    @JvmOverloads
    fun decodeDouble(key: String, defaultValue: Double = 0.0): Double =
        get<String>(key)?.takeIf { it.startsWith("d:") }?.substring(2)?.toLongOrNull()?.let { Double.fromBits(it) }
            ?: defaultValue

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? = get<String>(key) ?: defaultValue

    fun decodeStringSet(key: String, defaultValue: Set<String>?): Set<String>? =
        get<Set<String>>(key)?.toSet() ?: defaultValue

    fun decodeBytes(key: String): ByteArray? =
        get<String>(key)?.takeIf { it.startsWith("b:") }?.let { Base64.decode(it.substring(2), Base64.NO_WRAP) }

    fun <T : Parcelable?> decodeParcelable(key: String, tClass: Class<T>): T? {
        val bytes = decodeBytes(key) ?: return null
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }
}
