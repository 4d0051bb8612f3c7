/*
 * Paged list of a quiz's submissions, limited either to one group or to a set of users. A
 * newInstance factory stores the quiz and either the group or the users through CacheHelper in the
 * arguments, and onCreate reads them back. For each page, the paging base calls getPageResult,
 * which picks the group or the user endpoint, and modifyData then drops submissions with unwanted
 * statuses before they are shown. Clicking a submission opens its result through QuizActivity.
 */
package com.edmodo.app.page.todo.quiz

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 *
 * This Fragment is used to display the list of the quiz submitted submissions for the group or users.
 *
 */
class SubmittedQuizSubmissionsFragment : BasePagedFragment<Parcelable, QuizSubmission, SubmittedQuizSubmissionsAdapter>(),
    QuizSubmissionViewHolder.QuizSubmissionViewHolderListener {
    private var mGroup: Group? = null
    private var mQuiz: Quiz? = null
    /**
     * Set only by the user-based factory; null entries are skipped when the id list is built.
     */
    private var mUsers: List<User?>? = null

    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Keys must match those written in newInstance; a group-based instance leaves mUsers
            // null, and a user-based one leaves mGroup null.
            mQuiz = CacheHelper.getParcelCache(this, "quiz")
            mGroup = CacheHelper.getParcelCache(this, "group")
            mUsers = CacheHelper.getParcelListCache(this, "users")
        }
    }

    override fun createAdapter(): SubmittedQuizSubmissionsAdapter {
        return SubmittedQuizSubmissionsAdapter(this, this)
    }

    override fun getItemDecoration(): EdmodoDividerItemDecoration {
        return EdmodoDividerItemDecoration(context, 1)
    }

    override suspend fun getPageResult(page: Int): PageResult<QuizSubmission>? {
        // Group wins when both group and users are present; with no quiz, or with neither group
        // nor users, null is returned and no request is made.
        val result = when {
            mQuiz != null && mGroup != null -> {
                OneAPI.service.getQuizSubmissionsByGroup(
                    page,
                    mQuiz?.id ?: 0,
                    mGroup?.id ?: 0,
                    PAGE_SIZE
                )
            }
            mQuiz != null && mUsers != null -> {
                // Users are sent as one comma-separated id string, so ids 5 and 9 become "5,9".
                OneAPI.service.getQuizSubmissionsByUser(
                    page,
                    mQuiz?.id ?: 0,
                    mUsers.orEmpty().filterNotNull().joinToString(",") { user ->
                        user.id.toString()
                    },
                    PAGE_SIZE
                )
            }
            else -> null
        }
        return result
    }

    override suspend fun modifyData(
        data: List<QuizSubmission>,
        preData: List<QuizSubmission>,
        showingData: List<QuizSubmission>,
        isCache: Boolean,
        page: Int
    ): List<QuizSubmission> {
        // keep only submissions with status 2, 3 or 4
        val filterList = data.filter {
            // Filtering happens before the base class merges the page, so a page can show fewer
            // than PAGE_SIZE rows.
            it.status in 2..4
        }
        return super.modifyData(filterList, preData, showingData, isCache, page)
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_one_has_submitted_any_quizzes_yet)
    }

    override fun onQuizSubmissionClick(quizSubmission: QuizSubmission?) {
        // Nothing happens without a quiz; a submission without a creator shows a general error
        // toast instead of opening the result.
        val quiz = mQuiz ?: return
        if (quizSubmission?.creator != null) {
            val intent = QuizActivity.viewResult(quiz, quizSubmission)
            ActivityUtil.startActivity(activity, intent)
        } else {
            ToastUtil.showShort(R.string.error_general)
        }
    }

    /**
     * Group recipient clicks are ignored in this list.
     */
    override fun onGroupRecipientClick(group: Group?) {}

    companion object {
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(quiz: Quiz?, users: List<User?>?): SubmittedQuizSubmissionsFragment {
            // Only quiz and users are stored, so getPageResult takes the user branch.
            return SubmittedQuizSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, "quiz", quiz)
                CacheHelper.putParcelListCache(this, it, "users", users)
            }
        }

        @JvmStatic
        fun newInstance(quiz: Quiz?, group: Group?): SubmittedQuizSubmissionsFragment {
            // Only quiz and group are stored, so getPageResult takes the group branch.
            return SubmittedQuizSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, "quiz", quiz)
                CacheHelper.putParcelCache(this, it, "group", group)
            }
        }
    }
}
