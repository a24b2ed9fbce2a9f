/*
 * Holds the publishOutShareId returned before a work is shared out.
 */
package com.alneza.shuhua.bean

class PreShare {
    var publishOutShareId: String = ""
}
