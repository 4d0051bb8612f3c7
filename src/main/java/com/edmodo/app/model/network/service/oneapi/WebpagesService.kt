/*
 * Link previews: ask the server to read a web page (title, image, summary), then read the result
 * again by id while it is still being filled in.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.webpages.Webpage
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface WebpagesService {

    @POST(url = "/webpages")
    fun createWebpage(@BodyField uri: String?): Webpage

    @GET(url = "/webpages/{webpageId}")
    fun getWebpageById(@Path webpageId: Long): Webpage
}
