/*
 * Permission callback that, once permission is granted, downloads a public URL under the given
 * file name through AttachmentsUtil.downloadPublicFile.
 */
package com.edmodo.app.util

import com.edmodo.app.Edmodo
import com.edmodo.app.base.PermissionCallback

class DownloadPublicFilePermissionCallback(private val url: String, private val fileName: String?) : PermissionCallback {
    override fun onPermissionGranted() {
        AttachmentsUtil.downloadPublicFile(Edmodo.Companion.getInstance(), url, fileName)
    }
}
