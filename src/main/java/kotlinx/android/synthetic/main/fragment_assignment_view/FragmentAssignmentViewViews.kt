/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_assignment_view: the
 * views that AssignmentViewFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentAssignmentViewViews")

package kotlinx.android.synthetic.main.fragment_assignment_view

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Each accessor in this group calls requireView, so it throws IllegalStateException when the
 * fragment has no view, that is before onCreateView returns or after onDestroyView; read them only
 * while the view exists.
 */
val Fragment.appBarLayout: AppBarLayout
    get() = requireView().findViewById(R.id.appBarLayout)

/**
 * The lookup runs again on every read with no caching, so hold the result in a local when the
 * button is used several times in one method.
 */
val Fragment.btnFilter: Button
    get() = requireView().findViewById(R.id.btnFilter)

val Fragment.ivReminderClose: ImageView
    get() = requireView().findViewById(R.id.ivReminderClose)

val Fragment.llSendReminder: LinearLayout
    get() = requireView().findViewById(R.id.llSendReminder)

/**
 * A property with the same name and id is also declared for Fragment in the
 * fragment_select_send_to package; the import decides which one a call site uses.
 */
val Fragment.rvGroupList: RecyclerView
    get() = requireView().findViewById(R.id.rvGroupList)

val Fragment.tvAssignmentAssign: TextView
    get() = requireView().findViewById(R.id.tvAssignmentAssign)

val Fragment.tvAssignmentAverage: TextView
    get() = requireView().findViewById(R.id.tvAssignmentAverage)

val Fragment.tvAssignmentDue: TextView
    get() = requireView().findViewById(R.id.tvAssignmentDue)

val Fragment.tvAssignmentTitle: TextView
    get() = requireView().findViewById(R.id.tvAssignmentTitle)

val Fragment.tvGradeSort: TextView
    get() = requireView().findViewById(R.id.tvGradeSort)

val Fragment.tvGraded: TextView
    get() = requireView().findViewById(R.id.tvGraded)

val Fragment.tvNameSort: TextView
    get() = requireView().findViewById(R.id.tvNameSort)

val Fragment.tvReminderTip: TextView
    get() = requireView().findViewById(R.id.tvReminderTip)
