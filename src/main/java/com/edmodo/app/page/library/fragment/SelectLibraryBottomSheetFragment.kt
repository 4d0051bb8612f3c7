/*
 * Shows a bottom sheet of three library sources and reports which one was tapped through
 * LibraryTypeListener. The title comes from string resources: the library string for teachers, the
 * backpack string for everyone else. Each row sends its fixed integer code to the listener and
 * then closes the sheet.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentSelectLibraryBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2

class SelectLibraryBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment2<FragmentSelectLibraryBinding>() {

    interface LibraryTypeListener {

        /**
         * Receives the code of the tapped row: 0 for tvMyDrive, 1 for tvOneDrive, 2 for
         * tvGoogleDrive.
         */
        fun onLibraryTypeClick(libraryType: Int)
    }

    companion object {
        fun newInstance(listener: LibraryTypeListener) =
            SelectLibraryBottomSheetFragment()
                .apply { this.listener = listener }
    }

    /**
     * Without a listener, a tap still dismisses the sheet but reports nothing.
     */
    private var listener: LibraryTypeListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectLibraryBinding {
        return FragmentSelectLibraryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The role is read once, when the view is created.
            tvTitle.text = if (AppSession.isTeacher()) {
                Edmodo.getStringById(R.string.library)
            } else {
                Edmodo.getStringById(R.string.backpack)
            }

            // dismissAllowingStateLoss closes the sheet even if the host has already saved its
            // state.
            tvMyDrive.setOnClickListener {
                listener?.onLibraryTypeClick(0)
                dismissAllowingStateLoss()
            }

            tvOneDrive.setOnClickListener {
                listener?.onLibraryTypeClick(1)
                dismissAllowingStateLoss()
            }

            tvGoogleDrive.setOnClickListener {
                listener?.onLibraryTypeClick(2)
                dismissAllowingStateLoss()
            }
        }
    }
}
