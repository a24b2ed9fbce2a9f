// Stand-in of the app's backend (the real service can't be had here): an HTTP server on this
// machine that answers every path the Api objects call, in the {code, message, data} envelope,
// from what it stores in memory. Start: `mvn -B -ntp -o compile exec:java` (port 8080, or
// -Dexec.args=PORT), or `BackendServer(0).start()` in a test and point RxHttp at its baseUrl.
package backend

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * A request to the backend: its parameters (query, form or multipart fields), uploaded files and
 * the session it carries as the `sessionId` parameter. Handlers read it and answer data, or
 * throw [Fail].
 */
class Req(val store: Store, val p: Map<String, String>, val files: Map<String, Upload>, private val host: String) {
    fun s(key: String) = p[key]?.takeIf { it.isNotEmpty() }
    fun str(key: String) = s(key) ?: fail("缺少参数 $key")
    fun long(key: String) = str(key).toDoubleOrNull()?.toLong() ?: fail("参数 $key 有误")
    fun int(key: String, default: Int) = s(key)?.toDoubleOrNull()?.toInt() ?: default
    fun double(key: String) = s(key)?.toDoubleOrNull()
    fun url(path: String) = "http://$host/$path"

    /** The signed-in user, or code 2 (login expired) when the session is missing or unknown. */
    val me: Long get() = meOrNull ?: throw Fail(2, "登录已过期，请重新登录")
    val meOrNull: Long? get() = s("sessionId")?.let { store.sessions[it] }

    fun <T> page(list: List<T>): List<T> {
        val row = int("row", 10).coerceAtLeast(1)
        return list.drop((int("pageNo", 1).coerceAtLeast(1) - 1) * row).take(row)
    }
}

class Upload(val fileName: String, val contentType: String, val bytes: ByteArray)

class Fail(val code: Int, message: String) : Exception(message)

fun fail(message: String): Nothing = throw Fail(0, message)

/** Code -1: nothing there (no such record, or an empty list or page), which the app reads as "no data". */
fun missing(message: String): Nothing = throw Fail(-1, message)

class BackendServer(port: Int = 0) {
    val store = Store()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = userRoutes + workRoutes + tradeRoutes + commonRoutes

    /** Where the app's RxHttp is pointed (ends with "/"). */
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, "text/plain", e.toString().toByteArray())
            } finally {
                ex.close()
            }
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    /** The SMS stand-in: the last code sent to [phone] and not yet used. */
    fun lastSmsCode(phone: String): String? = synchronized(store) { store.codes[phone] }

    /**
     * The billing side's word that an order ([orderNo]: trade, order or transaction number) is paid
     * through [channel] (2 Alipay, 3 WeChat). Only tests call it; no HTTP path leads here.
     */
    fun markPaid(orderNo: String, channel: Int = 2) = synchronized(store) { store.pay(store.order(orderNo), channel) }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val host = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${server.address.port}"
        when {
            path.startsWith("files/") -> synchronized(store) { store.files[path.removePrefix("files/")] }
                ?.let { send(ex, 200, it.contentType, it.bytes) } ?: send(ex, 404, "text/plain", ByteArray(0))
            path.startsWith("img/") -> send(ex, 200, "image/png", Store.image(path.removePrefix("img/")))
            path == "h5/exhibitionHall" -> send(ex, 200, "text/html; charset=utf-8", synchronized(store) { store.exhibitionHall() }.toByteArray())
            path.startsWith("h5/") -> send(ex, 200, "text/html; charset=utf-8", Store.page(path.removePrefix("h5/")).toByteArray())
            path == "sms/last" -> send(ex, 200, "text/plain", (lastSmsCode(query(ex)["userName"] ?: "") ?: "").toByteArray())
            else -> {
                val route = routes[path.removePrefix("api/")]
                    ?: return send(ex, 404, "text/plain", "no such path: $path".toByteArray())
                val params = query(ex).toMutableMap()
                val files = HashMap<String, Upload>()
                readBody(ex, params, files)
                val answer = JSONObject()
                try {
                    val data = synchronized(store) { Req(store, params, files, host).route() }
                    if (data is Collection<*> && data.isEmpty()) missing("暂无数据")
                    answer["code"] = 1
                    answer["message"] = "success"
                    answer["data"] = data
                } catch (f: Fail) {
                    answer["code"] = f.code
                    answer["message"] = f.message
                }
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).toByteArray())
            }
        }
    }

    private fun query(ex: HttpExchange) = decodeForm(ex.requestURI.rawQuery ?: "")

    private fun decodeForm(s: String) = s.split('&').filter { it.isNotEmpty() }.associate {
        val k = it.substringBefore('=')
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun readBody(ex: HttpExchange, params: MutableMap<String, String>, files: MutableMap<String, Upload>) {
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: return
        if (type.startsWith("application/x-www-form-urlencoded")) params += decodeForm(String(body))
        if (!type.startsWith("multipart/")) return
        val delimiter = ("--" + type.substringAfter("boundary=").trim('"')).toByteArray()
        var at = indexOf(body, delimiter, 0)
        while (at >= 0 && body.size > at + delimiter.size + 1 && body[at + delimiter.size] != '-'.code.toByte()) {
            val head = at + delimiter.size + 2
            val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), head)
            val next = indexOf(body, delimiter, headEnd)
            val headers = String(body, head, headEnd - head)
            val content = body.copyOfRange(headEnd + 4, next - 2)
            val name = Regex("\\bname=\"([^\"]*)\"").find(headers)!!.groupValues[1]
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val contentType = Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1)
            if (fileName == null) params[name] = String(content)
            else files[name] = Upload(fileName, contentType ?: "application/octet-stream", content)
            at = next
        }
    }

    private fun indexOf(data: ByteArray, part: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - part.size) {
            for (j in part.indices) if (data[i + j] != part[j]) continue@outer
            return i
        }
        return -1
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }
}

fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Backend stand-in at ${server.baseUrl} (an emulator reaches it as http://10.0.2.2:${server.baseUrl.substringAfterLast(':')})")
    Thread.currentThread().join()
}
