/*
 * Shows the paginated stream of an enterprise group and adds group-specific headers: a
 * pending-posts indicator, a scheduled-posts switch, a setup checklist and a "create" bottom
 * sheet. getPageResult loads the stream page and, on page 1 for managers, the pending and
 * scheduled counts. Each visible state (normal or empty) then redraws the header items from those
 * counts. Group data arrives through arguments, saved state or syncGroupInfo, and the parsed Role
 * from it gates every permission check. EventBus events and activity results only set needRefresh.
 * checkToRefresh consumes that flag on resume or right after a result, so reloads are batched and
 * never run while the fragment is paused.
 */
package com.edmodo.app.page.group.enterprise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamEnterpriseChecklistBinding
import com.edmodo.androidlibrary.databinding.StreamEnterpriseNewMessageHeaderItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.ScheduledPostsSwitchStreamItem
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.ModeratedItemsService
import com.edmodo.app.model.network.service.oneapi.StreamService
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.group.GroupModeratedPostsActivity
import com.edmodo.app.page.group.data.EnterpriseChecklistItem
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.view.EnterpriseGroupChecklistViewHolder
import com.edmodo.app.page.group.view.EnterpriseGroupStreamAdapter
import com.edmodo.app.page.group.view.EnterpriseNewMessageHeaderViewHolder
import com.edmodo.app.page.library.fragment.AttachFromMyDriveBottomSheetFragment
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.list.views.ModeratedPostsIndicatorViewHolder
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.page.todo.quiz.QuizComposerActivity
import com.edmodo.app.track.ModeratedPostModule
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackTeamsGroupPage
import com.edmodo.app.track.TrackZoomGroupPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.EnterpriseGroupCreateBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.util.constant.Code
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own adapter callback, as the listener for the create bottom sheet and as the
 * checklist callback, so all clicks from those views land back in this class.
 */
class EnterpriseGroupStreamFragment : StreamFragment<Parcelable>(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    EnterpriseGroupChecklistViewHolder.EnterpriseChecklistCallback {
    /**
     * Host activity contract: the checklist's invite and cover-photo rows are forwarded here
     * because the fragment cannot perform them itself.
     */
    interface EnterpriseGroupStreamListener : FragmentVisibleToUserListener {
        fun onInviteMemberClick()
        fun onAddCoverPhotoClick()
    }

    /**
     * Null when the host does not implement EnterpriseGroupStreamListener; every use goes through
     * ?. so those clicks then do nothing.
     */
    private var callback: EnterpriseGroupStreamListener? = null
    /**
     * Deferred-refresh flag, set by events and results and cleared only inside checkToRefresh
     * after refreshData runs.
     */
    private var needRefresh = false
    /**
     * Filled only on page 1 for managers and defaults to 0 otherwise, so non-managers never see
     * the pending-posts header.
     */
    private var pendingPostsCount = 0
    /**
     * Counts scheduled posts that are not filtered out by isStreamItemBlocked; removePost lowers
     * it when a scheduled message is deleted.
     */
    private var scheduledPostsCount = 0
    /**
     * Stays false until the first getPageResult finishes, so both header handlers skip work before
     * any counts are known.
     */
    private var isInitLoaded = false
    /**
     * Created in handleNoDataView only for group members, so it is null for non-members and before
     * the empty view is first shown.
     */
    private var emptyPendingPostsIndicatorViewHolder: ModeratedPostsIndicatorViewHolder? = null
    private var enterpriseGroup: EnterpriseGroup? = null
    private var group: Group? = null
    private var groupMembership: GroupMembership? = null
    /**
     * Set only when the membership marks the user as a member; the create-message, poll, quiz,
     * assignment and manager checks all read it.
     */
    private var currentGroupRole: Role? = null

    companion object {
        /**
         * Option ids for the create bottom sheet, matched back in onBottomSheetOptionSelected.
         */
        private const val CREATE_ZOOM: Int = 1
        private const val CREATE_TEAMS: Int = 2
        private const val CREATE_ACTIVITY: Int = 3
        private const val CREATE_POST: Int = 4
        private const val CREATE_QUIZ: Int = 5
        private const val CREATE_ASSIGNMENT: Int = 6

        /**
         * The bundle keys must match those read in onCreate and written in onSaveInstanceState, or
         * the group would be lost on recreation.
         */
        @JvmStatic
        fun newInstance(
            enterpriseGroup: EnterpriseGroup?,
            group: Group?,
            groupMembership: GroupMembership?
        ) = EnterpriseGroupStreamFragment().applyArguments {
            putParcelable("enterprise_group", enterpriseGroup)
            putParcelable("group", group)
            putParcelable("group_membership", groupMembership)
        }
    }

    /**
     * When true, getPageResult loads scheduled posts instead of the normal stream, and the
     * scheduled count is taken from that same result.
     */
    private var isScheduledPostSwitchChecked = false

    /**
     * Only logs a mismatch instead of throwing, so the fragment still works with a host that lacks
     * the listener and just loses the checklist callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is EnterpriseGroupStreamListener) {
            callback = context
        } else {
            val ex = ClassCastException(
                "${context.javaClass} must implement the FragmentVisibleToUserListener")
            ExceptionLogUtil.log(ex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.run {
            group = getParcelable("group")
            groupMembership = getParcelable("group_membership")
            enterpriseGroup = getParcelable("enterprise_group")
        }

        // Non-members keep a null role, so role-based options such as the composer entry and
        // create sheet items are judged against no role.
        if (groupMembership != null && groupMembership!!.isGroupMember) {
            currentGroupRole = groupMembership?.let {
                GroupUserPermissionManager.parseRole(
                    it.userTypeString,
                    it.typeString)
            }
        }

        // Registered from onCreate to onDestroy rather than around resume, so events arriving
        // while paused still mark needRefresh for the next onResume.
        EventBusUtil.register(this)
    }

    override fun getLayoutId(): Int = R.layout.enterprise_group_stream_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is offered only to group members, matching getPageResult, which returns
        // nothing for non-members.
        setSwipeLayoutsEnabled(isGroupMember())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putParcelable("group", group)
            putParcelable("group_membership", groupMembership)
            putParcelable("enterprise_group", enterpriseGroup)
        }
        // Group fields are written before super so they sit in the same bundle that onCreate later
        // reads.
        super.onSaveInstanceState(outState)
    }

    override fun createAdapter(): StreamAdapter {
        return EnterpriseGroupStreamAdapter(this, this)
    }

    /**
     * Both request codes below route through needRefresh and checkToRefresh, so the swipe state is
     * updated along with the reload and the flag is cleared in one place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of QuizComposerActivity started by onAssignQuizClick.
            Code.QUIZ_ASSIGN -> {
                // We check EnterpriseGroupStreamFragment#needRefresh to refresh the stream
                // instead of calling #refreshData method directly.
                if (resultCode == Activity.RESULT_OK) {
                    needRefresh = true
                    checkToRefresh()
                }
            }

            // Result of the event-creation screens started by onCreateZoomClick and
            // onCreateTeamsClick; a success toast is shown before reloading.
            Code.EVENT_CREATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtil.showLong(R.string.create_event_success)
                    needRefresh = true
                    checkToRefresh()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Runs checkToRefresh last, so any events received while the fragment was paused cause a
     * single reload once it is visible again.
     */
    override fun onResume() {
        super.onResume()

        callback?.onFragmentVisibleToUser(this)

        TrackAction.ActionClassStream().send()

        checkToRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBusUtil.unregister(this)
    }

    override fun getRecipient(): BaseRecipient? {
        return group
    }

    override fun getShareType(): ShareType {
        return ShareType.GROUP
    }

    /**
     * After the normal reload, posts UpcomingCountChanged with this group's id so other
     * subscribers can update their upcoming counts; nothing is posted when group is null.
     */
    override fun refreshData() {
        super.refreshData()
        group?.let {
            EventBusUtil.post(SubscribeEvent.UpcomingCountChanged(listOf(it.id), true))
        }
    }

    /**
     * Cached pages use the normal group stream even when the scheduled switch is on; a missing
     * group queries id 0.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? {
        val streamService: StreamService = OneAPI.getCache()
        return streamService.getGroupStreamItems(
            page,
            group?.id ?: 0L)
    }

    /**
     * Starts the stream request first, and on page 1 for managers loads the pending and scheduled
     * counts in parallel, then awaits them all before returning. For non-members it returns null
     * without any request but still marks the first load as done.
     */
    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
        if (!isGroupMember()) {
            isInitLoaded = true
            return null
        }

        val id = group?.id ?: 0L
        // Launched before the count requests, so the stream and the counts run concurrently
        // instead of one after another.
        val streamItems: Deferred<PageResult<StreamItem>?> = asyncIO {
            if (isScheduledPostSwitchChecked) {
                OneAPI.getService<StreamService>().getGroupScheduledStreamItems(id, page = page)
            } else {
                OneAPI.getService<StreamService>().getGroupStreamItems(page, id)
            }
        }

        // Counts are refreshed only with the first page; later pages keep the counts from page 1.
        if (page == 1) {
            var pendingPostsDeferred: Deferred<Int?>? = null
            var scheduledPostsDeferred: Deferred<Int?>? = null
            // Pending and scheduled post counts are only loaded for group managers
            if (RolePermissionHelper.isManager(currentGroupRole)) {
                pendingPostsDeferred = asyncIO {
                    OneAPI.getService<ModeratedItemsService>()
                        .getModeratedItems(perPage = 1, groupId = id, page = 1)?.total
                }
                if (!isScheduledPostSwitchChecked) {
                    scheduledPostsDeferred = asyncIO {
                        val streamItemPageResult = OneAPI.getService<StreamService>()
                            .getGroupScheduledStreamItems(id)
                        // Uses the same filter as modifyData so the count matches what is shown;
                        // for example, 5 scheduled items with one StreamMessage by a blocked
                        // creator give 4.
                        streamItemPageResult?.data?.filter { !isStreamItemBlocked(it, page) }?.size
                    }
                }
            }

            // Each count has its own try block, so a NetworkError on one leaves that count at its
            // previous value without losing the other.
            try {
                pendingPostsCount = pendingPostsDeferred?.await() ?: 0
            } catch (e: NetworkError) {
                LogUtil.e(e)
            }

            try {
                if (!isScheduledPostSwitchChecked) {
                    scheduledPostsCount = scheduledPostsDeferred?.await() ?: 0
                }
            } catch (e: NetworkError) {
                LogUtil.e(e)
            }
        }

        // Awaited outside any try, so a failure of the stream request itself reaches the base
        // class rather than being swallowed here.
        val pageResult = streamItems.await()
        if (page == 1 && isScheduledPostSwitchChecked) {
            scheduledPostsCount =
                pageResult?.data?.filter { !isStreamItemBlocked(it, page) }?.size ?: 0
        }

        // Set only after the counts are stored, so the header handlers that run when the view
        // updates see the final numbers.
        isInitLoaded = true

        return pageResult
    }

    /**
     * True for a StreamMessage whose creator is blocked, or on page 1 for a TemplateMessage with
     * no templateAction or one not meant for mobile. Template messages on later pages are always
     * kept.
     */
    fun isStreamItemBlocked(
        streamItem: StreamItem,
        page: Int,
    ): Boolean {
        return (streamItem is StreamMessage && BlockUserHelper.isBlocked(streamItem.item?.creator?.id)) ||
                (page == 1 && streamItem is TemplateMessage && (streamItem.templateAction == null
                        || !streamItem.shouldShowForMobile()))
    }

    override suspend fun modifyData(
        data: List<StreamItem>,
        preData: List<StreamItem>,
        showingData: List<StreamItem>,
        cacheData: Boolean,
        page: Int,
    ): List<StreamItem> {
        // Blocked items are removed before the base class merges pages, so they never reach the
        // adapter or the cache step in super.
        val validData = data.filter { !isStreamItemBlocked(it, page) }.toMutableList()
        return super.modifyData(validData, preData, showingData, cacheData, page)
    }

    override suspend fun onDataAvailable(
        dataInCurrentPage: List<StreamItem>,
        allData: List<StreamItem>,
        isFromCache: Boolean,
        page: Int,
    ) {
        super.onDataAvailable(dataInCurrentPage, allData, isFromCache, page)
    }

    /**
     * With the switch on, an empty scheduled list still uses the normal view, so the switch item
     * stays visible and the user can turn it off again.
     */
    override fun showNoDataView() {
        if (isScheduledPostSwitchChecked) {
            showNormalView()
        } else {
            super.showNoDataView()
            // Must run before handlePendingPostView, because it creates
            // emptyPendingPostsIndicatorViewHolder, which that method updates.
            handleNoDataView()
            handleScheduledPostCountView()
            handlePendingPostView()
        }
    }

    override fun showNormalView() {
        super.showNormalView()
        handleScheduledPostCountView()
        handlePendingPostView()
    }

    override fun removePost(message: Message?) {
        super.removePost(message)
        // A non-null postAt marks a scheduled message, so only those lower the scheduled count and
        // refresh the switch label.
        if (message?.postAt != null) {
            scheduledPostsCount--
            handleScheduledPostCountView()
        }
    }

    /**
     * Also decides whether the empty view shows the new-message header and feeds isReadOnly.
     */
    override fun shouldIncludeCreateMessageItem(): Boolean {
        return RolePermissionHelper.checkPermission(currentGroupRole,
                                                    8589934592L)
    }

    override fun isSingleSelectRecipient(): Boolean {
        return AppSession.getCurrentUserType() == 2
    }

    /**
     * Opens the composer for this group only, using request 806, which is not matched here and so
     * goes to the base class's onActivityResult.
     */
    override fun launchComposerActivity(didClickCameraIcon: Boolean) {
        ActivityUtil.startActivityForResult(
            this,
            ComposerActivity.createIntent(
                ComposerData(
                    type = ShareType.CLASS_AND_GROUP,
                    recipients = listOfNotNull(getRecipient()),
                    isMultipleSelect = !isSingleSelectRecipient(),
                    isPollAllowed = arePollsAllowed(),
                    isScheduledPostAllowed = RolePermissionHelper.isManager(currentGroupRole),
                    isTakePicture = didClickCameraIcon,
                    isCheckAsAdmin = checkPostAsAdmin()
                ),
                "group_page"
            ),
            REQUEST_CODE_COMPOSER
        )
    }

    override fun launchMessageDetailActivity(message: Message?, commentButtonClicked: Boolean) {
        val intent = MessageDetailActivity.createIntent(
            message,
            commentButtonClicked,
            "group_page")
        // Request 800 is left to the base class's onActivityResult.
        ActivityUtil.startActivityForResult(this, intent, REQUEST_CODE_MESSAGE_DETAIL)
    }

    override fun arePollsAllowed(): Boolean {
        return RolePermissionHelper.checkPermission(currentGroupRole,
                                                    34359738368L)
    }

    override fun onPendingPostHeaderClick() {
        // Returns without tracking or navigating when the fragment is no longer attached to an
        // activity.
        val fm = activity ?: return

        ModeratedPostModule.ModeratedPostPendingClick().send()

        val pendingPostIntent = GroupModeratedPostsActivity.createIntent(
            group?.id ?: 0L,
            "group_type")
        ActivityUtil.startActivity(fm, pendingPostIntent)

        fm.overridePendingTransition(R.anim.push_up_in, 0)
    }

    /**
     * Ignores repeated values so the adapter's switch re-binding does not trigger extra reloads; a
     * real change reloads from the other source.
     */
    override fun onScheduledPostSwitchChanged(isChecked: Boolean) {
        if (this.isScheduledPostSwitchChecked == isChecked) {
            return
        }
        this.isScheduledPostSwitchChecked = isChecked
        refreshData()
    }

    override fun isScheduledPostSwitchChecked(): Boolean {
        return isScheduledPostSwitchChecked
    }

    /**
     * Positions 1 to 3 are the checklist rows; any other position is ignored.
     */
    override fun onClickChecklist(position: Int) {
        when (position) {
            1 -> callback?.onInviteMemberClick()
            2 -> callback?.onAddCoverPhotoClick()
            3 -> onNewMessageHeaderClick()
        }
    }

    override fun onHelpClick() {
        val helpCenterIntent = EdmodoWebViewActivity.createIntent(
            AppSettings.current.helpCenterPath, true, true)
        ActivityUtil.startActivity(context, helpCenterIntent)
    }

    /**
     * Called by the host when group data changes. The role is replaced only if a membership is
     * given; a null membership keeps the previous role. When the fragment is not resumed, the
     * reload is deferred to onResume through needRefresh.
     */
    fun syncGroupInfo(enterpriseGroup: EnterpriseGroup?, group: Group?, groupMembership: GroupMembership?) {
        this.enterpriseGroup = enterpriseGroup
        this.group = group
        this.groupMembership = groupMembership

        if (groupMembership != null) {
            currentGroupRole = groupMembership.let {
                GroupUserPermissionManager.parseRole(
                    it.userTypeString, it.typeString)
            }
        }

        if (isResumed) {
            setSwipeLayoutsEnabled(isGroupMember())
            refreshData()
        } else {
            needRefresh = true
        }
    }

    /**
     * Builds the create sheet from permissions. The two meeting-event options need a teacher with
     * that feature who is a group admin; quiz, assignment and activity depend on role permissions.
     * Divider helpers are called between the option groups and once at the end.
     */
    fun handleCreateClick() {
        val bottomSheetOptions: ArrayList<BottomSheetOption> = ArrayList()
        if (AppSession.isTeacher() && UserPermissionUtil.hasZoom() &&
            groupMembership != null && groupMembership!!.isAdmin
        ) {
            val zoomEventOption = BottomSheetOption(
                CREATE_ZOOM,
                getString(R.string.zoom_event),
                secondaryText = getString(R.string.zoom_event_description),
                drawableLeft = R.drawable.ic_svg_video_meeting
            )
            bottomSheetOptions.add(zoomEventOption)
        }
        if (AppSession.isTeacher() && UserPermissionUtil.hasTeams() &&
            groupMembership != null && groupMembership!!.isAdmin
        ) {
            val teamsEventOption = BottomSheetOption(
                CREATE_TEAMS,
                getString(R.string.teams_event),
                secondaryText = getString(R.string.create_teams_description),
                drawableLeft = R.drawable.ic_svg_video_meeting
            )
            bottomSheetOptions.add(teamsEventOption)
        }
        EnterpriseGroupCreateBottomSheetFragment.checkToAddDividerItem(bottomSheetOptions)
        if (RolePermissionHelper.checkPermission(currentGroupRole,
                                                 68719476736L)) {
            val quizOption = BottomSheetOption(
                CREATE_QUIZ,
                getString(R.string.quiz),
                secondaryText = getString(R.string.quiz_description),
                drawableLeft = R.drawable.ic_svg_quiz
            )
            bottomSheetOptions.add(quizOption)
        }
        if (RolePermissionHelper.checkPermission(currentGroupRole,
                                                 17179869184L)) {
            val assignmentOption = BottomSheetOption(
                CREATE_ASSIGNMENT,
                getString(R.string.assignment),
                secondaryText = getString(R.string.assignment_description),
                drawableLeft = R.drawable.ic_svg_assignment
            )
            bottomSheetOptions.add(assignmentOption)
        }
        EnterpriseGroupCreateBottomSheetFragment.checkToAddDividerItem(bottomSheetOptions)
        if (RolePermissionHelper.checkPermission(currentGroupRole,
                                                 137438953472L)) {
            val studioOption = BottomSheetOption(
                CREATE_ACTIVITY,
                getString(R.string.jumpstart_activity_studio),
                secondaryText = getString(R.string.jump_start_description),
                drawableLeft = R.drawable.ic_svg_jump_start
            )
            bottomSheetOptions.add(studioOption)
        }
        EnterpriseGroupCreateBottomSheetFragment.checkToRemoveLastDividerItem(bottomSheetOptions)
        val bottomSheetFragment = EnterpriseGroupCreateBottomSheetFragment.newInstance(
            getString(R.string.create_or_assign),
            bottomSheetOptions
        )
        bottomSheetFragment.setListener(this)
        // Shown through showOnResume rather than directly, so the sheet is not displayed while the
        // fragment is paused.
        bottomSheetFragment.showOnResume(this)
    }

    /**
     * Ids not listed are ignored.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            CREATE_ZOOM -> {
                onCreateZoomClick()
            }
            CREATE_TEAMS -> {
                onCreateTeamsClick()
            }
            CREATE_ACTIVITY -> {
                onCreateActivityClick()
            }
            CREATE_POST -> {
                onNewMessageHeaderClick()
            }
            CREATE_QUIZ -> {
                onAssignQuizClick()
            }
            CREATE_ASSIGNMENT -> {
                onCreateAssignmentClick()
            }
        }
    }

    /**
     * The only place that clears needRefresh; it also re-applies the swipe setting, because
     * membership may have changed since the last load.
     */
    private fun checkToRefresh() {
        if (needRefresh) {
            setSwipeLayoutsEnabled(isGroupMember())
            refreshData()
            needRefresh = false
        }
    }

    private fun isGroupMember() : Boolean {
        // Either source may grant membership; both null counts as not a member.
        return (enterpriseGroup?.isGroupMember == true) || (groupMembership?.isGroupMember == true)
    }

    private fun isAdmin() : Boolean {
        return (enterpriseGroup?.isAdmin == true) || (groupMembership?.isAdmin == true)
    }

    private fun isReadOnly() : Boolean {
        // Read-only when the group says so or when the role cannot create messages.
        return (enterpriseGroup?.isReadOnly == true) || !shouldIncludeCreateMessageItem()
    }

    /**
     * Fills the empty-state layout. Members get the checklist and the pending indicator;
     * non-members get the group description. The new-message header depends only on the
     * create-message permission.
     */
    private fun handleNoDataView() {
        if (shouldIncludeCreateMessageItem()) {
            requireView().findViewById<View>(R.id.newMessageItem).visibility = View.VISIBLE
            EnterpriseNewMessageHeaderViewHolder(StreamEnterpriseNewMessageHeaderItemBinding.bind(requireView().findViewById(R.id.newMessageItem)), this).setViews(
                AppSession.getCurrentUserAvatarLargeImageUrl()
            )
        } else {
            requireView().findViewById<View>(R.id.newMessageItem).visibility = View.GONE
        }

        if (isGroupMember()) {
            requireView().findViewById<LinearLayout>(R.id.llGroupDescription).visibility = View.GONE

            requireView().findViewById<View>(R.id.enterpriseChecklist).visibility = View.VISIBLE
            emptyPendingPostsIndicatorViewHolder =
                ModeratedPostsIndicatorViewHolder(requireView().findViewById(R.id.pendingPostsIndicator), this)
            // The checklist shows only to teachers; for others the view is hidden after binding.
            EnterpriseGroupChecklistViewHolder(StreamEnterpriseChecklistBinding.bind(requireView().findViewById(R.id.enterpriseChecklist)), this)
                .apply {
                    if (AppSession.isTeacher()) {
                        bind(EnterpriseChecklistItem.createForTeacher(isAdmin(), isReadOnly()))
                    } else {
                        itemView.visibility = View.GONE
                    }
                }
        } else {
            requireView().findViewById<LinearLayout>(R.id.llGroupDescription).visibility = View.VISIBLE

            requireView().findViewById<View>(R.id.enterpriseChecklist).visibility = View.GONE
            // A null enterpriseGroup leaves the description text empty.
            requireView().findViewById<TextView>(R.id.tvGroupDescription).text = enterpriseGroup?.description
        }
    }

    /**
     * Does nothing before the first load. With pending posts, an existing header is updated at
     * once, while a missing one is added after 1300 ms through launchUI. The empty-state indicator
     * mirrors the same count.
     */
    private fun handlePendingPostView() {
        if (isInitLoaded) {
            if (pendingPostsCount > 0) {
                if (adapter.isPendingPostHeaderExist()) {
                    adapter.showPendingPostsItem(pendingPostsCount)
                } else {
                    launchUI {
                        delay(1300)
                        adapter.showPendingPostsItem(pendingPostsCount)
                    }
                }
                emptyPendingPostsIndicatorViewHolder?.setViews(pendingPostsCount)
                emptyPendingPostsIndicatorViewHolder?.itemView?.visibility = View.VISIBLE
            } else {
                adapter.hidePenddingPostsItem()
                emptyPendingPostsIndicatorViewHolder?.itemView?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the switch item when there are scheduled posts or when the switch is on. The second
     * case keeps it visible with a count of 0, so the filter can be turned off. A missing item is
     * added after the same 1300 ms delay used for pending posts.
     */
    private fun handleScheduledPostCountView() {
        if (isInitLoaded) {
            if (scheduledPostsCount > 0 || isScheduledPostSwitchChecked) {
                val scheduledPostSwitchItem = ScheduledPostsSwitchStreamItem(scheduledPostsCount)
                if (adapter.isScheduledPostSwitchExist()) {
                    adapter.showScheduledPostSwitchItem(scheduledPostSwitchItem)
                } else {
                    launchUI {
                        delay(1300)
                        adapter.showScheduledPostSwitchItem(scheduledPostSwitchItem)
                    }
                }
            } else {
                adapter.hideScheduledPostSwitchItem()
            }
        }
    }

    /**
     * Lowers the pending count and updates the header at once, then marks a full reload for the
     * next checkToRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeratedPostOpr(moderatedPostOpr: SubscribeEvent.ModeratedPostOpr) {
        needRefresh = true
        --pendingPostsCount
        handlePendingPostView()
    }

    /**
     * Only creations mark a refresh; other agenda operations leave the stream as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(agendaOpr: SubscribeEvent.AgendaOpr) {
        if (agendaOpr.isCreated) {
            needRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(assignmentOpr: SubscribeEvent.AssignmentOpr) {
        needRefresh = true
    }

    /**
     * A block changes which items pass isStreamItemBlocked, so the stream must reload to drop
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(blockUser: SubscribeEvent.BlockUser) {
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr) {
        if (eventOpr.isUpdate || eventOpr.isDelete) {
            // refresh to update content
            needRefresh = true
        }
    }

    /**
     * Opens the drive picker for quiz content; only the first selected item is used, and nothing
     * happens unless it is a QuizContent. The composer result returns under request 1506.
     */
    private fun onAssignQuizClick() {
        val bottomSheetFragment = AttachFromMyDriveBottomSheetFragment.newInstance(
            object : AttachFromMyDriveBottomSheetFragment.AttachFromMyDriveListener {
                override fun onAttachmentsSelected(attachments: List<EdmodoLibraryItem>) {
                    val quizContent = attachments.firstOrNull()?.item as? QuizContent
                    quizContent?.let {
                        ActivityUtil.startActivityForResult(
                            this@EnterpriseGroupStreamFragment,
                            QuizComposerActivity.createIntent(it, getRecipient()),
                            Code.QUIZ_ASSIGN
                        )
                    }
                }
            },
            true,
            "quiz_content")

        bottomSheetFragment.showOnResume(requireActivity())
    }

    private fun onCreateActivityClick() {
        // The resource id is derived from the path part of the configured deep link, passed with a
        // null first argument.
        val path = Uri.parse(AppSettings.current.activityStudioDeepLinkUrl).path
        val id: Long = DiscoverSingleResource.getResourceId(null, path)
        val intent: Intent = PublisherWebViewActivity.createIntent(
            id,
            AppSettings.current.activityStudioDeepLinkUrl,
            listOfNotNull(group))
        ActivityUtil.startActivity(context, intent)
    }

    private fun onCreateZoomClick() {
        val intent = EventCreationActivity.createZoomEventIntent(
            listOfNotNull(group),
            "group_page"
        )
        // Request 1303 makes onActivityResult show the success toast and reload; tracking is sent
        // after the screen is started.
        ActivityUtil.startActivityForResult(this, intent, Code.EVENT_CREATE)
        TrackZoomGroupPage.ZoomCreateEventModalDisplay().send("create_button")
    }

    private fun onCreateTeamsClick() {
        val intent = EventCreationActivity.createTeamsEventIntent(
            listOfNotNull(group),
            "group_page"
        )
        ActivityUtil.startActivityForResult(this, intent, Code.EVENT_CREATE)
        TrackTeamsGroupPage.TeamsCreateEventModalDisplay().send("create_button")
    }

    private fun onCreateAssignmentClick() {
        val groups = ArrayList<Group>()
        groups.addAll(listOfNotNull(group))
        val intent = AssignmentComposerActivity.createIntent(groups, null)
        // Request 1801 is not matched in onActivityResult, so its result goes to the base class.
        ActivityUtil.startActivityForResult(this, intent, Code.TIMELINE_ITEM_CREATE)
    }
    /**
     * Fixed stream-origin marker passed to the base class.
     */
    override fun getStreamFrom(): String {
        return "SHOW_SCHOOL_NAME"
    }
}
