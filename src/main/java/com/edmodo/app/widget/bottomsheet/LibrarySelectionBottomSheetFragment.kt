/*
 * Shows a bottom sheet offering three cloud sources (My Drive, Google Drive, OneDrive) and reports
 * the user's pick through a LibrarySelectListener. newInstance builds the option list and title
 * into the fragment arguments under the "option" and "title" keys and attaches the listener.
 * onOptionSelected maps the chosen option's id to one listener callback and then dismisses the
 * sheet.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

class LibrarySelectionBottomSheetFragment : ListSelectionBottomSheetFragment2() {


    companion object {
        private const val SHEET_ID_MY_DRIVE = 100
        private const val SHEET_ID_ONE_DRIVE = 101
        private const val SHEET_ID_GOOGLE_DRIVE = 102

        @JvmStatic
        fun newInstance(context: Context?, listener: LibrarySelectListener): LibrarySelectionBottomSheetFragment {
            val fragment = LibrarySelectionBottomSheetFragment()
            fragment.listener = listener

            // When context is null the block returns early, so the arguments hold neither options
            // nor a title. The display order is My Drive, Google Drive, OneDrive while the ids run
            // 100, 102, 101, so selection is matched by id, never by position.
            return fragment.applyArguments {
                if (context == null) return@applyArguments

                val options = listOf(
                    BottomSheetOption(SHEET_ID_MY_DRIVE, R.drawable.ic_svg_my_drive, context.getString(R.string.library_my_drive)),
                    BottomSheetOption(SHEET_ID_GOOGLE_DRIVE, R.drawable.ic_svg_googledrive, context.getString(R.string.google_drive)),
                    BottomSheetOption(SHEET_ID_ONE_DRIVE, R.drawable.ic_svg_onedrive, context.getString(R.string.library_onedrive))
                )

                putParcelableArrayList("option", ArrayList(options))
                // The teacher check runs once at creation, so the title is fixed for this instance
                // even if the session role changes later.
                putString("title", if (AppSession.isTeacher()) Edmodo.getStringById(R.string.add_from_library) else Edmodo.getStringById(R.string.add_from_backpack))
            }
        }
    }

    /**
     * Assigned only in newInstance and kept in this field alone, not in the arguments bundle.
     */
    private var listener: LibrarySelectListener? = null


    override fun onOptionSelected(option: BottomSheetOption) {
        LogUtil.d { parentFragment.toString() }
        // An id outside the three constants triggers no callback, but the sheet is still dismissed
        // below.
        when (option.id) {
            SHEET_ID_MY_DRIVE -> listener?.onSelectMyDrive()
            SHEET_ID_ONE_DRIVE -> listener?.onSelectOneDrive()
            SHEET_ID_GOOGLE_DRIVE -> listener?.onSelectGoogleDrive()
            else -> {}
        }

        dismiss()
    }


    interface LibrarySelectListener {
        fun onSelectMyDrive()
        fun onSelectOneDrive()
        fun onSelectGoogleDrive()
    }
}
