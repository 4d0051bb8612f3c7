/*
 * Shares a recording file and a library item with the composer's recipients and message text
 * through the OneAPI service, returning the created Message.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.datastructure.ZoomRecordingFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams

internal fun shareZoomRecordingMessage(
    zoomRecordingFile: ZoomRecordingFile,
    edmodoLibraryItem: EdmodoLibraryItem,
    fragment: ComposerFragment
): Message {
    // Only the two ids are sent; recipients are converted with RecipientParams.create, and no cast
    // is needed because getService exposes this call directly.
    return OneAPI.getService().shareZoomRecordingFile(
        zoomRecordingFile.id,
        edmodoLibraryItem.id,
        RecipientParams.create(fragment.mRecipients),
        fragment.getMessageBodyText()
    )
}
