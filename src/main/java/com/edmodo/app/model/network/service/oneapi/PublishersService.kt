/*
 * Discover publishers: one by id or by (user) name, and following or unfollowing one; each answer
 * carries whether the signed-in user follows the publisher.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface PublishersService {

    @GET(url = "/publishers/{publisherId}")
    fun getPublisherById(@Path publisherId: Long): Publisher

    @GET(url = "/publishers/find_by_name")
    fun getPublisherByName(@Query name: String?): Publisher

    @PUT(url = "/publishers/{publisherId}")
    fun updatePublisherFollowing(@Path publisherId: Long, @BodyField following: Boolean): Publisher
}
