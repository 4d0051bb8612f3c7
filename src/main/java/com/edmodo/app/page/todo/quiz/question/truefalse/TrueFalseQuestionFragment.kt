/*
 * Shows one true/false quiz question in four modes: taking the quiz, previewing, a limited result
 * view and a full result view. Each mode is drawn by a show method that sets points, the
 * correct-status banner and the radio buttons through setTrueOrFalseButtonsStatus. While the quiz
 * is being taken, the radio group's check listener keeps mAnswer current, and each button click
 * passes that value to quizStash for this position.
 */
package com.edmodo.app.page.todo.quiz.question.truefalse

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.answer.toBool
import com.edmodo.app.page.todo.quiz.base.QuizQuestionBaseFragment

class TrueFalseQuestionFragment : QuizQuestionBaseFragment() {

    /**
     * The choice currently checked in the radio group, which is what submitAnswer stashes. It
     * defaults to false until a button is checked or a saved answer is restored.
     */
    private var mAnswer = false

    override fun getQuestionTypeStringId(): Int {
        return R.string.true_or_false
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_taking_true_false_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicking a RadioButton checks it before its click listener runs, so this listener has
        // already updated mAnswer when submitAnswer is called.
        requireView().findViewById<RadioGroup>(R.id.radiogroupAnswer).setOnCheckedChangeListener { _, checkedId -> mAnswer = checkedId == R.id.radiobuttonTrue }
        requireView().findViewById<RadioButton>(R.id.radiobuttonTrue).setOnClickListener { submitAnswer() }
        requireView().findViewById<RadioButton>(R.id.radiobuttonFalse).setOnClickListener { submitAnswer() }
        requestData()
    }

    override fun showTakeQuiz() {
        val quizQuestion = quizQuestion ?: return

        setQuestionPoints(false, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, null)
        setTrueOrFalseButtonsStatus(true, true, null)

        // Restores a saved answer by checking its button in code. This fires the group listener
        // but not the click listeners, so nothing is stashed again.
        if (quizQuestion.userAnswer != null) {
            val answer = quizQuestion.userAnswer?.answer?.toBool() ?: false
            mAnswer = answer
            if (answer) {
                requireView().findViewById<RadioButton>(R.id.radiobuttonTrue).isChecked = true
            } else {
                requireView().findViewById<RadioButton>(R.id.radiobuttonFalse).isChecked = true
            }
        }
    }

    private fun submitAnswer() {
        quizStash.stashWithBool(position, mAnswer)
    }

    /**
     * Shows the correct answer checked and bold with the buttons disabled. If no correct answer is
     * known, neither button is checked.
     */
    override fun showQuizPreview() {
        setQuestionPoints(true, quizQuestion, null)
        setAnswerCorrectStatus(false, null)

        setTrueOrFalseButtonsStatus(true, false, quizQuestion?.correctAnswer?.toBool())
    }

    override fun showViewResultLimit() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, quizUserAnswer)
        setTrueOrFalseButtonsStatus(false, false, null)
    }

    override fun showViewResult() {
        val userSelected = quizUserAnswer?.answer?.toBool() ?: false

        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(true, quizUserAnswer)
        setTrueOrFalseButtonsStatus(true, false, userSelected)

        // The correct button is marked with status 1 first. The user's button is marked next, so a
        // wrong pick (status 3) shows as incorrect and a right pick keeps its correct mark.
        if (quizQuestion?.correctAnswer?.toBool() ?: false) {
            setCorrectStatus(requireView().findViewById(R.id.radiobuttonTrue), 1)
        } else {
            setCorrectStatus(requireView().findViewById(R.id.radiobuttonFalse), 1)
        }

        quizUserAnswer?.let {
            if (userSelected) {
                setCorrectStatus(requireView().findViewById(R.id.radiobuttonTrue), it.statusInt)
            } else {
                setCorrectStatus(requireView().findViewById(R.id.radiobuttonFalse), it.statusInt)
            }
        }
    }

    private fun setTrueOrFalseButtonsStatus(visible: Boolean, enabled: Boolean,
                                            isTrueChecked: Boolean?) {
        requireView().findViewById<RadioGroup>(R.id.radiogroupAnswer).visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<RadioButton>(R.id.radiobuttonTrue).isEnabled = enabled
        requireView().findViewById<RadioButton>(R.id.radiobuttonFalse).isEnabled = enabled
        if (isTrueChecked != null) {
            requireView().findViewById<RadioButton>(R.id.radiobuttonTrue).isChecked = isTrueChecked
            requireView().findViewById<RadioButton>(R.id.radiobuttonFalse).isChecked = !isTrueChecked
            if (isTrueChecked) {
                requireView().findViewById<RadioButton>(R.id.radiobuttonTrue).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<RadioButton>(R.id.radiobuttonFalse).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else {
                requireView().findViewById<RadioButton>(R.id.radiobuttonTrue).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<RadioButton>(R.id.radiobuttonFalse).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    // Status 1 marks a correct answer, 3 an incorrect one.
    private fun setCorrectStatus(button: RadioButton, status: Int) {
        // Any status other than 1 or 3 falls back to the plain radio background.
        button.setBackgroundResource((when (status) {
            1 -> R.drawable.quiz_radio_button_correct
            3 -> R.drawable.quiz_radio_button_incorrect
            else -> R.drawable.quiz_radio_button
        }))
    }

    companion object {

        fun newInstance(baseData: BaseData): TrueFalseQuestionFragment {
            return TrueFalseQuestionFragment().apply { arguments = baseData.toBundle() }
        }
    }
}
