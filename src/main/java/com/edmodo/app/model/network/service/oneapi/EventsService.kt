/*
 * Declares create, read, update and delete calls for events, plus a paged community events query.
 * createEvent and updateEvent send the same body fields under the shared "event." prefix.
 * updateEvent also takes the path id and allEvents, and it carries BodyFieldAcceptNull, which
 * createEvent lacks. EventsServiceKt wraps getCommunityEvents to pick the institution filters from
 * a Community.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

import java.util.Date

interface EventsService {

    @POST(url = "/events")
    @BodyFieldPrefix(name = "event.")
    fun createEvent(@BodyField title: String?, @BodyField description: String?, @BodyField startsAt: Date?, @BodyField endsAt: Date?, @BodyField recipients: RecipientParams?, @BodyField includesLecture: Boolean?, @BodyField resourceType: String?, @BodyField meetingSettings: Map<String, Any>?, @BodyField remindAt: Date?, @BodyField recurringSettings: RecurringSettings?): Event

    /**
     * The URL already fixes type and sort, so these query parameters are added to it. Every
     * institution filter defaults to null and perPage defaults to five. EventsServiceKt passes
     * districts, parentDistricts and publicDistricts by position, so their order here must not
     * change.
     */
    @GET(url = "/events?type=received&sort=start_date")
    @Cache(groupName = "event", forceRequest = true)
    fun getCommunityEvents(@Query page: Int, @Query districts: Long? = null, @Query parentDistricts: Long? = null, @Query publicDistricts: Long? = null, @Query schools: Long? = null, @Query parentSchools: Long? = null, @Query publicSchools: Long? = null, @Query minTime: String? = null, @Query maxTime: String? = null, @Query institutionType: String? = null, @Query institutionId: Long? = null, @Query sortDirection: String = "descending", @Query perPage: Int = 5): PageResult<Event>

    @GET(url = "/events/{eventId}")
    fun getEventById(@Path eventId: Long): Event

    @PUT(url = "/events/{eventId}")
    @BodyFieldPrefix(name = "event.")
    @BodyFieldAcceptNull
    fun updateEvent(@Path eventId: Long, @BodyField title: String?, @BodyField description: String?, @BodyField startsAt: Date?, @BodyField endsAt: Date?, @BodyField recipients: RecipientParams?, @BodyField includesLecture: Boolean?, @BodyField allEvents: Boolean?, @BodyField resourceType: String?, @BodyField meetingSettings: Map<String, Any>?, @BodyField remindAt: Date?, @BodyField recurringSettings: RecurringSettings?): Event

    /**
     * allEvents has no default, so every delete must state it.
     */
    @DELETE(url = "/events/{eventId}")
    fun deleteEventById(@Path eventId: Long, @Query allEvents: Boolean)
}
