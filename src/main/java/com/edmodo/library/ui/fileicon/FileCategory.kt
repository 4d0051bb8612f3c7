/*
 * Source-only string annotation for the file categories FileIconUtil knows.
 */
package com.edmodo.library.ui.fileicon

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    "pdf", "link", "video", "image", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
    "document", "spreadsheets", "presentation", "drawings", "folder", "zip", "file"
)
annotation class FileCategory
