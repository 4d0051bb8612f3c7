/*
 * Shows a matching quiz question where each left-side prompt is paired with one right-side answer
 * picked from a dialog. The fragment holds the left prompts, a pool of still-unused answers and a
 * map from question index to chosen answer. Picking an answer moves it from the pool into the map,
 * and deleting a match moves it back; every change rebuilds the full answer list and stashes it.
 * All three collections are written to the instance bundle and read back in onCreate. The adapter
 * only exists after onViewCreated, so the show and callback methods rely on the view having been
 * created.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.answer.MatchingAnswerV2
import com.edmodo.app.model.datastructure.quizzes.answer.toMatchList
import com.edmodo.app.model.datastructure.quizzes.question.MatchingLeft
import com.edmodo.app.page.todo.quiz.base.QuizQuestionBaseFragment
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration

class MatchingQuestionV2Fragment : QuizQuestionBaseFragment(),
    MatchingAnswerChoiceDialog.SelectMatchDialogListener, MatchedChoiceV2Adapter.MatchedChoiceAdapterListener {

    companion object {
        private const val KEY_MATCHED_CHOICES = "matched_choices"
        private const val KEY_QUESTION_CHOICES = "question_choices"
        private const val KEY_ANSWER_CHOICES = "answer_choices"

        /**
         * Carries only the shared base data as arguments; the left and right choices come later
         * from quizQuestion in onCreate.
         */
        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData): MatchingQuestionV2Fragment {
            val fragment = MatchingQuestionV2Fragment()
            fragment.arguments = baseData.toBundle()
            return fragment
        }
    }

    private lateinit var adapter: MatchedChoiceV2Adapter
    private val questionChoices = mutableListOf<MatchingLeft?>()
    private val answerChoices = mutableListOf<String?>()
    /**
     * Keyed by question index; an absent key means that prompt is still unmatched.
     */
    private val matchedChoices = mutableMapOf<Int, String?>()

    override fun getQuestionTypeStringId(): Int {
        return R.string.matching
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_taking_matching_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // Entries are copied one by one, and any key that is not an Int is dropped.
            val targetMap = savedInstanceState.getSerializable(KEY_MATCHED_CHOICES)
            (targetMap as? Map<*, *>)?.forEach { (key, value) ->
                if (key is Int)
                    matchedChoices[key] = value?.toString()
            }
            questionChoices.addAll(savedInstanceState.getParcelableArrayList(KEY_QUESTION_CHOICES) ?: emptyList())
            // The restored pool keeps its saved order, so answers are not reshuffled after a
            // configuration change.
            answerChoices.addAll(savedInstanceState.getStringArrayList(KEY_ANSWER_CHOICES) ?: emptyList())
        } else {
            questionChoices.addAll(quizQuestion?.answerText?.left ?: emptyList())
            answerChoices.addAll(quizQuestion?.answerText?.right?.map { it?.value } ?: emptyList())
            // Shuffled only on a fresh start, so the answers do not line up with the prompts in
            // their source order.
            answerChoices.shuffle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerViewQuestionChoices: RecyclerView = view.findViewById(R.id.recyclerViewQuestionChoices)
        recyclerViewQuestionChoices.layoutManager = LinearLayoutManager(context)
        recyclerViewQuestionChoices.addItemDecoration(BottomSpacingItemDecoration(requireContext(), R.dimen.guide_spacing_12))
        adapter = MatchedChoiceV2Adapter(this)
        recyclerViewQuestionChoices.adapter = adapter

        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copied into HashMap and ArrayList because the Bundle put methods need these concrete
        // types.
        outState.putSerializable(KEY_MATCHED_CHOICES, HashMap(matchedChoices))
        outState.putParcelableArrayList(KEY_QUESTION_CHOICES, ArrayList(questionChoices))
        outState.putStringArrayList(KEY_ANSWER_CHOICES, ArrayList(answerChoices))
        super.onSaveInstanceState(outState)
    }

    override fun onMatchingQuestionMatch(questionIndex: Int, questionChoice: String?, answerChoice: String?) {
        // A selection is ignored unless the prompt text exists and the answer is still in the
        // pool, for example when a dialog offers an answer already used elsewhere.
        val validQuestionChoice = questionChoices.firstOrNull { it?.value == questionChoice } != null
        if (validQuestionChoice && answerChoices.contains(answerChoice)) {
            matchedChoices[questionIndex] = answerChoice
            answerChoices.remove(answerChoice)
            adapter.notifyDataSetChanged()

            submitAnswer()
        }
    }

    override fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?) {
        MatchingAnswerChoiceDialog
            .newInstance(this, questionIndex, questionChoice, answerChoices, selectAnswer)
            .showOnResume(activity)
    }

    override fun onDeleteMatchButtonClick(questionIndex: Int, answerChoice: String?) {
        matchedChoices.remove(questionIndex)
        // The freed answer goes to the end of the pool, so the pool order shifts after each
        // delete.
        answerChoices.add(answerChoice)
        adapter.notifyDataSetChanged()

        submitAnswer()
    }

    override fun getQuestionChoiceMatch(questionIndex: Int, questionChoice: String?): String? {
        return matchedChoices[questionIndex]
    }

    override fun showTakeQuiz() {
        // Restored matches are keyed from 1 in answer order
        quizUserAnswer?.answer?.toMatchList()?.forEachIndexed { index, matching ->
            matchedChoices[index + 1] = matching?.right
            // Removes an answer from the pool once it is already matched, so it cannot be chosen
            // twice; only its first occurrence is removed.
            answerChoices.remove(matching?.right)
        }
        adapter.setTakeQuiz(questionChoices.filterNotNull())
    }

    override fun showQuizPreview() {
        // Preview passes no user answer, so only the question's own points and choices are shown.
        setQuestionPoints(true, quizQuestion, null)
        setAnswerCorrectStatus(false, null)
        adapter.setQuizPreview(questionChoices.filterNotNull(), quizQuestion)
    }

    override fun showViewResultLimit() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        // Unlike the full result, this leaves the adapter's contents unchanged.
        setAnswerCorrectStatus(false, quizUserAnswer)
    }

    override fun showViewResult() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(true, quizUserAnswer)
        adapter.setFullResult(questionChoices.filterNotNull(), quizQuestion, quizUserAnswer)
    }

    private fun submitAnswer() {
        // Answers follow the order of the left list and are looked up by each item's key, with 0
        // used when the key is null. With keys 1 and 2 and a map of {1: "x"}, the result is [(v1,
        // "x"), (v2, "")], so an unmatched prompt sends an empty string.
        val userAnswers = questionChoices.map { MatchingAnswerV2(it?.value, matchedChoices[it?.key ?: 0] ?: "") }
        quizStash.stashWithMatchingV2(position, userAnswers)
    }
}
