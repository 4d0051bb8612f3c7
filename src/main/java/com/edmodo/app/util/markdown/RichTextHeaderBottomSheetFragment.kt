/*
 * Presents a three-option bottom sheet (large title, normal text, cancel) and reports the tapped
 * option to a registered listener. newInstance builds the option list, stores it in the fragment
 * arguments under the "option" key and returns the fragment. The caller then chains
 * setHeaderTagAttachCallback to register a listener before showing the sheet. On a tap,
 * onOptionSelected maps the option id to one listener method and closes the sheet.
 */
package com.edmodo.app.util.markdown

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2

/**
 * Bottom sheet for choosing the header style of rich text.
 */
class RichTextHeaderBottomSheetFragment : ListSelectionBottomSheetFragment2() {
    interface OnHeadTagAttachListener {
        fun onLargeTitleSelected()
        fun onNormalTextSelected()
        fun onCancel()
    }

    private var mCallback: OnHeadTagAttachListener? = null

    /**
     * Dispatches on the option id. An id other than the three constants invokes no callback. With
     * no listener set, the null check skips the callback. In every case the sheet is still
     * dismissed.
     */
    override fun onOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_LARGE_TITLE -> {
                mCallback?.onLargeTitleSelected()
            }
            SHEET_ID_NORMAL_TEXT -> {
                mCallback?.onNormalTextSelected()
            }
            SHEET_ID_CANCEL -> {
                mCallback?.onCancel()
            }
        }
        dismiss()
    }

    /**
     * Returns this fragment so the call can be chained directly onto newInstance.
     */
    fun setHeaderTagAttachCallback(listener: OnHeadTagAttachListener): RichTextHeaderBottomSheetFragment {
        mCallback = listener
        return this
    }

    companion object {

        /**
         * These ids only need to be distinct within this sheet, because onOptionSelected matches
         * against exactly these three values.
         */
        private const val SHEET_ID_LARGE_TITLE = 1300
        private const val SHEET_ID_NORMAL_TEXT = 1301
        private const val SHEET_ID_CANCEL = 1302

        @JvmStatic
        fun newInstance(
            context: Context,
        ): RichTextHeaderBottomSheetFragment {
            val bundle = Bundle()

            val optionList = arrayListOf(
                BottomSheetOption(SHEET_ID_LARGE_TITLE, Edmodo.getStringById(R.string.create_agenda_head_option_large)),
                BottomSheetOption(
                    SHEET_ID_NORMAL_TEXT,
                    Edmodo.getStringById(R.string.create_agenda_head_option_normal)
                ),
                BottomSheetOption(SHEET_ID_CANCEL, Edmodo.getStringById(R.string.cancel))

            )
            // Options travel in the fragment arguments rather than a constructor, so they stay
            // attached to the fragment instance.
            bundle.putParcelableArrayList("option", optionList)
            return RichTextHeaderBottomSheetFragment().apply {
                arguments = bundle
            }
        }
    }
}
