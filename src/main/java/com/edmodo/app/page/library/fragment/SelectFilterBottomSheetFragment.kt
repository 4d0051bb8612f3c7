/*
 * Shows a bottom sheet where the user picks library file types and an owner filter, then reports
 * the choice through LibraryFilterListener. newInstance writes the starting selection into the
 * arguments as integer type codes. onViewCreated attaches the checkbox listeners first and then
 * checks the boxes named by those arguments, so the listeners build the fileTypes and ownerType
 * fields. The listeners keep the All file box exclusive with the specific types and make the owner
 * boxes act as a single choice; Apply hands the fields to the listener and closes the sheet.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.FragmentLibraryFilterBinding
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.kotlin.applyArguments

class SelectFilterBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment2<FragmentLibraryFilterBinding>() {

    /**
     * Receives the final selection when Apply is pressed; fileTypes is either the single ALL entry
     * or one or more specific types.
     */
    interface LibraryFilterListener {

        fun onApplyFilter(fileTypes: List<LibraryFilterFileType>, ownerType: LibraryFilterOwnerType)
    }

    companion object {

        private const val KEY_FILE_TYPES = "file_types"
        private const val KEY_OWNER_TYPE = "owner_type"

        /**
         * Stores the enums as their int type codes so they fit in a Bundle; a null list or owner
         * leaves its key out, and onViewCreated reads a missing key back as All.
         */
        fun newInstance(
            listener: LibraryFilterListener,
            fileTypes: List<LibraryFilterFileType>?,
            ownerType: LibraryFilterOwnerType?
        ) = SelectFilterBottomSheetFragment().apply {
            this.listener = listener
            applyArguments {
                val fileTypesType = fileTypes?.map { it.type }
                fileTypesType?.let {
                    putIntegerArrayList(KEY_FILE_TYPES, ArrayList(it))
                }
                ownerType?.let {
                    putInt(KEY_OWNER_TYPE, it.type)
                }
            }
        }
    }

    private var listener: LibraryFilterListener? = null

    /**
     * Holds either just ALL or the checked specific types; the checkbox listeners remove ALL
     * whenever a specific type is added.
     */
    private var fileTypes: MutableList<LibraryFilterFileType> = mutableListOf(LibraryFilterFileType.ALL)
    private var ownerType = LibraryFilterOwnerType.ALL

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLibraryFilterBinding {
        return FragmentLibraryFilterBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The list is set to ALL before the other boxes are unchecked so that their listeners
            // see a non-empty list and do not check All again. Disabling the box stops the user
            // from unchecking All directly; it is enabled again once a specific type unchecks it.
            cbFileTypeAll.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    fileTypes = mutableListOf(LibraryFilterFileType.ALL)
                    cbFileTypeAll.isEnabled = false
                    cbFile.isChecked = false
                    cbLink.isChecked = false
                    cbEmbed.isChecked = false
                } else {
                    cbFileTypeAll.isEnabled = true
                }
            }

            // Example: checking File and then Link gives [FILE, LINK]; unchecking both empties the
            // list, which checks All and resets the list to [ALL]. A checkbox fires its listener
            // only when its state actually changes, so a type is not added twice.
            cbFile.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    fileTypes.remove(LibraryFilterFileType.ALL)
                    fileTypes.add(LibraryFilterFileType.FILE)
                    cbFileTypeAll.isChecked = false
                } else {
                    fileTypes.remove(LibraryFilterFileType.FILE)
                    if (fileTypes.isEmpty()) {
                        cbFileTypeAll.isChecked = true
                    }
                }
            }

            cbLink.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    fileTypes.remove(LibraryFilterFileType.ALL)
                    fileTypes.add(LibraryFilterFileType.LINK)
                    cbFileTypeAll.isChecked = false
                } else {
                    fileTypes.remove(LibraryFilterFileType.LINK)
                    if (fileTypes.isEmpty()) {
                        cbFileTypeAll.isChecked = true
                    }
                }
            }

            cbEmbed.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    fileTypes.remove(LibraryFilterFileType.ALL)
                    fileTypes.add(LibraryFilterFileType.EMBED)
                    cbFileTypeAll.isChecked = false
                } else {
                    fileTypes.remove(LibraryFilterFileType.EMBED)
                    if (fileTypes.isEmpty()) {
                        cbFileTypeAll.isChecked = true
                    }
                }
            }

            // The three owner boxes act as one choice: each checked box disables itself so a tap
            // cannot clear it, and unchecking the other two enables them again through their own
            // else branches.
            cbOwnerAll.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    ownerType = LibraryFilterOwnerType.ALL
                    cbOwnerAll.isEnabled = false
                    cbByMe.isChecked = false
                    cbByOthers.isChecked = false
                } else {
                    cbOwnerAll.isEnabled = true
                }
            }

            cbByMe.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    ownerType = LibraryFilterOwnerType.BY_ME
                    cbByMe.isEnabled = false
                    cbOwnerAll.isChecked = false
                    cbByOthers.isChecked = false
                } else {
                    cbByMe.isEnabled = true
                }
            }

            cbByOthers.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    ownerType = LibraryFilterOwnerType.BY_OTHERS
                    cbByOthers.isEnabled = false
                    cbOwnerAll.isChecked = false
                    cbByMe.isChecked = false
                } else {
                    cbByOthers.isEnabled = true
                }
            }

            // The fields are reset before the boxes change, so the listeners that the unchecking
            // sets off find [ALL] already in place; if All was already checked, setting it again
            // fires nothing, so these assignments are what reset the state.
            tvClear.setOnClickListener {
                fileTypes = mutableListOf(LibraryFilterFileType.ALL)
                ownerType = LibraryFilterOwnerType.ALL
                cbFileTypeAll.isChecked = true
                cbFile.isChecked = false
                cbLink.isChecked = false
                cbEmbed.isChecked = false
                cbOwnerAll.isChecked = true
                cbByMe.isChecked = false
                cbByOthers.isChecked = false
            }

            // Passes the same list object that the listeners edit, then dismisses even if the host
            // state has already been saved.
            btnApply.setOnClickListener {
                (listener ?: (parentFragment as? NewEdmodoLibraryFragment)?.let(::ApplyFilterListener))
                    ?.onApplyFilter(fileTypes, ownerType)
                dismissAllowingStateLoss()
            }

            // Runs after all listeners are attached, so checking boxes here fills fileTypes and
            // ownerType just as taps would. If there are no arguments, no box is checked here and
            // the fields keep their ALL defaults.
            arguments?.apply {
                val fileTypesType = getIntegerArrayList(KEY_FILE_TYPES)
                if (fileTypesType == null) {
                    cbFileTypeAll.isChecked = true
                } else {
                    // Codes that match no type are skipped; checking a specific type here also
                    // unchecks All.
                    fileTypesType.forEach {
                        when (it) {
                            LibraryFilterFileType.ALL.type -> cbFileTypeAll.isChecked = true
                            LibraryFilterFileType.FILE.type -> cbFile.isChecked = true
                            LibraryFilterFileType.LINK.type -> cbLink.isChecked = true
                            LibraryFilterFileType.EMBED.type -> cbEmbed.isChecked = true
                        }
                    }
                }

                val ownerTypeType = getInt(KEY_OWNER_TYPE, LibraryFilterOwnerType.ALL.type)
                when (ownerTypeType) {
                    LibraryFilterOwnerType.ALL.type -> cbOwnerAll.isChecked = true
                    LibraryFilterOwnerType.BY_ME.type -> cbByMe.isChecked = true
                    LibraryFilterOwnerType.BY_OTHERS.type -> cbByOthers.isChecked = true
                }
            }
        }
    }
}
