/*
 * Declares the group endpoints as an interface whose methods each name an HTTP verb and a URL,
 * with parameters bound to query, path or body values by their annotations. Several methods share
 * PUT /groups/{groupId} and differ only in which body fields they carry, so the method chosen
 * decides what is changed. Kotlin evaluates default arguments at each call and lets them read
 * earlier parameters, which is how updateGroup fills every field from one Group.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.TrackableJob
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Body
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GroupsService {

    /**
     * Called with no arguments, it asks for page 1 of ten active main groups in which the current
     * user is a student; the user id is read from AppSession at call time.
     */
    @GET(url = "/groups")
    fun getGroups(
        @Query page: Int = 1,
        @Query userId: Long = AppSession.getCurrentUserId(),
        @Query groupUserType: String = "student",
        @Query groupType: String = "main",
        @Query status: String = "active",
        @Query perPage: Int = 10
    ): PageResult<Group>

    /**
     * Same URL as getGroups, but filtered by directory rather than by user, and page has no
     * default.
     */
    @GET(url = "/groups")
    fun getPublisherGroups(
        @Query page: Int,
        @Query directory: String,
        @Query perPage: Int = 10
    ): PageResult<Group>

    @GET(url = "/groups/{groupId}")
    fun getGroupById(@Path groupId: Long): Group

    @Guest
    @GET(url = "/groups/with_any_code/{code}")
    fun getGroupByCode(
        @Path code: String,
        @Query signupUserType: String? = null,
        @Query includeMembership: Boolean? = null,
        @Query withEnabledSchool: Boolean? = null
    ): Group

    @PUT(url = "/groups/{groupId}")
    fun updateGroupStatus(
        @Path groupId: Long,
        @BodyField archived: Boolean? = null,
        @BodyField locked: Boolean? = null
    ): Group

    /**
     * group is unannotated and feeds the defaults; an explicitly passed field wins, so
     * updateGroup(g, title = "New") sends that title with g's other values. A null group with no
     * groupId gives the path id 0.
     */
    @PUT(url = "/groups/{groupId}")
    fun updateGroup(
        group: Group?,
        @Path groupId: Long = group?.id ?: 0L,
        @BodyField title: String? = group?.name,
        @BodyField description: String? = group?.description,
        @BodyField subject: String? = group?.subject,
        @BodyField startLevel: String? = group?.startLevel,
        @BodyField endLevel: String? = group?.endLevel,
        @BodyField moderatePostsAndReplies: Boolean? = group?.isModeratePostsAndReplies,
        @BodyField parentCannotViewPosts: Boolean? = group?.isParentCannotViewPosts,
        @BodyField groupUserType: String? = group?.groupUserType,
        @BodyField enableGifAttachment: Boolean? = group?.isEnableGifAttachment,
        @BodyField defaultMembershipType: String? = group?.defaultMembershipType
    ): Group

    @DELETE(url = "/groups/{groupId}")
    fun deleteGroupById(
        @Path groupId: Long
    )

    @BodyFieldAcceptNull
    @PUT(url = "/groups/{groupId}")
    fun resetGroupCode(
        @Path groupId: Long,
        @BodyField code: String? = null
    ): Group

    @BodyFieldAcceptNull
    @PUT(url = "/groups/{groupId}")
    fun changeGroupOwner(
        @Path groupId: Long,
        @BodyField ownerId: Long,
        @BodyField description: String? = null
    ): Group

    /**
     * payload is sent whole as the body, a map of flag maps, and nothing is returned.
     */
    @POST(url = "/groups/{groupId}/clone")
    fun cloneGroup(
        @Path groupId: Long,
        @Body payload: Map<String, Map<String, Boolean>>
    )

    @POST(url = "/groups")
    fun createGroup(
        @BodyField groupUserType: String? = null,
        @BodyField parentGroupId: Long? = null,
        @BodyField title: String? = null,
        @BodyField description: String? = null,
        @BodyField startLevel: String? = null,
        @BodyField endLevel: String? = null,
        @BodyField subject: String? = null,
        @BodyField groupVersion: Int? = null,
        @BodyField defaultMembershipType: String? = null,
        @BodyField moderatePostsAndReplies: Boolean? = null,
        @BodyField enableGifAttachment: Boolean? = null,
        @BodyField parentCannotViewPosts: Boolean? = null
    ): Group

    /**
     * fileName is unannotated and builds the key, so "a.jpg" gives group.s3_key
     * "orig_group_images/a.jpg"; passing s3Key overrides it.
     */
    @POST(url = "/groups/{groupId}/resize_image")
    fun createResizeGroupImage(
        @Path groupId: Long,
        fileName: String?,
        @BodyField(name = "group.s3_key") s3Key: String = "orig_group_images/$fileName"
    ): TrackableJob

    @GET(url = "/groups/{groupId}")
    fun getGroup(@Path groupId: Long): Group

    /**
     * Sets the group image to the uploaded local file; localFile is unannotated and builds the
     * key, as in createResizeGroupImage.
     */
    @POST(url = "/groups/{groupId}/resize_image")
    fun updateGroupImage(
        @Path groupId: Long,
        localFile: LocalFile,
        @BodyField(name = "group.s3_key") s3Key: String = "orig_group_images/${localFile.s3Filename}"
    ): TrackableJob

    /**
     * Same as updateGroupImage for an uploaded S3 file name.
     */
    @POST(url = "/groups/{groupId}/resize_image")
    fun setGroupImage(
        @Path groupId: Long,
        fileName: String,
        @BodyField(name = "group.s3_key") s3Key: String = "orig_group_images/$fileName"
    ): TrackableJob
}
