package com.alneza.shuhua.bean

/**
 * A tag shown on a profile; the first tag of a list carries the user's sex (0 female, 1 male).
 */
class PersonTag(var tagName: String, var sex: Int? = null)
