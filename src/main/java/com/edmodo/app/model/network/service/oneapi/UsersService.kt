/*
 * Declares the network calls that read and change the current user's account, settings and school.
 * Profile and email updates run SaveUserToSession afterwards, and school-info fetches run
 * UpdateUserSchool. Both callbacks store the result only when its id matches the session user.
 * Both post a UserSchoolChange event when the school state has changed. In each callback the
 * change check runs before the store, so it looks at the state from before the new data is
 * written.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.IanaTimeZone
import com.edmodo.app.model.datastructure.ParentCodeValidate
import com.edmodo.app.model.datastructure.PrivacySetting
import com.edmodo.app.model.datastructure.ValidateEmailCode
import com.edmodo.app.model.datastructure.ValidateUsername
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.UserSchoolState
import com.edmodo.app.model.datastructure.recipients.saveCurrentUser
import com.edmodo.app.model.datastructure.recipients.updateUserSchoolState
import com.edmodo.app.model.hasSchoolChange
import com.edmodo.app.model.isSchoolJoined
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface UsersService {

    @After(callback = SaveUserToSession::class)
    @PUT(url = "/users/{userId}")
    fun updateUserInfo(
        @Path userId: Long = AppSession.currentUserId,
        @BodyField(name = "career_id") careerGoalId: Long? = null,
        @BodyField secondaryEmail: String? = null,
        @BodyField timeZone: String? = null,
        @BodyField(name = "iana_time_zone_id") timeZoneId: Int? = null,
        @BodyField userTitle: String? = null,
        @BodyField firstName: String? = null,
        @BodyField lastName: String? = null,
        @BodyField parentEmail: String? = null,
        @BodyField email: String? = null,
        @BodyField learningStyleId: Long? = null,
        @BodyField(name = "avatar_url") largeAvatar: String? = null
    ): User

    class SaveUserToSession : After.InvokeAfter<User> {
        override fun invoke(args: Array<out Any?>?, result: User?) {
            result?.let {
                // Results for any other user are ignored, so the session is rewritten only for the
                // signed-in user.
                if (result.id == AppSession.currentUserId) {
                    // Taken before saveCurrentUser runs, so any session state the check reads is
                    // still the state from before this save.
                    val hasSchoolChange = hasSchoolChange(it)
                    it.saveCurrentUser()
                    if (hasSchoolChange) {
                        EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                    }
                }
            }
        }

    }

    @GET(url = "/time_zones")
    fun getTimeZones(): List<IanaTimeZone>

    @GET(url = "/privacy_settings")
    fun getPrivacySettings(): PrivacySetting

    /**
     * The setting parameter carries no BodyField and only supplies defaults. Passing a
     * PrivacySetting resends its five values unless one is overridden. Passing null with no other
     * arguments leaves every field null.
     */
    @PUT(url = "/privacy_settings")
    fun updateSettings(
        setting: PrivacySetting?,
        @BodyField blockConnections: Int? = setting?.blockConnections,
        @BodyField hideHomebaseRegion: Int? = setting?.hideHomebaseRegion,
        @BodyField privateHomebase: Int? = setting?.privateHomebase,
        @BodyField privateInstitution: Int? = setting?.privateInstitution,
        @BodyField privateProfile: Int? = setting?.privateProfile)
            : PrivacySetting

    @POST(url = "/users/validate_parent_code")
    @Guest
    fun validateParentCode(@BodyField parentCode: String?): ParentCodeValidate

    /**
     * The student type is fixed in the url, so page is the only required query. By default it
     * lists 20 per page for the session user.
     */
    @GET(url = "/users?type=student")
    fun getClassMates(@Query page: Int,
                      @Query studentId: Long = AppSession.currentUserId,
                      @Query perPage: Int = 20)
            : PageResult<User>

    @POST(url = "/unregister")
    fun unregister(@BodyField password: String)

    /**
     * Uses the same endpoint as the overload above but sends no password field.
     */
    @POST(url = "/unregister")
    fun unregister()

    @After(callback = UpdateUserSchool::class)
    @GET(url = "/users/{userId}/school_info")
    fun getUserSchoolInfo(@Path userId: Long = AppSession.currentUserId): UserSchoolState

    class UpdateUserSchool : After.InvokeAfter<UserSchoolState> {
        override fun invoke(args: Array<out Any?>?, result: UserSchoolState?) {
            result?.let {
                if (result.id == AppSession.currentUserId) {
                    // This resolves to the private overload below, which takes a UserSchoolState
                    // rather than a User.
                    val hasSchoolChange = hasSchoolChange(it)
                    it.updateUserSchoolState()
                    if(hasSchoolChange){
                        EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                    }
                }
            }
        }

        /**
         * A change is reported when the session's joined state and the result's belongsTo
         * disagree. It is also reported when both are joined but the school ids differ, or when
         * the pending school id differs. A missing pending school counts as 0.
         */
        private fun hasSchoolChange(userSchoolState: UserSchoolState): Boolean {
            val haveSchool = isSchoolJoined()
            val hasJoinedSchool = userSchoolState.belongsTo != null
            // Example: the session has school 5 and pending 0, and the result belongs to school 5
            // with no pending school, so this gives false. The same result with pending school 9
            // gives true, because 0 != 9.
            return if (haveSchool == hasJoinedSchool) {
                (haveSchool && hasJoinedSchool && (userSchoolState.belongsTo == null ||
                        AppSession.currentUserSchoolId != userSchoolState.belongsTo!!.id))
                    || (AppSession.currentUserPendingSchoolId != (userSchoolState.pending?.id ?: 0L))
            } else {
                // One side has a school and the other does not, which always counts as a change.
                true
            }
        }
    }

    @GET(url = "/users/validate_username/{username}")
    @Guest
    fun verifyUsername(@Path username: String?) : ValidateUsername

    @POST(url = "/users/register_verify_email")
    fun registerVerifyEmail(@BodyField email: String): ValidateEmailCode

    /**
     * Uses the same endpoint and callback as updateUserInfo, but the caller must pass the user id
     * and the emailed code. The client id comes from the current app settings.
     */
    @After(callback = SaveUserToSession::class)
    @PUT(url = "/users/{userId}")
    fun updatePrimaryEmailWithCode(
        @Path userId: Long, @BodyField email: String, @BodyField emailCode: Int,
        @BodyField clientId: String = AppSettings.current.oneApiClientId
    ): User

    /**
     * Uses the same users endpoint but has no After callback, so the returned User is not saved to
     * the session.
     */
    @PUT(url = "/users/{userId}")
    fun changePassword(
        @Path userId: Long = AppSession.currentUserId,
        @BodyField currentPassword: String? = null,
        @BodyField password: String
    ): User

}
