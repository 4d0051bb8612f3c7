/*
 * Stand-in API server for local runs and tests: the request and reply types, the router that
 * areas register their paths with, JSON, paging (bare arrays with X-Total-Count/X-Page-Count) and
 * the error bodies in the shapes the app's client parses.
 */
package com.evleno.stubserver

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.WebSocketListener

/** A stored record: a JSON object; keys starting with "_" (passwords, internals) are never sent. */
typealias Doc = MutableMap<String, Any?>

fun doc(vararg pairs: Pair<String, Any?>): Doc = linkedMapOf(*pairs)

val json: ObjectMapper = jacksonObjectMapper()

/** Thrown by handlers; the dispatcher answers with [code] and [body] as JSON. */
class HttpError(val code: Int, val body: Any?) : RuntimeException("$code $body")

/** The common error shape, read by NetworkErrorUtil.getErrors: {"errors": ["message"]}. */
fun fail(code: Int, message: String): Nothing = throw HttpError(code, doc("errors" to listOf(message)))

/** The coded error shape, read by NetworkErrorUtil.getErrorCode: {"error": {"code": n, "message": m}}. */
fun failCode(status: Int, code: Int, message: String): Nothing =
    throw HttpError(status, doc("error" to doc("code" to code, "message" to message)))

/** A reply other than plain 200 JSON: a status, extra headers, raw bytes or a websocket upgrade. */
class Reply(
    val code: Int = 200,
    val body: Any? = null,
    val headers: Map<String, String> = emptyMap(),
    val raw: ByteArray? = null,
    val contentType: String = "application/json; charset=utf-8",
    val webSocket: WebSocketListener? = null,
)

class Req(
    val method: String,
    val path: String,
    val url: HttpUrl,
    val headers: Headers,
    val bodyBytes: ByteArray,
    /** JSON, form or multipart fields of the body. */
    val fields: Map<String, Any?>,
    /** Multipart file parts: field name to (file name, bytes). */
    val files: Map<String, Pair<String, ByteArray>>,
    val state: State,
) {
    var params: Map<String, String> = emptyMap()
    var token: Doc? = null

    /** The signed-in user (routes not marked guest always have one). */
    val user: Doc get() = userOrNull ?: fail(401, "Unauthorized")
    val userOrNull: Doc? get() = token?.let { state.users[it.long("user_id")] }
    val userId: Long get() = user.long("id")

    fun q(name: String): String? = url.queryParameter(name)?.takeIf { it.isNotEmpty() }
    fun qList(name: String): List<String> = q(name)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    fun qInt(name: String): Int? = q(name)?.toIntOrNull()
    fun qLong(name: String): Long? = q(name)?.toLongOrNull()
    fun qBool(name: String): Boolean? = q(name)?.let { it == "true" || it == "1" }

    /** A body field; "a.b" reads nested objects, and a flat "a.b" key is read too. */
    fun f(name: String): Any? {
        if (fields.containsKey(name)) return fields[name]
        var cur: Any? = fields
        for (k in name.split('.')) cur = (cur as? Map<*, *>)?.get(k) ?: return null
        return cur
    }
    fun fStr(name: String): String? = f(name)?.let { if (it is Map<*, *> || it is List<*>) null else it.toString() }
    fun fLong(name: String): Long? = f(name).asLongOrNull()
    fun fInt(name: String): Int? = fLong(name)?.toInt()
    fun fBool(name: String): Boolean? = f(name).asBoolOrNull()
    fun has(name: String) = f(name) != null

    /** A value the client may send either as a query parameter or as a body field. */
    fun arg(name: String): String? = q(name) ?: fStr(name)
    fun argLong(name: String): Long? = arg(name)?.toLongOrNull()

    fun p(name: String): String = params[name] ?: fail(400, "missing path parameter $name")
    fun pLong(name: String): Long = p(name).toLongOrNull() ?: fail(404, "Not found")
}

class Route(val method: String, val pattern: String, val guest: Boolean, val handler: (Req) -> Any?) {
    private val names = mutableListOf<String>()
    private val regex: Regex = Regex(buildString {
        var i = 0
        while (i < pattern.length) {
            val c = pattern[i]
            if (c == '{') {
                val end = pattern.indexOf('}', i)
                names += pattern.substring(i + 1, end)
                append("([^/]+?)")
                i = end + 1
            } else {
                append(Regex.escape(c.toString()))
                i++
            }
        }
    })
    val paramCount get() = names.size

    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val m = regex.matchEntire(path) ?: return null
        return names.zip(m.groupValues.drop(1)).toMap()
    }
}

/**
 * Paths are registered per area (one file each) as `get("/groups/{groupId}") { req -> ... }`.
 * A handler returns a Doc/List/String/Reply, or null for an empty 200. Routes need a valid
 * Bearer token unless registered with guest = true. Of several matching routes the one with
 * the fewest path parameters wins, so "/profiles/me.json" beats "/profiles/{userId}", then the
 * longer pattern, so "/quiz_submissions/{id}.pdf" beats "/quiz_submissions/{id}".
 */
class Router {
    val routes = mutableListOf<Route>()

    fun add(method: String, path: String, guest: Boolean, h: (Req) -> Any?) { routes += Route(method, path, guest, h) }
    fun get(path: String, guest: Boolean = false, h: (Req) -> Any?) = add("GET", path, guest, h)
    fun post(path: String, guest: Boolean = false, h: (Req) -> Any?) = add("POST", path, guest, h)
    fun put(path: String, guest: Boolean = false, h: (Req) -> Any?) = add("PUT", path, guest, h)
    fun patch(path: String, guest: Boolean = false, h: (Req) -> Any?) = add("PATCH", path, guest, h)
    fun delete(path: String, guest: Boolean = false, h: (Req) -> Any?) = add("DELETE", path, guest, h)
    fun head(path: String, guest: Boolean = false, h: (Req) -> Any?) = add("HEAD", path, guest, h)

    fun find(method: String, path: String): Pair<Route, Map<String, String>>? =
        routes.mapNotNull { r -> r.match(method, path)?.let { r to it } }
            .minWithOrNull(compareBy<Pair<Route, Map<String, String>>> { it.first.paramCount }.thenByDescending { it.first.pattern.length })
}

/** One page of [items] as a bare array with the paging headers; page and per_page come from the query. */
fun page(req: Req, items: List<Any?>, defaultPerPage: Int = 10): Reply {
    val perPage = (req.qInt("per_page") ?: defaultPerPage).coerceAtLeast(1)
    val page = (req.qInt("page") ?: 1).coerceAtLeast(1)
    val from = ((page - 1).toLong() * perPage).coerceAtMost(items.size.toLong()).toInt()
    val slice = items.subList(from, minOf(items.size, from + perPage))
    val pageCount = (items.size + perPage - 1) / perPage
    return Reply(body = slice, headers = mapOf("X-Total-Count" to "${items.size}", "X-Page-Count" to "$pageCount"))
}

private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

/** Time as the app's Jackson reads dates: ISO-8601 in UTC. */
fun iso(epochMs: Long): String = ISO.format(Instant.ofEpochMilli(epochMs))

/** Parses the date forms clients send (ISO with or without zone/millis, plain dates, epoch ms). */
fun parseTime(s: String?): Long? {
    if (s.isNullOrBlank()) return null
    s.toLongOrNull()?.let { return it }
    val t = s.trim().replace(' ', 'T')
    runCatching { return java.time.OffsetDateTime.parse(t).toInstant().toEpochMilli() }
    runCatching { return Instant.parse(t).toEpochMilli() }
    runCatching { return java.time.OffsetDateTime.parse(t.replace(Regex("([+-]\\d{2})(\\d{2})$"), "$1:$2")).toInstant().toEpochMilli() }
    runCatching { return java.time.LocalDateTime.parse(t).toInstant(ZoneOffset.UTC).toEpochMilli() }
    runCatching { return java.time.LocalDate.parse(t.substringBefore('T')).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli() }
    return null
}

fun Any?.asLongOrNull(): Long? = when (this) {
    is Number -> toLong()
    is String -> toLongOrNull() ?: toDoubleOrNull()?.toLong()
    else -> null
}

fun Any?.asBoolOrNull(): Boolean? = when (this) {
    is Boolean -> this
    is Number -> toInt() != 0
    is String -> when (lowercase()) { "true", "1" -> true; "false", "0" -> false; else -> null }
    else -> null
}

fun Doc.long(key: String): Long = this[key].asLongOrNull() ?: 0L
fun Doc.str(key: String): String? = this[key]?.toString()
fun Doc.bool(key: String): Boolean = this[key].asBoolOrNull() ?: false

@Suppress("UNCHECKED_CAST")
fun Doc.list(key: String): MutableList<Any?> = (this[key] as? MutableList<Any?>) ?: mutableListOf<Any?>().also { this[key] = it }

/**
 * Deep copy without the private "_" keys and without null values (the app's Kotlin data classes
 * take their defaults for absent keys, but may refuse an explicit null): what goes on the wire.
 */
fun publicView(v: Any?): Any? = when (v) {
    is Map<*, *> -> v.entries.filter { it.value != null && !(it.key.toString()).startsWith("_") }
        .associateTo(linkedMapOf()) { it.key.toString() to publicView(it.value) }
    is Iterable<*> -> v.map { publicView(it) }
    else -> v
}
