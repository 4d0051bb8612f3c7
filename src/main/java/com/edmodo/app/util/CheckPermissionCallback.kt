/*
 * Permission callback that, once permission is granted, downloads the given attachment through
 * AttachmentsUtil.downloadFile with the optional Google Drive token.
 */
package com.edmodo.app.util

import com.edmodo.app.Edmodo
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.Attachable

class CheckPermissionCallback(private val file: Attachable?, private val googleDriveAccessToken: String?) : PermissionCallback {
    override fun onPermissionGranted() {
        AttachmentsUtil.downloadFile(Edmodo.Companion.getInstance(), file, googleDriveAccessToken)
    }
}
