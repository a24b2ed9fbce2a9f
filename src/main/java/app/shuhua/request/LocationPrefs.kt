/*
 * Every getter reads the default MMKV store afresh, so a change saved by another screen shows on
 * the next call. Nothing is cached. The second group are aliases that return the same stored
 * values under other names.
 */
package app.shuhua.request

import com.zt.commonlib.ext.mmkvGet

/**
 * The camera's watermark settings, as the camera screens store them: the mode tab, the switches
 * of the setting screen (each part shows until it is switched off), the chosen logo and whether
 * the original photo is also kept in the album.
 */
object LocationPrefs {
    /**
     * The mode tab reads 0 until a mode has been stored.
     */
    fun getWaterModel() = mmkvGet().decodeInt("switch_water_model", 0)
    fun getSwitchWater() = mmkvGet().decodeBool("switch_water", true)
    fun getSwitchLogo() = mmkvGet().decodeBool("switch_water_logo", true)
    fun getSwitchAddress() = mmkvGet().decodeBool("switch_water_address", true)
    fun getSwitchLocation() = mmkvGet().decodeBool("switch_water_location", true)
    fun getSwitchAltitude() = mmkvGet().decodeBool("switch_water_altitude", true)
    /**
     * An unset logo reads as an empty string, never null, so callers test for empty.
     */
    fun getWaterPhotoLogo(): String = mmkvGet().decodeString("water_photo_logo") ?: ""
    /**
     * Keeping the original photo is on until it is switched off.
     */
    fun getBackupEnabled() = mmkvGet().decodeBool("switch_water_backups", true)

    /**
     * Each alias reads the same key as its getter, so renaming a key in the first group changes
     * all its aliases too.
     */
    fun getWaterEnabled() = getSwitchWater()
    fun getLogoEnabled() = getSwitchLogo()
    fun getAddressEnabled() = getSwitchAddress()
    fun getLocationEnabled() = getSwitchLocation()
    fun getAltitudeEnabled() = getSwitchAltitude()
    fun getLogoPath() = getWaterPhotoLogo()
    fun isLogoVisible() = getSwitchLogo()
    fun logoPath() = getWaterPhotoLogo()
    fun isAddressVisible() = getSwitchAddress()
    fun isCoordinateVisible() = getSwitchLocation()
    fun isAltitudeVisible() = getSwitchAltitude()
    fun isSaveOriginalAlbum() = getBackupEnabled()
}
