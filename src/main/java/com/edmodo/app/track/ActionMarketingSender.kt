/*
 * Sends a marketing notification event with the notification id and the campaign's type, id and
 * title.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.CAMPAIGN_ID
import com.edmodo.app.track.PROPERTY.CAMPAIGN_TITLE
import com.edmodo.app.track.PROPERTY.CAMPAIGN_TYPE
import com.edmodo.app.track.PROPERTY.ID

interface ActionMarketingSender : ITrackingData {
    fun send(notificationId: String?, campaignType: String?, campaignId: Long, campaignTitle: String?) {
        send(this) {
            putString(ID, notificationId)
            putString(CAMPAIGN_TYPE, campaignType)
            putLong(CAMPAIGN_ID, campaignId)
            putString(CAMPAIGN_TITLE, campaignTitle)
        }
    }
}
