/*
 * Lets the user enter a point score for one quiz question and submit it to the server. The
 * question id, answer version and total points are read in onCreate, from saved state if present
 * and otherwise from the newInstance arguments, and onSaveInstanceState writes them back under the
 * same keys. The save menu item runs gradePoints, which checks the typed text, sends the grade on
 * the IO dispatcher, and then hands points, version and a status code back to the calling activity
 * through a result Intent before finishing. DecimalValueFilter limits the grade field to unsigned
 * decimals while the user types.
 */
package com.edmodo.app.page.todo.quiz

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.isNegative
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class QuizGradeFragment : BaseFragment() {

    /**
     * These three fields are set only from the Bundle in onCreate, so the Bundle key strings must
     * stay identical in newInstance, onCreate and onSaveInstanceState.
     */
    internal var quizQuestionId: Long = 0
    internal var totalGrade: Double = 0.toDouble()
    internal var quizAnswerVersion: Int = 0

    override fun getLayoutId() = R.layout.fragment_quiz_grade

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The filter shapes input as it is typed, so gradePoints only has to check for empty,
        // negative and over-total values.
        requireView().findViewById<EditText>(R.id.editTextGrade)?.filters = arrayOf<InputFilter>(DecimalValueFilter())
        // The total is shown as Double.toString, for example 10.0 for a total of 10.
        requireView().findViewById<TextView>(R.id.editTextTotal)?.text = totalGrade.toString()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.quiz_grading_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the save item submits. Every other item goes to the base class.
        return if (item.itemId == R.id.mnuSaveGrading) {
            gradePoints()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle() = getString(R.string.grade)

    private fun gradePoints() {
        val points = requireView().findViewById<EditText>(R.id.editTextGrade)?.text?.toString()
        if (points.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.grade_empty_message)
            return
        }

        if (points.isNegative()) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative)
            return
        }

        val totalPointsText = requireView().findViewById<TextView>(R.id.editTextTotal)?.text?.toString()
        // The total text comes from totalGrade in onViewCreated, so this check rejects a negative
        // total that arrived in the arguments.
        if (totalPointsText != null && totalPointsText.isNegative()) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative)
            return
        }

        // Text that does not parse counts as 0.0. For example "0.", which the filter produces from
        // a leading dot, parses to 0.0 and passes the total check.
        val parsedPoints = points.toDoubleOrNull() ?: 0.0
        if (parsedPoints > totalGrade) {
            ToastUtil.showLong(R.string.grade_cannot_be_large_than)
            return
        }

        // The finally block hides the wait indicator after both success and NetworkError, so the
        // indicator never stays visible after a failed submit.
        launchUI {
            try {
                // start progress
                showWaitIndicator(true)

                withIO {
                    // The server receives the version plus one. The field takes that new value
                    // only after the call succeeds, and the result extra "version" reports it.
                    OneAPI.service.updateQuizQuestionGrade(
                            quizQuestionId, parsedPoints, quizAnswerVersion + 1, totalGrade)
                }
                quizAnswerVersion++

                val status = generateStatus(totalGrade, parsedPoints)
                val intent = Intent().apply {
                    putExtra("points", parsedPoints)
                    putExtra("version", quizAnswerVersion)
                    putExtra("status", status)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()

            } catch (e: NetworkError) {
                ToastUtil.showShort(R.string.grading_error)
                LogUtil.e { "Unable to submit grade." }

            } finally {
                // stop progress
                hideWaitIndicator()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // handle screen rotation
        val savedData = savedInstanceState ?: arguments
        savedData?.run {
            quizQuestionId = getLong("quiz_question_id")
            quizAnswerVersion = getInt("quiz_answer_version")
            totalGrade = getDouble("grade_total")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putLong("quiz_question_id", quizQuestionId)
            putInt("quiz_answer_version", quizAnswerVersion)
            putDouble("grade_total", totalGrade)
        }
        super.onSaveInstanceState(outState)
    }

    private class DecimalValueFilter : DigitsKeyListener(false, true) {
        private var digits = 2

        /**
         * Accepts unsigned decimals with at most [digits] fractional digits.
         * A dot typed first becomes "0.", and a lone "0" only accepts a dot.
         */
        override fun filter(source: CharSequence, start: Int, end: Int,
                            dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // DigitsKeyListener (unsigned, decimal) returns null when it keeps the input
            // unchanged, or returns replacement text. Whichever text survives is then passed
            // through filterCustom, with the full range of a replacement used as start and end.
            return (super.filter(source, start, end, dest, dstart, dend)
                    ?.let { filterCustom(it, 0, it.length, dest, dstart, dend) }
                    ?: filterCustom(source, start, end, dest, dstart, dend))
        }

        private fun filterCustom(source: CharSequence, start: Int, end: Int,
                                 dest: Spanned?, dstart: Int, dend: Int): CharSequence {
            val diff = end - start
            // An empty insertion, such as a deletion, passes through unchanged.
            if (diff == 0) {
                return source
            }

            // condition: type dot as the first character
            if (".".equals(source.toString()) && dstart == 0) {
                return "0."
            }

            // condition: if is zero, has input
            if (".".equals(source.toString()) || dest == null || dest.toString() != "0") {
                // condition: has typed dot
                val length = dest?.length ?: 0
                dest ?.run {
                    for (i in 0 until dstart) {
                        if (dest[i] == '.') {
                            // This counts every character after the existing dot, plus the
                            // inserted ones. For example, with dest "12.3" and "4" typed, 4 - 3 +
                            // 1 = 2, which is accepted. Typing "5" into "12.34" gives 5 - 3 + 1 =
                            // 3, which is more than digits, so it is rejected.
                            if (length - (i + 1) + diff > digits)
                                return ""
                            return SpannableStringBuilder(source, start, end)
                        }
                    }
                }

                // condition: typed text contains a dot
                for (i in start until end) {
                    if (source[i] == '.') {
                        // This counts the characters after the cursor plus the typed characters
                        // after the new dot. For example, pasting ".5" at the end of "12" gives 2
                        // - 2 + 1 = 1, which is accepted.
                        if (length - dend + (end - (i + 1)) > digits)
                            return ""
                        break
                    }
                }

                return SpannableStringBuilder(source, start, end)
            }

            return ""
        }
    }

    /**
     * Equality is tested first, so a score of 0 against a total of 0 yields 1 rather than 3. A
     * score above the total yields 4, though gradePoints already rejects that case.
     */
    private fun generateStatus(total: Double, score: Double) = when {
        score == total -> 1
        score == 0.0 -> 3
        score < total -> 2
        else -> 4
    }

    companion object {
        /**
         * Argument keys must match those read in onCreate and saved in onSaveInstanceState.
         */
        @JvmStatic
        fun newInstance(quizQuestionId: Long, totalGrade: Double, quizAnswerVersion: Int) =
                QuizGradeFragment().applyArguments {
                    putLong("quiz_question_id", quizQuestionId)
                    putInt("quiz_answer_version", quizAnswerVersion)
                    putDouble("grade_total", totalGrade)
                }
    }
}
