/*
 * Picks the agenda icon drawable for an attachment. getAttachmentDrawable dispatches on the
 * attachment's runtime type to private helpers. These decide by a file name's extension, a link's
 * host and path, a Drive item's type code or MIME type, or a worksheet's resource and doc type. A
 * worksheet helper that cannot classify its input logs and returns 0, and the entry point turns
 * any 0 into the generic file icon.
 */
package com.edmodo.app.page.todo.agenda

import android.net.Uri
import androidx.annotation.DrawableRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.util.Check
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil

object AgendaAttachmentUtil {

    /**
     * Branches are tried in order and the first matching type wins. An EdmodoLibraryItem recurses
     * on the item it wraps, so the wrapped attachment decides the icon.
     */
    @DrawableRes
    fun getAttachmentDrawable(attachment: Attachable?): Int =
        @Suppress("NestedBlockDepth")
        when (attachment) {
            is EdmodoLibraryItem -> getAttachmentDrawable(attachment.item)
            is OneDriveLibraryItem -> getDrawableForFileName(attachment.name)
            is GoogleDriveLibraryItem -> getGoogleDriveDrawable(attachment)
            is Link -> getLinkDrawable(attachment)
            is Embed -> R.drawable.ic_agenda_link
            is File -> getDrawableForFileName(attachment.title)
            is LocalFile -> getDrawableForFileName(attachment.title)
            is Worksheet -> getWorksheetDrawable(attachment)
            else -> R.drawable.ic_agenda_file
        }.takeIf { it != 0 } ?: R.drawable.ic_agenda_file

    /**
     * toString turns a null worksheet or null field into the text "null". That matches no branch,
     * so it is logged and yields 0.
     */
    private fun getWorksheetDrawable(worksheet: Worksheet?): Int =
        when (@Suppress("NestedBlockDepth") worksheet?.resourceType.toString()) {
            "file" -> getDrawableForFileName(worksheet?.title)
            "link" -> {
                when (worksheet?.googleDocType.toString()) {
                    "document" -> R.drawable.edm_svg_ic_google_doc_source
                    "spreadsheet" -> R.drawable.edm_svg_ic_google_sheets_source
                    "presentation" -> R.drawable.edm_svg_ic_google_slides_source
                    "drawing" -> R.drawable.edm_svg_ic_google_drawing_source
                    else -> {
                        ExceptionLogUtil.log(
                            IllegalArgumentException(
                                "Invalid google doc type: ${worksheet?.googleDocType}"
                            )
                        )
                        0
                    }
                }
            }
            else -> {
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        "Invalid resource type: ${worksheet?.resourceType}"
                    )
                )
                0
            }
        }

    @DrawableRes
    private fun getLinkDrawable(link: Link?): Int {
        // The elvis returns early for a null link or URL, so link is known to be non-null when the
        // drive branch reads its title.
        val url = Uri.parse(link?.linkUrl ?: return R.drawable.ic_agenda_link)
        // Hosts are compared as exact strings; any other host, or a URL with no host, gets the
        // plain link icon.
        when (url?.host ?: return R.drawable.ic_agenda_link) {
            "docs.google.com" -> return getDrawableResIdForGoogleFileUrl(url)
            "drive.google.com" -> return getDrawableForFileName(link.title)
            else -> {
                // no-op
            }
        }
        return R.drawable.ic_agenda_link
    }

    @DrawableRes
    private fun getDrawableResIdForGoogleFileUrl(url: Uri): Int {
        val path = url.pathSegments
        // contains compares whole path segments, not substrings, in the order listed. Example:
        // segments [spreadsheets, d, abc] skip "document" and match "spreadsheets", giving the
        // sheets icon.
        return when {
            path.contains("document") -> R.drawable.edm_svg_ic_google_doc_source
            path.contains("spreadsheets") -> R.drawable.edm_svg_ic_google_sheets_source
            path.contains("presentation") -> R.drawable.edm_svg_ic_google_slides_source
            path.contains("drawings") -> R.drawable.edm_svg_ic_google_drawing_source
            path.contains("forms") -> R.drawable.edm_svg_ic_google_form_source
            else -> {
                LogUtil.e { "Unexpected path: $path" }
                R.drawable.ic_agenda_link
            }
        }
    }

    @DrawableRes
    private fun getGoogleDriveDrawable(item: GoogleDriveLibraryItem?): Int =
        when (item?.type) {
            // A null item or any code other than these three gets the generic file icon.
            1 -> getDrawableForFileName(item?.title)
            10 -> R.drawable.edm_svg_ic_google_form_source
            2 -> getDrawableResIdForMimeType(item)
            else -> R.drawable.ic_agenda_file
        }

    /**
     * Only the four listed Google MIME types get a product icon; every other value gets the
     * generic file icon.
     */
    @DrawableRes
    private fun getDrawableResIdForMimeType(item: GoogleDriveLibraryItem?): Int =
        when (Check.orEmpty(item?.mimeType)) {
            "application/vnd.google-apps.spreadsheet" -> R.drawable.edm_svg_ic_google_sheets_source
            "application/vnd.google-apps.presentation" -> R.drawable.edm_svg_ic_google_slides_source
            "application/vnd.google-apps.drawing" -> R.drawable.edm_svg_ic_google_drawing_source
            "application/vnd.google-apps.document" -> R.drawable.edm_svg_ic_google_doc_source
            else -> R.drawable.ic_agenda_file
        }

    /**
     * The code comes from FileUtil's extension lookup. Several codes share an icon (8 and 13 both
     * give the Word icon), and 1, 4 and any unlisted code give the generic file icon.
     */
    @DrawableRes
    private fun getDrawableForFileName(fileName: String?): Int {
        // Media type codes as returned by FileUtil
        return when (FileUtil.getMediaTypeFromFileExtension(fileName)) {
            5 -> R.drawable.ic_agenda_videomusic
            6 -> R.drawable.edm_svg_ic_pdf_source
            8, 13 -> {
                R.drawable.edm_svg_ic_ms_word_source
            }
            9, 15 -> {
                R.drawable.edm_svg_ic_ms_excel_source
            }
            7, 14 -> {
                R.drawable.edm_svg_ic_ms_ppt_source
            }
            4 -> R.drawable.ic_agenda_file
            3 -> R.drawable.ic_agenda_photo
            1 -> R.drawable.ic_agenda_file
            2 -> R.drawable.ic_agenda_link
            else -> R.drawable.ic_agenda_file
        }
    }
}
