/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout layout_quiz_overview_fragment: the
 * views that QuizOverViewFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("LayoutQuizOverviewFragmentViews")

package kotlinx.android.synthetic.main.layout_quiz_overview_fragment

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.google.android.flexbox.FlexboxLayout

/**
 * Each read calls requireView and then searches the fragment's view for the id with no caching, so
 * it throws IllegalStateException outside the view's lifetime and repeats the tree search each
 * time.
 */
val Fragment.constraintQuizOverviewCollapsedTitle: ConstraintLayout
    get() = requireView().findViewById(R.id.constraintQuizOverviewCollapsedTitle)

val Fragment.imageviewForward: AppCompatImageView
    get() = requireView().findViewById(R.id.imageviewForward)

val Fragment.imageviewPrevious: AppCompatImageView
    get() = requireView().findViewById(R.id.imageviewPrevious)

/**
 * Declared as FlexboxLayout, so the view under this id must be a FlexboxLayout or a subclass;
 * otherwise the read fails with ClassCastException.
 */
val Fragment.relativeLayoutExpandedTitle: FlexboxLayout
    get() = requireView().findViewById(R.id.relativeLayoutExpandedTitle)

val Fragment.relativeLayoutTitle: RelativeLayout
    get() = requireView().findViewById(R.id.relativeLayoutTitle)

val Fragment.rvQuestionList: RecyclerView
    get() = requireView().findViewById(R.id.rvQuestionList)

/**
 * textviewCollapsedSubmit and tvSubmit resolve different ids and declare different classes,
 * AppCompatTextView and TextView, so updating one leaves the other untouched.
 */
val Fragment.textviewCollapsedSubmit: AppCompatTextView
    get() = requireView().findViewById(R.id.textviewCollapsedSubmit)

val Fragment.textviewQuestionPosition: AppCompatTextView
    get() = requireView().findViewById(R.id.textviewQuestionPosition)

/**
 * A missing id in the inflated layout makes findViewById return null, and the non-null TextView
 * return type turns that into NullPointerException.
 */
val Fragment.tvAnswerCount: TextView
    get() = requireView().findViewById(R.id.tvAnswerCount)

val Fragment.tvPoints: TextView
    get() = requireView().findViewById(R.id.tvPoints)

val Fragment.tvSubmit: TextView
    get() = requireView().findViewById(R.id.tvSubmit)
