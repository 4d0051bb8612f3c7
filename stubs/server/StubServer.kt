/*
 * Stand-in API server for local runs and tests: the entry point. It listens only on 127.0.0.1,
 * port 18765 or the system property evleno.localhost.port (the port the app's "localhost" env
 * points at), and answers every path from the in-memory State. Tests call StubServer.start() /
 * stop() in-process; `stubs/server/run.sh` runs main().
 *
 * Each area registers its paths in its own file (AuthRoutes.kt, GroupRoutes.kt, ...); a new area
 * is a `fun Router.xxxRoutes()` added to [areas].
 */
package com.evleno.stubserver

import java.net.InetAddress
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer

object StubServer {
    const val DEFAULT_PORT = 18765
    const val PORT_PROPERTY = "evleno.localhost.port"

    private val areas: List<Router.() -> Unit> = listOf(
        Router::authRoutes,
        Router::profileRoutes,
        Router::groupRoutes,
        Router::streamRoutes,
        Router::notificationRoutes,
        Router::chatRoutes,
        Router::todoRoutes,
        Router::libraryRoutes,
        Router::quizRoutes,
        Router::searchRoutes,
        Router::webRoutes,
        Router::batchRoutes,
        Router::parentRoutes,
        Router::socialRoutes,
        Router::discoverRoutes,
        Router::agendaRoutes,
        Router::extraRoutes,
        Router::driveRoutes,
    )

    val router: Router by lazy { Router().apply { areas.forEach { it() } } }

    /** The state of the running server; a new one on every start. */
    @JvmStatic
    var state = State()
        private set

    /** Every request line is passed here (stderr in main(), silent in tests). */
    @JvmStatic
    var log: (String) -> Unit = {}

    /** Paths no area answers and handler failures (500) go here, in tests too: each shows a request the server does not answer yet. */
    @JvmStatic
    var warn: (String) -> Unit = { System.err.println("[stub-server] $it") }

    private var server: MockWebServer? = null

    @JvmStatic
    val configuredPort: Int
        get() = System.getProperty(PORT_PROPERTY)?.toIntOrNull() ?: DEFAULT_PORT

    /** Starts (or restarts with fresh state) on 127.0.0.1:[port]; returns the port. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = configuredPort): Int {
        stop()
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        state = State()
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), port)
        state.baseUrl = "http://127.0.0.1:${s.port}"
        server = s
        return s.port
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        log = { System.err.println("[stub-server] $it") }
        val port = start(args.firstOrNull()?.toIntOrNull() ?: configuredPort)
        println("Stand-in API server listening on http://127.0.0.1:$port (Ctrl-C to stop)")
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
        Thread.currentThread().join()
    }

    private fun handle(rr: RecordedRequest): MockResponse {
        val url = rr.requestUrl ?: return MockResponse().setResponseCode(400)
        val method = rr.method ?: "GET"
        val path = "/" + url.pathSegments.joinToString("/")
        log("$method ${rr.path}")
        // Offline: the connection drops unanswered, as the app meets a lost network.
        if (state.offline) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        val reply = try {
            val st = state
            synchronized(st) {
                val (route, params) = router.find(method, path)
                    ?: run { warn("no route: $method $path"); fail(404, "No route for $method $path") }
                val bytes = rr.body.readByteArray()
                val (fields, files) = parseBody(rr.headers, bytes)
                val req = Req(method, path, url, rr.headers, bytes, fields, files, st)
                req.params = params
                authenticate(req, route.guest)
                toReply(route.handler(req))
            }
        } catch (e: HttpError) {
            Reply(e.code, e.body)
        } catch (e: Exception) {
            warn("error in $method $path: $e")
            Reply(500, doc("errors" to listOf(e.toString())))
        }
        val resp = MockResponse().setResponseCode(reply.code)
        reply.headers.forEach { (k, v) -> resp.setHeader(k, v) }
        reply.webSocket?.let { return resp.withWebSocketUpgrade(it) }
        resp.setHeader("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(state.now()).atZone(ZoneOffset.UTC)))
        when {
            reply.raw != null -> resp.setHeader("Content-Type", reply.contentType).setBody(Buffer().write(reply.raw))
            reply.body != null -> resp.setHeader("Content-Type", reply.contentType).setBody(
                if (reply.body is String && !reply.contentType.startsWith("application/json")) reply.body
                else json.writeValueAsString(publicView(reply.body)))
            else -> resp.setBody("")
        }
        return resp
    }

    private fun toReply(result: Any?): Reply = when (result) {
        is Reply -> result
        null, Unit -> Reply()
        else -> Reply(body = result)
    }

    private fun authenticate(req: Req, guest: Boolean) {
        val header = req.headers["Authorization"]
        val access = header?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
        if (access == null) {
            if (guest) return
            failCode(401, 3200, "Missing access token")
        }
        val token = req.state.tokens.firstOrNull { it["access_token"] == access }
        val problem = when {
            token == null -> "Invalid access token"
            token.bool("_revoked") -> "this user has been logged out"
            token.long("_refresh_expires_at") <= req.state.now() -> "refresh_token has expired"
            token.long("_expires_at") <= req.state.now() -> "access_token has expired"
            req.state.users[token.long("user_id")] == null -> "this user has been logged out"
            else -> null
        }
        if (problem == null) req.token = token
        else if (!guest) failCode(401, 3210, problem)
    }

    private fun parseBody(headers: Headers, bytes: ByteArray): Pair<Map<String, Any?>, Map<String, Pair<String, ByteArray>>> {
        if (bytes.isEmpty()) return emptyMap<String, Any?>() to emptyMap()
        val type = headers["Content-Type"]?.toMediaTypeOrNull()
        return when {
            type?.type == "multipart" -> {
                val fields = linkedMapOf<String, Any?>()
                val files = linkedMapOf<String, Pair<String, ByteArray>>()
                val reader = MultipartReader(Buffer().write(bytes), type.parameter("boundary") ?: "")
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val data = part.body.readByteArray()
                    if (fileName != null) files[name] = fileName to data else fields[name] = String(data)
                }
                reader.close()
                fields to files
            }
            type?.subtype == "x-www-form-urlencoded" ->
                String(bytes).split('&').filter { it.isNotEmpty() }.associate {
                    val (k, v) = (it.split('=', limit = 2) + "").take(2)
                    java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
                } to emptyMap()
            else -> {
                val text = String(bytes).trim()
                val parsed = runCatching { json.readValue(text, Any::class.java) }.getOrNull()
                @Suppress("UNCHECKED_CAST")
                when (parsed) {
                    is Map<*, *> -> parsed as Map<String, Any?>
                    null -> emptyMap()
                    else -> mapOf("_body" to parsed)
                } to emptyMap()
            }
        }
    }
}
