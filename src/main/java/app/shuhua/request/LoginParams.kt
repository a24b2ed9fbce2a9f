package app.shuhua.request

import com.zt.commonlib.utils.DeviceUtil
import com.zt.commonlib.utils.SpUtil

/** The deviceCode sent with a login: the device's Android id. */
fun getDeviceId(): String = DeviceUtil.getDeviceSN()

/** The usePl flag sent with a login: "1" once the user has accepted the agreement and privacy terms, else "0". */
fun configUserPi(): String = if (SpUtil.decodeBoolean("key_user_agreement") == true) "1" else "0"
