/*
 * Shared constants: a page size of 20 plus several string keys.
 */
package com.zt.commonlib.config

object Const {

    const val PAGE_SIZE = 20

    const val USER_AGREEMENT = "key_user_agreement"
    const val USER_START_APP = "key_user_first"

    const val NEXT_APP_VERSION_CODE = "next_app_version_code"//下次升级APP里版本标志
}
