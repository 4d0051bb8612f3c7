/*
 * Shows a bottom sheet of agenda actions and routes the chosen one to a listener. newInstance
 * decides which options appear from isInActive and stores them in the arguments. onOptionSelected
 * maps the selected id to one listener call and then always dismisses, so Cancel, which has no
 * branch, just closes the sheet. The listener is nullable and set through the chainable
 * setMoreListener, so without one every choice only dismisses.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class AgendaMoreBottomSheetFragment : ListSelectionBottomSheetFragment() {

    private var mCallback: OnMoreAttachListener? = null

    fun setMoreListener(listener: OnMoreAttachListener?): AgendaMoreBottomSheetFragment {
        mCallback = listener
        return this
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        // Ids with no branch, such as SHEET_ID_CANCEL, make no listener call.
        when (option.id) {
            SHEET_ID_EDIT -> mCallback?.onAgendaEdit()
            SHEET_ID_COPY -> mCallback?.onAgendaCopy()
            SHEET_ID_RESCHEDULE -> mCallback?.onAgendaReschedule()
            SHEET_ID_DELETE -> mCallback?.onAgendaDelete()
        }
        dismiss()
    }

    interface OnMoreAttachListener {
        fun onAgendaEdit()
        fun onAgendaCopy()
        fun onAgendaReschedule()
        fun onAgendaDelete()
    }

    companion object {
        /**
         * These ids only need to be distinct from one another, since onOptionSelected tells the
         * options apart by id alone.
         */
        private const val SHEET_ID_EDIT = 1400
        private const val SHEET_ID_COPY = 1401
        private const val SHEET_ID_RESCHEDULE = 1402
        private const val SHEET_ID_DELETE = 1403
        private const val SHEET_ID_CANCEL = 1404

        fun newInstance(context: Context, isInActive: Boolean): AgendaMoreBottomSheetFragment {
            val args = Bundle()
            val fragment = AgendaMoreBottomSheetFragment()

            // List order is the display order: an active agenda gets Edit, Copy, Reschedule,
            // Delete, Cancel, and an inactive one gets Copy, Delete, Cancel.
            val options = ArrayList<BottomSheetOption>()
            // 不活跃的 Agenda 不允许 edit
            if (!isInActive) {
                options.add(BottomSheetOption(SHEET_ID_EDIT, context.getString(R.string.edit)))
            }
            options.add(BottomSheetOption(SHEET_ID_COPY, context.getString(R.string.create_copy)))

            if (!isInActive) {
                options.add(BottomSheetOption(SHEET_ID_RESCHEDULE, context.getString(R.string.create_agenda_sheet_reschedule)))
            }
            options.add(BottomSheetOption(SHEET_ID_DELETE, context.getString(R.string.delete)))
            options.add(BottomSheetOption(SHEET_ID_CANCEL, context.getString(R.string.cancel)))
            args.putParcelableArrayList("option", options)
            fragment.arguments = args
            return fragment
        }
    }
}
