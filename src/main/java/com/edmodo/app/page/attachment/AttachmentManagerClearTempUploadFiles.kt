/*
 * Removes temporary upload files through FileUtil, passing the app-wide Edmodo instance.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.Edmodo
import com.edmodo.app.util.FileUtil

/**
 * Delete temporary attachments files which are used during attachments uploading.
 */
@JvmName("clearTempUploadFiles")
internal suspend fun clearTempUploadFiles() {
  FileUtil.deleteTempUploadFiles(Edmodo.instance)
}
