/*
 * Shows one assignment's submissions in a list, split into three groups fetched with the status
 * strings "not_graded", "graded" and "assigned". The fragment gets a TimelineItem through
 * CacheHelper under the key "timeline_item". When the view is created, refreshData resets all
 * paging state and fetches the item and the first page of each group in parallel. setData then
 * hands everything to the adapter. Adapter callbacks request further pages per group or open a
 * submission's detail screen, and the item's creator gets a bottom sheet to edit or delete the
 * assignment.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.getLongIdOrZero
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AssignmentRecipientsService
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.assignment.OldAssignmentDetailTeacherActivity
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import java.util.regex.Pattern

/**
 * Acts both as the adapter's listener for clicks and load-more requests and as the bottom sheet's
 * listener for option selection, so all user actions come back to this fragment.
 */
class AssignmentSubmissionsFragment : BaseFragment(),
    AssignmentSubmissionsAdapter.AssignmentSubmissionsAdapterListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Created with this fragment as its listener, so onSubmissionClick and the three load-more
     * callbacks below are invoked by it.
     */
    private val mAdapter: AssignmentSubmissionsAdapter = AssignmentSubmissionsAdapter(this)

    /**
     * Restored in onCreate, replaced by the fetched copy in refreshData, and replaced from the
     * composer's result in onActivityResult; null makes refreshData show the error view.
     */
    private var mTimelineItem: TimelineItem? = null

    /**
     * Each group keeps its list, its total count and its current page; resetData returns all three
     * to empty, 0 and 1. The not graded and graded lists are reassigned with de-duplicated copies
     * rather than mutated.
     */
    private var mNotGradedAssignmentRecipients: MutableList<AssignmentRecipient> = mutableListOf()
    private var mNotGradedTotalCount = 0
    private var mNotGradedCurrentPage = 1

    private var mGradedAssignmentRecipients: MutableList<AssignmentRecipient> = mutableListOf()
    private var mGradedTotalCount = 0
    private var mGradedCurrentPage = 1

    /**
     * Declared val and only ever cleared or appended to in place, unlike the other two lists,
     * which are replaced wholesale.
     */
    private val mAssignedAssignmentRecipients: MutableList<AssignmentRecipient> = mutableListOf()
    private var mAssignedTotalCount = 0
    private var mAssignedCurrentPage = 1

    companion object {
        /**
         * Ids for the bottom sheet options; onBottomSheetOptionSelected matches on the edit and
         * delete ids only.
         */
        private const val OPTION_DELETE_ASSIGNMENT = 99
        private const val OPTION_EDIT_ASSIGNMENT = 98
        private const val OPTION_CANCEL = 100

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): AssignmentSubmissionsFragment =
            AssignmentSubmissionsFragment().applyArguments {
                // The key "timeline_item" must match the one read in onCreate and written in
                // onSaveInstanceState.
                CacheHelper.putParcelCache(this, it, "timeline_item", timelineItem)
            }
    }

    /**
     * Get assignment id
     */
    private val assignmentId: Long
        get() = mTimelineItem?.content?.getLongIdOrZero() ?: 0L

    /**
     * Fragment layout id
     *
     * @return layout id
     */
    override fun getLayoutId() = R.layout.old_fragment_assignment_submissions

    /**
     * Initialize something from arguments if needed when the fragment is created.
     *
     * @param savedInstanceState Bundle saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is preferred over the fragment arguments, so after recreation the last saved
        // item, possibly one edited through the composer, wins over the one the fragment was
        // created with.
        super.onCreate(savedInstanceState)

        // Get the args from saved instance state. Use the args from arguments if
        // the savedInstanceState is null
        val args = savedInstanceState ?: arguments
        args?.let { bundle ->
            mTimelineItem = CacheHelper.getParcelCache(bundle, "timeline_item") as TimelineItem?
        }

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called at all.
        setHasOptionsMenu(true)
    }

    /**
     * Initialize view
     *
     * @param view     View
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same RecyclerView is looked up three times; all three steps must run before
        // refreshData so that the adapter is attached when setData pushes data.
        requireView().findViewById<RecyclerView>(R.id.studentList)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.studentList)?.addItemDecoration(
            EdmodoDividerItemDecoration(
                context,
                RecyclerView.VERTICAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.studentList)?.adapter = mAdapter

        refreshData()
    }

    /**
     * Save data to bundle before the fragment is going to destroy
     *
     * @param outState Bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "timeline_item", mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    /**
     * Initialize options menu for action bar
     *
     * @param menu     Menu
     * @param inflater MenuInflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The more-info action appears only when the item's creator id equals the current session
        // user id, so only the creator can reach edit and delete.
        val isCreator = mTimelineItem?.creator?.id == AppSession.getCurrentUserId()
        if (isCreator) {
            inflater.inflate(R.menu.menu_more_info, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Handle action in options menu
     *
     * @param item menu item
     * @return boolean consume the action or not
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionMoreInfo) {
            val assignment = getString(R.string.assignment)
            // The pattern ".*" matches the entire label, so the rule applies to each option's
            // whole text, with the black color resource.
            val allIdPatternWithColor = LinkifiedRule(
                Pattern.compile(".*"), R.color.black, false, null
            )
            val listOptions = listOf(
                BottomSheetOption(
                    OPTION_EDIT_ASSIGNMENT,
                    R.drawable.ic_svg_edit,
                    LinkUtil.linkifyString(getString(R.string.edit_post_type, assignment), allIdPatternWithColor) as Spannable
                ),
                BottomSheetOption(
                    OPTION_DELETE_ASSIGNMENT,
                    R.drawable.ic_svg_delete,
                    LinkUtil.linkifyString(getString(R.string.delete_post_type, assignment), allIdPatternWithColor) as Spannable
                ),
                BottomSheetOption(
                    OPTION_CANCEL,
                    LinkUtil.linkifyString(getString(R.string.cancel), allIdPatternWithColor) as Spannable
                )
            )
            // The sheet is created with an empty title string, and this fragment is registered as
            // its listener before it is shown, so the selection reaches
            // onBottomSheetOptionSelected.
            val contextMenu = ListSelectionBottomSheetFragment
                .newInstance("", listOptions)
            contextMenu.setListener(this)
            // Every option, including cancel, closes through the listener; cancel has no branch in
            // onBottomSheetOptionSelected, so it changes nothing here.
            contextMenu.showOnResume(this)

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reports entry into the "AssignmentViewMain" module each time the fragment resumes,
        // tagged with this instance's hashCode so separate instances are told apart.
        Edmodo.getTimeSpentManager().dispatchEvent(
            ModuleEvent.Companion.moduleIn("AssignmentViewMain", hashCode())
        )
    }

    /**
     * Hand the results after launching an activity
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 904 is the request code used when opening a submission detail; on success everything
            // is reloaded from page 1, because a grade change can move a recipient between groups.
            Code.ASSIGNMENT_GRADING -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshData()
                }
            }
            // 905 is the request code used for the composer; the edited item replaces the current
            // one without a network refetch, and the same code is passed on as this screen's
            // result.
            Code.ASSIGNMENT_EDIT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mTimelineItem = data.getParcelableExtra("timeline_item")
                    setData()
                    setResult(Code.ASSIGNMENT_EDIT)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Callback when an assignment submission item is clicked
     *
     * @param assignmentRecipient  assignment recipient
     */
    override fun onSubmissionClick(assignmentRecipient: AssignmentRecipient?) {
        // Both the assignment and the recipient must be present for the detail intent; anything
        // missing, including a null argument, shows a generic error toast instead.
        if (assignmentRecipient?.assignment != null && assignmentRecipient.recipient != null) {
            ActivityUtil.startActivityForResult(
                this,
                OldAssignmentDetailTeacherActivity.createIntent(assignmentRecipient),
                Code.ASSIGNMENT_GRADING
            )
        } else {
            ToastUtil.showShort(R.string.error_general)
        }
    }

    /**
     * Callback when the not graded submissions load more button is clicked
     */
    override fun onNotGradedLoadMoreClick() {
        // The page number is increased before the request, so the request asks for the next page;
        // a failed request still leaves the counter advanced.
        ++mNotGradedCurrentPage
        launchUI {
            val assignmentRecipientResponse = withIO {
                (OneAPI.service as AssignmentRecipientsService).getAssignmentRecipients(
                    mNotGradedCurrentPage,
                    assignmentId,
                    "not_graded",
                    null,
                    null,
                    5000
                )
            }

            // Merges the loaded list with the new page and then de-duplicates. The total is then
            // lowered by the number of duplicates removed, so the adapter's count matches what is
            // actually shown.
            val totalAssignmentRecipients = getOriginalRecipients(
                mNotGradedAssignmentRecipients,
                assignmentRecipientResponse?.data
            )
            mNotGradedAssignmentRecipients = totalAssignmentRecipients.distinct().toMutableList()
            mNotGradedTotalCount = getDistinctRecipientsCount(
                mNotGradedTotalCount,
                totalAssignmentRecipients.size,
                mNotGradedAssignmentRecipients.size
            )
            setData()
        }
    }

    /**
     * Callback when the graded submissions load more button is clicked
     */
    override fun onGradedLoadMoreClick() {
        // Same flow as the not graded branch, for the "graded" status.
        ++mGradedCurrentPage
        launchUI {
            val assignmentRecipientResponse = withIO {
                (OneAPI.service as AssignmentRecipientsService).getAssignmentRecipients(
                    mGradedCurrentPage,
                    assignmentId,
                    "graded",
                    null,
                    null,
                    5000
                )
            }

            val totalAssignmentRecipients = getOriginalRecipients(
                mGradedAssignmentRecipients,
                assignmentRecipientResponse?.data
            )
            mGradedAssignmentRecipients = totalAssignmentRecipients.distinct().toMutableList()
            mGradedTotalCount = getDistinctRecipientsCount(
                mGradedTotalCount,
                totalAssignmentRecipients.size,
                mGradedAssignmentRecipients.size
            )
            setData()
        }
    }

    /**
     * Callback when the not turned in load more button is clicked
     */
    override fun onNotTurnedInLoadMoreClick() {
        // Unlike the other two groups, new entries are appended as returned, with no
        // de-duplication, and mAssignedTotalCount keeps the value set by refreshData.
        ++mAssignedCurrentPage
        launchUI {
            val assignmentRecipientResponse = withIO {
                (OneAPI.service as AssignmentRecipientsService).getAssignmentRecipients(
                    mAssignedCurrentPage,
                    assignmentId,
                    "assigned",
                    null,
                    null,
                    30
                )
            }

            mAssignedAssignmentRecipients.addAll(
                assignmentRecipientResponse?.data?.filterNotNull() ?: emptyList()
            )
            setData()
        }
    }

    /**
     * Get page's title
     *
     * @return Page's title
     */
    override fun getTitle(): String {
        return getString(R.string.assignment)
    }

    /**
     * Get the page path
     *
     * @return path of the assignment page, or null if the content is not an assignment
     */
    override fun getPath(): String? {
        // For example, an assignment with id 42 gives "assignment/main/42"; content that is not an
        // Assignment gives null.
        val assignment = mTimelineItem?.content as? Assignment
        return assignment?.run {
            StringBuilder()
                .append("assignment")
                .append('/')
                .append("main")
                .append('/')
                .append(id)
                .toString()
        }
    }

    /**
     * Handle the on bottom sheet item selected Event
     *
     * @param option selected option
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Only edit and delete act here; any other id, such as OPTION_CANCEL, falls through with
        // no effect.
        when (option.id) {
            OPTION_EDIT_ASSIGNMENT -> {
                ActivityUtil.startActivityForResult(
                    this,
                    AssignmentComposerActivity.createIntent(mTimelineItem),
                    Code.ASSIGNMENT_EDIT
                )
            }

            // Runs only when the content is an Assignment. On success it shows a toast, posts an
            // AssignmentOpr event with 0 and the deleted assignment, sets result 906 and closes
            // the screen. Only a NetworkError is caught, and it shows a failure toast and leaves
            // the screen open.
            OPTION_DELETE_ASSIGNMENT -> {
                (mTimelineItem?.content as? Assignment)?.let { assignment ->
                    launchUI {
                        try {
                            withIO {
                                OneAPI.service.deleteAssignmentById(assignment.id)
                            }
                            ToastUtil.showShort(R.string.delete_assignment_successfully)
                            EventBusUtil.post(SubscribeEvent.AssignmentOpr(0, assignment))
                            setResult(Code.ASSIGNMENT_DELETE)
                            finish()
                        } catch (e: NetworkError) {
                            ToastUtil.showShort(R.string.fail_to_delete_assignment)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new list with the original entries first and the new ones after, dropping nulls. A
     * null or empty input adds nothing, so for example [A, B] plus [B, C] gives [A, B, B, C],
     * ready for distinct() to shrink.
     */
    private fun getOriginalRecipients(
        originalList: List<AssignmentRecipient>?,
        addList: List<AssignmentRecipient>?
    ): List<AssignmentRecipient> = mutableListOf<AssignmentRecipient>().apply {
        originalList?.let {
            if (it.isNotEmpty()) {
                addAll(it.filterNotNull())
            }
        }

        addList?.let {
            if (it.isNotEmpty()) {
                addAll(it.filterNotNull())
            }
        }
    }

    /**
     * Clears the loaded recipients and resets the counters and pages
     */
    private fun resetData() {
        // Must run before the requests in refreshData, because they read the page fields and the
        // merge step reads the lists; without it a refresh would request later pages and stack
        // duplicate entries.
        mNotGradedAssignmentRecipients.clear()
        mNotGradedTotalCount = 0
        mNotGradedCurrentPage = 1

        mGradedAssignmentRecipients.clear()
        mGradedTotalCount = 0
        mGradedCurrentPage = 1

        mAssignedAssignmentRecipients.clear()
        mAssignedTotalCount = 0
        mAssignedCurrentPage = 1
    }

    /**
     * Subtracts the duplicates removed by distinct() from the total. For example, a total of 10, a
     * merged list of 8 and 6 after distinct gives 10 - 8 + 6 = 8. When nothing was removed, say 8
     * and 8, the total stays 10.
     */
    private fun getDistinctRecipientsCount(totalItemCount: Int, originalAddListCount: Int, newListCount: Int): Int {
        return if (originalAddListCount > newListCount) {
            totalItemCount - originalAddListCount + newListCount
        } else {
            totalItemCount
        }
    }

    /*
     * Loads the timeline item and the three recipient lists in parallel.
     */
    override fun refreshData() {
        // Without an item there is nothing to look up, so the error view is shown and nothing is
        // loaded.
        if (mTimelineItem == null) {
            showErrorView(null)
            return
        }

        showLoadingView()
        resetData()

        // All four requests start before any is awaited, so they run concurrently. The recipient
        // requests read assignmentId from the item held before this refresh, not from the one
        // being fetched.
        launchUI {
            try {
                val timelineItemRequest = asyncIO {
                    OneAPI.service.getTimelineItemById(mTimelineItem?.id.orEmpty())
                }

                val notGradedRecipientRequest = asyncIO {
                    (OneAPI.service as AssignmentRecipientsService).getAssignmentRecipients(
                        mNotGradedCurrentPage,
                        assignmentId,
                        "not_graded",
                        null,
                        null,
                        5000
                    )
                }

                val gradedRecipientRequest = asyncIO {
                    (OneAPI.service as AssignmentRecipientsService).getAssignmentRecipients(
                        mGradedCurrentPage,
                        assignmentId,
                        "graded",
                        null,
                        null,
                        5000
                    )
                }

                val assignedRecipientRequest = asyncIO {
                    (OneAPI.service as AssignmentRecipientsService).getAssignmentRecipients(
                        mAssignedCurrentPage,
                        assignmentId,
                        "assigned",
                        null,
                        null,
                        30
                    )
                }

                // The fetched item replaces the current one; it is used for the adapter and for
                // later load-more requests.
                mTimelineItem = timelineItemRequest.await()

                val notGradedRecipientResponse = notGradedRecipientRequest.await()
                val gradedRecipientResponse = gradedRecipientRequest.await()
                val assignedRecipientResponse = assignedRecipientRequest.await()

                // After resetData the loaded list is empty, so this merge only filters nulls from
                // the first page, and de-duplication then adjusts the server total.
                val totalNotGradedAssignmentRecipients = getOriginalRecipients(
                    mNotGradedAssignmentRecipients,
                    notGradedRecipientResponse?.data
                )
                mNotGradedAssignmentRecipients = totalNotGradedAssignmentRecipients.distinct().toMutableList()
                mNotGradedTotalCount = getDistinctRecipientsCount(
                    notGradedRecipientResponse?.total ?: 0,
                    totalNotGradedAssignmentRecipients.size,
                    mNotGradedAssignmentRecipients.size
                )

                val totalGradedAssignmentRecipients = getOriginalRecipients(
                    mGradedAssignmentRecipients,
                    gradedRecipientResponse?.data
                )
                mGradedAssignmentRecipients = totalGradedAssignmentRecipients.distinct().toMutableList()
                mGradedTotalCount = getDistinctRecipientsCount(
                    gradedRecipientResponse?.total ?: 0,
                    totalGradedAssignmentRecipients.size,
                    mGradedAssignmentRecipients.size
                )

                // The assigned list is filled without de-duplication, and its count is taken
                // directly from the response total.
                mAssignedAssignmentRecipients.addAll(
                    assignedRecipientResponse?.data?.filterNotNull() ?: emptyList()
                )
                mAssignedTotalCount = assignedRecipientResponse?.total ?: 0

                setData()
                showNormalView()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                showErrorView(e)
            } finally {
                setRefreshing(false)
            }
        }
    }

    /**
     * Pushes the current timeline item and recipient lists to the adapter.
     */
    private fun setData() {
        // Passes each group's list together with its total count; the adapter holds these lists,
        // so every change above is followed by a call to this method.
        mAdapter.setData(
            mTimelineItem,
            mNotGradedAssignmentRecipients,
            mNotGradedTotalCount,
            mGradedAssignmentRecipients,
            mGradedTotalCount,
            mAssignedAssignmentRecipients,
            mAssignedTotalCount
        )
    }
}
