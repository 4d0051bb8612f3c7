/*
 * The promoted card of the home stream: fetch the card to show, report a dismissal (the
 * impression's payload), and follow its tracking (fatbird) links, such as the impression URL of a
 * card seen, with or without following the link's redirect.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.NoContent
import com.edmodo.network.http.NoRedirect
import com.edmodo.network.http.POST
import com.edmodo.network.http.Url

interface FeedCardsService {

    @GET(url = "/feed_cards")
    fun getFeedCard(): FeedCard

    @POST(url = "/feed_cards/impressions")
    @NoContent
    fun trackFeedCardDismiss(@BodyField payload: String?)

    @GET
    @NoContent
    fun getFatbirdTracking(@Url url: String?)

    @GET
    @NoContent
    @NoRedirect
    fun getFatbirdTrackingWithoutRedirect(@Url url: String?)
}
