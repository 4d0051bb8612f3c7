/*
 * Preference keys live in the file of their scope: a read gives the key's default until written,
 * and clearing the user's files on logout keeps the app-wide scopes (environment, remembered
 * username, pending block queue).
 */
package com.edmodo.app.model.pref

import com.edmodo.library.core.AppCore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric's Application backs AppCore, so reads and writes go to its shared preferences, which
 * start empty in each test.
 */
@RunWith(RobolectricTestRunner::class)
class SharedPrefTest {

    @Before
    fun init() = AppCore.init(RuntimeEnvironment.getApplication())

    @Test
    fun readsGiveDefaultsUntilWrittenAndValuesKeepTheirTypes() {
        // Unwritten keys give each key's own default: an empty string for the env, -1L for the
        // token timestamp and true for the tour flag.
        assertEquals("", SharedPref[EDMODO_ENV])
        assertEquals(-1L, SharedPref[ONE_API_ACCESS_TOKEN_UPDATED_AT])
        assertEquals(true, SharedPref[SharedPrefKey.ENABLE_TOUR])

        SharedPref[EDMODO_ENV] = "localhost"
        SharedPref[CURRENT_USER_ID] = 42L
        // A list value is written and read back as the same list, in the same order.
        SharedPref[SEARCH_KEYWORD] = listOf("math", "art")

        assertEquals("localhost", SharedPref[EDMODO_ENV])
        assertEquals(42L, SharedPref[CURRENT_USER_ID])
        assertEquals(listOf("math", "art"), SharedPref[SEARCH_KEYWORD])

        // Writing null clears the stored value; the next read gives 0L.
        SharedPref[CURRENT_USER_ID] = null
        assertEquals(0L, SharedPref[CURRENT_USER_ID])
    }

    @Test
    fun clearUserFileKeepsTheOtherScopes() {
        SharedPref[EDMODO_ENV] = "localhost"                      // 11
        SharedPref[SharedPrefKey.LAST_INPUT_USERNAME] = "amy"     // 12
        SharedPref[ONE_API_ACCESS_TOKEN] = "token"                // 21
        SharedPref[NEED_REFRESH_TOKEN] = true                     // 22
        SharedPref[BLOCK_USERS] = "7,9"                           // 41
        SharedPref.setAbTest("gif-picker", "enabled")

        // clearUserFile drops the token and the refresh flag but leaves the env, the remembered
        // username, BLOCK_USERS and the A/B test value in place.
        SharedPref.clearUserFile()

        assertEquals("", SharedPref[ONE_API_ACCESS_TOKEN])
        assertEquals(false, SharedPref[NEED_REFRESH_TOKEN])
        assertEquals("localhost", SharedPref[EDMODO_ENV])
        assertEquals("amy", SharedPref[SharedPrefKey.LAST_INPUT_USERNAME])
        assertEquals("7,9", SharedPref[BLOCK_USERS])
        assertEquals("enabled", SharedPref.getAbTest("gif-picker"))

        // clearAllSharedPref wipes every scope, so the env reads as empty and the A/B test as
        // null.
        clearAllSharedPref()
        assertEquals("", SharedPref[EDMODO_ENV])
        assertEquals(null, SharedPref.getAbTest("gif-picker"))
    }
}
