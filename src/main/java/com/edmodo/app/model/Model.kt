/*
 * Maps a file name or a Google Drive URL to a localized, readable file-type label, and falls back
 * to the generic file string when nothing matches.
 */
package com.edmodo.app.model

import android.net.Uri

import com.edmodo.app.entity.R
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.getStringById

fun getFileTypeString(fileName: String?): String {
    // Media type codes as returned by FileUtil.getMediaTypeFromFileExtension
    return when (FileUtil.getMediaTypeFromFileExtension(fileName)) {
        1 -> AppCore.getStringById(R.string.text_file)
        2 -> AppCore.getStringById(R.string.html_document)
        3 -> AppCore.getStringById(R.string.image_file)
        4 -> AppCore.getStringById(R.string.audio_file)
        5 -> AppCore.getStringById(R.string.video_file)
        6 -> AppCore.getStringById(R.string.pdf_document)
        // Pairs of codes share a label (7 and 14, 8 and 13, 9 and 15). Codes 10, 11 and any
        // unlisted value fall through to the generic label.
        7, 14 -> AppCore.getStringById(
            R.string.powerpoint_file
        )
        8, 13 -> AppCore.getStringById(R.string.document_file)
        9, 15 -> AppCore.getStringById(
            R.string.spreadsheet_file
        )
        12 -> AppCore.getStringById(R.string.zip_file)
        else -> AppCore.getStringById(R.string.file)
    }
}

fun getGoogleFileTypeDisplayStringFromUrl(googleFileUrl: String?): String {
    // The file type is detected from any path segment, not only the first one.
    val uri = Uri.parse(googleFileUrl)
    val paths = uri.pathSegments
    // Checks run in order, so a path holding both document and forms segments is labelled a
    // document. Segments must match whole, so "documents" matches nothing.
    return when {
        paths.contains("document") -> AppCore.getStringById(R.string.google_drive_document)
        paths.contains("spreadsheets") -> AppCore.getStringById(R.string.google_drive_spreadsheet)
        paths.contains("presentation") -> AppCore.getStringById(R.string.google_drive_presentation)
        paths.contains("drawings") -> AppCore.getStringById(R.string.google_drive_drawing)
        paths.contains("forms") -> AppCore.getStringById(R.string.google_drive_form)
        else -> {
            // Unmatched URLs are logged as errors but still return the generic label instead of
            // failing.
            LogUtil.e { "Unexpected path: $paths" }
            AppCore.getStringById(R.string.file)
        }
    }
}
