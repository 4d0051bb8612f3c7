/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_planner_settings: the
 * views that PlannerSettingsFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentPlannerSettingsViews")

package kotlinx.android.synthetic.main.fragment_planner_settings

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

val Fragment.checkBoxEnableNotifications: CheckBox
    get() = requireView().findViewById(R.id.checkBoxEnableNotifications)

val Fragment.normalView: RecyclerView
    get() = requireView().findViewById(R.id.normalView)

val Fragment.textViewAddClass: TextView
    get() = requireView().findViewById(R.id.textViewAddClass)

val Fragment.textViewTime: TextView
    get() = requireView().findViewById(R.id.textViewTime)

val Fragment.timeContainer: LinearLayout
    get() = requireView().findViewById(R.id.timeContainer)
