/*
 * Stand-in for the app's API server (the one `app.image.ApiService` calls) and its `/Attachment/...`
 * files, which can't be had here. It runs on okhttp's MockWebServer on this machine and answers every
 * endpoint of ApiService from the small data set in data.json, looked up and filtered by the query
 * parameters the app sends, in the NetResponse shape (status, msg, data, success). Orders are kept in
 * memory and stay unpaid: only a test's own call to markPaid() pays one.
 */
package stub.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32
import java.util.zip.Deflater

class StubServer : Dispatcher() {

    private val server = MockWebServer()
    private val gson = Gson()
    private val data: JsonObject = StubServer::class.java.getResourceAsStream("/data.json")!!
        .reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }

    /** openId -> user; an order no -> the user's openId and the plan it buys. */
    private val users = ConcurrentHashMap<String, JsonObject>()
    private val orders = ConcurrentHashMap<String, Order>()
    /** Every request's path and query, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    class Order(val openId: String, val plan: JsonObject) {
        @Volatile
        var paid = false
    }

    private val switches: JsonObject get() = data.getAsJsonObject("appswitch")

    /** Sets one of the server's switches (`appswitch/all`), e.g. WYPYtankuang. */
    fun setSwitch(name: String, value: Int) = switches.addProperty(name, value)

    /** Replaces one data set of data.json (e.g. "finals") by [json] and returns the one it replaced, to put back. */
    fun replaceData(key: String, json: String): String = gson.toJson(data[key]).also { data.add(key, JsonParser.parseString(json)) }

    fun start(): StubServer {
        server.dispatcher = this
        server.start(0)
        return this
    }

    /** The API base URL the app is to use: `http://127.0.0.1:<port>/api/`. */
    val baseUrl: String get() = server.url("/api/").toString()

    /**
     * The test's own call that pays an order (by its order number or prepay id). As the payment
     * provider's notice would, it makes the order's user a member for the plan's days (0 days is for life).
     */
    fun markPaid(orderNo: String) {
        val order = orders[orderNo] ?: return
        order.paid = true
        users[order.openId]?.apply {
            val days = order.plan["days"].asString.toInt()
            addProperty("memberStatus", "VALID")
            addProperty("lifeMember", if (days == 0) 1 else 0)
            addProperty("memberDays", days)
        }
    }

    val orderNumbers: Set<String> get() = orders.keys

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        requests.add(url.encodedPath + (url.encodedQuery?.let { "?$it" } ?: ""))
        val path = url.encodedPath.replace(Regex("/+"), "/")
        if (path.startsWith("/Attachment/")) return attachment(path, request.getHeader("Range"))
        val q = { name: String -> url.queryParameter(name) }
        return when (path.removePrefix("/api/")) {
            "users/login" -> login(q("code"), q("IMEI"))
            "users/info" -> users[q("openId")]?.let { ok(it) } ?: fail(401, "user not found")
            "appswitch/all" -> ok(switches)
            "memberconfig/list" -> ok(data["memberconfig"])
            "appmore/list" -> ok(withHost(data.getAsJsonArray("appmore"), "icon"))
            "textbooks/info" -> findBook("textbooks", q("grade"), q("term"))?.let { ok(it) } ?: empty()
            "textbooks/literacy" -> list(filter("textbookLiteracy", "grade" to q("grade"), "term" to q("term")))
            "textbooks/write" -> list(filter("textbookWrite", "grade" to q("grade"), "term" to q("term")))
            "poetry/menus" -> ok(poetryMenus())
            "poetry/item" -> filter("poetry", "id" to q("id")).firstOrNull()?.let { ok(it) } ?: empty()
            "literacycard/menus" -> ok(data["literacyMenus"])
            "literacycard/list" -> list(filter("literacyCards", "literacyCardId" to q("literacyCardId")))
            "pinyincourse/list" -> ok(data["pinyinCourses"])
            "pinyinpractise/initials" -> ok(data["initials"])
            "pinyinpractise/finals2" -> list(filter("finals", "initial" to q("initial")))
            "pinyinpractise/list" -> list(filter("practise", "initial" to q("initial"), "finalAll" to q("finalAll")))
            "wxpay/order" -> order(q("openId"), q("memberConfigId")) { no ->
                gson.toJson(mapOf("orderId" to no, "orderNo" to no, "prepayid" to no, "appid" to "stub",
                    "partnerid" to "stub", "noncestr" to no.takeLast(8), "timestamp" to "${System.currentTimeMillis() / 1000}",
                    "package" to "Sign=WXPay", "sign" to "unsigned"))
            }
            "alipay/order" -> order(q("openId"), q("memberConfigId")) { no -> "out_trade_no=$no&subject=vip" }
            "wxpay/check" -> check(q("prepayid"))
            "alipay/check" -> check(q("out_trade_no"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun login(code: String?, imei: String?): MockResponse {
        val openId = when {
            !code.isNullOrEmpty() -> "wx_$code"
            !imei.isNullOrEmpty() -> "dev_$imei"
            else -> return fail(400, "code or IMEI required")
        }
        val user = users.getOrPut(openId) {
            JsonObject().apply {
                addProperty("openId", openId)
                addProperty("memberId", (100000 + users.size).toString())
                addProperty("registerTime", "2024-09-01 08:00:00")
                addProperty("lifeMember", 0)
                addProperty("memberEndTime", "")
                addProperty("IMEI", imei ?: "")
                addProperty("memberDays", 0)
                addProperty("memberHours", 0)
                addProperty("memberStatus", "INVALID")
            }
        }
        return ok(user)
    }

    /**
     * Both payment endpoints return made-up order data with no real signature, unlike a live
     * payment backend, so the WeChat or Alipay SDK could not complete a payment with it.
     */
    private fun order(openId: String?, planId: String?, payload: (String) -> String): MockResponse {
        if (openId == null || !users.containsKey(openId)) return fail(401, "user not found")
        val plan = data.getAsJsonArray("memberconfig").map { it.asJsonObject }
            .firstOrNull { it["id"].asString == planId } ?: return fail(404, "no such plan")
        val no = "WYPY" + System.nanoTime()
        orders[no] = Order(openId, plan)
        return ok(gson.toJsonTree(payload(no)))
    }

    /** Whether an order is paid (markPaid made its user a member). */
    private fun check(orderNo: String?): MockResponse {
        val order = orders[orderNo ?: ""] ?: return fail(404, "no such order")
        if (!order.paid) return fail(201, "unpaid")
        return ok(JsonObject())
    }

    private fun findBook(key: String, grade: String?, term: String?): JsonObject? =
        filter(key, "grade" to grade, "term" to term).firstOrNull()?.asJsonObject

    private fun poetryMenus(): JsonArray {
        val menus = JsonArray()
        filter("poetry").groupBy { it["grade"].asInt }.toSortedMap().forEach { (grade, poems) ->
            menus.add(JsonObject().apply {
                addProperty("title", "${grade}年级")
                add("list", JsonArray().apply {
                    poems.forEach { p ->
                        add(JsonObject().apply {
                            listOf("id", "grade", "title", "writter").forEach { add(it, p[it]) }
                        })
                    }
                })
            })
        }
        return menus
    }

    /** The items of a list whose fields equal every given query value (absent values don't filter). */
    private fun filter(key: String, vararg by: Pair<String, String?>): List<JsonObject> =
        data.getAsJsonArray(key).map { it.asJsonObject }.filter { item ->
            by.all { (field, value) -> value == null || item[field]?.asString == value }
        }

    /** Copies of [items] whose [field], a path on this server (/Attachment/...), is made a full URL. */
    private fun withHost(items: JsonArray, field: String): JsonArray = JsonArray().apply {
        items.forEach { add(it.deepCopy().asJsonObject.apply { addProperty(field, server.url(get(field).asString).toString()) }) }
    }

    private fun list(items: List<JsonObject>): MockResponse =
        if (items.isEmpty()) empty() else ok(JsonArray().apply { items.forEach { add(it) } })

    private fun ok(payload: JsonElement?) = respond(200, "ok", payload, true)

    private fun empty() = respond(-90004, "no data", null, false)

    private fun fail(status: Int, msg: String) = respond(status, msg, null, false)

    private fun respond(status: Int, msg: String, payload: JsonElement?, success: Boolean): MockResponse {
        val body = JsonObject().apply {
            addProperty("status", status)
            addProperty("msg", msg)
            add("data", payload)
            addProperty("success", success)
        }
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(body))
    }

    /** Files under /Attachment/, with their Content-Type: a short tone for audio, a one-colour picture for images, a page for html, the rest from data.json "files". */
    private fun attachment(path: String, range: String?): MockResponse {
        val (type, bytes) = when (path.substringAfterLast('.').lowercase()) {
            "mp3", "wav" -> "audio/wav" to wav()
            "png", "jpg", "jpeg" -> "image/png" to png(0xFF4A90E2.toInt())
            "html" -> "text/html" to "<html><head><title>${path.substringAfterLast('/')}</title></head><body>$path</body></html>".toByteArray()
            else -> "application/octet-stream" to (data.getAsJsonObject("files")[path]?.asString?.toByteArray() ?: return MockResponse().setResponseCode(404))
        }
        val response = MockResponse().setHeader("Content-Type", type).setHeader("Accept-Ranges", "bytes")
        // A byte range ("bytes=from-" or "bytes=from-to"), as a file server answers it: 206 with that part.
        val part = range?.let { Regex("bytes=(\\d+)-(\\d*)").matchEntire(it) } ?: return response.setBody(Buffer().write(bytes))
        val from = part.groupValues[1].toInt()
        val to = minOf(part.groupValues[2].toIntOrNull() ?: bytes.lastIndex, bytes.lastIndex)
        return response.setResponseCode(206).setHeader("Content-Range", "bytes $from-$to/${bytes.size}")
            .setBody(Buffer().write(bytes, from, to - from + 1))
    }

    companion object {
        /** The one server of a test run, started on first use. */
        val shared: StubServer by lazy { StubServer().start() }

        fun wav(): ByteArray {
            val samples = 800
            val out = ByteArrayOutputStream()
            fun int(v: Int) = repeat(4) { out.write(v shr (8 * it)) }
            fun short(v: Int) = repeat(2) { out.write(v shr (8 * it)) }
            out.write("RIFF".toByteArray()); int(36 + samples); out.write("WAVEfmt ".toByteArray())
            int(16); short(1); short(1); int(8000); int(8000); short(1); short(8)
            out.write("data".toByteArray()); int(samples)
            repeat(samples) { out.write(if ((it / 9) % 2 == 0) 160 else 96) }
            return out.toByteArray()
        }

        fun png(argb: Int, size: Int = 16): ByteArray {
            val raw = ByteArrayOutputStream()
            repeat(size) {
                raw.write(0)
                repeat(size) { raw.write(argb shr 16); raw.write(argb shr 8); raw.write(argb) }
            }
            val out = ByteArrayOutputStream()
            fun chunk(type: String, body: ByteArray) {
                val t = type.toByteArray()
                val crc = CRC32().apply { update(t); update(body) }.value.toInt()
                listOf(body.size, -1, crc).forEachIndexed { i, v ->
                    if (i == 1) { out.write(t); out.write(body) } else repeat(4) { out.write(v shr (24 - 8 * it)) }
                }
            }
            out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            chunk("IHDR", Buffer().writeInt(size).writeInt(size).writeByte(8).writeByte(2).writeByte(0).writeByte(0).writeByte(0).readByteArray())
            val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
            val packed = ByteArray(raw.size() + 64)
            chunk("IDAT", packed.copyOf(deflater.deflate(packed)))
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }
    }
}
