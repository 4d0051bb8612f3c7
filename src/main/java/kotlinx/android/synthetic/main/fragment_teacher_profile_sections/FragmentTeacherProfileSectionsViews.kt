/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_teacher_profile_sections:
 * the views that TeacherProfileSectionsFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentTeacherProfileSectionsViews")

package kotlinx.android.synthetic.main.fragment_teacher_profile_sections

import android.widget.Button
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

/**
 * Every accessor here calls requireView first, so reading one before onCreateView returns or after
 * onDestroyView throws IllegalStateException; each read also repeats the findViewById search, so
 * hold the result in a local to reuse it.
 */
val Fragment.btnAcceptConnection: Button
    get() = requireView().findViewById(R.id.btnAcceptConnection)

val Fragment.btnAddConnection: Button
    get() = requireView().findViewById(R.id.btnAddConnection)

val Fragment.btnBlock: Button
    get() = requireView().findViewById(R.id.btnBlock)

val Fragment.btnBlockConnection: Button
    get() = requireView().findViewById(R.id.btnBlockConnection)

val Fragment.btnIgnoreConnection: Button
    get() = requireView().findViewById(R.id.btnIgnoreConnection)

val Fragment.btnReport: Button
    get() = requireView().findViewById(R.id.btnReport)

val Fragment.btnSelectSchool: Button
    get() = requireView().findViewById(R.id.btnSelectSchool)

val Fragment.btnUnblockConnection: Button
    get() = requireView().findViewById(R.id.btnUnblockConnection)

/**
 * Typed as GridView, so the view under this id must be a GridView or a subclass; otherwise the
 * read fails with ClassCastException.
 */
val Fragment.gvBadges: GridView
    get() = requireView().findViewById(R.id.gvBadges)

val Fragment.gvConnections: GridView
    get() = requireView().findViewById(R.id.gvConnections)

val Fragment.gvDistrictBadges: GridView
    get() = requireView().findViewById(R.id.gvDistrictBadges)

val Fragment.llBlockAndReport: LinearLayout
    get() = requireView().findViewById(R.id.llBlockAndReport)

/**
 * A layout lacking this id makes findViewById return null, which the non-null RecyclerView return
 * type rejects with NullPointerException at the read.
 */
val Fragment.rvSchedule: RecyclerView
    get() = requireView().findViewById(R.id.rvSchedule)

/**
 * tvBadgesEmpty, tvConnectionsEmpty and tvDistrictBadgesEmpty each resolve their own id, so each
 * must exist in the inflated layout for its read to succeed.
 */
val Fragment.tvBadgesEmpty: TextView
    get() = requireView().findViewById(R.id.tvBadgesEmpty)

val Fragment.tvConnectionsEmpty: TextView
    get() = requireView().findViewById(R.id.tvConnectionsEmpty)

val Fragment.tvDistrictBadgesEmpty: TextView
    get() = requireView().findViewById(R.id.tvDistrictBadgesEmpty)
