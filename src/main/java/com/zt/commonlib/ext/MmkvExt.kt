package com.zt.commonlib.ext

import com.tencent.mmkv.MMKV

/** The app's default key-value store, the one SpUtil writes. */
fun mmkvGet(): MMKV = MMKV.defaultMMKV()
