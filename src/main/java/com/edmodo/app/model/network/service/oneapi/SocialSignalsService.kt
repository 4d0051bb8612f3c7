/*
 * Counts of new posts, replies and likes in the signed-in user's school and district communities,
 * for the badges of the side menu.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.communities.SocialSignals
import com.edmodo.network.http.GET

interface SocialSignalsService {

    @GET(url = "/social_signals")
    fun getSocialSignals(): SocialSignals
}
