/*
 * Renders a discover card's fallback thumbnail: a frame holding an icon and a type label, both
 * chosen from the resource's content type. setItem first shows or hides the frame. It then picks
 * the icon and the label. For files, the icon comes from FileIconUtil and the label from
 * getFileTypeName, both keyed by the same fileCategory.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.Check
import com.edmodo.library.ui.fileicon.FileIconUtil

class CellDefaultThumbnailViewHolder(itemView: View):
        RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up as nullable and used only through ?., so a layout without one of these
     * ids just skips that part of the binding.
     */
    private val mFlDefaultThumbnail = itemView.findViewById<View?>(R.id.flDefaultThumbnail)
    private val mIvResourceIcon = itemView
            .findViewById<ImageView?>(R.id.ivResourceIcon)
    private val mTvResourceType = itemView.findViewById<TextView?>(R.id.tvResourceType)

    fun setItem(singleResource: DiscoverSingleResource?) {
        if (singleResource == null) {
            mFlDefaultThumbnail?.visibility = View.GONE
            return
        }

        mFlDefaultThumbnail?.visibility = View.VISIBLE
        val contentType= Check.orEmpty(singleResource.contentType)

        // Only "quiz" and "file" set the icon and label; any other content type leaves them as the
        // view last showed them.
        when(contentType) {
            "quiz" -> {
                mIvResourceIcon?.setImageResource(R.drawable.ic_quiz)
                mTvResourceType?.setText(R.string.edmodo_quiz)
            }
            "file" -> {
                val fileCategory = singleResource.fileCategory
                mIvResourceIcon?.setImageResource(FileIconUtil.getIconDrawable(fileCategory))
                mTvResourceType?.setText(getFileTypeName(fileCategory))
            }
        }
    }

    /**
     * Maps a file category to a label string resource. The pairs doc/docx, ppt/pptx and xls/xlsx
     * share a label, and null or unknown values such as "txt" fall to R.string.file.
     */
    private fun getFileTypeName(fileType: String?): Int {
        when (fileType) {
            "document" -> return R.string.google_document
            "presentation" -> return R.string.google_presentation
            "spreadsheets" -> return R.string.google_spreadsheet
            "drawings" -> return R.string.google_drawing
            "doc" -> return R.string.microsoft_word
            "docx" -> return R.string.microsoft_word
            "ppt" -> return R.string.microsoft_powerpoint
            "pptx" -> return R.string.microsoft_powerpoint
            "xls" -> return R.string.microsoft_excel
            "xlsx" -> return R.string.microsoft_excel
            "pdf" -> return R.string.adobe_pdf
            "zip" -> return R.string.zip
            else -> return R.string.file
        }
    }
}
