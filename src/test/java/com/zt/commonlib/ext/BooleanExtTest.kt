/*
 * Checks the Boolean branching extensions: exec/otherWise and yes/no/otherwise run the branch that
 * matches the receiver and return that branch's value.
 */
package com.zt.commonlib.ext

import org.junit.Assert.assertEquals
import org.junit.Test

class BooleanExtTest {

    @Test
    fun execRunsOnTrueAndOtherWiseOnFalse() {
        assertEquals("yes", true exec { "yes" } otherWise { "no" })
        assertEquals("no", false exec { "yes" } otherWise { "no" })
        assertEquals(2, false.yes { 1 }.otherwise { 2 })
        assertEquals(1, false.no { 1 }.otherwise { 2 })
    }
}
