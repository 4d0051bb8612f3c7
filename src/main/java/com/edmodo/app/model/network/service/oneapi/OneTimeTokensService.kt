/*
 * Issues a one-time token that signs the user in to a web page opened from the app.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.network.http.POST

interface OneTimeTokensService {

    @POST(url = "/one_time_tokens")
    fun createOneTimeToken(): OneTimeToken

    @POST(url = "/one_time_tokens")
    fun getOneTimeToken(): OneTimeToken
}
