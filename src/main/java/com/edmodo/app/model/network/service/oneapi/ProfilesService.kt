/*
 * Declares the profile endpoints: reading a user or the current user, updating vanity, birth date
 * or school, joining a school or class by access code, and marking a feature campaign as seen.
 * Each method maps its parameters to path, query or body fields through the annotations. The
 * reading and updating calls that return the current user name SaveUserProfileToSession as their
 * @After callback. That callback writes a matching profile into the session and posts a school
 * change event. getMeWithoutSetSession calls the same endpoint as getMe but carries no callback
 * and no cache settings.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.JoinResult
import com.edmodo.app.model.datastructure.recipients.TeachingInfo
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.saveCurrentUserProfile
import com.edmodo.app.model.hasSchoolChange
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ProfilesService {

    @After(
        callback = SaveUserProfileToSession::class
    )
    @GET(
        url = "/profiles/{userId}"
    )
    /**
     * userType's default is evaluated on each call, so parent sessions send "parent" and all other
     * sessions pass null.
     */
    fun getUserProfile(
        @Path userId: Long,
        @Query extendedSections: String? = null,
        @Query userType: String? = if (AppSession.isParent()) "parent" else null
    ): User

    /**
     * Cached under the "user_me" group with forceRequest set. The annotations also route every
     * fetched profile through SaveUserProfileToSession.
     */
    @Cache(
            groupName = "user_me",
            forceRequest = true
    )
    @After(
        callback = SaveUserProfileToSession::class
    )
    @GET(
        url = "/profiles/me.json"
    )
    fun getMe(@Query use_access_token: Int = 1): User

    /**
     * Fetches the current user's profile without triggering the [SaveUserProfileToSession] callback.
     */
    @GET(
            url = "/profiles/me.json"
    )
    fun getMeWithoutSetSession(@Query use_access_token: Int = 1): User

    @POST(url = "/do_join_process")
    fun doJoinSchoolOrClass(@BodyField type: String, @BodyField accessCode: String): JoinResult

    @GET(url = "/profiles/{vanity}")
    fun getUserDetailProfile(@Path vanity: String): TeachingInfo

    @After(
        callback = SaveUserProfileToSession::class
    )
    @PUT(url = "/profiles/{userId}")
    fun updateProfile(
        @Path userId: Long = AppSession.getCurrentUserId(),
        @BodyField vanity: String? = null,
        @BodyField(name = "date_of_birth") birthday: String? = null
    ): User

    @After(
        callback = SaveUserProfileToSession::class
    )
    @PUT(url = "/profiles/{userId}")
    fun updateProfileSchool(
        @Path userId: Long = AppSession.getCurrentUserId(),
        @BodyField schoolId: Long
    ): User

    @After(
        callback = SaveUserProfileToSession::class
    )
    @BodyFieldAcceptNull
    @PUT(url = "/profiles/{userId}")
    fun updateProfileSchool(
        @Path userId: Long = AppSession.getCurrentUserId(),
        @BodyField schoolId: String? = null
    ): User

    @PUT(url = "/profiles/features_seen_update")
    fun updateFeaturesSeen(@Query campaignId :Long): String

    /**
     * Receives the request arguments and the parsed User after each annotated call. It ignores the
     * arguments and acts only on the result.
     */
    class SaveUserProfileToSession: After.InvokeAfter<User> {

        override fun invoke(args: Array<Any>, result: User?) {
            // A null result, or a profile whose id is not the signed-in user's, is skipped. This
            // lets getUserProfile fetch other users without overwriting the session.
            if (result != null && result.id == AppSession.getCurrentUserId()) {
                // todo:以后需要考虑特别多的认证事件分发
                val schoolChange = hasSchoolChange(result)

                result.saveCurrentUserProfile()

                // 学校变更状态广播
                if (schoolChange) {
                    // The event is posted only after the save call has returned. It is not posted
                    // when the school is unchanged.
                    EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                }
            }
        }

    }

    /**
     * Joins a class by its access code; the answer says whether the user joined ("done") or waits
     * for approval.
     */
    @POST(url = "/do_join_process")
    fun joinGroup(@BodyField accessCode: String, @BodyField type: String = "join_class"): JoinResult
}
