/*
 * Specialises the list sheet to two fixed options, image and video, and turns a tap into one of
 * four AttachOperationCallback calls. Which call is made depends on whether the sheet was opened
 * for picking from the gallery or for capturing new media. newInstance builds the title and both
 * options from string resources and stores the Type in the arguments next to the base class keys.
 * onCreate reads the Type back, preferring saved state, and onSaveInstanceState keeps it. The
 * callback comes from setAttachOperationCallback or, if that was not used, from the host context.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Extend from [ListSelectionBottomSheetFragment2] to provide UI for selecting image and video.
 * If user clicked on [BottomSheetOption.id] [SHEET_ID_IMAGE], that means user want to attach or
 * take new image, depends on [Type]. If user clicks on [BottomSheetOption.id]
 * [SHEET_ID_VIDEO], that means user want to attach or take new video.
 *
 */
class MediaSelectionBottomSheetFragment : ListSelectionBottomSheetFragment2() {

    /**
     * Type of currently bottom sheet fragment for.
     */
    enum class Type {
        SELECT_FROM_GALLERY,  // For selecting image or video from gallery
        TAKE_NEW,  // For taking new image or video from camera
    }

    companion object {
        private const val SHEET_ID_IMAGE = 100
        private const val SHEET_ID_VIDEO = 101

        /**
         * Create new instance of [MediaSelectionBottomSheetFragment]
         *
         * @param context Context used for get string from local resource
         * @param type    [Type]
         * @return MediaSelectionBottomSheetFragment instance
         */
        @JvmStatic
        fun newInstance(context: Context?, type: Type): MediaSelectionBottomSheetFragment {
            return MediaSelectionBottomSheetFragment().applyArguments {
                // Without a context the lambda returns early, so no title, options or type are
                // put; the sheet then shows no rows and mType stays null.
                val context = context ?: return@applyArguments

                val title = when (type) {
                    Type.SELECT_FROM_GALLERY -> context.getString(
                        R.string.select_from_gallery_colon
                    )

                    Type.TAKE_NEW -> context.getString(R.string.take_new_colon)
                }
                // Uses the base class keys so the base onCreate picks up the title and options
                // without any extra handling.
                putString(ListSelectionBottomSheetFragment2.KEY_TITLE, title)
                val options = arrayOf(
                    BottomSheetOption(SHEET_ID_IMAGE, context.getString(R.string.image)),
                    BottomSheetOption(SHEET_ID_VIDEO, context.getString(R.string.video))
                )
                putParcelableArrayList(
                    ListSelectionBottomSheetFragment2.KEY_OPTION,
                    arrayListOf<BottomSheetOption?>(*options)
                )
                putSerializable(KEY_TYPE, type)
            }
        }

        private const val KEY_TYPE = "type"
    }

    /* Data Callback */
    private var mCallback: AttachOperationCallback? = null

    /* Data Model */
    private var mType: Type? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after the base onAttach, which may also take the context as its own listener; a
        // callback set explicitly is never replaced here.
        if (mCallback == null && context is AttachOperationCallback) {
            mCallback = context
        }
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        LogUtil.d { "$parentFragment" }
        // Overrides the base handler without calling it, so the base listener is not notified. A
        // null mType falls to the else branches: id 100 with no type calls onTakeNewPhotoClick. An
        // id other than the two options calls nothing but still dismisses the sheet.
        when (option.id) {
            SHEET_ID_IMAGE -> if (mType == Type.SELECT_FROM_GALLERY) {
                mCallback?.onOpenImageGalleryClick()
            } else {
                mCallback?.onTakeNewPhotoClick()
            }

            SHEET_ID_VIDEO -> if (mType == Type.SELECT_FROM_GALLERY) {
                mCallback?.onOpenVideoGalleryClick()
            } else {
                mCallback?.onTakeNewVideoClick()
            }
        }
        dismiss()
    }

    /**
     * Set callback for handling post operation, result callback when user select to take new
     * image, take new video or select image or select video, will be called here.
     *
     * @param callback Operation callback
     */
    fun setAttachOperationCallback(callback: AttachOperationCallback?): MediaSelectionBottomSheetFragment {
        mCallback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = savedInstanceState ?: arguments
        if (args != null) {
            // The safe cast leaves mType null when the stored value is missing or is not a Type.
            mType = args.getSerializable(KEY_TYPE) as? Type
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_TYPE, mType)
        super.onSaveInstanceState(outState)
    }
}
