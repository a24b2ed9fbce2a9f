/*
 * Checks that asking for the detail of a newly created AI drawing returns it only in its drawn
 * state. A signed-in user creates a work, and getCreateDrawWorkDetail must then answer with status
 * 200 and an image URL served by the test backend under "img/".
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.network.TestBackend
import com.zt.commonlib.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ArtisticApiTest {
    companion object {
        private val backend = TestBackend()

        @AfterClass
        @JvmStatic
        fun stop() = backend.server.stop()
    }

    @Test
    fun aCreatedWorkIsPolledUntilItIsDrawn() = runBlocking {
        backend.connect()
        backend.signIn("13900000101")
        val id = ArtisticApi.createAIDrawWork(null, 3102, null, null, null, "星空下的城堡", 10).drawWorkId
        // One call is enough: the result must already show the drawn state, without the test
        // polling.
        val work = ArtisticApi.getCreateDrawWorkDetail(id)
        assertEquals(200, work.workResultStatus)
        assertTrue(work.workImage.startsWith(backend.server.baseUrl + "img/"))
    }
}
