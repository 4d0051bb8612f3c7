/*
 * Sends a resource detail page event with the resource's id and type, plus any utm values found in
 * the deep link's query.
 */
package com.edmodo.app.track

import android.net.Uri
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

interface DiscoverResourceDetailPageSender: ITrackingData {

    fun send(
        resource: DiscoverSingleResource?,
        deepLinkUrl: String?,
    ) {
        this.send {
            // Unlike the item senders, a null resource still sends: the id falls back to 0 and a
            // null type is passed on.
            putLong("discover_resource_id", resource?.id ?: 0)
            putString("discover_resource_type", resource?.contentType)

            // Parsing errors are caught and printed, which keeps the id and type already put. Utm
            // keys that are absent from the query are skipped.
            try {
                deepLinkUrl?.let { url ->
                    val uri = Uri.parse(url).buildUpon().build()
                    uri?.let {
                        uri.getQueryParameter("utm_source")?.let { putString("utm_source", it) }
                        uri.getQueryParameter("utm_medium")?.let { putString("utm_medium", it) }
                        uri.getQueryParameter("utm_campaign")?.let { putString("utm_campaign", it) }
                        uri.getQueryParameter("utm_content")?.let { putString("utm_content", it) }
                        uri.getQueryParameter("utm_term")?.let { putString("utm_term", it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
