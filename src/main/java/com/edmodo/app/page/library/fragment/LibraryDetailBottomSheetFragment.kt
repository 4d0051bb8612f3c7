/*
 * Shows a bottom sheet with the details of one Edmodo library item: title, icon or thumbnail,
 * name, size and modified date. newInstance stores the item through CacheHelper under
 * EDMODO_LIBRARY_ITEM, and onCreate reads it back with the same key. onViewCreated then fills the
 * views from it. Folder detection and size lookup both look through wrapper types 7 and 8 to the
 * item they hold, so a wrapped folder is shown like a folder.
 */
package com.edmodo.app.page.library.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.FileSizeUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.ui.util.ImageUtil

class LibraryDetailBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment() {

    companion object {

        private const val EDMODO_LIBRARY_ITEM = "edmodo_library_item"

        fun newInstance(
                edmodoLibraryItem: EdmodoLibraryItem
        ): LibraryDetailBottomSheetFragment {
            return LibraryDetailBottomSheetFragment().applyArguments {
                CacheHelper.putParcelCache(this, this, EDMODO_LIBRARY_ITEM, edmodoLibraryItem)
            }
        }

        // Type 0 is a folder; types 7 and 8 wrap another library item, which may itself be a folder.
        private fun isFolder(edmodoLibraryItem: EdmodoLibraryItem) = when (edmodoLibraryItem.typeInt) {
            0 -> true
            7,
            8 -> {
                val item = edmodoLibraryItem.item as? EdmodoLibraryItem
                item?.typeInt == 0
            }
            else -> false
        }
    }

    /**
     * Null when nothing could be read from the arguments; onViewCreated then skips filling and
     * every view stays as the layout defines it.
     */
    private var libraryItem: EdmodoLibraryItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        libraryItem = CacheHelper.getParcelCache(arguments.orEmpty(), EDMODO_LIBRARY_ITEM)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Replaces the window animations of the dialog built by the base class with those of the
        // Dialog_Fullscreen style.
        dialog.window?.setWindowAnimations(R.style.Dialog_Fullscreen)
        return dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.library_detail_bottom_sheet_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        libraryItem?.let { libraryItem ->
            // Items of type 4 take their title from the wrapped item when it has one.
            val title = when (libraryItem.typeInt) {
                4 -> {
                    (libraryItem.item as? Attachable)?.title
                            ?: libraryItem.title
                }
                else -> libraryItem.title
            }
            requireView().findViewById<TextView>(R.id.tvTitle).text = title
            // Fallback icon for the item, set directly or passed as the error image if the
            // thumbnail load fails.
            var drawableId = AttachmentsUtil.getAttachmentDrawable(libraryItem, false)
            when (libraryItem.typeInt) {
                // Type 1 holds a file, which may have a thumbnail.
                1 -> {
                    val file = libraryItem.item as File?
                    when {
                        // A null file gives a null thumbUrl, so it also lands in this branch and
                        // shows the fallback icon.
                        file?.thumbUrl.isNullOrEmpty() -> {
                            requireView().findViewById<ImageView>(R.id.ivIcon).setImageResource(drawableId)
                        }
                        else -> {
                            ImageUtil.loadCornerImage(
                                    context = requireContext(),
                                    url = file?.thumbUrl,
                                    defaultImage = drawableId,
                                    scaleType = ImageView.ScaleType.CENTER_CROP,
                                    cornerRadius = UiUtil.getDimenInPixels(requireContext(), R.dimen.library_thumbnail_corner_radius),
                                    imageView = requireView().findViewById(R.id.ivIcon)
                            )
                        }
                    }
                }
                else -> requireView().findViewById<ImageView>(R.id.ivIcon).setImageResource(drawableId)
            }
            val isFolder = isFolder(libraryItem)
            requireView().findViewById<TextView>(R.id.tvName).text = title
            // Folders hide both the name row and its label, even though tvName has just received
            // the title.
            requireView().findViewById<TextView>(R.id.tvNameLabel).visibility = if (isFolder) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvName).visibility = if (isFolder) View.GONE else View.VISIBLE
            decodeFileSize(libraryItem)
            requireView().findViewById<TextView>(R.id.tvTime).text = DateUtil.getLibraryDateString(libraryItem.modifiedAt)
        }
    }

    /**
     * Resolves a byte count to display. Type 1 uses the file's size, or 0 when the file or its
     * size is null. Types 7 and 8 recurse into the wrapped item until a non-wrapper is reached. A
     * wrapped folder, or any other type, yields 0. For example, a type 8 wrapping a type 7 that
     * wraps a type 1 file of 2048 bytes shows 2048 formatted.
     */
    private fun decodeFileSize(item: EdmodoLibraryItem) {
        when (item.typeInt) {
            1 -> setFileSize(((item.item as File?)?.size ?: 0L))
            7,
            8 ->{
                val nextItem = item.item as EdmodoLibraryItem?
                nextItem?.let {
                    if (nextItem.typeInt == 0)
                        setFileSize(0L)
                    else
                        decodeFileSize(it)
                }
            }
            else -> setFileSize(0L)
        }
    }

    /**
     * Only positive sizes are shown, formatted by FileSizeUtil. Zero or a negative size hides both
     * the value and its label, so folders and empty files show no size row.
     */
    private fun setFileSize(size: Long) {
        when {
            size > 0L -> requireView().findViewById<TextView>(R.id.tvSize).text = FileSizeUtil.formatSize(size)
            else -> {
                requireView().findViewById<TextView>(R.id.tvSize).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvSizeLabel).visibility = View.GONE
            }
        }
    }

}
