/*
 * Holds a single default word, an empty string until a response sets it.
 */
package com.alneza.shuhua.bean

class DefaultWordBean {
    var defaultWord: String = ""
}
