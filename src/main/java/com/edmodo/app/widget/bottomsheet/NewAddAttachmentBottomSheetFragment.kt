/*
 * Builds an attachment bottom sheet whose title, option list and library single-select flag are
 * packed into the fragment arguments by newInstance, then routes a tapped option to an
 * AttachOperationCallback. The callback comes from setAttachOperationCallback, or from the hosting
 * Context if it is still unset when the fragment attaches. Library, link and sketch choices call
 * the callback directly. Gallery and camera choices open a MediaSelectionBottomSheetFragment that
 * is handed the same callback. The sheet dismisses itself after any selection.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * The BottomSheet that given options to attach file, link or take new file
 */
class NewAddAttachmentBottomSheetFragment : ListSelectionBottomSheetFragment2() {

    private var mCallback: AttachOperationCallback? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The Context is only a fallback, so a callback passed through setAttachOperationCallback
        // before attaching takes precedence over the host.
        if (mCallback == null && context is AttachOperationCallback) {
            mCallback = context
        }
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        LogUtil.d { parentFragment.toString() }
        when (option.id) {
            FILE_FROM_LIBRARY -> {
                // Reads the flag stored by newInstance. The value is false when arguments are
                // missing or lack the key, for example when newInstance got a null context.
                mCallback?.onAddFileFromLibraryClick(arguments?.getBoolean("is_single_select_library_item", false) ?: false)
            }
            ADD_LINK -> {
                mCallback?.onAddLinkClick()
            }
            // The follow-up sheet receives mCallback as it is now, so the callback must already be
            // set when the option is tapped.
            PICTURE_FROM_CAMERA_ROLL -> showGallerySelectionBottomSheet()
            TAKE_PHOTO -> showTakeNewMediaSelectionBottomSheet()
            ADD_SKETCH -> {
                mCallback?.onDrawSketchClick()
            }
        }
        // Runs for every id, including unmatched ones, so any tap closes this sheet.
        dismiss()
    }

    private fun showTakeNewMediaSelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
                .setAttachOperationCallback(mCallback)
                .showOnResume(activity)
    }

    private fun showGallerySelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
                .setAttachOperationCallback(mCallback)
                .showOnResume(activity)
    }

    /**
     * Returns this so the call can be chained before showing. The callback lives only in this
     * field and not in the argument bundle.
     */
    fun setAttachOperationCallback(callback: AttachOperationCallback?): NewAddAttachmentBottomSheetFragment {
        mCallback = callback
        return this
    }

    companion object {
        /**
         * These ids are the values matched in onOptionSelected, so each must stay distinct.
         */
        private const val ADD_LINK = 101
        private const val FILE_FROM_LIBRARY = 100
        private const val TAKE_PHOTO = 103
        private const val PICTURE_FROM_CAMERA_ROLL = 102
        private const val ADD_SKETCH = 104

        /**
         *
         * @param isSingleSelectLibraryItem Whether or not user can only choose 1 item in Library
         * @return NewAddAttachmentBottomSheetFragment
         */
        @JvmStatic
        fun newInstance(context: Context?, isSingleSelectLibraryItem: Boolean = false): NewAddAttachmentBottomSheetFragment {
            return NewAddAttachmentBottomSheetFragment().applyArguments {
                // With a null context nothing is written, and onOptionSelected then reads the
                // library flag as false.
                if (context == null) return@applyArguments
                putString("title", context.getString(R.string.add_attachment))
                // Teachers get the library label and icon, and everyone else gets the backpack
                // ones. The id is FILE_FROM_LIBRARY either way, so both route to
                // onAddFileFromLibraryClick.
                val isTeacher = AppSession.isTeacher()
                val options = arrayOf(
                        BottomSheetOption(FILE_FROM_LIBRARY, context.getString(if (isTeacher) R.string.file_from_library else R.string.file_from_backpack), drawableLeft = if (isTeacher) R.drawable.svg_ic_library_small else R.drawable.svg_ic_backpack),
                        BottomSheetOption(ADD_LINK, context.getString(R.string.add_link), drawableLeft = R.drawable.ic_svg_link_purple),
                        BottomSheetOption(PICTURE_FROM_CAMERA_ROLL, context.getString(R.string.picture_from_camera), drawableLeft = R.drawable.ic_svg_camera_roll),
                        BottomSheetOption(TAKE_PHOTO, context.getString(R.string.option_take_photo), drawableLeft = R.drawable.edm_icon_camera),
                        BottomSheetOption(ADD_SKETCH, context.getString(R.string.add_sketch), drawableLeft = R.drawable.ic_svg_sketch)
                )
                // The array is spread into an ArrayList because putParcelableArrayList accepts
                // only an ArrayList.
                putParcelableArrayList("option", arrayListOf(*options))
                putBoolean("is_single_select_library_item", isSingleSelectLibraryItem)
            }
        }
    }
}
