/*
 * How failures reach the screens: each exception of a request becomes the NetworkError the
 * screens branch on (connection problems IONetworkError with their codes, refused requests the
 * SDK errors, server answers ServerNetworkError with status and body), what its toast says, and
 * the server error code and first error read from the body.
 */
package com.edmodo.app.model.network

import com.edmodo.library.core.AppCore
import com.edmodo.network.NeedLoginException
import com.edmodo.network.ServerException
import com.edmodo.network.WrongThreadException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the Application that AppCore is initialised with before each test.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkErrorTest {

    @Before
    fun init() = AppCore.init(RuntimeEnvironment.getApplication())

    @Test
    fun connectionFailuresBecomeIONetworkErrorsWithTheirCodes() {
        // The first three are IOException subtypes, so the mapping must pick the specific class
        // before the general one: UnknownHost gives 1001, SocketTimeout 1002, Connect 1005, and
        // only a bare IOException the fallback 1050.
        val codes = listOf(UnknownHostException(), SocketTimeoutException(), ConnectException(), IOException())
            .map { it.toNetworkError() }
            .onEach { assertTrue(it is IONetworkError) }
            .map { it.statusCode }
        assertEquals(listOf(1001, 1002, 1005, 1050), codes)
        // The connection toast text is checked on the bare IOException only.
        assertEquals("Network error. Check your connection and try again.", IOException().toNetworkError().localizedMessage)
    }

    @Test
    fun refusedRequestsAndUnknownFailuresBecomeSdkErrors() {
        assertTrue(WrongThreadException("main thread").toNetworkError() is WrongThreadNetworkError)
        assertTrue(NeedLoginException("no token").toNetworkError() is NeedLoginNetworkError)
        // An exception that is neither an IOException nor one of the SDK's own falls through to
        // UnknownNetworkError, code 2050.
        val unknown = IllegalStateException("boom").toNetworkError()
        assertTrue(unknown is UnknownNetworkError)
        assertEquals(2050, unknown.statusCode)
    }

    @Test
    fun serverAnswersKeepStatusAndBodyForTheScreens() {
        // The code sits nested under error.code, and getErrorCode must read 3210 from there to
        // match INVALID_TOKEN_CODE.
        val body = """{"error": {"code": 3210, "message": "invalid token"}}"""
        val error = ServerException(401, body).toNetworkError()

        assertTrue(error is ServerNetworkError)
        error as ServerNetworkError
        assertEquals(401, error.statusCode)
        assertEquals(body, error.body)
        // Server failures show one generic toast; the body's own message, here invalid token, is
        // not used for it.
        assertEquals("Something went wrong. Please try again.", error.localizedMessage)
        assertEquals(NetworkErrorUtil.INVALID_TOKEN_CODE, NetworkErrorUtil.getErrorCode(error))

        // getErrors gives only the first entry of the errors array.
        val invalid = ServerException(422, """{"status_code": 422, "errors": ["Email is invalid", "other"]}""").toNetworkError()
        assertEquals("Email is invalid", NetworkErrorUtil.getErrors(invalid))
        // A body that is not JSON yields -1 as the code, and a null body yields null errors
        // instead of a throw.
        assertEquals(-1, NetworkErrorUtil.getErrorCode(ServerException(500, "oops").toNetworkError()))
        assertNull(NetworkErrorUtil.getErrors(ServerException(404, null).toNetworkError()))
    }
}
