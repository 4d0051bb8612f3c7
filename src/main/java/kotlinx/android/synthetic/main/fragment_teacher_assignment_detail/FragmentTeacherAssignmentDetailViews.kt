/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout
 * fragment_teacher_assignment_detail: the views that AssignmentDetailTeacherFragment uses, each
 * looked up by id in the fragment's view.
 */
@file:JvmName("FragmentTeacherAssignmentDetailViews")

package kotlinx.android.synthetic.main.fragment_teacher_assignment_detail

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R

val Fragment.ivArrowLeft: ImageView
    get() = requireView().findViewById(R.id.ivArrowLeft)

val Fragment.ivArrowRight: ImageView
    get() = requireView().findViewById(R.id.ivArrowRight)

val Fragment.llBottomContainer: FrameLayout
    get() = requireView().findViewById(R.id.llBottomContainer)

val Fragment.llBottomController: LinearLayout
    get() = requireView().findViewById(R.id.llBottomController)

val Fragment.llGradeController: LinearLayout
    get() = requireView().findViewById(R.id.llGradeController)

val Fragment.tvImageView: ImageView
    get() = requireView().findViewById(R.id.tvImageView)
