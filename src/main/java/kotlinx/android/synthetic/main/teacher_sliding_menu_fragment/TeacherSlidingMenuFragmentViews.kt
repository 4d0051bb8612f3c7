/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout teacher_sliding_menu_fragment: the
 * views that TeacherSlidingMenuFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("TeacherSlidingMenuFragmentViews")

package kotlinx.android.synthetic.main.teacher_sliding_menu_fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R

/**
 * Declared as TextView, so the layout's view with this id must be a TextView or a subclass; like
 * every accessor here it needs the fragment's view to exist, since requireView() throws otherwise.
 */
val Fragment.adminItemLayout: TextView
    get() = requireView().findViewById(R.id.adminItemLayout)

val Fragment.flDrawerHashtagHeader: FrameLayout
    get() = requireView().findViewById(R.id.flDrawerHashtagHeader)

val Fragment.ivArrow: ImageView
    get() = requireView().findViewById(R.id.ivArrow)

val Fragment.layoutCalendarPlanner: LinearLayout
    get() = requireView().findViewById(R.id.layoutCalendarPlanner)

val Fragment.libraryTextView: TextView
    get() = requireView().findViewById(R.id.libraryTextView)

/**
 * Typed as plain View, so any widget class under this id satisfies the cast.
 */
val Fragment.line: View
    get() = requireView().findViewById(R.id.line)

/**
 * The three hashtag containers are separate LinearLayouts found by their own ids, and each read
 * searches the fragment's tree again.
 */
val Fragment.llDrawerHashtagsContainer: LinearLayout
    get() = requireView().findViewById(R.id.llDrawerHashtagsContainer)

val Fragment.llDrawerMyHashtagsContainer: LinearLayout
    get() = requireView().findViewById(R.id.llDrawerMyHashtagsContainer)

val Fragment.llDrawerPopularHashtagsContainer: LinearLayout
    get() = requireView().findViewById(R.id.llDrawerPopularHashtagsContainer)

val Fragment.networkTextView: TextView
    get() = requireView().findViewById(R.id.networkTextView)

/**
 * Typed as LinearLayout; the lookup returns whichever view carries the id, whatever its
 * visibility.
 */
val Fragment.profileVerificationView: LinearLayout
    get() = requireView().findViewById(R.id.profileVerificationView)

val Fragment.settingTextView: TextView
    get() = requireView().findViewById(R.id.settingTextView)

val Fragment.textViewPlanner: TextView
    get() = requireView().findViewById(R.id.textViewPlanner)

val Fragment.tvDrawerHashtagsAll: TextView
    get() = requireView().findViewById(R.id.tvDrawerHashtagsAll)

/**
 * Only views inside the fragment's own root are found, not ones the activity adds around it.
 */
val Fragment.tvDrawerPopularHashtagsTitle: TextView
    get() = requireView().findViewById(R.id.tvDrawerPopularHashtagsTitle)
