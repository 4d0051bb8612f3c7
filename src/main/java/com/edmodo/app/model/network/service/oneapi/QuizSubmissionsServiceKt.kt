/*
 * Wraps the PDF download calls so that callers pass plain ids, a file name and an optional
 * (progress, max) lambda. They get back the File the data was written to. The target path is
 * rebuilt on each call from the storage state.
 */
package com.edmodo.app.model.network.service.oneapi

import android.os.Environment

import com.edmodo.library.core.AppCore
import com.edmodo.network.toOnProgressListener

import java.io.File

fun QuizSubmissionsService.downloadQuizSubmissions(quizIds: List<Long>,
                                                   fileName: String,
                                                   progressListener: ((progress: Long, max: Long) -> Unit)? = null): File {

    // The file is only named here. Its folder path comes from getDownloadFolderFullPath.
    val file = File(getDownloadFolderFullPath(), fileName)
    // The ids are joined with commas, so listOf(3L, 7L) becomes "3,7". The lambda is adapted only
    // when given, otherwise null is passed.
    downloadQuizSubmissions(quizIds.joinToString(","), file, progressListener?.toOnProgressListener())
    return file
}

fun QuizSubmissionsService.downloadQuizSubmissionById(quizSubmissionId: Long,
                                                      fileName: String,
                                                      progressListener: ((progress: Long, max: Long) -> Unit)? = null): File {

    val file = File(getDownloadFolderFullPath(), fileName)
    downloadQuizSubmissionById(quizSubmissionId, file, progressListener?.toOnProgressListener())
    return file
}

/**
 * Builds the folder path as a string ending in "edmodo/download/". When media is mounted, it uses
 * the external files directory plus a separator.
 */
private fun getDownloadFolderFullPath(): String {
    val builder = StringBuilder()

    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        // If getExternalFilesDir returns null, an empty string is appended, and the path becomes
        // "/edmodo/download/".
        builder.append(AppCore.getInstance().getExternalFilesDir(null)?.absolutePath ?: "")
        builder.append(File.separator)
    }
    else {
        // When storage is not mounted, the path is rooted at "/", which gives "/edmodo/download/".
        builder.append("/")
    }

    builder.append("edmodo/download/")
    return builder.toString()
}
