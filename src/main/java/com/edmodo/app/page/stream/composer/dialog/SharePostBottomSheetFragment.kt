/*
 * Shows a bottom sheet with two choices for a post, sharing it now or scheduling it, and passes
 * the choice to a registered listener. newInstance builds both options with ids 1 and 2 and stores
 * them in the arguments bundle under the key "option". When an option is picked, onOptionSelected
 * maps its id back to a listener call and then closes the sheet.
 */
package com.edmodo.app.page.stream.composer.dialog

import android.os.Bundle

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2

class SharePostBottomSheetFragment : ListSelectionBottomSheetFragment2() {

    /**
     * These ids must match the literal 1 and 2 passed in newInstance. If one side changes without
     * the other, picking that option only closes the sheet.
     */
    private val SHEET_ID_SHARE_NOW = 1
    private val SHEET_ID_SHARE_SCHEDULE = 2

    private var listener: OnSelectShareOptionListener? = null

    /**
     * An id that matches neither constant does nothing. The sheet is dismissed in every case, even
     * when no listener is set.
     */
    override fun onOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_SHARE_NOW -> listener?.onShareNowSelected()
            SHEET_ID_SHARE_SCHEDULE -> listener?.onShareScheduleSelected()
        }

        dismiss()
    }

    /**
     * Returns the fragment itself so the call can be chained after newInstance. The listener is
     * held only in a field, not in the arguments.
     */
    fun setOnSelectShareOptionListener(listener: OnSelectShareOptionListener?): SharePostBottomSheetFragment {
        this.listener = listener
        return this
    }

    interface OnSelectShareOptionListener {
        fun onShareNowSelected()
        fun onShareScheduleSelected()
    }

    companion object {

        @JvmStatic
        fun newInstance(): SharePostBottomSheetFragment {
            val argument = Bundle()

            val options = mutableListOf<BottomSheetOption>()
            // The ids 1 and 2 here are the values of SHEET_ID_SHARE_NOW and
            // SHEET_ID_SHARE_SCHEDULE.
            options.add(BottomSheetOption(1,
                    R.drawable.ic_svg_paper_airplane,
                    Edmodo.getStringById(R.string.share_now)))
            options.add(BottomSheetOption(2,
                    R.drawable.edm_svg_ic_clock,
                    Edmodo.getStringById(R.string.schedule_your_post)))

            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            argument.putParcelableArrayList("option", ArrayList(options))

            return SharePostBottomSheetFragment().apply {
                arguments = argument
            }
        }
    }
}
