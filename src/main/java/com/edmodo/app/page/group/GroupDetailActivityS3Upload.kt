/*
 * Asks the group service to resize an image already uploaded under the file's S3 name, for the
 * activity's mGroupId, returning the tracked job.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.TrackableJob
import com.edmodo.app.model.network.OneAPI

private suspend fun GroupDetailActivity.resizeGroupImage(
    localFile: LocalFile
): TrackableJob {
    return OneAPI.getService()
            .createResizeGroupImage(mGroupId, localFile.s3Filename)
}
