/*
 * Permission callback that downloads the given attachment once permission is granted, always
 * passing null as the Google Drive access token.
 */
package com.edmodo.app.util

import com.edmodo.app.Edmodo
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.Attachable

class CheckPermissionNoTokenCallback(private val file: Attachable) : PermissionCallback {
    override fun onPermissionGranted() {
        AttachmentsUtil.downloadFile(Edmodo.Companion.getInstance(), file, null)
    }
}
