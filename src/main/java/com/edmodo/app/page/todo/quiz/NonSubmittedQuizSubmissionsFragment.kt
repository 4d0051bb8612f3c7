/*
 * Shows, page by page, the students who have not submitted a quiz, drawn either from a group's
 * memberships fetched from the server or from a user list passed in and sliced locally into pages
 * of 20. Both paths request the quiz submissions for one batch of users and end in
 * addUsersToAdapter, which drops anyone past the in-progress status, lowers the running total and
 * sets the list's view state and footer. mCurrentPage and mTotalNonSubmittedCount are shared by
 * the loaders, the scroll listener and isLastPage; refreshData resets them. onCreate must restore
 * the arguments before onViewCreated starts the first load.
 */
package com.edmodo.app.page.todo.quiz

import android.os.Bundle
import android.util.LongSparseArray
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * A list of students who have not yet submitted this quiz, including those who have started an
 * attempt without submitting it.
 */
class NonSubmittedQuizSubmissionsFragment : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener {

    private val mAdapter = NonSubmittedQuizSubmissionsAdapter(this)

    private var mQuiz: Quiz? = null
    var mGroup: Group? = null
    private var mUsers: List<User>? = null
    private var mScrollListener: PagedScrollListener? = null

    var mCurrentPage = 1
    private var mTotalNonSubmittedCount: Int = 0

    /**
     * The total starts as the server or list count and shrinks as owners and submitters are
     * excluded, so with 25 members and 3 submitters the list is complete once 22 rows are loaded.
     */
    private fun isLastPage() = mAdapter.listSize >= mTotalNonSubmittedCount

    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager, divider and adapter go on before the scroll listener, and the first
        // load runs only after all of them are attached.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(
            EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter

        val listener = PagedScrollListener(
            ENDLESS_SCROLL_VISIBLE_THRESHOLD )
        mScrollListener = listener
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(listener)

        refreshData()
    }

    override fun getNoDataString(): String {
        return getString(R.string.everyone_has_submitted_their_quizzes)
    }

    override fun onErrorHeaderRetryClicked() {
        refreshData()
    }

    override fun onErrorFooterRetryClicked() {
        // Retrying the footer reloads the page stored in mCurrentPage, the page that failed,
        // rather than moving on to the next one.
        mScrollListener?.onLoadingMoreData(mCurrentPage)
    }

    override fun refreshData() {
        // Clearing the rows and resetting the listener before setting mCurrentPage back to 1 means
        // the next load also resets the total, since that only happens on page 1.
        mAdapter.clear()

        mScrollListener?.reset()

        mCurrentPage = 1

        if (mGroup != null) {
            getGroupMemberships()
        } else {
            getUserSubmissions()
        }

    }

    private fun getGroupMemberships() {
        // Only the first page shows the full-screen loading view; later pages rely on the
        // adapter's footer.
        if (mCurrentPage == 1) {
            showLoadingView()
        }

        launchUI {

            try {

                val membershipsResponse = withIO {
                    OneAPI.getService().getGroupMemberships(
                        mCurrentPage,
                        null,
                        null,
                        mGroup?.id,
                        null,
                        "read_write_member,read_only_member",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "name",
                        null,
                        null,
                        0)

                }

                if (mCurrentPage == 1) {
                    // The server total is taken only on page 1; later pages only subtract from it.
                    mTotalNonSubmittedCount = membershipsResponse?.total ?: 0
                }

                var users =
                    membershipsResponse?.data?.mapNotNull {
                        it?.user
                    }

                // Group owners are not expected to submit the quiz
                users = users?.filter {
                    mGroup?.isOwner(it.id) != true
                }

                val membershipsCount = membershipsResponse?.data?.size ?: 0

                // With 20 memberships on a page of which 1 is a group owner, the total drops by 1
                // so that isLastPage stays correct.
                if (users != null && users.size < membershipsCount) {
                    mTotalNonSubmittedCount -= membershipsCount - users.size
                }

                // An empty page still goes through addUsersToAdapter so that the empty view and
                // the footer are updated.
                if (users == null || users.isEmpty()) {
                    addUsersToAdapter(null, null)

                    return@launchUI
                }

                getGroupSubmissions(users)
            } catch (exception: NetworkError) {
                showErrorView(exception)
                setRefreshing(false)
                NetworkErrorHandler.showToast(exception)
                LogUtil.e { "Error getting group memberships." }
            }
        }
    }

    private fun getGroupSubmissions(users: List<User>) {

        // With no quiz the request is sent with id 0.
        val quizId = mQuiz?.id ?: 0L
        launchUI {

            try {

                val quizSubmissionsResponse = withIO {

                    val usersString = users
                        .map { it.id }
                        .joinToString(",")

                    // The ids are joined with commas, e.g. "7,9,12", and sent along with 1 and the
                    // batch size, 3, so one request covers the whole batch.
                    OneAPI.getService().getQuizSubmissionsByUser(
                        1,
                        quizId,
                        usersString,
                        users.size)

                }

                addUsersToAdapter(quizSubmissionsResponse?.data, users)
            } catch (exception: NetworkError) {
                showErrorView(exception)
                setRefreshing(false)
                NetworkErrorHandler.showToast(exception)
                LogUtil.e(exception) { "Error getting group quiz submissions." }
            }
        }
    }

    private fun getUserSubmissions() {
        if (mCurrentPage == 1) {
            // In list mode the total starts as the size of the passed-in list, or 0 when there is
            // none.
            mTotalNonSubmittedCount = mUsers?.size ?: 0
            showLoadingView()
        }

        val users = getUsersForCurrentPage()

        // Null means the page begins past the end of the list; the empty call still refreshes the
        // views and the footer.
        if (users == null) {
            addUsersToAdapter(null, null)

            return
        }

        val quizId = mQuiz?.id ?: 0L

        launchUI {

            try {
                val submissionsResponse = withIO {
                    val usersString = users
                        .map { it.id }
                        .joinToString(",")

                    OneAPI.getService().getQuizSubmissionsByUser(
                        1,
                        quizId,
                        usersString,
                        users.size)

                }

                addUsersToAdapter(submissionsResponse?.data, users)
            } catch (exception: NetworkError) {
                showErrorView(exception)
                setRefreshing(false)
                NetworkErrorHandler.showToast(exception)
            }
        }
    }

    private fun getUsersForCurrentPage(): List<User>? {
        // With 45 users, page 2 gives index 20 and lastIndex 44; nextIndex 40 is within range, so
        // users 20 to 39 are taken.
        val index = (mCurrentPage - 1) * PAGE_SIZE
        // An empty list gives lastIndex -1, so page 1 returns null; a missing list gives 0, so
        // page 1 returns an empty list.
        val lastIndex = mUsers?.lastIndex ?: 0

        if (index > lastIndex) {
            return null
        }

        val users = mutableListOf<User>()
        val nextIndex = index + PAGE_SIZE
        if (nextIndex <= lastIndex) {
            (index until nextIndex).forEach {
                mUsers?.getOrNull(it)?.also {
                    users.add(it)
                }
            }
        } else {
            // This reduces to lastIndex + 1, an exclusive end: page 3 of 45 users gives index 40
            // and takes users 40 to 44.
            val lastIndexForPage = (lastIndex - index) + 1 + index

            (index until lastIndexForPage).forEach {
                mUsers?.getOrNull(it)?.also {
                    users.add(it)
                }
            }
        }
        return users
    }

    private fun addUsersToAdapter(
        quizSubmissions: List<QuizSubmission?>?,
        users: List<User?>?
    ) {
        val quizSubmissionWrappers = mutableListOf<QuizSubmissionWrapperData>()

        // Both maps are keyed by user id, and LongSparseArray keeps its keys sorted, so rows
        // within a page come out in ascending id order, not in the order the server sent them.
        val usersMapping = LongSparseArray<User>()
        val submissionsMapping = LongSparseArray<QuizSubmission>()

        users?.forEach {
            // A null user is stored under key 0.
            usersMapping.put(it?.id ?: 0L, it)
        }

        // Users whose submission has gone past the in-progress status have submitted the quiz
        quizSubmissions?.forEach { submission ->
            submission?.creator?.also { creator ->
                submissionsMapping.put(creator.id, submission)

                // A submission is recorded whatever its status, so an in-progress attempt (status
                // 1 or lower) stays paired with its user; the total drops only for users in this
                // batch.
                if (submission.status > 1 &&
                        usersMapping.get(creator.id) != null) {
                    usersMapping.remove(creator.id)
                    mTotalNonSubmittedCount --
                }
            }
        }

        var user: User?
        var submission: QuizSubmission?
        var key: Long

        // After submitters are removed, what remains is the users with no submission or only an
        // in-progress one.
        for (i in 0 until usersMapping.size()) {
            key = usersMapping.keyAt(i)

            user = usersMapping.get(key)
            submission = submissionsMapping.get(key)

            // A null user stored under key 0 is skipped here.
            user?.also {
                quizSubmissionWrappers.add(
                    QuizSubmissionWrapperData(
                        2004,
                        it,
                        submission))
            }
        }

        // Rows are only appended, so each page adds to the earlier ones until refreshData clears
        // the list.
        if (quizSubmissionWrappers.isNotEmpty()) {
            mAdapter.add(
                quizSubmissionWrappers)
        }

        // The empty view is chosen from the adapter's whole list, not from this page, so an empty
        // later page keeps the rows already shown.
        if (mAdapter.listSize > 0) {
            showNormalView()
        } else {
            showNoDataView()
        }

        setRefreshing( false)

        // The footer state is set from isLastPage, which now counts the rows just added against
        // the reduced total.
        if (isLastPage()) {
            mAdapter.setFooterStatus(0)
        } else {
            mAdapter.setFooterStatus(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // The keys "quiz", "group" and "users" must match those used by the newInstance
            // factories.
            mQuiz = CacheHelper.getParcelCache(
                args, "quiz")
            mGroup = CacheHelper.getParcelCache(
                args, "group")

            mUsers = CacheHelper.getParcelListCache(
                args, "users")
        }
    }

    /**
     * Ties endless scrolling to the adapter's row count and to isLastPage, so no more pages are
     * requested once the total is reached.
     */
    private inner class PagedScrollListener(visibleThreshold: Int) : EndlessScrollListener(visibleThreshold) {

        override fun getItemCount(): Int {
            return mAdapter.listSize
        }

        override fun canLoadMoreData(): Boolean {
            return !isLastPage()
        }

        public override fun onLoadingMoreData(page: Int) {
            // The page is stored before the check so that a footer retry reloads this same page.
            mCurrentPage = page

            if (isLastPage()) {
                return
            }

            if (mGroup != null) {
                getGroupMemberships()
            } else {
                getUserSubmissions()
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val ENDLESS_SCROLL_VISIBLE_THRESHOLD = 3

        @JvmStatic
        fun newInstance(quiz: Quiz?, group: Group?) = NonSubmittedQuizSubmissionsFragment().applyArguments {
            CacheHelper.putParcelCache(this, it, "quiz", quiz)
            CacheHelper.putParcelCache(this, it, "group", group)
        }

        @JvmStatic
        fun newInstance(quiz: Quiz?, users: List<User>?) = NonSubmittedQuizSubmissionsFragment().applyArguments {
            CacheHelper.putParcelCache(this, it, "quiz", quiz)
            CacheHelper.putParcelListCache(this, it, "users", users)
        }
    }
}
