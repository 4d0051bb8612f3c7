/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_teacher_assignment_detail
 * (View receivers): the child views that AssignmentDetailTeacherFragment uses, each looked up by id
 * under the view.
 */
@file:JvmName("FragmentTeacherAssignmentDetailViewViews")

package kotlinx.android.synthetic.main.fragment_teacher_assignment_detail.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout

/**
 * These accessors take a View receiver and search that view and its descendants, so they work on
 * any inflated view and need no requireView; a view lacking the id yields null, which the non-null
 * type turns into NullPointerException.
 */
val View.appBarLayout: AppBarLayout
    get() = findViewById(R.id.appBarLayout)

val View.btnGrade: Button
    get() = findViewById(R.id.btnGrade)

val View.btnSave: ProgressTextButton
    get() = findViewById(R.id.btnSave)

val View.collapsingToolbarLayout: CollapsingToolbarLayout
    get() = findViewById(R.id.collapsingToolbarLayout)

val View.etScore: EditText
    get() = findViewById(R.id.etScore)

val View.etTotalScore: EditText
    get() = findViewById(R.id.etTotalScore)

/**
 * Uses the same id as the Fragment-receiver ivArrowLeft in the parent package; this one searches
 * under the receiver view, that one under the fragment's view.
 */
val View.ivArrowLeft: ImageView
    get() = findViewById(R.id.ivArrowLeft)

val View.ivArrowRight: ImageView
    get() = findViewById(R.id.ivArrowRight)

val View.tabLayout: TabLayout
    get() = findViewById(R.id.tabLayout)

val View.tvGroupName: TextView
    get() = findViewById(R.id.tvGroupName)

val View.tvSubmitterName: TextView
    get() = findViewById(R.id.tvSubmitterName)

val View.vGroupColor: View
    get() = findViewById(R.id.vGroupColor)

/**
 * The lookup repeats on each read; keep the result in a local when the pager is touched several
 * times in one pass.
 */
val View.viewPager: FlexibleSwipeableViewPager
    get() = findViewById(R.id.viewPager)
