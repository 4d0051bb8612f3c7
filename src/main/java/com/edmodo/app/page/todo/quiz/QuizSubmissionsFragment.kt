/*
 * Shows the recipients of a quiz and their submissions, using a quiz and recipient list read back
 * from the fragment arguments in onCreate. For the quiz creator, refreshData fetches submissions
 * for all user recipients in one call. It then flattens groups and users into wrapper rows for
 * QuizSubmissionRecipientsAdapter. For anyone else, it pages through the current user's owner and
 * co-teacher group memberships and keeps only the recipient groups found there. It then either
 * hands navigation to the host through QuizSubmissionsFragmentListener or lists the remaining
 * groups. mWrapperRecipients is cleared and rebuilt on every refresh before it is passed to the
 * adapter.
 */
package com.edmodo.app.page.todo.quiz

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * The fragment which shows the quiz response.
 */
class QuizSubmissionsFragment : BaseFragment(),
    QuizSubmissionViewHolder.QuizSubmissionViewHolderListener {

    /**
     * Set in onCreate from the arguments; stays null when no quiz was cached.
     */
    var mQuiz: Quiz? = null

    /**
     * Flat row list for the adapter: each section title is followed by its rows, with groups
     * before users.
     */
    private val mWrapperRecipients = mutableListOf<QuizSubmissionWrapperData?>()
    /**
     * Recipient groups from the arguments; filterRecipients permanently removes any group the
     * current user does not own or co-teach, so later refreshes see the reduced list.
     */
    private var mGroupRecipients = mutableListOf<Group?>()
    /**
     * User recipients from the arguments; filterRecipients clears it for non-creators, and its
     * size is sent as the request count when fetching submissions.
     */
    var mUserRecipients = mutableListOf<User?>()
    /**
     * Collects groups across all membership pages.
     */
    private val mOwnerAndCoTeacherGroups = mutableListOf<Group>()
    private val mAdapter: QuizSubmissionRecipientsAdapter =
        QuizSubmissionRecipientsAdapter(this)
    private var mCallback: QuizSubmissionsFragmentListener? = null

    /**
     * Decides which path refreshData takes: the submissions path for the creator, or the
     * membership filter for everyone else.
     */
    private val isQuizCreator: Boolean
        get() = mQuiz?.creator?.id == AppSession.getCurrentUserId()

    /**
     * The host becomes the listener only if it implements the interface. Otherwise the mismatch is
     * logged and mCallback stays null, so every later navigation call does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuizSubmissionsFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException(
                    "$context must implement QuizSubmissionsFragmentListener.",
                ),
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_results_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout manager, divider and adapter are attached before refreshData so the first setList
        // has a list to fill.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            ?.addItemDecoration(
                EdmodoDividerItemDecoration(
                    requireContext(),
                    1,
                ),
            )

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter

        // The first load shows the loading view; swipe refresh passes false instead.
        refreshData(true)
    }

    override fun getNoDataString(): String = ""

    /**
     * Only submissions that have a creator open the result screen; other rows ignore the tap.
     */
    override fun onQuizSubmissionClick(quizSubmission: QuizSubmission?) {
        if (quizSubmission?.creator != null) {
            val intent = QuizActivity.viewResult(mQuiz, quizSubmission)
            ActivityUtil.startActivity(activity, intent)
        }
    }

    override fun onGroupRecipientClick(group: Group?) {
        // A user tap passes true so the group screen goes on the back stack, unlike the automatic
        // redirects in filterRecipients.
        mCallback?.onGroupRecipientClick(mQuiz, group, true)
    }

    override fun onRefresh() {
        refreshData(false)
    }

    override fun onErrorRetryButtonClick(v: View) {
        refreshData(true)
    }

    /**A function to hander logic about swipe refresh,get quiz submission and retry
     *  @param  shouldShowLoading   a boolean to show loading dialog or not */
    private fun refreshData(shouldShowLoading: Boolean) {
        // Cleared first so that membership paging starts from an empty list on every refresh.
        mOwnerAndCoTeacherGroups.clear()
        if (isQuizCreator) {
            if (shouldShowLoading) {
                showLoadingView()
            }
            // if there are user recipients, load their submissions
            if (mUserRecipients.isNotEmpty()) {
                // Ids are joined with commas, e.g. users 5, null, 9 give "5,9"; null users and
                // null ids are dropped, but they still count in the size argument below.
                val userIds = mUserRecipients.mapNotNull {
                    it?.id
                }.joinToString(",")

                launchUI {
                    try {
                        val data = withIO {
                            OneAPI.getService().getQuizSubmissionsByUser(
                                1,
                                mQuiz?.id ?: 0L,
                                userIds,
                                mUserRecipients.size,
                            )
                        }
                        // Rows are rebuilt only after the request returns, so the group section
                        // always comes before the user section.
                        mWrapperRecipients.clear()
                        addGroupWrapper()
                        // Submissions are keyed by creator id; if two share a creator, associateBy
                        // keeps the last one.
                        val quizSubmissionMap = data?.data?.associateBy {
                            it?.creator?.id
                        }

                        if (mUserRecipients.isNotEmpty()) {
                            // title of the user recipients section
                            mWrapperRecipients.add(QuizSubmissionWrapperData(2002))
                            for (user in mUserRecipients) {
                                if (user != null) {
                                    // A user with a submission gets a row built from that
                                    // submission; a user without one gets a row built from the
                                    // User, so each non-null user still appears.
                                    quizSubmissionMap?.get(user.id)?.let { qs ->
                                        mWrapperRecipients.add(QuizSubmissionWrapperData(
                                            2004,
                                            qs))
                                    } ?: run {
                                        mWrapperRecipients.add(QuizSubmissionWrapperData(
                                            2004,
                                            user))
                                    }
                                }
                            }
                        }
                        showCreatorView()
                    } catch (e: NetworkError) {
                        mWrapperRecipients.clear()
                        addGroupWrapper()
                        showCreatorView()
                    }
                }
            } else {
// no user recipients, only groups are shown
                mWrapperRecipients.clear()
                addGroupWrapper()
                showCreatorView()
            }
        } else {
// current user is not the quiz creator
            getGroupMemberships(1, shouldShowLoading)
        }
    }

    /**
     * Appends the group title and one row per non-null group; with no recipient groups it adds
     * nothing, not even the title.
     */
    private fun addGroupWrapper() {
        if (mGroupRecipients.isNotEmpty()) {
            // title of the group recipients section
            mWrapperRecipients.add(QuizSubmissionWrapperData(2003))
            for (group in mGroupRecipients) {
                if (group != null) {
                    mWrapperRecipients.add(QuizSubmissionWrapperData(
                        2005, group))
                }
            }
        }
    }

    /**show quiz creator view */
    private fun showCreatorView() {
        // Hands the rebuilt rows to the adapter, shows the content and stops the swipe-refresh
        // spinner.
        mAdapter.setList(mWrapperRecipients)
        showNormalView()
        setRefreshing(false)
    }
    /**Get group memberships
     *  @param  page   int number used to get paging data
     *  @param  shouldShowLoading    a boolean to show loading dialog or not */
    private fun getGroupMemberships(page: Int, shouldShowLoading: Boolean) {
        // Only page 1 can show the loading view, because later pages are requested with false.
        if (shouldShowLoading) {
            showLoadingView()
        }
        launchUI {
            try {
                val data = withIO {
                    OneAPI.getService().getGroupMemberships(
                        page,
                        null,
                        null,
                        null,
                        null,
                        "owner,co_teacher",
                    )
                }

                // Each page's groups are appended; null memberships and memberships without a
                // group are skipped.
                data?.data?.mapNotNull {
                    it?.group
                }?.forEach {
                    mOwnerAndCoTeacherGroups.add(it)
                }

                // Paging goes on while the page was not empty and the collected count is below the
                // reported total. For example, with a total of 45 and pages of 20, the counts 20
                // and 40 trigger pages 2 and 3, and 45 runs filterRecipients.
                if (!data?.data.isNullOrEmpty() &&
                    mOwnerAndCoTeacherGroups.size < (data?.total ?: 0)
                ) {
                    getGroupMemberships(page + 1, false)
                } else {
                    filterRecipients()
                }
            } catch (e: NetworkError) {
                LogUtil.e { "Failed to get group memberships." }
                // A failure on any page stops paging and shows the error view; its retry restarts
                // from page 1 through refreshData(true).
                showErrorView(e)
            }
        }
    }
    /**Filter the recipients
     * */
    private fun filterRecipients() {
        // Recipient groups the current user does not own or co-teach are collected here, so the
        // first of them can still be opened when no owned group remains.
        val othersGroups = mutableListOf<Group?>()
        for (group in mGroupRecipients) {
            if (!isContain(mOwnerAndCoTeacherGroups, group)) {
                othersGroups.add(group)
            }
        }
        mGroupRecipients.removeAll(othersGroups)

        // Branch order matters. Each redirect below depends on how many owned groups and users
        // remain after this filtering.
        if (!isQuizCreator) {
            // Only the quiz creator sees individual user recipients
            mUserRecipients.clear()
        }

        // Navigate to the appropriate view based on the quiz recipients.
        if (mGroupRecipients.size == 1 && mUserRecipients.size == 0) {
            // Exactly one owned group and no users opens that group directly, without adding it to
            // the back stack.
            mCallback?.onGroupRecipientClick(
                mQuiz,
                mGroupRecipients[0],
                false,
            )
        } else if (mGroupRecipients.size == 0 && mUserRecipients.size > 1) {
            mCallback?.onUserRecipientsGroupClick(
                mQuiz,
                mUserRecipients,
                false,
            )
        } else if (mGroupRecipients.size == 0 &&
            mUserRecipients.size == 1
        ) {
            // A single user opens that user's result; a null user falls back to id 0.
            mCallback?.onUserRecipientClick(
                mQuiz,
                mUserRecipients[0]?.id ?: 0L,
            )
        } else if (mGroupRecipients.size == 0 && othersGroups.size > 0) {
            // For example, with recipient groups A and B and neither owned, othersGroups is [A, B]
            // and A is opened.
            mCallback?.onGroupRecipientClick(mQuiz, othersGroups[0], false)
        } else if (mGroupRecipients.size == 0) {
            // Reached only when no groups and no users remain, so the list passed here is empty.
            mCallback?.onUserRecipientsGroupClick(mQuiz, mUserRecipients, true)
        } else {
            // Several owned groups, or owned groups alongside users, are listed as group rows
            // only.
            mWrapperRecipients.clear()
            addGroupWrapper()
            mAdapter.setList(mWrapperRecipients)
        }

        // Runs after every branch, the redirects included.
        showNormalView()
        setRefreshing(false)
    }
    /**check whether a recipient group is one of the groups from the group memberships
     *  @param  ownerAndCoTeacherGroups   groups where the current user is owner or co_teacher
     *  @param  group   one of the recipient groups */
    private fun isContain(ownerAndCoTeacherGroups: List<Group?>, group: Group?): Boolean {
        // A null recipient group counts as contained only if the list holds a null entry; a
        // non-null group matches on id rather than object equality.
        if (group == null) {
            for (ownerGroup in ownerAndCoTeacherGroups) {
                if (ownerGroup == null) {
                    return true
                }
            }
        } else {
            for (ownerGroup in ownerAndCoTeacherGroups) {
                if (ownerGroup != null && group.id == ownerGroup.id) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Implemented by the host activity. addToBackStack is true for taps and for the
     * empty-user-list case, and false for the other redirects.
     */
    interface QuizSubmissionsFragmentListener {
        fun onGroupRecipientClick(
            quiz: Quiz?,
            group: Group?,
            addToBackStack: Boolean,
        )
        fun onUserRecipientsGroupClick(
            quiz: Quiz?,
            users: List<User?>?,
            addToBackStack: Boolean,
        )
        fun onUserRecipientClick(quiz: Quiz?, userId: Long)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values are read back under the same keys that newInstance stores them with; a missing
        // recipient list leaves both recipient lists empty.
        arguments?.run {
            mQuiz = CacheHelper.getParcelCache(
                this,
                "quiz",
            ) as Quiz?

            (CacheHelper.getParcelCache(
                this,
                "recipients",
            ) as RecipientList?).let {
                // toMutableList makes new lists, so filtering and clearing here never change the
                // RecipientList itself.
                mGroupRecipients = it?.groups?.toMutableList() ?: mutableListOf()
                mUserRecipients = it?.users?.toMutableList() ?: mutableListOf()
            }
        }
    }

    companion object {
        /**
         * Factory method to create a new instance of this fragment using the provided parameters.
         *
         * @param quiz      The {@link Quiz} to view response for.
         * @param recipientList The {@link RecipientList} to which the
         * quiz is assigned.
         * @return A new instance of QuizSubmissionsFragment.
         */
        @JvmStatic
        fun newInstance(quiz: Quiz?, recipientList: RecipientList?) =
            QuizSubmissionsFragment().applyArguments {
                // These keys must match the ones read in onCreate.
                CacheHelper.putParcelCache(this, it, "quiz", quiz)
                CacheHelper.putParcelCache(this, it, "recipients", recipientList)
            }
    }
}
