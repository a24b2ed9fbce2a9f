/*
 * Declares OrderBean as an empty class with no members.
 */
package com.alneza.shuhua.bean

class OrderBean
