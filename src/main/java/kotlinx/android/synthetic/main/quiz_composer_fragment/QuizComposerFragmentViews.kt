/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout quiz_composer_fragment: the views
 * that QuizComposerFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("QuizComposerFragmentViews")

package kotlinx.android.synthetic.main.quiz_composer_fragment

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R

/**
 * Every accessor in this group calls requireView and then findViewById with no caching, so reading
 * one before onCreateView returns or after onDestroyView throws IllegalStateException, and each
 * read repeats the tree search.
 */
val Fragment.btmCloseScheduled: ImageButton
    get() = requireView().findViewById(R.id.btmCloseScheduled)

/**
 * Typed as plain View, so only View members such as visibility are available without a cast.
 */
val Fragment.dividerUnlimitedTime: View
    get() = requireView().findViewById(R.id.dividerUnlimitedTime)

/**
 * editTextTitle and etTimeLimit are AppCompatEditText; a view of another class under either id
 * makes the read fail with ClassCastException.
 */
val Fragment.editTextTitle: AppCompatEditText
    get() = requireView().findViewById(R.id.editTextTitle)

val Fragment.etTimeLimit: AppCompatEditText
    get() = requireView().findViewById(R.id.etTimeLimit)

/**
 * The LinearLayout rows are looked up apart from the switches; setting a click listener on a row
 * does not by itself toggle any SwitchCompat.
 */
val Fragment.linearLayoutDueDate: LinearLayout
    get() = requireView().findViewById(R.id.linearLayoutDueDate)

val Fragment.linearLayoutRandomOrder: LinearLayout
    get() = requireView().findViewById(R.id.linearLayoutRandomOrder)

val Fragment.linearLayoutRecipients: LinearLayout
    get() = requireView().findViewById(R.id.linearLayoutRecipients)

val Fragment.linearLayoutSaveToGradebook: LinearLayout
    get() = requireView().findViewById(R.id.linearLayoutSaveToGradebook)

val Fragment.linearLayoutShowResults: LinearLayout
    get() = requireView().findViewById(R.id.linearLayoutShowResults)

val Fragment.linearLayoutShowScore: LinearLayout
    get() = requireView().findViewById(R.id.linearLayoutShowScore)

val Fragment.llLockAfterDueDate: LinearLayout
    get() = requireView().findViewById(R.id.llLockAfterDueDate)

val Fragment.llUnlimitedTime: LinearLayout
    get() = requireView().findViewById(R.id.llUnlimitedTime)

/**
 * SwitchCompat's setChecked fires any OnCheckedChangeListener already attached when the state
 * changes, so set the initial state before attaching a listener when no callback is wanted.
 */
val Fragment.scLockAfterDueDate: SwitchCompat
    get() = requireView().findViewById(R.id.scLockAfterDueDate)

val Fragment.scRandomizeQuestions: SwitchCompat
    get() = requireView().findViewById(R.id.scRandomizeQuestions)

val Fragment.scSaveToGradebook: SwitchCompat
    get() = requireView().findViewById(R.id.scSaveToGradebook)

val Fragment.scShowResults: SwitchCompat
    get() = requireView().findViewById(R.id.scShowResults)

val Fragment.scShowScore: SwitchCompat
    get() = requireView().findViewById(R.id.scShowScore)

val Fragment.scUnlimitedTime: SwitchCompat
    get() = requireView().findViewById(R.id.scUnlimitedTime)

val Fragment.scheduleContainer: LinearLayout
    get() = requireView().findViewById(R.id.scheduleContainer)

/**
 * A missing id in the inflated layout makes findViewById return null, which the non-null TextView
 * return type rejects with NullPointerException.
 */
val Fragment.textViewDueDate: TextView
    get() = requireView().findViewById(R.id.textViewDueDate)

val Fragment.textViewNumOfQuestions: TextView
    get() = requireView().findViewById(R.id.textViewNumOfQuestions)

val Fragment.textViewNumOfRecipients: TextView
    get() = requireView().findViewById(R.id.textViewNumOfRecipients)

val Fragment.textViewTotalPoints: TextView
    get() = requireView().findViewById(R.id.textViewTotalPoints)

val Fragment.tvSchedule: TextView
    get() = requireView().findViewById(R.id.tvSchedule)

/**
 * Declared as AppCompatTextView while the other labels here are TextView; the view under this id
 * must match or the read throws ClassCastException.
 */
val Fragment.tvTimeLimitLabel: AppCompatTextView
    get() = requireView().findViewById(R.id.tvTimeLimitLabel)
