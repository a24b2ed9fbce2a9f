/*
 * Checks the document screen when it cannot render a file itself. The file is uploaded to the test
 * backend and its URL opened in BaseDocDisplayActivity. The screen downloads the file into its
 * cache folder and shows an error panel whose button hands a copy to another app. A PDF goes out
 * through a chooser wrapping a typed viewing intent. Any other kind goes out as a direct
 * ACTION_VIEW that grants read access to its URI.
 */
package com.zt.commonlib.base

import android.content.Intent
import android.view.View
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.cashier.next
import com.alneza.shuhua.ui.cashier.tap
import com.zt.commonlib.R
import com.zt.commonlib.TestApp
import com.zt.commonlib.utils.PathUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class BaseDocDisplayActivityTest {

    @After
    fun end() = StandIn.end()

    /** [doc] served by the backend and opened in the document screen, which has no X5 core to show it. */
    private fun open(doc: File): Pair<BaseDocDisplayActivity, String> {
        StandIn.connect()
        // The upload only serves to give the file a URL under which the backend returns its bytes.
        val url = runBlocking { CommonApi.uploadImage(doc.path) }.url
        val from = host()
        BaseDocDisplayActivity.start(from, url, "公告")
        val screen = next<BaseDocDisplayActivity>(from)
        // The screen counts as finished only once the error-handling panel is visible, meaning the
        // download and the fallback are done.
        StandIn.waitFor { screen.findViewById<View>(R.id.ll_error_handle).visibility == View.VISIBLE }
        return screen to url
    }

    @Test
    fun aServedFileIsDownloadedAndWithNoX5CoreItsCopyOpensWithAnotherApp() {
        // The content only imitates a PDF header; the test compares bytes and never parses them.
        val doc = File.createTempFile("notice", ".pdf").apply { writeText("%PDF-1.4 notice"); deleteOnExit() }
        val (screen, url) = open(doc)
        // The cached copy is named after the last segment of the URL, inside
        // PathUtils.getFileSaveCachePath, and must equal the uploaded bytes.
        assertArrayEquals(doc.readBytes(), File(PathUtils.getFileSaveCachePath(screen) + File(url).name).readBytes())

        screen.tap(R.id.btn_view_with_other_app)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The intent that actually views the file travels inside the chooser as EXTRA_INTENT.
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        // Reading the URI through the content resolver proves it resolves to the saved copy.
        assertArrayEquals(doc.readBytes(), screen.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })
    }

    @Test
    fun aFileOfAnotherKindOpensInAViewerThatMayReadIt() {
        val archive = File.createTempFile("notice", ".zip").apply { writeText("PK notice"); deleteOnExit() }
        val (screen) = open(archive)
        screen.tap(R.id.btn_view_with_other_app)
        val view = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The read-permission flag is masked out, since other flags may be set as well.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertArrayEquals(archive.readBytes(), screen.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })
    }
}
