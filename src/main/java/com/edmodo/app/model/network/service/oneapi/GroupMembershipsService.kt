/*
 * Declares the group membership HTTP endpoints, all under /group_memberships, as an annotated
 * interface whose parameters become query, path or body fields. Listing calls marked @After pass
 * their page of results to one of the two nested callback classes, which give the page's data to
 * GroupMembershipHelper to update or save the membership cache. The nested objects hold the fixed
 * strings used for group type, group user type and membership type, both as defaults here and by
 * the extension functions on this interface.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.CountNewPosts
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.util.GroupMembershipHelper
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GroupMembershipsService {
    /**
     * Every filter except page has a default, so callers name only what they need; page having
     * none is what keeps a call with only groupUserType bound to the overload below.
     */
    @After(callback = UpdateGroupMembershipInCache::class)
    @Cache(groupName = "group", forceRequest = true)
    @GET(url = "/group_memberships")
    fun getGroupMemberships(@Query page: Int, @Query userId: Long? = null, @Query groupIds: String? = null,
                            @Query groupId: Long? = null, @Query parentGroupId: Long? = null,
                            @Query type: String? = null, @Query groupUserType: String? = null,
                            @Query groupType: String? = null, @Query userType: String? = null,
                            @Query showNewPostsCount: Boolean? = null, @Query status: String? = null,
                            @Query includeFullGroupData: Boolean? = null, @Query sort: String? = null,
                            @Query sortDirection: String? = null, @Query query: String? = null,
                            @Query perPage: Int = 10, @Query role: String? = null): PageResult<GroupMembership>

    /**
     * Sends no page or perPage query at all.
     */
    @After(callback = UpdateGroupMembershipInCache::class)
    @Cache(groupName = "group", forceRequest = true)
    @GET(url = "/group_memberships")
    fun getGroupMemberships(@Query groupUserType: String? = null): PageResult<GroupMembership>

    @After(callback = UpdateGroupMembershipInCache::class)
    @GET(url = "/group_memberships")
    fun getUserGroupMemberships(@Query userId: Long, @Query groupId: Long, @Query type: String? = null): PageResult<GroupMembership>

    /**
     * Results go to SaveGroupMembershipToCache rather than UpdateGroupMembershipInCache.
     */
    @After(callback = SaveGroupMembershipToCache::class)
    @Cache(groupName = "group", forceRequest = true)
    @GET(url = "/group_memberships")
    fun getCompactGroupMemberships(@Query compactMembershipListing: Boolean? = null): PageResult<GroupMembership>

    /**
     * With defaults, getAllClass(42) sends userId 42, type "owner,co_teacher" and group_type
     * "all".
     */
    @GET(url = "/group_memberships")
    fun getAllClass(@Query userId: Long, @Query type: String = Type.ADMINS, @Query group_type: String = GroupType.ALL): PageResult<GroupMembership>

    @GET(url = "/group_memberships")
    fun getSharedGroupMemberships(@Query includeFullGroupData: Boolean? = true,
                                  @Query sort: String = "favorites_ranking",
                                  @Query page: Int = 1,
                                  @Query perPage: Int = 250): List<GroupMembership>

    /**
     * The userId default is read from AppSession on each call, so the current user joins unless
     * another id is given.
     */
    @POST(url = "/group_memberships")
    fun joinGroupByCode(@BodyField accessCode: String, @BodyField userId: Long = AppSession.getCurrentUserId()): GroupMembership

    @POST(url = "/group_memberships")
    fun joinGroupById(@BodyField groupId: Long,
                      @BodyField userId: Long = AppSession.getCurrentUserId(),
                      @BodyField type: String = "read_write_member"): GroupMembership

    /**
     * groupIds is a single String, so several ids must already be joined by the caller.
     */
    @Cache(groupName = "group", forceRequest = true)
    @GET(url = "/group_memberships/count_new_posts")
    fun getGroupNewPostsCount(@Query groupIds: String): CountNewPosts

    @DELETE(url = "/group_memberships/{membershipId}")
    fun deleteGroupMembershipsById(@Path membershipId: Long)

    /**
     * perPage defaults to 1, so each response holds at most one student membership.
     */
    @GET(url = "/group_memberships")
    fun getStudentCount(@Query groupIds: String, @Query userType: String = GroupUserType.STUDENT,
                        @Query perPage: Int = 1, @Query group_type: String = GroupType.ALL): PageResult<GroupMembership>

    /**
     * Approving is done by setting the membership type, read_write_member by default.
     */
    @PUT(url = "/group_memberships/{groupMembershipId}")
    fun approvePendingMember(@Path groupMembershipId: Long, @BodyField type: String = "read_write_member"): GroupMembership?

    @PUT(url = "/group_memberships/{groupMembershipId}")
    fun approveGroupPendingMember(@Path groupMembershipId: Long, @BodyField type: String = "read_write_member"): GroupMembership?

    @BodyFieldPrefix(name = "membership.")
    @PUT(url = "/group_memberships/{id}")
    fun updateGroupMembershipRanking(@Path id: Long, @BodyField favoritesRanking: Int,
                                     @BodyField updateAllFavoritesRanking: Boolean
    ): GroupMembership

    @PUT(url = "/group_memberships/{groupMembershipId}")
    fun updateGroupMembershipColor(@Path groupMembershipId: Long, @BodyField color: String?): GroupMembership?

    @PUT(url = "/group_memberships/{id}")
    fun updateGroupMembershipType(@Path id: Long, @BodyField type: String): GroupMembership

    class UpdateGroupMembershipInCache : After.InvokeAfter<PageResult<GroupMembership>> {
        /**
         * args is ignored, and a null result hands null data on to the helper.
         */
        override fun invoke(args: Array<out Any?>?, result: PageResult<GroupMembership>?) {
            GroupMembershipHelper.updateGroupMembershipInCache(result?.data)
        }
    }

    class SaveGroupMembershipToCache : After.InvokeAfter<PageResult<GroupMembership>> {
        override fun invoke(args: Array<out Any?>?, result: PageResult<GroupMembership>?) {
            GroupMembershipHelper.saveGroupMembershipToCache(result?.data)
        }
    }

    object GroupType {
        const val MAIN = "main"
        const val ALL = "all"
        const val SMALL = "small"
    }

    object GroupUserType {
        const val STUDENT = "student"
        const val TEACHER = "teacher"
    }

    /**
     * All but PENDING are comma-separated lists sent as one query value, so one request matches
     * several roles.
     */
    object Type {
        const val ADMINS = "owner,co_teacher"
        const val MEMBERS = "read_write_member,read_only_member"
        const val READ_WRITE = "read_write_member,owner,co_teacher"
        const val PENDING = "pending_member"
    }

    @PUT(url = "/group_memberships/{groupMembershipId}")
    fun approveGroupMembership(@Path groupMembershipId: Long,
                               @BodyField type: String = "read_write_member"): GroupMembership?

    /**
     * Declining a join request removes the pending membership.
     */
    @DELETE(url = "/group_memberships/{groupMembershipId}")
    fun declineGroupMembership(@Path groupMembershipId: Long)

    @DELETE(url = "/group_memberships/{groupMembershipId}")
    fun deleteGroupMembership(@Path groupMembershipId: Long)

    /**
     * The id of the signed-in user's membership in the group (e.g. an invitation to decline), or
     * null when there is none.
     */
    @GET(url = "/group_memberships/my_membership_id")
    fun getGroupMembershipId(@Query groupId: Long): Long?

    @GET(url = "/group_memberships")
    fun getMyGroupMembership(@Query groupId: Long,
                             @Query userId: Long = AppSession.getCurrentUserId()): PageResult<GroupMembership>

    /**
     * Only the total of the answer is read: the number of pending join requests.
     */
    @GET(url = "/group_memberships")
    fun getPendingGroupMembers(@Query groupId: Long,
                               @Query type: String = Type.PENDING,
                               @Query perPage: Int = 1): PageResult<GroupMembership>

    @GET(url = "/group_memberships")
    fun getPendingGroupMemberships(@Query groupId: Long,
                                   @Query userId: Long? = null,
                                   @Query type: String = Type.PENDING): PageResult<GroupMembership>
}
