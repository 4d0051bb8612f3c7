/*
 * Sends several requests (method, url and body each) in one call, e.g. sharing a folder with, or
 * inviting users to, several groups.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.batch.BatchResponse
import com.edmodo.app.model.params.BatchRequestBody
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface BatchService {

    @POST(url = "/batch")
    fun batchGroupInvitation(@BodyField requests: List<BatchRequestBody<*>>): BatchResponse
}
