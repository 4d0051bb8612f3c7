/*
 * Declares announcement calls: a paged list filtered by institution type and id, a single fetch,
 * the allowed recipients of an announcement, follow toggling, hiding and pinning. getAnnouncements
 * and getAnnouncementById share the "announce" cache group with forceRequest set. The list call
 * defaults to 10 per page, withoutHide true and filterRole "auto".
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AnnouncementsService {

    @GET("/announcements")
    @Cache(forceRequest = true, groupName = "announce")
    fun getAnnouncements(
        @Query page: Int,
        @Query institutionType: String,
        @Query institutionId: Long,
        @Query perPage: Int = 10,
        @Query withoutHide: Boolean = true,
        @Query filterRole: String = "auto"): PageResult<Announcement>

    @GET("/announcements/{announcementId}/allowed_recipients")
    fun getAllowedRecipients(@Path announcementId: Long): Map<String, Any>

    @GET("/announcements/{messageId}")
    @Cache(forceRequest = true, groupName = "announce")
    fun getAnnouncementById(@Path messageId: Long): Announcement

    /**
     * A follow is created for a message and user pair and returns a String. Removing it goes
     * through turnOffAnnouncementNotification, which takes a String id on the follow path rather
     * than the message id.
     */
    @POST("/announcement_follows")
    fun turnOnAnnouncementNotification(@BodyField messageId: Long,
                                 @BodyField userId: Long): String

    @DELETE("/announcement_follows/{id}")
    fun turnOffAnnouncementNotification(@Path id: String)

    /**
     * hide defaults to true, so passing only the message id hides the announcement.
     * pinAnnouncements PUTs to the announcement's own path with isPin in the body. Both calls
     * return an Announcement.
     */
    @PUT("/announcements/{messageId}/hide")
    fun hideAnnouncements(@Path messageId: Long,
                          @BodyField hide: Boolean= true): Announcement

    @PUT("/announcements/{messageId}")
    fun pinAnnouncements(@Path messageId: Long,
                         @BodyField isPin: Boolean): Announcement
}
