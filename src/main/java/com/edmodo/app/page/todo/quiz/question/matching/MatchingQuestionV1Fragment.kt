/*
 * Drives a matching question in taking, preview and result modes. Question texts stay in a fixed
 * order, while the correct answers form a shuffled pool in answerChoices. Choosing an answer in
 * MatchingAnswerChoiceDialog moves it from the pool into matchedChoices under the question's
 * index, and deleting a match moves it back. Every change refreshes MatchedChoiceV1Adapter and
 * stashes a list of answers aligned with the questions. All three collections are written to and
 * rebuilt from the instance-state Bundle, so both the shuffle and the matches survive recreation.
 */
package com.edmodo.app.page.todo.quiz.question.matching

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.answer.toTextList
import com.edmodo.app.page.todo.quiz.base.QuizQuestionBaseFragment
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration

/**
 * This Fragment is for Quiz matching quest. It can be used to:
 * - Take Quiz
 * - Show Preview
 * - Show View Result Limit
 * - Show View Result
 */
class MatchingQuestionV1Fragment : QuizQuestionBaseFragment(),
    MatchingAnswerChoiceDialog.SelectMatchDialogListener,
    MatchedChoiceV1Adapter.MatchedChoiceAdapterListener {
    /**
     * This map contains <question index: matched answer choice>
     */
    private val matchedChoices: MutableMap<Int, String?> = LinkedHashMap()

    /**
     * This list only contains questions
     */
    private val questionChoices: MutableList<String> = ArrayList()

    /**
     * This list only contains answers
     */
    private val answerChoices: MutableList<String?> = ArrayList()
    /**
     * Assigned in onViewCreated; any show method or listener callback that touches it before then
     * throws, because it is lateinit.
     */
    private lateinit var adapter: MatchedChoiceV1Adapter

    // Looked up from the fragment's root view on every access
    private val recyclerViewQuestionChoices: RecyclerView
        get() = requireView().findViewById(R.id.recyclerViewQuestionChoices)

    override fun getQuestionTypeStringId(): Int {
        return R.string.matching
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_taking_matching_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Keys that are not Int are skipped and values are stored through toString, so the
            // restored map holds only Int keys.
            val map = savedInstanceState.getSerializable(KEY_MATCHED_CHOICES) as? Map<*, *>
            for ((key, value1) in map ?: emptyMap<Any, Any>()) {
                if (key is Int) {
                    val value = value1?.toString()
                    matchedChoices[key] = value
                }
            }
            questionChoices.addAll(savedInstanceState.getStringArrayList(KEY_QUESTION_CHOICES) ?: emptyList())
            answerChoices.addAll(savedInstanceState.getStringArrayList(KEY_ANSWER_CHOICES) ?: emptyList())
        } else {
            questionChoices.addAll(getQuizQuestion()?.choices ?: emptyList())
            answerChoices.addAll(getQuizQuestion()?.correctAnswers?.toTextList() ?: emptyList())
            // Only the fresh start shuffles; a restored pool keeps its saved order.
            answerChoices.shuffle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerViewQuestionChoices.layoutManager = LinearLayoutManager(context)
        recyclerViewQuestionChoices.addItemDecoration(
            BottomSpacingItemDecoration(
                requireContext(),
                R.dimen.guide_spacing_12
            )
        )
        adapter = MatchedChoiceV1Adapter(this)
        recyclerViewQuestionChoices.adapter = adapter
        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies hand the Bundle plain HashMap and ArrayList snapshots of the current state.
        outState.putSerializable(KEY_MATCHED_CHOICES, HashMap(matchedChoices))
        outState.putStringArrayList(KEY_QUESTION_CHOICES, ArrayList(questionChoices))
        outState.putStringArrayList(KEY_ANSWER_CHOICES, ArrayList(answerChoices))
        super.onSaveInstanceState(outState)
    }

    override fun onMatchingQuestionMatch(questionIndex: Int, questionChoice: String?, answerChoice: String?) {
        // An answer that is no longer in the pool, for example one already matched elsewhere, is
        // ignored.
        if (questionChoices.contains(questionChoice) && answerChoices.contains(answerChoice)) {
            matchedChoices[questionIndex] = answerChoice
            // remove drops only the first equal entry, so a repeated answer text leaves its other
            // copies in the pool.
            answerChoices.remove(answerChoice)
            adapter.notifyDataSetChanged()
            submitAnswer()
        }
    }

    /**
     * The dialog is given the current pool, so it offers only answers that have not yet been
     * matched.
     */
    override fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?) {
        MatchingAnswerChoiceDialog.newInstance(
            this,
            questionIndex,
            questionChoice,
            answerChoices,
            selectAnswer
        )
            .showOnResume(activity)
    }

    override fun onDeleteMatchButtonClick(questionIndex: Int, answerChoice: String?) {
        matchedChoices.remove(questionIndex)
        // The freed answer goes to the end of the pool rather than back to its shuffled position.
        answerChoices.add(answerChoice)
        adapter.notifyDataSetChanged()
        submitAnswer()
    }

    override fun getQuestionChoiceMatch(questionIndex: Int, questionChoice: String?): String? {
        // questionChoice is not used; the lookup is by index alone, and null means the question
        // has no match yet.
        return matchedChoices[questionIndex]
    }

    override fun showTakeQuiz() {
        // Replays an earlier answer list, where entry i is the match for question i; null or empty
        // entries stay unmatched.
        getQuizUserAnswer()?.answer
            ?.let {
                val userAnswers: List<String?> = it.toTextList().orEmpty()
                for ((index, answer) in userAnswers.withIndex()) {
                    if (!answer.isNullOrEmpty()) {
                        matchedChoices.put(index, answer)
                        // After a state restore the answer may already be gone from the pool, in
                        // which case remove changes nothing.
                        answerChoices.remove(answer)
                    }
                }
            }
        adapter.setTakeQuiz(questionChoices)
    }

    override fun showQuizPreview() {
        setQuestionPoints(true, getQuizQuestion(), null)
        setAnswerCorrectStatus(false, null)

        adapter.setQuizPreview(questionChoices, getQuizQuestion())
    }

    /**
     * Only points and correctness status are shown here; the adapter is left unfilled.
     */
    override fun showViewResultLimit() {
        setQuestionPoints(true, getQuizQuestion(), getQuizUserAnswer())
        setAnswerCorrectStatus(false, getQuizUserAnswer())
    }

    override fun showViewResult() {
        setQuestionPoints(true, getQuizQuestion(), getQuizUserAnswer())
        setAnswerCorrectStatus(true, getQuizUserAnswer())

        adapter.setFullResult(questionChoices, getQuizQuestion(), getQuizUserAnswer())
    }

    private fun submitAnswer() {
        // Produces one entry per question in question order, with "" for unmatched ones. For
        // example, three questions where only index 1 is matched to "B" give ["", "B", ""].
        val userAnswerChoices = questionChoices.mapIndexed { index, _ ->
            matchedChoices[index] ?: ""
        }
        // Saved under this question's position, so the whole list is replaced on every change.
        quizStash.stashWithStringList(position, userAnswerChoices)
    }

    companion object {
        private const val KEY_MATCHED_CHOICES = "matched_choices"
        private const val KEY_QUESTION_CHOICES = "question_choices"
        private const val KEY_ANSWER_CHOICES = "answer_choices"

        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData): MatchingQuestionV1Fragment {
            return MatchingQuestionV1Fragment().apply {
                // The base data travels as fragment arguments, so the system rebuilds it together
                // with the fragment after recreation.
                arguments = baseData.toBundle()
            }
        }
    }
}
