/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout quiz_taking_short_answer_fragment:
 * the views that ShortAnswerQuestionFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("QuizTakingShortAnswerFragmentViews")

package kotlinx.android.synthetic.main.quiz_taking_short_answer_fragment

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.richtext.EdmRichTextView

val Fragment.edittextShortAnswer: EditText
    get() = requireView().findViewById(R.id.edittextShortAnswer)

val Fragment.richtextShortAnswer: EdmRichTextView
    get() = requireView().findViewById(R.id.richtextShortAnswer)

val Fragment.tvYourAnswer: TextView
    get() = requireView().findViewById(R.id.tvYourAnswer)
