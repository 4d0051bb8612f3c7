/*
 * Declares the open group endpoints: searching users to invite into a group, searching and paging
 * groups, listing the user's own groups, and creating or editing a group and its join setting.
 * Paged calls take a page number, with perPage defaulting to 10 where it is offered;
 * getEnterpriseGroupPage sends no perPage. The two listings marked @Cache(forceRequest = true)
 * differ from the other reads only by that annotation.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.search.GroupInviteUserSearchResult
import com.edmodo.app.model.network.base.EntityResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface OpenGroupsService {

    /**
     * Returns an EntityResult rather than a PageResult, even though it takes page and perPage;
     * query defaults to null.
     */
    @GET("/open_groups/directory_search")
    fun getGroupInviteSearchResult(@Query groupId: Long,
                                   @Query query: String? = null,
                                   @Query page: Int,
                                   @Query perPage: Int = 10): EntityResult<GroupInviteUserSearchResult>

    @GET("/open_groups/search")
    fun getOpenGroupPageByType(@Query type: String,
                               @Query query: String? = null,
                               @Query page: Int,
                               @Query perPage: Int = 10): PageResult<InstitutionGroupSimple>

    /**
     * Sends isMember false and noPublic true unless told otherwise, and its query and
     * institutionType default to null.
     */
    @GET("/open_groups")
    @Cache(forceRequest = true)
    fun getEnterpriseGroupPage(@Query page: Int,
                               @Query query: String? = null,
                               @Query institutionType: String? = null,
                               @Query isMember: Boolean = false,
                               @Query noPublic: Boolean = true): PageResult<EnterpriseGroup>


    @GET("/open_groups/my_groups")
    @Cache(forceRequest = true)
    fun getMyGroups(
            @Query page: Int,
            @Query query: String? = null,
            @Query institutionType: String? = null,
            @Query perPage: Int = 10): PageResult<EnterpriseGroup>

    /**
     * group must stay the first parameter because the later defaults read it. For example, a group
     * with id 7 named Math, called with only the institution fields, sends PUT /open_groups/7 with
     * title Math and the group's other settings. With a null group and no explicit groupId, the
     * path id becomes 0 and every body default becomes null. group itself has no annotation.
     */
    @PUT("/open_groups/{groupId}")
    fun updateOpenGroup(group: Group?,
                        @BodyField institutionType: String?,
                        @BodyField institutionId: Long?,
                        @Path groupId: Long = group?.id ?: 0,
                        @BodyField title: String? = group?.name,
                        @BodyField description: String? = group?.description,
                        @BodyField moderatePostsAndReplies: Boolean? = group?.isModeratePostsAndReplies,
                        @BodyField enableGifAttachment: Boolean? = group?.isEnableGifAttachment,
                        @BodyField defaultMembershipType: String? = group?.defaultMembershipType
    ): EnterpriseGroup

    /**
     * Takes institutionId as a String, whereas updateOpenGroup takes a Long?, and returns a
     * GroupMembership rather than an EnterpriseGroup.
     */
    @POST("/open_groups")
    fun createOpenGroup(@BodyField title: String,
                        @BodyField description: String,
                        @BodyField institutionType: String?,
                        @BodyField institutionId: String?
    ): GroupMembership

    /**
     * Changes only the anyone-can-join flag on its own sub-path and leaves the other group fields
     * to updateOpenGroup.
     */
    @PUT("/open_groups/{groupId}/toggle_anyone_can_join")
    fun updateOpenGroupAnyoneCanJoin(@Path groupId: Long,
                                     @BodyField anyoneCanJoin: Boolean): EnterpriseGroup

}
