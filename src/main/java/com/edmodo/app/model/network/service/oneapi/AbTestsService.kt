/*
 * Declares the A/B test endpoints, which all read the same maestro-scoped path and return a map
 * from test key to value. getAbTestByKey and getMultiAbTests send their result through
 * SaveAbTestToSession, so each fetched key's value is recorded through ABTestUtils. The other two
 * calls return the map without that step. getAbTestWithoutCachePrivate also takes a base URL,
 * which defaults to the current server path, and may return null.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.network.http.After
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AbTestsService {

    @GET("/ab_tests/{key}?service_name=maestro")
    @Guest
    @After(callback = SaveAbTestToSession::class)
    fun getAbTestByKey(
        @Path key: String,
        @Query forceRefresh: Boolean = false
    ): Map<String, String>

    /**
     * Gets ab test without causing any other side effects like caching or saving result to session.
     */
    @GET("/ab_tests/{key}?service_name=maestro")
    @Guest
    fun getAbTestWithoutCache(
        @Path key: String,
        @Query forceRefresh: Boolean = false
    ): Map<String, String>

    /**
     * Returns the ab test data without causing any other side effects like caching or saving the result to session.
     */
    @GET("/ab_tests/{key}?service_name=maestro")
    @Guest
    fun getAbTestWithoutCachePrivate(
        @Path key: String,
        @Query forceRefresh: Boolean = false,
        @BaseUrl baseUrl: String = AppSettings.current.serverPath
    ): Map<String, String>?

    @GET("/ab_tests?service_name=maestro")
    @Guest
    @After(callback = SaveAbTestToSession::class)
    fun getMultiAbTests(
        @Query names: String,
        @Query userId: Long = AppSession.currentUserId
    ): Map<String, String>

    /**
     * Splits the first call argument on commas, so a single key from getAbTestByKey and a name
     * list from getMultiAbTests are handled the same way. For "a,b" it saves result["a"] under "a"
     * and result["b"] under "b", and it passes null for any key missing from the map or when the
     * result is null. If the first argument is absent or not a String, nothing is saved.
     */
    class SaveAbTestToSession : After.InvokeAfter<Map<String, String>> {
        // The first argument holds the comma separated ab test keys.
        override fun invoke(arguments: Array<Any?>?, result: Map<String, String>?) {
            val splits = arguments?.getOrNull(0) as? String
            splits?.split(",")?.forEach { abTestKey ->
                ABTestUtils.saveAbTestState(abTestKey, result?.get(abTestKey))
            }
        }
    }

    /**
     * The state of the group image feature test for the signed-in user, saved to the session like
     * getMultiAbTests.
     */
    @GET("/ab_tests?service_name=maestro")
    @After(callback = SaveAbTestToSession::class)
    fun getAbTests(
        @Query names: String = "classgroup-image-feature",
        @Query userId: Long = AppSession.currentUserId
    ): Map<String, String>
}
