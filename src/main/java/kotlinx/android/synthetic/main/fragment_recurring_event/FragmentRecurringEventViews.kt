/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_recurring_event: the
 * views that RecurringEventFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentRecurringEventViews")

package kotlinx.android.synthetic.main.fragment_recurring_event

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R

/**
 * Every read repeats requireView and findViewById, so it throws IllegalStateException once the
 * fragment's view is gone.
 */
val Fragment.llCustomRepeatContainer: LinearLayout
    get() = requireView().findViewById(R.id.llCustomRepeatContainer)

/**
 * The divider properties are typed as plain View, so only View members such as visibility are
 * available without a further cast.
 */
val Fragment.llCustomRepeatDivider: View
    get() = requireView().findViewById(R.id.llCustomRepeatDivider)

val Fragment.llEveryWeekDivider: View
    get() = requireView().findViewById(R.id.llEveryWeekDivider)

val Fragment.llNoRepeatContainer: LinearLayout
    get() = requireView().findViewById(R.id.llNoRepeatContainer)

val Fragment.llRepeatOnDivider: View
    get() = requireView().findViewById(R.id.llRepeatOnDivider)

/**
 * Declared as CheckBox, so isChecked and setChecked are available directly; if the view under this
 * id is not a CheckBox, the read fails with ClassCastException.
 */
val Fragment.tvCustomRepeatCheck: CheckBox
    get() = requireView().findViewById(R.id.tvCustomRepeatCheck)

val Fragment.tvEnd: TextView
    get() = requireView().findViewById(R.id.tvEnd)

val Fragment.tvEveryWeek: TextView
    get() = requireView().findViewById(R.id.tvEveryWeek)

/**
 * CheckBoxes are not made mutually exclusive by the framework, so checking this one leaves
 * tvCustomRepeatCheck as it is unless the caller changes it.
 */
val Fragment.tvNoRepeatCheck: CheckBox
    get() = requireView().findViewById(R.id.tvNoRepeatCheck)

val Fragment.tvRepeatOn: TextView
    get() = requireView().findViewById(R.id.tvRepeatOn)
