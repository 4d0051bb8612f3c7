/*
 * Shares a Zoom recording saved in the library as a post to the chosen recipients, with the
 * composer's text.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface ZoomRecordingsService {

    @POST(url = "/zoom_recordings/{zoomRecordingFileId}/share")
    fun shareZoomRecordingFile(
        @Path zoomRecordingFileId: Long,
        @BodyField libraryItemId: Long,
        @BodyField recipients: RecipientParams,
        @BodyField text: String?
    ): Message
}
