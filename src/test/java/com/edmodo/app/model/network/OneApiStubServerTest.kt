/*
 * The app's own client (OneAPI.service in the "localhost" env) against the stand-in API server
 * (stubs/server): a teacher signs up, signs in, finds the class it created among its memberships,
 * and a wrong password comes back as the error the login screen shows for bad credentials.
 */
package com.edmodo.app.model.network

import androidx.activity.ComponentActivity
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.service.oneapi.getMainGroupMemberships
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.evleno.stubserver.StubServer
import java.net.HttpURLConnection
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class OneApiStubServerTest {
    private val io = Executors.newSingleThreadExecutor()

    /** OneAPI refuses the main thread, which is the test's thread under Robolectric. */
    private fun <T> call(block: () -> T): T = io.submit(block).get()

    private val teacher = OAuthUserData(userType = 1, email = "ada@example.com", password = "secret1",
        firstName = "Ada", lastName = "Lovelace")

    @Before
    fun setUp() {
        System.setProperty(StubServer.PORT_PROPERTY, StubServer.start(0).toString())
        AppSettings.selectedEnv = AppSettings.ENV_LOCAL
    }

    @After
    fun tearDown() {
        io.shutdown()
        StubServer.stop()
    }

    @Test
    fun teacherSignsUpSignsInAndFindsTheClassItCreated() {
        call { OneAPI.service.registerUser(teacher) }

        val code = call { OneAPI.service.login("ada@example.com", "secret1") }.authorizationCode!!
        call { OneAPI.service.getOAuthToken(code) }
        val me = call { OneAPI.service.getMe() }
        assertEquals("Ada", me.firstName)

        val group = call { OneAPI.service.createGroup(groupUserType = "student", title = "Algebra") }
        val memberships = call { OneAPI.service.getMainGroupMemberships(page = 1) }.data!!
        assertEquals(listOf(group.id), memberships.map { it.group?.id })
        assertTrue(memberships.single().isGroupOwner == true)
    }

    @Test
    fun wrongPasswordIsTheBadCredentialsErrorOfTheLoginScreen() {
        call { OneAPI.service.registerUser(teacher) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var result: Pair<Int, NetworkError?>? = null
        EdmodoLogin.create(activity).login("ada@example.com", "wrong", object : EdmodoLogin.EdmodoLoginCallback {
            override fun onEdmodoLoginSuccess(isNewUser: Boolean, user: User) { result = 0 to null }
            override fun onEdmodoLoginError(errorCode: Int, error: NetworkError?) { result = errorCode to error }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // AuthActivity sends CODE_LOGIN_FAILED_ERROR to onAuthenticationFail, which shows the
        // invalid-credentials text for a 401.
        assertEquals(EdmodoLogin.CODE_LOGIN_FAILED_ERROR, result?.first)
        assertEquals(HttpURLConnection.HTTP_UNAUTHORIZED, result?.second?.statusCode)
    }
}
