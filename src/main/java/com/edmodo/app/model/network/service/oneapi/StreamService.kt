/*
 * Declares the stream endpoints, all of which read the same threaded stream path and differ only
 * in fixed URL query text and in the parameters added per call. Every parameter is annotated with
 * @Query, so each argument becomes a query value, while parts of the query are fixed in the URL
 * itself. All calls except getGroupScheduledStreamItems share the "stream_items" cache group with
 * forceRequest set. Default values in Kotlin are evaluated on each call that leaves them out, so
 * defaults that read AppSession reflect the session at call time.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

/**
 * Each method returns one PageResult of StreamItem for the requested page; perPage defaults to 5
 * everywhere except the scheduled query, which defaults to 100 items on page 1 with scheduledOnly
 * true. StreamServiceKt overloads getParentMainStreamItems and getMainStreamItems to turn a source
 * or filter object into these parameters.
 */
interface StreamService {

    /**
     * Fetching community stream items. All the parameters except page are optional.
     *
     * URL query
     * item_types = "message,activity_studio"
     * message_content_types = "note,poll,timeline_item,app_message"
     * timeline_item_types = "assignment,quiz"
     *
     * perPage = 5
     */
    @GET(url = "/stream.replies_threaded_json?item_types=message,activity_studio&message_content_types=note,poll,timeline_item,app_message&timeline_item_types=assignment,quiz")
    @Cache(forceRequest = true, groupName = "stream_items")
    fun getCommunityStreamItems(@Query page: Int,
                                @Query userIds: Long? = null,
                                @Query subjectCommunityIds: Long? = null,
                                @Query districtIds: Long? = null,
                                @Query parentDistrictIds: Long? = null,
                                @Query publicDistrictIds: Long? = null,
                                @Query schoolIds: Long? = null,
                                @Query parentSchoolIds: Long? = null,
                                @Query publicSchoolIds: Long? = null,
                                @Query perPage: Int = 5): PageResult<StreamItem>


    /**
     * Fetching scheduled stream items for group.
     *
     */
    @GET(url = "/stream.replies_threaded_json")
    fun getGroupScheduledStreamItems(@Query groupIds: Long,
                                     @Query itemTypes: String = "note,poll,assignment,quiz,app_message,video,activity_studio,event",
                                     @Query perPage: Int = 100,
                                     @Query page: Int = 1,
                                     @Query scheduledOnly: Boolean = true): PageResult<StreamItem>

    /**
     * Fetching group stream items. URL contains basic query params by default.
     *
     * URL query
     * context = "group"
     * message_content_types = "note,poll,timeline_item,app_message"
     *
     * itemTypes = "event,message,template_message,video,activity_studio" as default
     * perPage = 5
     */
    @GET(url = "/stream.replies_threaded_json?context=group&message_content_types=note,poll,timeline_item,app_message")
    @Cache(forceRequest = true, groupName = "stream_items")
    fun getGroupStreamItems(
            @Query page: Int,
            @Query groupIds: Long,
            @Query itemTypes: String = "event,message,template_message,video,activity_studio",
            @Query perPage: Int = 5
    ): PageResult<StreamItem>


    /**
     * Fetching hashtag stream items. URL contains basic query params by default.
     *
     * URL query
     * context = home
     */
    @GET(url = "/stream.replies_threaded_json?context=home")
    @Cache(forceRequest = true, groupName = "stream_items")
    fun getHashtagStreamItems(@Query page: Int,
                              @Query hashTag: String,
                              @Query itemTypes: String = "note,poll,assignment,quiz,app_message,video,template_message,activity_studio,event",
                              @Query templateTypes: String = "basic,banner,promo",
                              @Query userConversations: Boolean = false,
                              @Query excludeCreatorId: Boolean = false,
                              @Query numReplies: Int = 1,
                              @Query applyFilter: Boolean = true,
                              @Query perPage: Int = 5): PageResult<StreamItem>

    /**
     * Fetching items for main stream. URL contains basic query params by default.
     *
     * minId = null
     * templateTypes = "html" for student only
     * perPage = 5
     * classesOnly = null
     *
     * URL query
     * context = home
     * */
    @GET(url = "/stream.replies_threaded_json?context=home")
    @Cache(forceRequest = true, groupName = "stream_items")
    fun getMainStreamItems(@Query page: Int,
                           @Query minId: Long? = null,
                           @Query itemTypes: String?,
                           @Query sort: String?,
                           @Query excludeCreatorId: Boolean,
                           @Query creatorId: Long?,
                           @Query templateTypes: String? = if (AppSession.isStudent()) "html" else null,
                           @Query perPage: Int = 5,
                           @Query includeTrendingHashtags: Boolean? =
                           if (AppSession.getCurrentUserType() == 1 && !ABTestUtils.isRemoveHashtagFromHomePageEnabled() && page == 19 / perPage + 1) {
                               // A default can read earlier parameters, so this tests the page and
                               // perPage of the same call. With the default perPage 5, integer
                               // division gives 19 / 5 = 3, plus 1 is page 4, so true is chosen
                               // only for page 4 when the user type is 1 and the hashtag-removal
                               // test is off. With perPage 10 it would be 19 / 10 + 1 = 2.
                               true
                           } else {
                               // Any other page, user type or test state yields null rather than
                               // false.
                               null
                           },
                           @Query classesOnly: Boolean? = null): PageResult<StreamItem>


    /**
     * Fetching items for parent main stream. URL contains basic query params by default.
     *
     * URL query
     * context = child
     *
     * itemTypes = "message"
     * messageContentTypes = "note,poll,app_message"
     * perPage = 5
     * */
    @GET(url = "/stream.replies_threaded_json?context=child")
    @Cache(forceRequest = true, groupName = "stream_items")
    fun getParentMainStreamItems(
            @Query page: Int,
            @Query childId: Long? = null,
            @Query groupIds: Long? = null,
            @Query schoolIds: Long? = null,
            @Query districtIds: Long? = null,
            @Query itemTypes: String = "message",
            @Query messageContentTypes: String = "note,poll,app_message",
            @Query perPage: Int = 5
    ): PageResult<StreamItem>


    /**
     * Fetching publisher stream items. This call requires user id and page.
     *
     * URL query
     * item_types = message,activity_studio
     * message_content_types = note,poll,timeline_item,app_message
     * timeline_item_types = assignment,quiz
     */
    @GET(url = "/stream.replies_threaded_json?item_types=message,activity_studio&message_content_types=note,poll,timeline_item,app_message&timeline_item_types=assignment,quiz")
    @Cache(forceRequest = true, groupName = "stream_items")
    fun getPublisherStreamItems(@Query page: Int,
                                @Query userIds: Long,
                                @Query perPage: Int = 5): PageResult<StreamItem>

}
