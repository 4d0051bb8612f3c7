/*
 * Stand-in API server for local runs and tests: the in-memory state. Records are JSON objects in
 * named tables with one id sequence shared by all tables (so recipients of any kind never share
 * an id). Tests may change the knobs (token lifetimes, apps metadata, A/B groups, the clock).
 */
package com.evleno.stubserver

import java.security.SecureRandom

class Table(val name: String, private val state: State) : Iterable<Doc> {
    val rows = LinkedHashMap<Long, Doc>()

    fun add(d: Doc): Doc {
        val id = state.nextId()
        val now = iso(state.now())
        val row = linkedMapOf<String, Any?>("id" to id)
        row.putAll(d)
        row.putIfAbsent("created_at", now)
        row.putIfAbsent("updated_at", now)
        rows[id] = row
        return row
    }

    operator fun get(id: Long?): Doc? = id?.let { rows[it] }
    fun need(id: Long?): Doc = get(id) ?: fail(404, "${name.removeSuffix("s")} not found")
    fun remove(id: Long?): Doc? = id?.let { rows.remove(it) }
    override fun iterator(): Iterator<Doc> = rows.values.toList().iterator()
}

class State {
    private var ids = 1000L
    @Synchronized fun nextId(): Long = ++ids

    /** Milliseconds now; tests may move time forward (e.g. past a token's expiry) with [skew]. */
    var skew = 0L

    /** http://127.0.0.1:PORT, for the absolute URLs of uploaded files. */
    var baseUrl = "http://127.0.0.1:${StubServer.DEFAULT_PORT}"
    fun now(): Long = System.currentTimeMillis() + skew

    var accessTokenTtlSeconds = 2 * 3600L
    var refreshTokenTtlSeconds = 30 * 24 * 3600L
    var authCodeTtlSeconds = 600L

    /** While true every request's connection drops unanswered (the device lost its network); tests set it. */
    @Volatile var offline = false

    /** GET /apps_metadata: min_version and forbidden_versions decide the forced-upgrade gate. */
    val appsMetadata: Doc = doc(
        "edmodo" to doc("android" to doc("min_version" to 0, "forbidden_versions" to mutableListOf<Int>(),
            "download_url" to null, "store_uri" to "market://details?id=com.evleno.app")),
        "parent" to doc("android" to doc("min_version" to 0, "forbidden_versions" to mutableListOf<Int>(),
            "download_url" to null, "setup_url" to null)),
    )

    /** A/B test groups by key; keys not set here are in "control". */
    val abTests = linkedMapOf<String, String>()

    /** Runtime objects that are not JSON (the open chat websockets). */
    val live = linkedMapOf<String, Any>()

    private val tables = linkedMapOf<String, Table>()
    fun table(name: String): Table = tables.getOrPut(name) { Table(name, this) }

    val users get() = table("users")
    val tokens get() = table("tokens")
    val authCodes get() = table("auth_codes")
    val groups get() = table("groups")
    val memberships get() = table("group_memberships")
    val schools get() = table("schools")

    private val random = SecureRandom()
    fun randomToken(bytes: Int = 24): String =
        ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** A join code nobody holds yet: 6 letters and digits without look-alikes. */
    fun newCode(taken: (String) -> Boolean): String {
        val alphabet = "abcdefghjkmnpqrstuvwxyz23456789"
        while (true) {
            val code = (1..6).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
            if (!taken(code)) return code
        }
    }

    fun userByLogin(login: String): Doc? {
        val l = login.trim().lowercase()
        if (l.isEmpty()) return null
        return users.firstOrNull {
            it.str("username")?.lowercase() == l || it.str("email")?.lowercase() == l ||
                (it.str("phone_number")?.filter(Char::isDigit)?.let { p -> p.isNotEmpty() && p == l.filter(Char::isDigit) } ?: false)
        }
    }

    init {
        seed(this)
    }
}
