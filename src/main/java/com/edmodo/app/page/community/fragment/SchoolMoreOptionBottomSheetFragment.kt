/*
 * Offers a bottom-sheet list of school actions and forwards the chosen one to a listener.
 * newInstance builds the option list into the arguments under "option". onOptionSelected, which
 * overrides the base list sheet's hook, maps the option id to a listener method and then dismisses
 * the sheet. Callers chain setMoreListener onto newInstance so that a listener is in place before
 * a choice is made.
 */
package com.edmodo.app.page.community.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class SchoolMoreOptionBottomSheetFragment : ListSelectionBottomSheetFragment() {
    /**
     * Set only through setMoreListener; while it is null, a selection still dismisses the sheet
     * but calls nothing.
     */
    private var mCallback: OnMoreSchoolOptionsListener? = null

    override fun onOptionSelected(option: BottomSheetOption) {
        // Ids with no branch here, such as the cancel id 1804, skip every callback and go straight
        // to dismiss.
        when (option.id) {
            SHEET_ID_ENTER_SCHOOL_CODE -> mCallback?.onEnterSchoolCode()
            SHEET_ID_ADD_SCHOOL_INFO -> mCallback?.onAddSchool()
            SHEET_ID_TEACHER_AT_HOME -> mCallback?.onTeacherAtHome()
            SHEET_ID_TEACHER_HIGHER_EDUCATION -> mCallback?.onTeacherHigherEducation()
        }
        dismiss()
    }

    /**
     * Returns this so it can be chained, as in newInstance(context).setMoreListener(listener).
     */
    fun setMoreListener(listener: OnMoreSchoolOptionsListener?): SchoolMoreOptionBottomSheetFragment {
        mCallback = listener
        return this
    }

    interface OnMoreSchoolOptionsListener {
        fun onEnterSchoolCode()

        fun onAddSchool()

        fun onTeacherAtHome()

        fun onTeacherHigherEducation()
    }

    companion object {
        private const val SHEET_ID_ENTER_SCHOOL_CODE = 1800
        private const val SHEET_ID_ADD_SCHOOL_INFO = 1801
        private const val SHEET_ID_TEACHER_AT_HOME = 1802
        private const val SHEET_ID_TEACHER_HIGHER_EDUCATION = 1803
        private const val SHEET_ID_CANCEL = 1804

        fun newInstance(context: Context): SchoolMoreOptionBottomSheetFragment {
            val arguments = Bundle()
            val list = mutableListOf<BottomSheetOption?>()
            list.add(
                BottomSheetOption(
                    SHEET_ID_ENTER_SCHOOL_CODE,
                    context.getString(R.string.self_join_enter_school_code)
                )
            )
            list.add(
                BottomSheetOption(
                    SHEET_ID_CANCEL,
                    context.getString(R.string.cancel)
                )
            )
            arguments.putParcelableArrayList("option", list as ArrayList<out Parcelable>?)
            val fragment =
                SchoolMoreOptionBottomSheetFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
