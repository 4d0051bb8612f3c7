/*
 * Shows a bottom sheet of ways to add an attachment and routes the chosen option to an
 * AttachOperationCallback. newInstance builds the option list from a bit mask and stores it in the
 * fragment arguments, together with the title and a single-select flag. onOptionSelected either
 * opens a second media sheet for gallery or camera, handing it the same callback, or calls the
 * matching callback method, and then always dismisses. The callback comes from
 * setAttachOperationCallback or, if none was set, from the host context when the fragment
 * attaches.
 */
package com.edmodo.app.page.attachment

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments

class AddAttachmentBottomSheetFragment : ListSelectionBottomSheetFragment2() {
    private var mCallback: AttachOperationCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A callback set through setAttachOperationCallback before attaching takes precedence; the
        // host context is used only if it implements the interface and no callback was set.
        if (mCallback == null && context is AttachOperationCallback) {
            mCallback = context
        }
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_SELECT_FROM_GALLERY -> showGallerySelectionBottomSheet()
            SHEET_ID_TAKE_NEW_MEDIA -> showTakeNewMediaSelectionBottomSheet()
            SHEET_ID_FILE_FROM_LIBRARY -> {
                // Missing arguments and a missing key both yield false, so library selection
                // defaults to multi-select.
                val isSingleSelectLibraryItem = arguments?.getBoolean(KEY_IS_SINGLE_SELECT_LIBRARY_ITEM, false) ?: false
                mCallback?.onAddFileFromLibraryClick(isSingleSelectLibraryItem)
            }
            SHEET_ID_FILE_FROM_DEVICE -> mCallback?.onAddFileFromDeviceClick()
            SHEET_ID_LINK -> mCallback?.onAddLinkClick()
            SHEET_ID_DRAW_SKETCH -> mCallback?.onDrawSketchClick()
            else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid bottom sheet option."))
        }

        // Runs after every branch, including an unknown id, so the sheet always closes after one
        // tap.
        dismiss()
    }

    private fun showGallerySelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
            .setAttachOperationCallback(mCallback)
            .showOnResume(activity)

    }

    private fun showTakeNewMediaSelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
            .setAttachOperationCallback(mCallback)
            .showOnResume(activity)
    }

    fun setAttachOperationCallback(listener: AttachOperationCallback?) = apply {
        mCallback = listener
    }

    companion object {
        private const val KEY_IS_SINGLE_SELECT_LIBRARY_ITEM = "is_single_select_library_item"

        // Option ids are bit flags, combined into the flag passed to newInstance.
        private const val SHEET_ID_SELECT_FROM_GALLERY = 1 shl 0
        private const val SHEET_ID_TAKE_NEW_MEDIA = 1 shl 1
        private const val SHEET_ID_FILE_FROM_LIBRARY = 1 shl 2
        private const val SHEET_ID_FILE_FROM_DEVICE = 1 shl 3
        private const val SHEET_ID_LINK = 1 shl 4
        private const val SHEET_ID_DRAW_SKETCH = 1 shl 5
        /**
         * All bits are set, so every option passes its mask test.
         */
        private const val SHEET_ID_ALL = -0x1
        /**
         * 4 or 8 or 16 gives 28, which keeps only the library, device and link options.
         */
        const val SHEET_ID_NEW_COMMENT_COMPONENT = SHEET_ID_FILE_FROM_LIBRARY or SHEET_ID_FILE_FROM_DEVICE or SHEET_ID_LINK

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            context: Context?,
            flag: Int = SHEET_ID_ALL,
            isSingleSelectLibraryItem: Boolean = false
        ) = AddAttachmentBottomSheetFragment().applyArguments {
            // With a null context nothing is stored in the arguments, not even the single-select
            // flag.
            context?.also {
                val optionList = mutableListOf<BottomSheetOption>()

                // Masking keeps the option id when its bit is in the flag and yields zero
                // otherwise. With flag 28, 1 and 28 is 0, so gallery is skipped, while 4 and 28 is
                // 4, the same id that onOptionSelected matches.
                optionList.add(SHEET_ID_SELECT_FROM_GALLERY and flag, context.getString(R.string.select_from_gallery))
                optionList.add(SHEET_ID_TAKE_NEW_MEDIA and flag, context.getString(R.string.take_new_photo_slash_video))
                optionList.add(
                    SHEET_ID_FILE_FROM_LIBRARY and flag,
                    context.getString(LibraryUserType.libraryOrBackpackRes(R.string.file_from_library))
                )
                optionList.add(SHEET_ID_FILE_FROM_DEVICE and flag, context.getString(R.string.file_from_device))
                optionList.add(SHEET_ID_LINK and flag, context.getString(R.string.link))
                optionList.add(SHEET_ID_DRAW_SKETCH and flag, context.getString(R.string.draw_a_sketch), highlight = SketchTrackingUtil.shouldHighlightBottomSheetOption())

                with("title") {
                    putString(this, context.getString(R.string.add_attachment))
                }

                with("option") {
                    putParcelableArrayList(this, ArrayList(optionList))
                }

                putBoolean(KEY_IS_SINGLE_SELECT_LIBRARY_ITEM, isSingleSelectLibraryItem)
            }
        }

        /**
         * A zero id marks an option whose bit the mask cleared, so that option is left out of the
         * list.
         */
        private fun MutableList<BottomSheetOption>.add(id: Int, text: String, highlight: Boolean = false) {
            if (id != 0) add(BottomSheetOption(id, text, highlight))
        }
    }
}
