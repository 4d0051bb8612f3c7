/*
 * Hosts a QuizFragment in one of three modes: taking a quiz, viewing results, or previewing
 * library content. The companion factories store the inputs under fixed keys, through CacheHelper
 * or as plain extras. onCreate resolves the mode, and createMainContentFragment reads the inputs
 * back under the same keys. The mode is saved in onSaveInstanceState, so a recreated activity
 * keeps it. The activity also acts as the fragment's listener, supplying the title view and the
 * bottom sheet views.
 */
package com.edmodo.app.page.todo.quiz

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityQuizBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.util.cache.CacheHelper

/**
 * Main activity to start Quiz UI.
 */
class QuizActivity : BaseActivity<ActivityQuizBinding>(), QuizFragment.QuizFragmentListener {
    /**
     * Chosen in onCreate; createMainContentFragment and the title choice both depend on it.
     */
    private var transactionType = TransactionType.TYPE_DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        // Precedence: the saved state first, then the launching intent, then TYPE_DEFAULT. This
        // runs before super.onCreate, so the mode is already set during base class setup.
        transactionType = (savedInstanceState?.getSerializable("type") as? TransactionType)
            ?: (intent.getSerializableExtra("type") as? TransactionType)
                    ?: TransactionType.TYPE_DEFAULT
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this, R.drawable.svg_ic_close_purple)
        // The system title is blanked so that only the centred text view shows a title.
        title = ""
        binding.textviewCenterTitle.text = when (transactionType) {
            TransactionType.TYPE_QUIZ_PREVIEW -> getString(R.string.quiz_preview)
            TransactionType.TYPE_VIEW_RESULT -> getString(R.string.view_results)
            TransactionType.TYPE_TAKE_QUIZ -> getString(R.string.take_quiz)
        }
    }

    /**
     * Sets a white status bar with dark status bar icons.
     */
    override fun setStatusBarStyle() {
        window.apply {
            statusBarColor = Edmodo.getColorById(R.color.white)
            // The light status bar flag makes the status bar icons dark on the white background.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun createMainContentFragment(): Fragment? {
        var fragment: Fragment? = null
        val quiz = CacheHelper.getParcelCache<Quiz?>(intent, "quiz")
        val quizSubmission: QuizSubmission? = CacheHelper.getParcelCache<QuizSubmission?>(
            intent, "quiz_submission"
        )
        // Defaults to 0 when the intent has no quiz_content_id extra, for example in the take and
        // view modes.
        val quizContentId =
            intent.getLongExtra("quiz_content_id", 0)
        val libraryItem = CacheHelper.getParcelCache<EdmodoLibraryItem?>(
            intent, "library_item"
        )
        // In the take and view modes, a missing quiz leaves the fragment null. Preview always
        // builds a fragment, even when libraryItem is null.
        when (transactionType) {
            TransactionType.TYPE_TAKE_QUIZ -> {
                quiz?.let {
                    fragment = QuizFragment.takeQuiz(it, quizSubmission)
                }
            }

            TransactionType.TYPE_VIEW_RESULT -> {
                quiz?.let {
                    fragment = QuizFragment.viewResult(it, quizSubmission)
                }
            }

            TransactionType.TYPE_QUIZ_PREVIEW -> fragment = QuizFragment.quizPreview(
                libraryItem, quizContentId
            )
        }
        return fragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the key that onCreate checks first, so this value wins over the intent extra
        // after recreation.
        outState.putSerializable("type", transactionType)
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(): ActivityQuizBinding {
        return ActivityQuizBinding.inflate(layoutInflater)
    }

    /**
     * The fragment calls this to replace the mode title set in onCreate.
     */
    override fun setQuizTitle(title: String) {
        binding.textviewCenterTitle.text = title
    }

    override fun getBottomSheetContainerLayout(): FrameLayout {
        return binding.framelayoutQuizBottomSheet
    }

    override fun getBottomSheetShadeView(): View {
        return binding.viewBottomSheetShade
    }

    companion object {
        /**
         * Get an intent that opens QuizActivity to take the given quiz.
         *
         * @param quiz           quiz to display.
         * @param quizSubmission return quizSubmission to user.
         * @return the intent.
         */
        @JvmStatic
        fun takeQuiz(quiz: Quiz, quizSubmission: QuizSubmission?): Intent {
            // The intent is built from Edmodo.getInstance() instead of a caller's context, so
            // callers pass only the quiz data.
            val intent = Intent(Edmodo.getInstance(), QuizActivity::class.java)
            CacheHelper.putParcelCache(
                intent,
                intent,
                "quiz",
                quiz
            )
            CacheHelper.putParcelCache(
                intent,
                intent, "quiz_submission", quizSubmission
            )
            // Stored as a Serializable extra and read back with getSerializableExtra("type") in
            // onCreate.
            intent.putExtra("type", TransactionType.TYPE_TAKE_QUIZ)
            return intent
        }

        /**
         * Get an intent that opens QuizActivity to view the results of the given quiz.
         *
         * @param quiz           quiz to display.
         * @param quizSubmission return quizSubmission to user.
         * @return the intent.
         */
        @JvmStatic
        fun viewResult(quiz: Quiz?, quizSubmission: QuizSubmission?): Intent {
            // Unlike takeQuiz, this accepts a null quiz; createMainContentFragment then returns no
            // fragment.
            val intent = Intent(Edmodo.getInstance(), QuizActivity::class.java)
            CacheHelper.putParcelCache(
                intent,
                intent,
                "quiz",
                quiz
            )
            CacheHelper.putParcelCache(
                intent,
                intent, "quiz_submission", quizSubmission
            )
            intent.putExtra("type", TransactionType.TYPE_VIEW_RESULT)
            return intent
        }

        /**
         * Get an intent that opens QuizActivity to preview a quiz.
         *
         * @param edmodoLibraryItem library item to display, may be null.
         * @param quizContentId id of the quiz content.
         * @return the intent.
         */
        @JvmStatic
        fun quizPreview(edmodoLibraryItem: EdmodoLibraryItem?, quizContentId: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), QuizActivity::class.java)
            CacheHelper.putParcelCache(
                intent,
                intent,
                "library_item",
                edmodoLibraryItem
            )
            // The content id is a plain long extra, not cached, and is read back with a default of
            // 0.
            intent.putExtra("quiz_content_id", quizContentId)
            intent.putExtra("type", TransactionType.TYPE_QUIZ_PREVIEW)
            return intent
        }
    }
}
