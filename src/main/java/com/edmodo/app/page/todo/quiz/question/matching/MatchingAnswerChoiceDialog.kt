/*
 * Bottom-sheet dialog that lets the user pick, change or clear the answer matched to one question
 * choice. newInstance packs the question index, choice text, answer list and current selection
 * into arguments and sets the calling fragment as target. onCreate reads them back, and
 * onViewCreated puts any current selection at the top of the list. A tap reports a match or a
 * deletion to the target and then closes the dialog.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.ui.richtext.EdmRichTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class MatchingAnswerChoiceDialog : ShowOnResumeBottomSheetDialogFragment(),
    MatchingAnswerChoiceViewHolder.AnswerChoiceViewHolderListener {

    private var callback: SelectMatchDialogListener? = null

    private var questionIndex: Int = 0

    private var questionChoice: String? = null

    private var answerChoices: ArrayList<String>? = null

    private var selectAnswer: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The target must implement SelectMatchDialogListener, or the callback stays null and taps
        // are not reported.
        callback = (targetFragment as? SelectMatchDialogListener)

        // Missing arguments leave the defaults: index 0 and null text, list and selection.
        arguments?.run {
            questionIndex = getInt(KEY_QUESTION_INDEX)
            questionChoice = getString(KEY_QUESTION_CHOICE)
            answerChoices = getStringArrayList(KEY_ANSWER_CHOICES)?.let { ArrayList(it) }
            selectAnswer = getString(KEY_SELECT_ANSWER)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_taking_matching_answer_choice_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EdmRichTextView>(R.id.richtextviewQuestionChoice).setRichText(questionChoice)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewAnswerChoices).layoutManager =
            LinearLayoutManager(context)

        // With choices ["a","b"] and selection "c", the list becomes ["c","a","b"], so the current
        // match appears first and shows as selected.
        if (!selectAnswer.isNullOrEmpty()) {
            answerChoices?.add(0, selectAnswer as String)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewAnswerChoices).adapter =
            MatchingAnswerChoiceAdapter(answerChoices, this)
    }

    /**
     * Posting waits for layout, so the sheet's parent and its CoordinatorLayout params exist
     * before the behavior is set to half expanded.
     */
    override fun setupPeekHeight() {

        // Expand the bottom sheet halfway once the view has been laid out.
        view?.post {
            (((view as? ViewGroup)?.parent as? ViewGroup)?.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
                (behavior as? BottomSheetBehavior<*>)?.run {
                    state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        }
    }

    /**
     * Tapping the current selection clears it, redraws that row, reports the deletion and closes.
     * Tapping any other choice first deletes the previous match if there was one, then reports the
     * new match. For example, with "c" selected, tapping "a" sends delete "c" and then match "a".
     */
    override fun onAnswerChoiceClick(answerChoice: String?, position: Int) {
        if (isSelectedAnswer(answerChoice)) {
            selectAnswer = null
            requireView().findViewById<RecyclerView>(R.id.recyclerViewAnswerChoices).adapter?.run {
                notifyItemChanged(position)
            }
            callback?.onDeleteMatchButtonClick(questionIndex, answerChoice)
            dismiss()
        } else {
            if (selectAnswer.isNullOrEmpty().not()) {
                callback?.onDeleteMatchButtonClick(questionIndex, selectAnswer)
            }
            callback?.onMatchingQuestionMatch(questionIndex, questionChoice, answerChoice)
            dismiss()
        }
    }

    /**
     * Equality on strings, so two identical answer texts both count as selected.
     */
    override fun isSelectedAnswer(answerChoice: String?): Boolean {
        return answerChoice == selectAnswer
    }

    internal interface SelectMatchDialogListener {

        fun onMatchingQuestionMatch(questionIndex: Int, questionChoice: String?, answerChoice: String?)

        fun onDeleteMatchButtonClick(questionIndex: Int, answerChoice: String?)
    }

    companion object {

        private const val KEY_QUESTION_INDEX = "question_index"
        private const val KEY_QUESTION_CHOICE = "question_choice"
        private const val KEY_ANSWER_CHOICES = "answer_choices"
        private const val KEY_SELECT_ANSWER = "select_answer"

        /**
         * The type bound makes the caller both a Fragment and a SelectMatchDialogListener, which
         * is the cast onCreate relies on.
         */
        fun <T> newInstance(
            fragment: T,
            questionIndex: Int,
            questionChoice: String?,
            answerChoices: List<String?>?,
            selectedAnswer: String?
        ): MatchingAnswerChoiceDialog where T : Fragment, T : SelectMatchDialogListener {
            val bundle = Bundle().apply {
                putInt(KEY_QUESTION_INDEX, questionIndex)
                putString(KEY_QUESTION_CHOICE, questionChoice)
                // A null list is stored as an empty ArrayList, so onViewCreated always gets a list
                // to work with.
                putStringArrayList(KEY_ANSWER_CHOICES, ArrayList(answerChoices ?: emptyList()))
                putString(KEY_SELECT_ANSWER, selectedAnswer)
            }

            val dialog = MatchingAnswerChoiceDialog()
            dialog.arguments = bundle
            // The target fragment is how onCreate finds the callback.
            dialog.setTargetFragment(fragment, 0)
            return dialog
        }
    }
}
