/*
 * Asks the service to make a resized group image from the named uploaded file, and returns a
 * trackable job.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.datastructure.TrackableJob
import com.edmodo.app.model.network.OneAPI

suspend fun EnterpriseGroupDetailActivity.createResizedGroupImage(s3FileName: String) : TrackableJob {
    return OneAPI.service.createResizeGroupImage(groupId, s3FileName)
}
