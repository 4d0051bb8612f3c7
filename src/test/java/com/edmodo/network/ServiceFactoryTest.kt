/*
 * The app's HTTP client as the services use it: an annotated service interface goes through
 * ServiceFactory to a MockWebServer on 127.0.0.1, and each test checks what reaches the server
 * (path, query, JSON body, bearer token) and what comes back (parsed result, paging headers,
 * ServerException for a failed answer).
 */
package com.edmodo.network

import android.net.Uri
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.HeaderResult
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query
import java.io.InputStream
import java.net.InetAddress
import java.util.concurrent.Executors
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test enqueues one canned answer, makes one call through the proxy on a worker thread, and
 * then inspects the request the server recorded.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceFactoryTest {

    /**
     * The fields are camelCase while the JSON uses note_text, so the equality checks show the
     * names are mapped between camelCase and snake_case in both directions.
     */
    data class Note(val id: Long = 0, val noteText: String? = null)

    /**
     * The listed response headers are copied into the fields of matching names; the server sends
     * X-Total-Count, differently cased, and the test still expects the value, while the JSON array
     * body fills data.
     */
    @HeaderResult(names = ["x-total-count", "x-page-count"])
    data class Page<T>(val data: List<T>? = null, val xTotalCount: String? = null, val xPageCount: String? = null)

    /**
     * Has no implementation here; ServiceFactory builds the calls from these annotations.
     */
    interface NotesService {
        @GET(url = "/groups/{groupId}/notes")
        fun getNotes(@Path groupId: Long, @Query page: Int, @Query perPage: Int = 10): Page<Note>

        @POST(url = "/notes")
        fun createNote(@BodyField noteText: String, @BodyField groupId: Long): Note
    }

    companion object {
        /** ServiceFactory keeps one proxy per interface, so its handler reads the current server. */
        private var baseUrl = ""

        /**
         * Its token turns into the Bearer Authorization header; the Uri methods return null
         * because no test here sends a file.
         */
        private val handler = object : ServiceHandler {
            override fun getBaseUrl() = baseUrl
            override fun getBareToken() = "token-1"
            override fun getMimeType(uri: Uri): String? = null
            override fun getFileName(uri: Uri): String? = null
            override fun openInputStream(uri: Uri): InputStream? = null
        }
    }

    private lateinit var server: MockWebServer
    private lateinit var service: NotesService

    @Before
    fun start() {
        server = MockWebServer()
        // Port 0 lets the system pick a free port, so tests do not clash over a fixed one.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // server.url gives a trailing slash; trimming it keeps the base plus a path like
        // /groups/7/notes from producing a double slash.
        baseUrl = server.url("/").toString().trimEnd('/')
        service = ServiceFactory.getOrCreate(NotesService::class.java, handler)
    }

    /**
     * Shutting down after each test frees the port and drops any unused queued answers.
     */
    @After
    fun stop() = server.shutdown()

    /** Service calls refuse the main thread, so they run on a worker like the app's IO calls. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun pagedListSendsPathQueryAndTokenAndReadsPagingHeaders() {
        // The answer must be queued before the call, since MockWebServer replies to requests in
        // queue order.
        server.enqueue(MockResponse().setBody("""[{"id": 1, "note_text": "a"}, {"id": 2, "note_text": "b"}]""")
            .setHeader("X-Total-Count", "12").setHeader("X-Page-Count", "2"))

        // perPage is left out, so the interface default of 10 is used.
        val page = io { service.getNotes(7, page = 2) }

        // Blocks until a request arrives; the call above has already finished, so it returns at
        // once.
        val request = server.takeRequest()
        assertEquals("GET", request.method)
        // Both the path value and the query names are checked, with page=2 before per_page=10.
        assertEquals("/groups/7/notes?page=2&per_page=10", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        assertEquals(listOf(Note(1, "a"), Note(2, "b")), page.data)
        assertEquals("12", page.xTotalCount)
        assertEquals("2", page.xPageCount)
    }

    @Test
    fun bodyFieldsGoOutAsSnakeCaseJson() {
        server.enqueue(MockResponse().setBody("""{"id": 5, "note_text": "hello"}"""))

        val note = io { service.createNote("hello", 7) }

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        // Compared as an exact string, so key order, snake_case names and the absence of spaces
        // all matter.
        assertEquals("""{"note_text":"hello","group_id":7}""", request.body.readUtf8())
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        assertEquals(Note(5, "hello"), note)
    }

    @Test
    fun failedAnswerEndsInServerExceptionWithTheBody() {
        // A 422 answer with an error body, to check that both the status and the body reach the
        // exception.
        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"errors":["note_text is missing"]}"""))

        // Future.get wraps an exception thrown by the task in an ExecutionException, so the
        // ServerException is somewhere in the cause chain, not necessarily the thrown object.
        val error = runCatching { io { service.createNote("", 7) } }.exceptionOrNull()

        // Walks the causes until one is null and takes the first ServerException, or null if there
        // is none.
        val serverException = generateSequence(error) { it.cause }.filterIsInstance<ServerException>().firstOrNull()
        assertNotNull(serverException)
        // code carries the HTTP status, and the message includes the response body text.
        assertEquals(422, serverException!!.code)
        assertTrue(serverException.message!!.contains("note_text is missing"))
    }
}
