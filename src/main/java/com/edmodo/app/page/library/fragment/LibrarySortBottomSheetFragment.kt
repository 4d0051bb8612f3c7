/*
 * Shows a bottom sheet where the user picks one of six library sort orders, clears the choice, or
 * applies it. newInstance stores the listener on the instance and puts the current sort and three
 * group-visibility flags into the arguments. onViewCreated first connects the radio group to
 * sortType, then reads those arguments to pre-check the matching button and show or hide each pair
 * of options. Apply passes sortType to the listener and dismisses the sheet.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentLibrarySortBinding
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.kotlin.applyArguments

class LibrarySortBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment2<FragmentLibrarySortBinding>() {
    /**
     * Set only in newInstance; a sheet rebuilt with its library host reports there on apply, and
     * one built any other way reports nothing.
     */
    private var listener: LibrarySortListener? = null
    /**
     * Holds the currently checked option, or null when nothing is checked.
     */
    private var sortType: LibrarySortType? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLibrarySortBinding {
        return FragmentLibrarySortBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is registered before the arguments are read further down, so setting isChecked
        // there fires it and seeds sortType with the initial sort. Checked id -1, which clearCheck
        // produces, falls to else and gives null.
        binding.rgSort.setOnCheckedChangeListener { _, checkedId ->
            sortType = when (checkedId) {
                R.id.rb_file_name_a_to_z -> LibrarySortType.FILE_NAME_A_TO_Z
                R.id.rb_file_name_z_to_a -> LibrarySortType.FILE_NAME_Z_TO_A
                R.id.rb_file_type_ascending -> LibrarySortType.FILE_TYPE_ASCENDING
                R.id.rb_file_type_descending -> LibrarySortType.FILE_TYPE_DESCENDING
                R.id.rb_date_modified_ascending -> LibrarySortType.DATE_MODIFIED_ASCENDING
                R.id.rb_date_modified_descending -> LibrarySortType.DATE_MODIFIED_DESCENDING
                else -> null
            }
        }
        binding.tvClear.setOnClickListener {
            sortType = null
            // clearCheck also fires the change listener with -1, which maps to null too.
            binding.rgSort.clearCheck()
        }
        binding.btnApply.setOnClickListener {
            // A null value means the user wants no sort applied.
            (listener ?: (parentFragment as? NewEdmodoLibraryFragment)?.let(::SortSelectionListener))?.onApplySort(sortType)
            dismissAllowingStateLoss()
        }

        val bundle = arguments
        if (bundle != null) {
            // Yields null when newInstance was given no sort, since the key is then absent, so no
            // button is checked.
            val sort = bundle.getSerializable(KEY_SORT_TYPE) as? LibrarySortType
            when {
                sort == LibrarySortType.FILE_NAME_A_TO_Z -> binding.rbFileNameAToZ.isChecked = true
                sort == LibrarySortType.FILE_NAME_Z_TO_A -> binding.rbFileNameZToA.isChecked = true
                sort == LibrarySortType.FILE_TYPE_ASCENDING -> binding.rbFileTypeAscending.isChecked = true
                sort == LibrarySortType.FILE_TYPE_DESCENDING -> binding.rbFileTypeDescending.isChecked = true
                sort == LibrarySortType.DATE_MODIFIED_ASCENDING -> binding.rbDateModifiedAscending.isChecked = true
                sort == LibrarySortType.DATE_MODIFIED_DESCENDING -> binding.rbDateModifiedDescending.isChecked = true
            }
            // newInstance always writes all three flags; a missing key would read as false and
            // hide the pair.
            binding.rbFileNameAToZ.isVisible = bundle.getBoolean(HAS_FILE_NAME)
            binding.rbFileNameZToA.isVisible = bundle.getBoolean(HAS_FILE_NAME)
            binding.rbFileTypeAscending.isVisible = bundle.getBoolean(HAS_FILE_TYPE)
            binding.rbFileTypeDescending.isVisible = bundle.getBoolean(HAS_FILE_TYPE)
            binding.rbDateModifiedAscending.isVisible = bundle.getBoolean(HAS_DATE)
            binding.rbDateModifiedDescending.isVisible = bundle.getBoolean(HAS_DATE)
        }
    }

    interface LibrarySortListener {
        fun onApplySort(sortType: LibrarySortType?)
    }

    companion object {
        private const val KEY_SORT_TYPE = "sort_type"
        private const val HAS_FILE_NAME = "has_file_name"
        private const val HAS_FILE_TYPE = "has_file_type"
        private const val HAS_DATE = "has_date"

        /**
         * With the default arguments, all six options are visible.
         */
        fun newInstance(
            listener: LibrarySortListener,
            sortType: LibrarySortType?,
            hasFileName: Boolean = true,
            hasFileType: Boolean = true,
            hasDate: Boolean = true
        ) =
            LibrarySortBottomSheetFragment().apply {
                this.listener = listener
                applyArguments {
                    // Stored only when non-null, so a null sort leaves the key absent.
                    sortType?.let { putSerializable(KEY_SORT_TYPE, it) }
                    putBoolean(HAS_FILE_NAME, hasFileName)
                    putBoolean(HAS_FILE_TYPE, hasFileType)
                    putBoolean(HAS_DATE, hasDate)
                }
            }
    }
}
