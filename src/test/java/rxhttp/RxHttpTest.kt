package rxhttp

import backend.BackendServer
import java.io.File
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rxhttp.wrapper.exception.ParseException

/** The RxHttp replacement and the generated Response calls against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxHttpTest {
    class Login(val id: Long = 0, val sessionId: String = "")
    class User(val phoneNum: String = "")
    class Style(val drawStyleId: Long = 0, val width: Int = 0, val height: Int = 0)
    class Work(val drawWorkId: Long = 0, val workResultStatus: Int = 0, val workImage: String = "")
    class Url(val url: String = "")

    companion object {
        private val server = BackendServer().start()
        private var session: String? = null

        @BeforeClass
        @JvmStatic
        fun setUp() {
            RxHttpPlugins.init(OkHttpClient()).setDefaultDomain(server.baseUrl)
                .setOnParamAssembly { session?.let { s -> it.add("sessionId", s) } }
        }

        @AfterClass
        @JvmStatic
        fun tearDown() = server.stop()

        private fun signIn(phone: String) = runBlocking {
            session = null
            RxHttp.get("/api/Login_loginCaptcha").add("userName", phone).toAwaitResponse<String>().await()
            session = RxHttp.postForm("/api/Login_capLogin").add("userName", phone).add("captcha", server.lastSmsCode(phone))
                .toAwaitResponse<Login>().await().sessionId
        }

        private fun newWork() = runBlocking {
            RxHttp.postForm("api/DrawWork_createAIDrawWork").add("inputPrompt", "星空").add("sizeDrawStyleId", 3102)
                .toAwaitResponse<Work>().await().drawWorkId
        }
    }

    @Test
    fun signsInByCodeThenSendsTheSessionWithParams() = runBlocking {
        signIn("13800000001")
        assertEquals("13800000001", RxHttp.get("/api/Member_myInfo").toAwaitResponse<User>().await().phoneNum)
        val sizes = RxHttp.get("api/DrawStyle_drawStyleList").add("pageNo", 1).add("styleType", 31).toAwaitResponse<List<Style>>().await()
        assertEquals(listOf(1024, 768, 1024, 576, 1024), sizes.map { it.width })
        try {
            RxHttp.postForm("/api/Login_capLogin").add("userName", "13800000001").add("captcha", "0").toAwaitResponse<Login>().await()
            fail()
        } catch (e: ParseException) {
            assertEquals("0" to "验证码错误", e.errorCode to e.message)
        }
        session = "expired"
        val expired = runCatching { RxHttp.get("/api/Member_myInfo").toAwaitResponse<User>().await() }.exceptionOrNull()
        assertEquals("2", (expired as ParseException).localizedMessage)
    }

    @Test
    fun uploadsMultipartWithProgressAndTheUrlServesTheBytes() {
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(50_000) { it.toByte() }); deleteOnExit() }
        var progress = 0
        val url = RxHttp.postForm("/YmUpload_image").setMultiPart().add("fileName", file.name).addFile("file", file)
            .asResponse<Url>(javaTypeOf<Url>()).onProgress { progress = it.progress }.blockingFirst().url
        assertEquals(100, progress)
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(file.readBytes(), served)
    }

    @Test
    fun pollsUntilTheWorkIsDrawnAndDownloadsItsImage() = runBlocking {
        signIn("13800000002")
        val work = RxHttp.get("api/DrawWork_singleDrawWork").add("drawWorkId", newWork())
            .toAwaitResponse<Work>().repeat(20, 10) { it.workResultStatus == 200 }.await()
        assertEquals(200, work.workResultStatus)
        val dest = File.createTempFile("work", ".png").apply { deleteOnExit() }
        RxHttp.get(work.workImage).setAssemblyEnabled(false).toDownloadObservable(dest.path).blockingFirst()
        assertEquals("PNG", String(dest.readBytes(), 1, 3))
    }

    @Test(timeout = 10_000)
    fun cancelByTagStopsAPoll() = runBlocking {
        signIn("13800000003")
        val id = newWork()
        val poll = async {
            runCatching {
                RxHttp.get("api/DrawWork_singleDrawWork").tag("poll").add("drawWorkId", id).toAwaitResponse<Work>().repeat(1000, 100).await()
            }.exceptionOrNull()
        }
        delay(250)
        RxHttpPlugins.cancelAll("poll")
        assertTrue(poll.await() is IOException)
    }
}
