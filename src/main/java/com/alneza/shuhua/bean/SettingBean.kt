/*
 * A settings row built from an icon id and a name; isChecked starts at 0 until it is set.
 */
package com.alneza.shuhua.bean

/**
 * A settings row: res is its icon (which also tells the rows apart), isChecked the real-name
 * status shown on the verification row (-1 none, 0 checking, 1 passed, 2 refused).
 */
class SettingBean(iconStrId: Int, var name: String) {
    val res: Int = iconStrId
    var isChecked: Int = 0
}
