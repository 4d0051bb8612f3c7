/*
 * Translates file categories into icons in two steps. An integer from the layout's file-type
 * attribute becomes a category string. A category string then becomes the drawable resource id
 * shown in the card's type image.
 */
package com.edmodo.library.ui.fileicon

import com.edmodo.library.ui.R

object FileIconUtil {

    /**
     * Paired extensions such as ppt and pptx share one icon. Null and any unlisted string,
     * including the image category, fall through to the generic file drawable.
     */
    fun getIconDrawable(fileType: String?): Int {
        return when (fileType) {
            "pdf" -> R.drawable.edm_svg_ic_pdf_source
            "ppt" -> R.drawable.edm_svg_ic_ms_ppt_source
            "pptx" -> R.drawable.edm_svg_ic_ms_ppt_source
            "doc" -> R.drawable.edm_svg_ic_ms_word_source
            "docx" -> R.drawable.edm_svg_ic_ms_word_source
            "xls" -> R.drawable.edm_svg_ic_ms_excel_source
            "xlsx" -> R.drawable.edm_svg_ic_ms_excel_source
            "zip" -> R.drawable.edm_svg_ic_zip_source
            "link" -> R.drawable.edm_svg_ic_link_source
            "video" -> R.drawable.edm_svg_ic_video_source
            "document" -> R.drawable.edm_svg_ic_google_doc_source
            "spreadsheets" -> R.drawable.edm_svg_ic_google_sheets_source
            "presentation" -> R.drawable.edm_svg_ic_google_slides_source
            "drawings" -> R.drawable.edm_svg_ic_google_drawing_source
            "folder" -> R.drawable.edm_svg_ic_folder_source
            else -> R.drawable.edm_svg_ic_file_source
        }
    }

    /**
     * Values outside 1..16, including the attribute default 0, yield file. For example, 6 gives
     * docx, which getIconDrawable then maps to the Word icon.
     */
    internal fun getFileCategory(fileIconType: Int): String {
        return when (fileIconType) {
            1 -> "pdf"
            2 -> "link"
            3 -> "video"
            4 -> "image"
            5 -> "doc"
            6 -> "docx"
            7 -> "xls"
            8 -> "xlsx"
            9 -> "ppt"
            10 -> "pptx"
            11 -> "document"
            12 -> "spreadsheets"
            13 -> "presentation"
            14 -> "drawings"
            15 -> "folder"
            16 -> "zip"
            else -> "file"
        }
    }
}
