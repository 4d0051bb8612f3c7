/*
 * Reads the what's-new announcement campaign currently shown to a user.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface AnnouncementCampaignService {

    @GET(url = "/announcement_campaigns/current")
    fun getAnnouncementCampaign(@Query userId: Long): AnnouncementCampaign
}
