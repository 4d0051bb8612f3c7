/*
 * Marks attachments that can be flagged for copying and that carry a uniqueFlag. The companion
 * decides which attachments qualify and converts them into Worksheet records. Both functions test
 * the attachment's type in a fixed order and act on the first branch that matches. toWorksheet
 * builds either a "file" Worksheet from a name, S3 name and size, or a "link" Worksheet with a
 * document type, and passes the source's uniqueFlag through.
 */
package com.edmodo.app.model.datastructure

import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.util.FileUtil

interface MakeCopyable {

    var isMakeCopy: Boolean
    val uniqueFlag: String

    companion object {

        /**
         * Returns null for unsupported types and for Drive items or links whose document type
         * cannot be determined.
         */
        fun toWorksheet(attachable: Attachable): Worksheet? {
            if (attachable is GoogleDriveLibraryItem) {

                val source = attachable
                // A null mimeType skips the block and yields null, and any unmatched MIME type
                // exits the let with null. For example, "application/vnd.google-apps.spreadsheet"
                // becomes docType "spreadsheet".
                return source.mimeType?.let { mimeType ->
                    val docType = when (mimeType) {
                        "application/vnd.google-apps.document" -> "document"
                        "application/vnd.google-apps.spreadsheet" -> "spreadsheet"
                        "application/vnd.google-apps.presentation" -> "presentation"
                        else -> return@let null
                    }
                    val worksheet = Worksheet(
                        resourceName = source.title,
                        resourceType = "link",
                        googleDocType = docType,
                        originalResource = Link(source.title, source.alternateLink),
                        uniqueFlag = source.uniqueFlag
                    )
                    worksheet
                }
            } else if (attachable is EdmodoLibraryItem) {
                // Only library items that wrap a File are converted; any other wrapped item
                // returns null.
                val item = attachable.item as? File ?: return null
                return Worksheet(
                    originalFileName = item.title,
                    originalFileS3Name = item.s3Name,
                    originalFileSize = item.size,
                    resourceType = "file",
                    uniqueFlag = attachable.uniqueFlag
                )
            } else if (attachable is LocalFile) {
                // s3Filename is copied as it stands, so it is null if it was never set on the
                // LocalFile.
                return Worksheet(
                    originalFileName = attachable.originalFilename,
                    originalFileS3Name = attachable.s3Filename,
                    originalFileSize = attachable.size,
                    resourceType = "file",
                    uniqueFlag = attachable.uniqueFlag
                )
            } else if (attachable is File) {
                return Worksheet(
                    originalFileName = attachable.title,
                    originalFileS3Name = attachable.s3Name,
                    originalFileSize = attachable.size,
                    resourceType = "file",
                    uniqueFlag = attachable.uniqueFlag
                )
            }
            else if (attachable is Link) {
                val specificDocType = attachable.googleDocType
                // Only links that point to a Google document can be copied
                if (!specificDocType.isNullOrEmpty()) {
                    // Arguments are positional here, so they depend on Worksheet's parameter
                    // order: name, type, docType, link, uniqueFlag.
                    val worksheet = Worksheet(
                        attachable.title,
                        "link",
                        specificDocType,
                        Link(attachable.title, attachable.linkUrl),
                        attachable.uniqueFlag

                    )
                    return worksheet
                }
            }

            return null
        }

        fun isCanMakeCopy(attachable: Attachable): Boolean {

            var isMakeCopyable = false

            if (attachable is EdmodoLibraryItem) {
                // A library item qualifies only when typeInt is 1, item is non-null and FileUtil
                // accepts the title. toWorksheet instead checks that item is a File.
                isMakeCopyable = attachable.typeInt == 1 && attachable.item != null &&
                        FileUtil.isCanMakeCopy(attachable.item?.title)
            } else if (attachable is GoogleDriveLibraryItem) {
                // The Drive item's own flag decides eligibility here, while toWorksheet still
                // returns null for MIME types outside the three Google types.
                isMakeCopyable = attachable.isCanMakeCopy
            } else if (attachable is LocalFile) {
                isMakeCopyable = FileUtil.isCanMakeCopy(attachable.originalFilename)
            } else if (attachable is File) {
                // Eligibility is judged on fileName, while toWorksheet names the Worksheet from
                // title.
                isMakeCopyable = FileUtil.isCanMakeCopy(attachable.fileName)
            } else if (attachable is Link) {
                val specificDocType = attachable.googleDocType
                // Only links that point to a Google document can be copied
                if (!specificDocType.isNullOrEmpty()) {
                    // Matches toWorksheet's Link branch, where a non-empty googleDocType is also
                    // the only condition.
                    isMakeCopyable = true
                }
            }

            // Stays false for any attachment type not listed above.
            return isMakeCopyable

        }
    }
}
