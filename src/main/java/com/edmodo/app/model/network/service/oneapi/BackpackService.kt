/*
 * Saves a link from a post into the user's backpack.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface BackpackService {

    @POST(url = "/backpack_items")
    fun saveLink(
        @BodyField postTitle: String?,
        @BodyField title: String?,
        @BodyField url: String?,
        @BodyField type: String = "link"
    )
}
