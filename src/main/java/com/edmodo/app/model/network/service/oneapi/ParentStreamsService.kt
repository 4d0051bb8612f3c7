/*
 * Lists what a parent's stream can show (children and their classes) as containers; kept in the
 * "parent_stream" cache group for OneAPI.cache.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ParentStreamSourceContainer
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET

interface ParentStreamsService {

    @GET(url = "/parent_streams")
    @Cache(forceRequest = true, groupName = "parent_stream")
    fun getParentStreamsContainers(): List<ParentStreamSourceContainer?>
}
