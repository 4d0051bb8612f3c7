/*
 * Renders a short-answer quiz question through three display paths: an editable field in
 * showTakeQuiz, a disabled field in showQuizPreview, and rich text in showViewResultLimit, which
 * showViewResult also uses. While a quiz is being taken, each text change that differs from the
 * stored answer is written to the quiz stash at this question's position. The result path shows
 * the submitted answer as HTML. Tapping LaTeX in it opens an image preview, and web URLs are
 * turned into links once the spanned text is built. newInstance passes the base data to each
 * instance through the fragment's arguments bundle.
 */
package com.edmodo.app.page.todo.quiz.question.shortanswer

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Formula
import com.edmodo.app.model.datastructure.quizzes.answer.toText
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.base.QuizQuestionBaseFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.ui.richtext.EdmRichTextView
import kotlinx.android.synthetic.main.quiz_taking_short_answer_fragment.*

class ShortAnswerQuestionFragment : QuizQuestionBaseFragment() {

    override fun getQuestionTypeStringId(): Int =
        R.string.short_answer

    override fun getLayoutId(): Int =
        R.layout.quiz_taking_short_answer_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watcher is attached only in the take-quiz transaction, so text in preview and result
        // modes is never stashed.
        if (transactionType == TransactionType.TYPE_TAKE_QUIZ) {
            edittextShortAnswer!!.addTextChangedListener(object : TextWatcherAdapter {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The text is compared with the saved answer so an unchanged value is not
                    // stashed again, for example when showTakeQuiz fills the field with the saved
                    // answer and the watcher fires.
                    val userAnswer = quizUserAnswer?.answer?.toText() ?: ""
                    val newUserAnswer = s?.toString() ?: ""
                    if (userAnswer != newUserAnswer) {
                        quizStash!!.stashWithText(position, newUserAnswer)
                    }
                }
            })
        }

        requestData()
    }

    override fun showTakeQuiz() {
        tvYourAnswer!!.setText(R.string.label_your_ansower)
        edittextShortAnswer!!.isEnabled = true
        // A missing answer or missing answer text shows as an empty field.
        edittextShortAnswer!!.setText(quizUserAnswer?.answer?.toText() ?: "")
        edittextShortAnswer!!.visibility = View.VISIBLE
        richtextShortAnswer.visibility = View.GONE
    }

    override fun showQuizPreview() {
        tvYourAnswer!!.setText(R.string.label_your_response)
        // No user answer is passed here, while the result path passes quizUserAnswer.
        setQuestionPoints(true, quizQuestion, null)
        edittextShortAnswer!!.isEnabled = false
        edittextShortAnswer!!.visibility = View.VISIBLE
        richtextShortAnswer.visibility = View.GONE
    }

    override fun showViewResultLimit() {
        tvYourAnswer!!.setText(R.string.label_your_response)
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        edittextShortAnswer!!.isEnabled = false
        edittextShortAnswer!!.visibility = View.GONE
        richtextShortAnswer.visibility = View.VISIBLE
        richtextShortAnswer.latexClickListener = (object : EdmRichTextView.EdmLaTeXClickListener {
            override fun onLaTeXClick(v: View, latexString: String) {
                @Suppress("NAME_SHADOWING")
                val context = v.context

                val title = context.resources.getString(R.string.quiz)
                val content = "latex://" + latexString
                val formula = Formula(title, content)
                ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(formula, 0))
            }
        })

        var htmlResult = quizUserAnswer?.answer?.toText() ?: ""

        // An empty or missing answer is replaced by the no-answer label, so the view always has
        // text to render.
        if (htmlResult.isEmpty()) {
            htmlResult = getString(R.string.label_no_answer_submitted)
        }

        richtextShortAnswer.setRichText(
                EdmRichTextView.Config.Builder()
                        .html(htmlResult)
                        .loadCallback(object : EdmRichTextView.EdmRichTextLoadCallbackAdapter() {
                            override fun afterCreateSpanned(finalResult: Spanned) {
                                // Links are added only when the built result is a
                                // SpannableStringBuilder; any other Spanned is left as the
                                // rich-text view rendered it.
                                if (finalResult is SpannableStringBuilder) {
                                    val webLinkRule = LinkifiedRule(Patterns.WEB_URL, R.color.core_blue, false, true,
                                            object : LinkifiedRule.OnTextClickClickListener {
                                                override fun onTextClick(view: View, text: String) {
                                                    DeepLinkUtil.handleLink(activity, text)
                                                }
                                            })

                                    // Text matching Patterns.WEB_URL is colored core_blue and sent
                                    // to DeepLinkUtil when tapped. LinkMovementMethod is then set
                                    // so those clickable spans receive taps.
                                    val updatedResult = LinkUtil.linkifyString(finalResult, *arrayOf(webLinkRule))
                                    richtextShortAnswer.text = updatedResult
                                    richtextShortAnswer.movementMethod = LinkMovementMethod.getInstance()
                                }
                            }
                        })
                        .build())
    }

    override fun showViewResult() {
        showViewResultLimit()
    }

    companion object {

        /**
         * The base data is stored as the fragment's arguments rather than as fields, so the
         * fragment can read it back from the bundle.
         */
        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData): ShortAnswerQuestionFragment {
            val fragment = ShortAnswerQuestionFragment()
            val args = baseData.toBundle()
            fragment.arguments = args
            return fragment
        }
    }
}
