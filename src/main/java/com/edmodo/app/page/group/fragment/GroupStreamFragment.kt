/*
 * Shows one group's post stream and the headers around it: pending moderated posts, scheduled
 * posts and an onboarding checklist. getPageResult loads each page and, on page 1, also fetches
 * those counts and the checklist in parallel, storing them in fields. showNormalView and
 * showNoDataView then push the stored values into the adapter once isInitLoaded is set. EventBus
 * handlers, registered from onCreate to onDestroy, mostly just set mNeedRefresh so onResume
 * reloads. The scheduled-post switch changes which endpoint getPageResult calls. The floating
 * action menu and checklist items open composer, event, quiz, agenda and assignment screens, and
 * some of their results trigger a refresh.
 */
package com.edmodo.app.page.group.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamNewMessageHeaderItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.ScheduledPostsSwitchStreamItem
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.ModeratedItemsService
import com.edmodo.app.model.network.service.oneapi.OnboardingChecklistsService
import com.edmodo.app.model.network.service.oneapi.StreamService
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.group.dispatchGroupClassCreateIntent
import com.edmodo.app.page.group.GroupModeratedPostsActivity
import com.edmodo.app.page.group.isClass
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.library.fragment.AttachFromMyDriveBottomSheetFragment
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.list.views.ModeratedPostsIndicatorViewHolder
import com.edmodo.app.page.stream.list.views.NewMessageHeaderViewHolder
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.agenda.CreateAgendaActivity
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.page.todo.quiz.QuizComposerActivity
import com.edmodo.app.track.ModeratedPostModule
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.track.TrackTeamsGroupPage
import com.edmodo.app.track.TrackZoomGroupPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.util.constant.Code
import com.github.clans.fab.FloatingActionMenu

import kotlinx.coroutines.Deferred

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts a group's stream on top of StreamFragment, and also supplies the menu buttons through
 * GroupInitFABListener.
 */
class GroupStreamFragment : StreamFragment<Parcelable>(), GroupInitFABListener {
    private var mGroup: Group? = null
    private var mGroupMembership: GroupMembership? = null

    /**
     * Set by the EventBus handlers and by nothing else; onResume reads it once and clears it after
     * refreshing.
     */
    private var mNeedRefresh = false

    private var mCallback: GroupStreamListener? = null

    private var mOnboardingWidget: OnboardingChecklists? = null
    /**
     * Filled from the network on page 1 of getPageResult. removePost decrements it locally between
     * loads.
     */
    private var mScheduledPostsCount = 0
    /**
     * Filled on page 1 of getPageResult and decremented locally by onModeratedPostOpr until the
     * next reload.
     */
    private var mPendingPostsCount = 0
    /**
     * Stays false until the first getPageResult finishes, so the handle* methods draw no headers
     * from default zero counts. It is set even when the requests failed.
     */
    private var isInitLoaded = false

    /**
     * While true, the stream lists the group's scheduled posts instead of its normal items, and
     * the scheduled count is taken from that page.
     */
    private var isScheduledPostSwitchChecked = false

    /**
     * Parsed from mGroupMembership in onCreate and onGroupOwnerChanged. Every permission check in
     * this class reads it, so it is null, and checks receive null, when no membership was
     * supplied.
     */
    private var mCurrentGroupRole: Role? = null

    /**
     * Bound to the main looper so the delayed header updates touch the adapter on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Created in initNoDataView; the pending-post indicator in the empty-state layout, kept in
     * step with the list header by handlePendingPostView.
     */
    private var mEmptyPendingPostsIndicatorViewHolder: ModeratedPostsIndicatorViewHolder? = null

    companion object {
        /**
         * Uses the same "group" and "group_membership" keys that onCreate reads and
         * onSaveInstanceState writes, so a fresh fragment and a restored one take the same path.
         */
        @JvmStatic fun newInstance(group: Group?, groupMembership: GroupMembership?) = GroupStreamFragment().applyArguments {
            putParcelable("group", group)
            putParcelable("group_membership", groupMembership)
        } as GroupStreamFragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, the problem is only logged. mCallback stays
        // null and every mCallback call later in the class becomes a no-op.
        if (context is GroupStreamListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException(context.javaClass.toString() + " must implement the GroupStreamListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over arguments, so a recreated fragment keeps the membership
        // last stored by onSaveInstanceState, including one replaced through onGroupOwnerChanged.
        val savedData = savedInstanceState ?: arguments
        savedData?.run {
            mGroup = getParcelable("group")
            mGroupMembership = getParcelable("group_membership")
        }

        // The parsed role is written back onto the group so code that reads group.groupUserRole
        // sees the same role as this fragment.
        mGroupMembership?.run {
            mCurrentGroupRole = GroupUserPermissionManager.parseRole(userTypeString, typeString)
            mGroup?.groupUserRole = mCurrentGroupRole
        }
        // Registered for the fragment's whole life, not only while resumed. Events received in the
        // background mostly set flags that the next onResume acts on.
        EventBusUtil.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        outState.putParcelable("group_membership", mGroupMembership)

        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1506 is the request code used by onAssignQuizClick, and 1303 is the one used by both
        // event-creation launches. Other codes (806, 800, 1801, 500) fall through to the base
        // class.
        when (requestCode) {
            Code.QUIZ_ASSIGN -> if (resultCode == Activity.RESULT_OK) {
                refreshData()
            }
            Code.EVENT_CREATE -> if (resultCode == Activity.RESULT_OK) {
                ToastUtil.showLong(R.string.create_event_success)
                refreshData()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        mCallback?.onFragmentVisibleToUser(this)
        TrackAction.ActionClassStream().send()

        // Refreshes at most once per resume, however many events arrived while the fragment was
        // hidden.
        if (mNeedRefresh) {
            refreshData()

            mNeedRefresh = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.group_stream_fragment
    }

    override fun getRecipient(): BaseRecipient? {
        return mGroup
    }

    override fun getShareType(): ShareType{
        // A groupUserTypeInt of 0 is treated as a class throughout this class. A null group falls
        // into the GROUP branch.
        return if(mGroup?.groupUserTypeInt == 0){
            ShareType.CLASS
        }else{
            ShareType.GROUP
        }
    }

    override fun getStreamFrom(): String {
        return "SHOW_SCHOOL_NAME"
    }

    /**
     * Binds the empty-state layout: the create-post header, the pending-post indicator and the
     * group-code row with its message.
     */
    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)

        val itemBinding = StreamNewMessageHeaderItemBinding.bind(requireView().findViewById(R.id.newMessageItem))

        val streamCallback: MessageStreamCallback = this
        NewMessageHeaderViewHolder(itemBinding, streamCallback).run {
            // Uses the same permission check as the Post menu button, so the header and the menu
            // agree.
            if (shouldIncludeCreateMessageItem()) {
                setViews(AppSession.getCurrentUserAvatarLargeImageUrl())
                if (AppSession.isTeacher()) {
                    TourTool.applyTagDesc(
                        itemView,
                        "classroom_post"
                    )
                    checkToResumeTour()
                }
            } else {
                // INVISIBLE rather than GONE keeps the header's space, so the rest of the
                // empty-state layout does not shift.
                itemView.visibility = View.INVISIBLE
            }
        }

        ModeratedPostsIndicatorViewHolder(requireView().findViewById(R.id.pendingPostsIndicator), streamCallback).apply {
            mEmptyPendingPostsIndicatorViewHolder = this
        }

        // Without a group, the code row and empty-state text keep their layout defaults.
        mGroup ?: return
        mGroup?.run {
            if (isLocked) {
                requireView().findViewById<TextView>(R.id.textviewGroupCode).setText(
                    R.string.group_locked
                )

                // Clearing the listener stops a locked group's code from being copied.
                requireView().findViewById<TextView>(R.id.textviewGroupCode).setOnClickListener(null)
            } else {
                requireView().findViewById<TextView>(R.id.textviewGroupCode).text = this.code
                requireView().findViewById<TextView>(R.id.textviewGroupCode).setOnClickListener { _ ->
                    DeviceUtil.copyToClipboard(code)
                    // On API 33 and above the system shows its own clipboard confirmation, so the
                    // toast appears only on older versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        val msg = this.orClassRes(R.string.group_code_copied)
                        ToastUtil.showLong(msg)
                    }
                }
            }
            // Only the owner of a non-small group sees the join code and the owner-specific empty
            // message. Everyone else gets the generic text with the code row hidden.
            if (isOwner(AppSession.getCurrentUserId()) && !isSmallGroup) {
                requireView().findViewById<LinearLayout>(R.id.containerGroupCode).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.textviewEmptyStateMessage).setText(
                    R.string.group_stream_empty_state_owned_message
                )
            } else {
                requireView().findViewById<LinearLayout>(R.id.containerGroupCode).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.textviewEmptyStateMessage).setText(
                    R.string.group_stream_empty_state_message
                )
            }

        }
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? {
        // A missing group is sent as id 0L rather than skipping the request.
        return (OneAPI.cache as StreamService).getGroupStreamItems(page, mGroup?.id ?: 0L)
    }

    /**
     * Starts the stream request first, then on page 1 starts the count and checklist requests so
     * they run alongside it. Each await has its own catch, so a NetworkError in one extra request
     * leaves that field at its previous value and neither fails the page nor blocks the others. A
     * failed stream request returns null instead of throwing.
     */
    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
        val groupId = (mGroup?.id ?: 0L)
        val streamItemsDef = asyncIO {
            if (isScheduledPostSwitchChecked) {
                (OneAPI.service as StreamService).getGroupScheduledStreamItems(groupId, page = page)
            } else {
                (OneAPI.service as StreamService).getGroupStreamItems(page, groupId)
            }
        }
        var pendingPostsCountDef: Deferred<Int?>? = null
        var scheduledPostsCountDef: Deferred<Int?>? = null

        var getOnboardingChecklistsDef: Deferred<OnboardingChecklists?>? = null

        if (page == 1) {
            // Only managers fetch pending and scheduled counts. For other roles both deferreds
            // stay null, and the counts are set to 0 below.
            if (RolePermissionHelper.isManager(mCurrentGroupRole)) {
                // perPage = 1 because only the total field of the result is used.
                pendingPostsCountDef = asyncIO {
                    (OneAPI.service as ModeratedItemsService).getModeratedItems(1, groupId, perPage = 1)?.total
                }

                // With the switch on, the main request already returns the scheduled posts, so
                // their count is taken from it after the await below instead of from a second
                // call.
                if (!isScheduledPostSwitchChecked) {
                    // Posts from blocked creators are left out so the count matches what the
                    // filtered list will show.
                    scheduledPostsCountDef = asyncIO {
                        (OneAPI.service as StreamService).getGroupScheduledStreamItems(
                            groupId
                        )?.data?.filterNot { isStreamItemBlocked(it) }?.size
                    }
                }
            }

            // The checklist is requested only for admins of a class that is not a small group. A
            // null membership fails the == false test and skips it.
            if (mGroupMembership?.isSmallGroup == false) {
                mGroupMembership?.run {
                    if (isAdmin && mGroup?.groupUserTypeInt == 0) {
                        getOnboardingChecklistsDef = asyncIO {
                            OneAPI.service.getOnboardingChecklistsByUserId(AppSession.getCurrentUserId())
                        }
                    }
                }
            }

            try {
                // A null deferred or a null total becomes 0. A thrown error skips the assignment
                // and keeps the old count.
                mPendingPostsCount = pendingPostsCountDef?.await() ?: 0
            } catch (e: NetworkError) {
                LogUtil.e(e)
            }

            if (!isScheduledPostSwitchChecked) {
                try {
                    mScheduledPostsCount = scheduledPostsCountDef?.await() ?: 0
                } catch (e: NetworkError) {
                    LogUtil.e(e)
                }
            }

            try {
                mOnboardingWidget = getOnboardingChecklistsDef?.await()
            } catch (e: NetworkError) {
                LogUtil.e(e)
            }
        }

        val streamItems = try {
            streamItemsDef.await()
        } catch (e: NetworkError) {
            LogUtil.e(e)
            null
        }

        // Example: the switch is on and page 1 returns 5 scheduled items, one of them by a blocked
        // user, so the count becomes 4. A failed request sets the count to 0.
        if (page == 1 && isScheduledPostSwitchChecked) {
            mScheduledPostsCount = streamItems?.data?.filterNot { isStreamItemBlocked(it) }?.size ?: 0
        }

        isInitLoaded = true

        return streamItems
    }

    /**
     * Only StreamMessage items can count as blocked; every other stream item type always passes
     * this filter.
     */
    private fun isStreamItemBlocked(streamItem: StreamItem): Boolean {
        return streamItem is StreamMessage && BlockUserHelper.isBlocked(streamItem.item?.creator?.id)
    }

    override suspend fun modifyData(data: List<StreamItem>, preData: List<StreamItem>, showingData: List<StreamItem>, isCache: Boolean, page: Int): List<StreamItem> {
        // Runs before the base class merges pages, so blocked creators' posts are dropped from
        // both cached and network pages.
        val filterData = data.filterNot { isStreamItemBlocked(it) }
        return super.modifyData(filterData, preData, showingData, isCache, page)
    }

    override suspend fun onDataAvailable(data: List<StreamItem>, preData: List<StreamItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun showNoDataView() {
        // An unfinished checklist or the scheduled-post switch has to stay reachable, so the
        // normal list (with its header items) is shown instead of the empty state. The empty state
        // does not handle the onboarding widget.
        if (mOnboardingWidget?.checklistCompleted == false || isScheduledPostSwitchChecked) {
            showNormalView()

            return
        }

        super.showNoDataView()

        handleScheduledPostCountView()
        handlePendingPostView()
    }

    override fun showNormalView() {
        super.showNormalView()

        handleScheduledPostCountView()
        handlePendingPostView()
        handleOnboardingWidget()
    }

    private fun handlePendingPostView() {
        if (!isInitLoaded) return

        // Example: a count of 3 with the header already in the adapter updates at once. If the
        // header row is not in the list yet, the same update is posted 1300 ms later. The
        // empty-state indicator is updated in either case.
        if (mPendingPostsCount > 0) {
            if (adapter.isPendingPostHeaderExist()) {
                adapter.showPendingPostsItem(mPendingPostsCount)
            } else {
                // Header item is not in the list yet, show it after a delay
                mHandler.postDelayed({
                    adapter.showPendingPostsItem(mPendingPostsCount)
                }, 1300)
            }

            mEmptyPendingPostsIndicatorViewHolder?.setViews(mPendingPostsCount)
            mEmptyPendingPostsIndicatorViewHolder?.itemView?.visibility = View.VISIBLE
        } else {
            // A zero or negative count hides both the list header and the empty-state indicator.
            adapter.hidePenddingPostsItem()

            mEmptyPendingPostsIndicatorViewHolder?.itemView?.visibility = View.GONE
        }
    }

    private fun handleScheduledPostCountView() {
        if (!isInitLoaded) return

        // The switch row is hidden only when there are no scheduled posts and the switch is off.
        // While it is on, the row stays visible even with a count of 0.
        if (mScheduledPostsCount <= 0 && !isScheduledPostSwitchChecked) {
            adapter.hideScheduledPostSwitchItem()
        } else {
            // Built once and captured, so the delayed update shows the count as it was at this
            // call.
            val scheduledPostsSwitchStreamItem = ScheduledPostsSwitchStreamItem(mScheduledPostsCount)
            if (adapter.isScheduledPostSwitchExist()) {
                adapter.showScheduledPostSwitchItem(scheduledPostsSwitchStreamItem)
            } else {
                // Header item is not in the list yet, show it after a delay
                mHandler.postDelayed({
                    adapter.showScheduledPostSwitchItem(scheduledPostsSwitchStreamItem)
                }, 1300)
            }
        }
    }

    private fun handleOnboardingWidget() {
        if (!isInitLoaded) return

        // A checklist that was never fetched (null) or is complete removes the widget.
        if (mOnboardingWidget != null && mOnboardingWidget?.checklistCompleted == false) {
            adapter.showOnboardingWidget(mOnboardingWidget)
        } else {
            adapter.hideOnboardingWidget()
        }
    }

    override fun refreshData() {
        super.refreshData()

        // Tells other screens to recount upcoming items for this group after a reload, with the
        // group id as the only entry.
        mGroup?.run {
            EventBusUtil.post(SubscribeEvent.UpcomingCountChanged(listOf(id), true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeratedPostOpr(event: SubscribeEvent.ModeratedPostOpr?) {
        // Lowers the pending count by one right away for immediate feedback. The flag makes the
        // next onResume reload the real counts from the server.
        mNeedRefresh = true
        mPendingPostsCount--

        handlePendingPostView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.BlockUser?) {
        mNeedRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(event: SubscribeEvent.AgendaOpr) {
        // Only created agenda items mark the stream stale.
        if (event.isCreated) {
            mNeedRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(event: SubscribeEvent.AssignmentOpr?) {
        mNeedRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr) {
        // Only updated or deleted events mark the stream stale. Creations made from this screen
        // return through request code 1303 instead.
        if (eventOpr.isUpdate || eventOpr.isDelete) {
            mNeedRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupOwnerChanged(event: SubscribeEvent.GroupOwnerChanged) {
        // Replaces the membership and re-derives the role the same way onCreate does. The host is
        // then notified so it can react to the new role.
        mGroupMembership = event.membership
        mGroupMembership?.run {
            mCurrentGroupRole = GroupUserPermissionManager.parseRole(userTypeString, typeString)
            mGroup?.groupUserRole = mCurrentGroupRole
        }
        mCallback?.onFragmentVisibleToUser(this)
    }

    override fun removePost(message: Message?) {
        super.removePost(message)

        // A non-null postAt marks a scheduled post, so only those lower the scheduled count before
        // the switch row is redrawn.
        if (message?.postAt != null) {
            mScheduledPostsCount--

            handleScheduledPostCountView()
        }
    }

    override fun shouldIncludeCreateMessageItem(): Boolean {
        // The same permission flag gates the Post menu button in inflateFAB.
        return RolePermissionHelper.checkPermission(mCurrentGroupRole, 8589934592L)
    }

    override fun addCreateMessageItem() {
        super.addCreateMessageItem()
        // Each time the create-post row is added, the class tour may need to resume on it.
        checkToResumeTour()
    }

    override fun isSingleSelectRecipient() = AppSession.getCurrentUserType() == 2

    /**
     * Saves the checklist's collapsed state in the background without waiting. If the item is not
     * an OnboardingChecklists, collapsed = false is sent.
     */
    override fun onCollapseItem(streamItem: StreamItem?) {
        launchIO {
            (OneAPI.service as OnboardingChecklistsService).updateOnboardingChecklists(collapsed = (streamItem as? OnboardingChecklists)?.collapsed == true)
        }
    }

    override fun onChecklistClick(checklistId: Long) {
        // Maps checklist ids to actions; ids not listed here do nothing. Id 3 asks the host to
        // switch to tab 2.
        when (checklistId) {
            1L -> {
                onCreateClassButtonClick()
            }

            4L -> {
                checkForEmailVerification()
            }

            5L -> {
                createAnAssignment()
            }
            3L -> {
                mCallback?.scrollToTabPage(2)
            }
            6L -> {
                BaseAlertDialogFactory.showConfirmActionDialog(activity, R.string.create_quiz_on_edmodo_desktop, R.string.hard_at_work_building_quiz, R.string.ok, null)
            }

            2L -> {
                onCreateAgendaClick()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun inflateFAB(fam: FloatingActionMenu?) {
        // Rebuilds the whole menu on each call. removeAllMenuButtons below stops repeated calls
        // from stacking duplicates, and roles without menu access get no menu at all.
        if (!GroupUserPermissionManager.shouldShowMenuInPosts(mCurrentGroupRole)) {
            fam?.visibility = View.GONE
            return
        }
        fam?.visibility = View.VISIBLE

        fam?.removeAllMenuButtons()

        // Tapping the main button opens or closes the menu with animation.
        fam?.setOnMenuButtonClickListener {
            fam.toggle(true)
        }

        // Create event
        if (AppSession.isTeacher() && UserPermissionUtil.hasZoom()) {
            // Both event-creation buttons need a teacher account, the matching user permission and
            // an admin membership. A null membership adds neither.
            mGroupMembership?.takeIf{ it.isAdmin }?.run {
                fam?.run {
                    addCircleMenuButton(fam, R.id.fabCreateZoom, R.drawable.ic_zoom_b, R.string.create_zoom_event) { onCreateZoomClick() }
                }
            }
        }

        // Create event
        if (AppSession.isTeacher() && UserPermissionUtil.hasTeams()) {
            mGroupMembership?.takeIf{ it.isAdmin }?.run {
                fam?.run {
                    addCircleMenuButton(fam, R.id.fabCreateTeams, R.drawable.teams_mask, R.string.create_micro_teams_event) { onCreateTeamsClick() }
                }
            }
        }

        //  Create activity
        if (RolePermissionHelper.checkPermission(mCurrentGroupRole, 137438953472L)) {
            fam?.run {
                addCircleMenuButton(fam, R.id.fabCreateActivity, R.drawable.ic_create_jump_start, R.string.create_an_activity) { onCreateActivityClick() }
            }
        }

        // Create agenda
        mGroup?.run {
            // Agenda creation is offered only in classes (type 0) and only for roles with its
            // permission.
            if (groupUserTypeInt == 0 && RolePermissionHelper.checkPermission(mCurrentGroupRole, 274877906944L) == true) {
                fam?.run {
                    addMenuButton(fam, R.id.fabCreateAgenda, R.drawable.ic_agenda, R.string.create_agenda) { onCreateAgendaClick() }
                }
            }
        }

        // Post
        if (RolePermissionHelper.checkPermission(mCurrentGroupRole, 8589934592L)) {
            fam?.run {
                addMenuButton(fam, R.id.fabNewMessage, R.drawable.svg_ic_new_post, R.string.new_post) { onNewMessageHeaderClick() }
            }
        }

        if (RolePermissionHelper.checkPermission(mCurrentGroupRole, 68719476736L)) {
            fam?.run {
                addMenuButton(fam, R.id.fabAssignQuiz, R.drawable.ic_quiz_black, R.string.assign_quiz) { onAssignQuizClick() }
            }
        }

        // Assignment
        if (RolePermissionHelper.checkPermission(mCurrentGroupRole, 17179869184L)) {
            fam?.run {
                addMenuButton(fam, R.id.fabNewAssignment, R.drawable.selector_svg_assignment_purple, R.string.new_assignment) { createAnAssignment() }
            }
        }

    }

    /**
     * Each button closes the menu with animation before running its action, so the menu is never
     * left open behind a new screen.
     */
    private fun addCircleMenuButton(fam: FloatingActionMenu, id: Int, @DrawableRes iconId: Int, @StringRes label: Int, clickAction: () -> Unit) {
        fam.addMenuButton(createCircleFAB(fam.context, id, iconId, label) { _: View? ->
            fam.close(true)
            clickAction.invoke()
        })
    }

    private fun addMenuButton(fam: FloatingActionMenu, id: Int, @DrawableRes iconId: Int, @StringRes label: Int, clickAction: () -> Unit) {
        fam.addMenuButton(createFAB(fam.context, id, iconId, label) { _: View? ->
            fam.close(true)
            clickAction.invoke()
        })
    }

    /**
     * The source string tells the composer whether it was opened from a class or a group page. Its
     * result, request code 806, is left to the base class.
     */
    override fun launchComposerActivity(didClickCameraIcon: Boolean) {
        // Calculate page view
        val source = if (isClass(mGroup)) "class_page" else "group_page"
        val arePollsAllowed = arePollsAllowed()

        val composerAction = ComposerActivity.createIntent(
            ComposerData(
                type = ShareType.CLASS_AND_GROUP,
                isMultipleSelect = !isSingleSelectRecipient(),
                recipients = listOfNotNull(getRecipient()),
                isPollAllowed = arePollsAllowed,
                isWellnessCheckAllowed = arePollsAllowed && isClass(mGroup),
                isScheduledPostAllowed = RolePermissionHelper.isManager(mCurrentGroupRole),
                isCheckAsAdmin = checkPostAsAdmin(),
                isTakePicture = didClickCameraIcon,
                isEnableGifAttachment = mGroup?.isEnableGifAttachment
            ), fromPage = source
        )

        ActivityUtil.startActivityForResult(this, composerAction, REQUEST_CODE_COMPOSER)
    }

    override fun launchMessageDetailActivity(message: Message?, commentButtonClicked: Boolean) {
        // Request code 800 is not handled here, so its result goes to the base class.
        val intent = MessageDetailActivity.createIntent(message, commentButtonClicked, "group_page")
        ActivityUtil.startActivityForResult(this, intent, REQUEST_CODE_MESSAGE_DETAIL)
    }

    override fun arePollsAllowed(): Boolean {
        return RolePermissionHelper.checkPermission(mCurrentGroupRole, 34359738368L)
    }

    interface GroupStreamListener: FragmentVisibleToUserListener {
        fun scrollToTabPage(tabId: Int)
    }

    /**
     * Opens the drive picker. Only the first selected attachment is used, and only if its item is
     * QuizContent; any other pick does nothing. A successful quiz composer result (1506) refreshes
     * the stream.
     */
    fun onAssignQuizClick() {
        AttachFromMyDriveBottomSheetFragment.newInstance(
            listener = object : AttachFromMyDriveBottomSheetFragment.AttachFromMyDriveListener {
                override fun onAttachmentsSelected(attachments: List<EdmodoLibraryItem>) {
                    val quizContent = attachments.firstOrNull()?.item as? QuizContent

                    if (quizContent != null) {
                        ActivityUtil.startActivityForResult(
                            this@GroupStreamFragment,
                            QuizComposerActivity.createIntent(
                                quizContent,
                                getRecipient()
                            ),
                            Code.QUIZ_ASSIGN
                        )
                    }
                }
            },
            isSingleSelect = true,
            specificTypes = "quiz_content"
        ).apply { showOnResume(this@GroupStreamFragment.requireActivity()) }
    }

    private fun onCreateActivityClick() {
        // The resource id comes from the path of the configured deep link, while the full URL is
        // passed as well.
        val parsedDeepLink = Uri.parse(AppSettings.current.activityStudioDeepLinkUrl).path
        val resourceId = DiscoverSingleResource.getResourceId(null, parsedDeepLink)
        val action = PublisherWebViewActivity.createIntent(
            resourceId = resourceId,
            deepLinkUrl = AppSettings.current.activityStudioDeepLinkUrl,
            recipients = listOfNotNull(mGroup),
        )
        ActivityUtil.startActivity(context, action)
    }

    private fun onCreateZoomClick() {
        val intent = EventCreationActivity.createZoomEventIntent(
            listOfNotNull(mGroup),
            "group_page"
        )
        // The result for 1303 shows a success toast and refreshes in onActivityResult. The
        // tracking event is sent right after the launch.
        ActivityUtil.startActivityForResult(
            this,
            intent,
            Code.EVENT_CREATE
        )
        TrackZoomGroupPage.ZoomCreateEventModalDisplay().send("create_button")
    }

    private fun onCreateTeamsClick() {
        val intent = EventCreationActivity.createTeamsEventIntent(
            listOfNotNull(mGroup),
            "group_page"
        )
        ActivityUtil.startActivityForResult(
            this,
            intent,
            Code.EVENT_CREATE
        )
        TrackTeamsGroupPage.TeamsCreateEventModalDisplay().send("create_button")
    }

    private fun onCreateAgendaClick() {
        // Agenda creation is launched without a result. A created agenda comes back through
        // onAgendaOpr, which marks the stream for refresh.
        runOnActivity {
            ActivityUtil.startActivity(
                activity,
                CreateAgendaActivity.createIntent(
                    mGroupMembership?.hexColor,
                    mGroup,
                    "create"
                )
            )
            TrackAgenda.Create().send()
        }
    }

    private fun createAnAssignment() {
        val assignee = ArrayList(listOfNotNull(mGroup))

        val intent = AssignmentComposerActivity.createIntent(assignee, null)

        // Request code 1801 is not handled here, so its result goes to the base class.
        ActivityUtil.startActivityForResult(this, intent, Code.TIMELINE_ITEM_CREATE)
    }

    private fun checkForEmailVerification(){
        // Opens the composer unless verification is required and the user is neither a verified
        // institution member nor email-verified. In that case only a toast is shown.
        if (doesNewMessageRequireEmailVerification() &&
            !AppSession.isCurrentUserVerifiedInstitutionMember() &&
            !AppSession.isCurrentUserEmailVerified) {

                ToastUtil.showShort(R.string.verify_before_posting)
        } else { // If user is verified or email is not required
            launchComposerActivity(false)
        }
    }

    private fun onCreateClassButtonClick() {
        val intent = dispatchGroupClassCreateIntent(activity, "main_type_class", false, true)

        // Request code 500 is not handled here, so its result goes to the base class.
        ActivityUtil.startActivityForResult(this, intent, Code.GROUP_CREATE)
    }

    override fun onPendingPostHeaderClick() {

        runOnActivity {activity ->
            ModeratedPostModule.ModeratedPostPendingClick().send()
            // The moderated-posts screen is told whether this group is a class or a group, and a
            // null group id is passed as 0L.
            val mainType = if(mGroup?.groupUserTypeInt == 0) "class_type" else "group_type"
            val intent = GroupModeratedPostsActivity.createIntent(mGroup?.id ?: 0L, mainType)
            ActivityUtil.startActivity(activity, intent)

            // The screen slides up over the stream.
            activity.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    override fun onScheduledPostSwitchChanged(isChecked: Boolean) {
        // A repeated callback with the same state is ignored, so toggling does not trigger extra
        // reloads.
        if (isScheduledPostSwitchChecked == isChecked) {
            return
        }

        isScheduledPostSwitchChecked = isChecked
        // The reload goes back through getPageResult, which now calls the other endpoint and
        // recomputes the scheduled count.
        refreshData()
    }

    override fun isScheduledPostSwitchChecked(): Boolean {
        return isScheduledPostSwitchChecked
    }

    private fun checkToResumeTour() {

        // The class tour resumes only for a teacher who is owner or co-teacher of a non-small
        // class, and only when no tour is already running. Both initNoDataView and
        // addCreateMessageItem call this check.
        if (mGroup?.isSmallGroup == false &&
            mGroup?.groupUserTypeInt == 0 &&
            (mCurrentGroupRole is Owner || mCurrentGroupRole is CoTeacher) &&
            !TourStepController.isTouring() && AppSession.isTeacher()
        ) {
            TourStepController.tryResumeTour(
                *arrayOf("learn_class_tour")
            )
        }
    }

    override fun onDestroyView() {
        // Drops the delayed header updates so none of them reach the adapter once the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so no handlers run after the fragment is
        // destroyed.
        EventBusUtil.unregister(this)
    }

}
