/*
 * The home stream, first tab of the main screen. Teachers and students get the posts of all their
 * classes and groups (filtered and sorted through the composer row's sheets), parents the posts
 * of the child, class, school or district picked in the tab host's spinner. Around the posts the
 * stream shows, from its init data (MainStreamCacheData, loaded once per refresh through the
 * *Def steps): the feed card, the interests card, the create-or-join-class card, the classes,
 * groups and enterprise groups cards, the school/district/enterprise announcements marquee, the
 * admin tools, for parents the due counts, and for teachers the tour card (TourDelegate). New
 * posts arriving by live update go to the tab badge; scroll depth is tracked when the user
 * leaves the tab.
 */
package com.edmodo.app.page.stream.list

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.LiveUpdateManager
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.saveCurrentUser
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.datastructure.stream.SortFilter
import com.edmodo.app.model.datastructure.stream.StreamFilter
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.StreamService
import com.edmodo.app.model.network.service.oneapi.getMainStreamItems
import com.edmodo.app.model.network.service.oneapi.getParentMainStreamItems
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.community.GroupsAndPagesActivity
import com.edmodo.app.page.group.GroupListActivity
import com.edmodo.app.page.group.MAIN_TYPE_CLASS
import com.edmodo.app.page.group.MAIN_TYPE_GROUP_ALL
import com.edmodo.app.page.group.dispatchGroupClassCreateIntent
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.page.launch.navigation.tour.TourDelegate
import com.edmodo.app.page.parents.AddChildActivity
import com.edmodo.app.page.parents.InviteAnotherParentActivity
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import com.edmodo.app.page.stream.admin.AdminToolViewHolder
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.page.stream.list.views.CreateOrJoinClassCardViewHolder
import com.edmodo.app.page.stream.list.views.FeedCardViewHolder
import com.edmodo.app.page.stream.list.views.MessageDueCountViewHolder
import com.edmodo.app.page.stream.list.views.StreamComposerViewHolder
import com.edmodo.app.page.stream.list.views.StreamEnterpriseGroupsCardViewHolder
import com.edmodo.app.page.stream.list.views.StreamGroupsCardViewHolder
import com.edmodo.app.page.stream.list.views.UserInterestsCardViewHolder
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.getAdminToolPageUrl
import com.edmodo.app.util.getCommunityNameByAdmin
import com.edmodo.app.util.getManagerClassesAndGroupsUrl
import com.edmodo.app.util.getManagerMemberUrl
import com.edmodo.app.util.getManagerSchoolUrl
import com.edmodo.app.util.getPostAnnouncementUrl
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.marquee.EdmMarqueeView
import com.edmodo.ui.marquee.MarqueeItem
import com.edmodo.library.ui.util.ImageUtil
import androidx.appcompat.widget.AppCompatImageView
import com.edmodo.app.page.announcement.AnnouncementActivity
import com.edmodo.app.page.announcement.data.AnnouncementInstitutionType
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity

/**
 * Parallel loads in getInitData pass through awaitOrNull, so a NetworkError in one step leaves
 * only that part empty. onInitDataAvailable then turns the result into cards for everyone but
 * parents. Post pages come through loadPage, which calls the source endpoint for parents and
 * otherwise the filtered endpoint with mStreamFilter. The filter and sort sheets replace
 * mStreamFilter and refresh, and modifyData puts the due count at the top of a parent's first
 * page. Live updates run only between onResume and onPause: getLiveUpdateNewItems asks for posts
 * newer than the newest shown, and onLiveUpdateNewItemsAvailable adds them to the badge and the
 * top of the list.
 */
class MainStreamFragment : StreamFragment<MainStreamCacheData>(),
    TourDelegate.TourCallback,
    StreamComposerViewHolder.Callback,
    FeedCardViewHolder.FeedCardViewListener,
    UserInterestsCardViewHolder.UserInterestsCardViewListener,
    CreateOrJoinClassCardViewHolder.CreateOrJoinClassCardViewListener,
    StreamGroupsCardViewHolder.Callback,
    StreamEnterpriseGroupsCardViewHolder.Callback,
    AdminToolViewHolder.AdminToolsListener,
    ParentStreamBannerClickListener,
    MessageDueCountViewHolder.MessageDueCountListener,
    LiveUpdateManager.LiveUpdater<StreamItem>,
    StreamFilterFragment.StreamFilterListener,
    StreamSortFragment.StreamSortListener,
    EdmMarqueeView.Listener {

    /**
     * Deepest row position the user has scrolled to since the last scroll report; written by
     * ScrollTrackingListener.
     */
    internal var mLargestSeenIndex = 0

    /**
     * Filter and sort for every non-parent page load and live-update query; only onFilterApply and
     * onApplySort replace it, and it survives recreation under KEY_STREAM_FILTER.
     */
    private var mStreamFilter = StreamFilter()

    /**
     * The signed-in user as last read from the server; the admin tools take the community name
     * from it.
     */
    private var mCurrentUser: User? = null

    /**
     * Set only for teachers, in onViewCreated.
     */
    private var mTourDelegate: TourDelegate? = null
    /**
     * Built in onViewCreated, which runs before onResume, so activate finds it; it is rebuilt each
     * time the view is.
     */
    private var mLiveUpdateManager: LiveUpdateManager<StreamItem>? = null

    /**
     * Read from AppSession on every use rather than kept, so each check sees the current role.
     */
    private val isParent: Boolean get() = AppSession.isParent()

    /**
     * Parents get the student layout too.
     */
    override fun getLayoutId(): Int =
        if (AppSession.isTeacher()) R.layout.main_stream_teacher_fragment else R.layout.main_stream_student_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a saved filter the default StreamFilter() stays.
        savedInstanceState?.getParcelable<StreamFilter>(KEY_STREAM_FILTER)?.let { mStreamFilter = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The listener is handed the layout manager as a LinearLayoutManager, or null when the
        // list uses another kind.
        recyclerView?.addOnScrollListener(ScrollTrackingListener(recyclerView.layoutManager as? LinearLayoutManager, this))
        if (isParent) {
            // The activity is passed as the due-count click listener only when it implements that
            // interface, otherwise null.
            adapter.setParentsListeners(this, activity as? MessageDueCountViewHolder.DueCountClickListener, this)
        }
        if (AppSession.isTeacher()) {
            // The guide card starts loading as soon as the delegate exists.
            mTourDelegate = TourDelegate.create(this, adapter).also { it.loadGuideCard() }
        }
        mLiveUpdateManager = LiveUpdateManager(requireContext(), this)
    }

    override fun onResume() {
        super.onResume()
        // Live updates poll only while the stream is in the foreground.
        mLiveUpdateManager?.activate()
    }

    override fun onPause() {
        // Deactivated before super.onPause so no update arrives while pausing.
        mLiveUpdateManager?.deactivate()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before super so the filter is in the bundle that onCreate restores from.
        outState.putParcelable(KEY_STREAM_FILTER, mStreamFilter)
        super.onSaveInstanceState(outState)
    }

    // region What the home stream says about itself

    override fun getRecipient(): BaseRecipient? = null

    override fun getShareType(): ShareType = ShareType.ALL

    /**
     * Only teachers may attach polls to posts from the home stream.
     */
    override fun arePollsAllowed(): Boolean = AppSession.isTeacher()

    /**
     * Whether the post is checked as an admin post follows the session's admin flag.
     */
    override fun checkPostAsAdmin(): Boolean = AppSession.isCurrentUserAdmin

    override fun getStreamFrom(): String = "home_page"

    // endregion

    // region Loading

    override suspend fun getInitData(): MainStreamCacheData {
        // The steps run side by side; one failing step leaves its part empty and the rest shows.
        val syncBlockedUsers = asyncIO { blockUserMigrationAndSyncDef() }
        // Each asyncIO starts at once; the awaits below only collect results, so requests overlap.
        val userDef = asyncIO { currentUserProfile() }
        val isTeacher = AppSession.isTeacher()
        // A step that is not started stays a null deferred, which awaitOrNull turns into a null
        // part.
        val feedCardDef = if (isTeacher) asyncIO { feedCardDef() } else null
        val interestsDef = if (isTeacher) asyncIO { isInterestsSetDef() } else null
        val classesDef = if (!isParent) asyncIO { classesDef() } else null
        val groupsDef = if (isTeacher) asyncIO { groupsDef() } else null
        // Enterprise groups are loaded only for teachers whose school is an enterprise one.
        val enterpriseGroupsDef = if (isTeacher && AppSession.isCurrentUserSchoolEnterprise) asyncIO { enterpriseGroupsDef() } else null
        // The parent's picked source is read once here, so the due count matches the source chosen
        // when loading began.
        val source = selectedStreamSource
        // No due count is asked for when the activity gives no source.
        val dueCountDef = if (isParent && source != null) asyncIO { dueCountDef(source) } else null
        val recipientsDef = if (isParent) asyncIO { recipientsDef() } else null

        // The user is awaited first and stored in mCurrentUser, which the admin tools later use
        // for the community name.
        val user = awaitOrNull("current user") { userDef.await() }
        user?.let {
            it.saveCurrentUser()
            mCurrentUser = it
        }
        // The result is discarded; awaiting makes the block sync finish, or its failure get
        // logged, before getInitData returns.
        awaitOrNull("blocked users") { syncBlockedUsers.await() }

        // Named arguments run in order, so announcements are requested only after all the other
        // parts have been awaited. A missing or failed interests step counts as set (true), so no
        // interests card appears.
        return MainStreamCacheData(
            feedCard = awaitOrNull("feed card") { feedCardDef?.await() },
            classes = awaitOrNull(compactGroupMembershipsErrorMessage()) { classesDef?.await()?.data?.filterNotNull() },
            groups = awaitOrNull(groupsErrorMessage()) { groupsDef?.await()?.data?.filterNotNull() },
            enterpriseGroups = awaitOrNull(enterpriseGroupsErrorMessage()) { enterpriseGroupsDef?.await()?.data?.filterNotNull() },
            isInterestsSet = awaitOrNull("interests") { interestsDef?.await() } ?: true,
            dueCount = awaitOrNull("due count") { dueCountDef?.await() },
            chatRecipientList = awaitOrNull("chat recipients") { recipientsDef?.await() },
            announcementData = if (isParent) null else loadAnnouncements()
        )
    }

    /**
     * The announcements of the user's school, district and enterprise account, where the user has
     * one; null when there is none of them.
     */
    private suspend fun loadAnnouncements(): AnnounceViewHereInitData? {
        // Ids of zero or below mean the user has no such institution.
        val schoolId = AppSession.currentUserSchoolId
        val districtId = AppSession.currentUserDistrictId
        val enterpriseId = AppSession.enterpriseAccountId
        // With no school, district or enterprise the whole announcement part is null and no
        // request is made.
        if (schoolId <= 0 && districtId <= 0 && enterpriseId <= 0) {
            return null
        }
        // For example school 12, district 0, enterprise 0 starts only the school request; the
        // other two stay null.
        val school = if (schoolId > 0) asyncIO { schoolAnnouncementsDef(schoolId) } else null
        val district = if (districtId > 0) asyncIO { districtAnnouncementsDef(districtId) } else null
        val enterprise = if (enterpriseId > 0) asyncIO { enterpriseAnnouncementsDef(enterpriseId) } else null
        return AnnounceViewHereInitData(
            awaitOrNull("school announcements") { school?.await() },
            awaitOrNull("district announcements") { district?.await() },
            awaitOrNull("enterprise announcements") { enterprise?.await() }
        )
    }

    /**
     * Only NetworkError is caught and logged under the given label; any other exception still ends
     * getInitData.
     */
    private suspend fun <T> awaitOrNull(what: String, block: suspend () -> T?): T? = try {
        block()
    } catch (e: NetworkError) {
        LogUtil.e(e) { what }
        null
    }

    /**
     * Cached pages use the same path as live ones, only through the cache service.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? =
        loadPage(OneAPI.cache as StreamService, page)

    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? =
        loadPage(OneAPI.service as StreamService, page)

    /**
     * minId applies to non-parent loads only; parent pages ignore it.
     */
    private fun loadPage(service: StreamService, page: Int, minId: Long? = null): PageResult<StreamItem>? =
        if (isParent) {
            // The source is null when the activity is not a StreamSourceSelector.
            service.getParentMainStreamItems(page, selectedStreamSource)
        } else {
            service.getMainStreamItems(page, mStreamFilter, minId)
        }

    private val selectedStreamSource: ParentStreamSource?
        get() = (activity as? StreamSourceSelector)?.getSelectedStreamSource()

    override suspend fun onInitDataAvailable(initData: MainStreamCacheData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // Parents get no cards; their extras are the due count and the parent banners.
        if (isParent) {
            return
        }
        // Guide card: the feed card first, then the interests card, then create-or-join-class.
        when {
            // Only one guide card is shown, in this priority. The impression is tracked whether or
            // not the init data came from cache.
            initData.feedCard != null -> {
                adapter.showFeedCard(this, initData.feedCard)
                launchIO { trackVisitImpression(initData.feedCard) }
            }
            !initData.isInterestsSet -> adapter.showUserInterestsCard(this)
            !initData.isClassesCreated -> adapter.showCreateClassCard(this)
            else -> adapter.hideGuideCard()
        }
        // The classes card appears only once classes exist; otherwise the create-or-join card may
        // stand in the guide slot.
        if (initData.isClassesCreated) {
            adapter.showClassesCard(initData.classes, this)
        }
        // Groups and enterprise groups cards are shown only when their list is non-empty.
        if (!initData.groups.isNullOrEmpty()) {
            adapter.showGroupsCard(initData.groups, this)
        }
        if (!initData.enterpriseGroups.isNullOrEmpty()) {
            adapter.showEnterpriseGroupsCard(initData.enterpriseGroups, this)
        }
        val marqueeItems = initData.announcementData?.toMarqueeItems()
        // Null announcement data and an empty list both hide the marquee.
        if (marqueeItems.isNullOrEmpty()) {
            adapter.hideAnnouncementsView()
        } else {
            // The marquee takes its click listener from the lifecycle owner it is given.
            adapter.showAnnouncementsView(marqueeItems, this)
        }
        // The admin tools follow the session's admin flag on every init data load.
        if (AppSession.isCurrentUserAdmin) {
            adapter.showAdminToolView(this)
        } else {
            adapter.hideAdminToolView()
        }
    }

    /**
     * School announcements come first, then district, then enterprise; an announcement without
     * text gets an empty string.
     */
    private fun AnnounceViewHereInitData.toMarqueeItems(): MutableList<MarqueeItem> {
        val items = mutableListOf<MarqueeItem>()
        fun add(result: PageResult<Announcement>?, institutionType: Int) {
            result?.data?.filterNotNull()?.forEach {
                items.add(MarqueeItem(it.id, it.content?.contentText.orEmpty(), it.creator?.avatarUrl, institutionType = institutionType))
            }
        }
        add(schoolAnnouncements, MarqueeItem.TYPE_SCHOOL)
        add(districtAnnouncements, MarqueeItem.TYPE_DISTRICT)
        add(enterpriseAnnouncements, MarqueeItem.TYPE_ENTERPRISE)
        return items
    }

    override suspend fun modifyData(
        data: List<StreamItem>,
        preData: List<StreamItem>,
        showingData: List<StreamItem>,
        isCache: Boolean,
        page: Int
    ): List<StreamItem> {
        // A parent's first page starts with the due counts of the picked source.
        val dueCount = initData?.dueCount
        // For a parent with a due count, page 1 of [a, b] becomes [dueCount, a, b]; later pages
        // and non-parents pass through unchanged.
        return if (isParent && page == 1 && dueCount != null) listOf(dueCount) + data else data
    }

    override suspend fun onDataAvailable(data: List<StreamItem>, preData: List<StreamItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        LogUtil.d(DataAvailableLogMessage(page, isCache))
        // The due-count row is left out here so that it alone does not count as posts when the
        // header and empty state are chosen.
        updateHeaderAndEmptyState(page, isParent, this, data.filterNot { it is DueCountStreamItem }, isParent)
        // The badge clears only on a fresh first page from the network, not when cache data is
        // shown.
        if (page == 1 && !isCache) {
            mBadgeManager?.clearBadge()
        }
    }

    override fun addCreateMessageItem() {
        // The home stream has the composer card instead of the create-post row.
    }

    override fun showNoDataView() {
        // The cards above the posts must stay reachable, so an empty stream keeps the list and
        // shows its empty row.
        showNormalView()
        // The empty row goes into the adapter after the list view is shown, so cards stay above
        // it.
        adapter.showEmptyView()
    }

    override fun isShowMsgTeacherBtn(creator: User?): Boolean =
        ChatUtil.isShowMsgTeacherBtn(creator, initData?.chatRecipientList)

    // endregion

    // region Live update and scroll tracking

    override suspend fun getLiveUpdateNewItems(): List<StreamItem> {
        // Parents get no live updates.
        if (isParent) return emptyList()
        // An empty stream gives no newest id, so no query is made.
        val newestId = streamMessages.maxOfOrNull { it.messageId } ?: return emptyList()
        // Example: newest shown id 500 loads page 1 with minId 500. Only messages with ids above
        // 500 are kept, so 500 itself, if returned, is dropped.
        val result = loadPage(OneAPI.service as StreamService, 1, newestId)
        return result?.data?.filterNotNull()?.filterIsInstance<StreamMessage>()
            ?.filter { it.messageId > newestId } ?: emptyList()
    }

    override fun onLiveUpdateNewItemsAvailable(newItems: List<StreamItem>) {
        // The badge grows by the number of new items, added to the count it already has.
        mBadgeManager?.incrementBadgeCount(newItems.size)
        // New posts go above everything already listed.
        adapter.setList((newItems + adapter.list).toMutableList())
    }

    /**
     * Reports how far down the stream the user has scrolled, then starts counting again.
     */
    fun trackScrollAction() {
        // Example: after scrolling to row 37 this sends 37, and counting restarts from 0.
        TrackAction.ActionHomeStreamScrollAction().send(mLargestSeenIndex)
        mLargestSeenIndex = 0
    }

    // endregion

    // region Composer card

    override fun onComposerLayoutClick() {
        // The composer card reuses the stream's new-post flow.
        onNewMessageHeaderClick()
    }

    override fun onCameraIconClick() {
        onNewMessageHeaderTakePhotoClick()
    }

    override fun onFilterPostClick() {
        // The sheet opens with the current filter and answers through onFilterApply.
        StreamFilterFragment.newInstance(mStreamFilter, this).showOnResume(this)
    }

    override fun onSortPostClick() {
        StreamSortFragment.newInstance(mStreamFilter.sort?.getItemTypes(), this).showOnResume(this)
    }

    override fun onFilterApply(filter: StreamFilter?) {
        // A new filter keeps the current sort; a null filter resets the conditions to default but
        // still keeps the sort.
        mStreamFilter = (filter ?: StreamFilter()).copy(sort = mStreamFilter.sort)
        // The badge on the filter button counts conditions that differ from default.
        adapter.showFilterConditionCount(filterCount(mStreamFilter))
        // The stream reloads from the first page with the new filter.
        refreshData()
    }

    override fun onApplySort(sortType: String?) {
        // The sort whose item types equal sortType is chosen; with no match the sort becomes null.
        mStreamFilter = mStreamFilter.copy(sort = SortFilter.values().firstOrNull { it.getItemTypes() == sortType })
        refreshData()
    }

    /**
     * How many filter conditions differ from the default filter.
     */
    private fun filterCount(filter: StreamFilter): Int {
        // Example: byMe and typeFilter changed, the rest default, gives a count of 2.
        val default = StreamFilter()
        return listOf(
            filter.byMe != default.byMe,
            filter.byOther != default.byOther,
            filter.classActivityOnly != default.classActivityOnly,
            filter.typeFilter != default.typeFilter
        ).count { it }
    }

    // endregion

    // region Cards

    override fun onVisitButtonClicked(feedCard: FeedCard?) {
        // The click is tracked even when the card has no URL; the page opens only with both a URL
        // and a context.
        launchIO { trackVisitClick(feedCard) }
        feedCard?.clickUrl?.let { url -> context?.let { BrowserUtil.launchEdmodoCustomTab(it, url) } }
    }

    override fun onDismissButtonClicked(feedCard: FeedCard?) {
        // Dismissing hides the card in this list right away and tracks it in the background.
        adapter.hideGuideCard()
        launchIO { trackDismissImpression(feedCard) }
    }

    override fun onAddInterestsClicked() {
        ActivityUtil.startActivity(activity, SelectInterestActivity.createIntent("home_page"))
    }

    override fun onCreateClassClick() {
        ActivityUtil.startActivity(activity, dispatchGroupClassCreateIntent(activity, MAIN_TYPE_CLASS, true, true))
    }

    override fun onJoinClassClick() {
        AlertDialogFactory.showJoinGroupDialog(activity, R.string.join_a_class_or_group, R.string.group_code,
            { _, _, groupCode -> joinGroup(groupCode) }, null)
    }

    override fun onJoinSchoolClick() {
        // Joining a school uses the same code dialog as joining a class.
        onJoinClassClick()
    }

    private fun joinGroup(groupCode: String) {
        launchUI {
            try {
                // The request runs on IO; the result is handled back on the UI.
                val result = withIO { joinGroupRequest(groupCode) }
                // A membership type of 4 goes to JoinGroupPendingDialogAction instead of the
                // success toast and refresh.
                if (result?.membership?.type == 4) {
                    (activity as? FragmentActivity)?.let(JoinGroupPendingDialogAction(result))
                } else {
                    ToastUtil.showShort(R.string.successfully_joined_x_group, result?.group?.title.orEmpty())
                    refreshData()
                }
            } catch (e: NetworkError) {
                LogUtil.e(e)
                // A failed join leaves the stream as it is and shows the error's toast.
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    override fun onGroupsCardItemClick(groupMembership: GroupMembership?) {
        ActivityUtil.startActivity(
            activity,
            dispatchGroupClassDetailIntent(context, obtainMainType(groupMembership), groupMembership?.group?.id ?: 0L, groupMembership)
        )
    }

    override fun onGroupsCardSeeAllClicked(isClasses: Boolean) {
        // Classes switch to the classes tab of the main screen; groups open the group list.
        if (isClasses) {
            (activity as? NavigationTabActivity)?.switchTab(NavigationTabActivity.TAB_ID_CLASSES)
        } else {
            ActivityUtil.startActivity(activity, GroupListActivity.createIntent())
        }
    }

    override fun onGroupsCardCreateClicked(isClasses: Boolean) {
        // The create screen opens for classes or groups as the card asks.
        val mainType = if (isClasses) MAIN_TYPE_CLASS else MAIN_TYPE_GROUP_ALL
        ActivityUtil.startActivity(activity, dispatchGroupClassCreateIntent(activity, mainType, false, true))
    }

    override fun onEnterpriseGroupsCardItemClick(enterpriseGroup: EnterpriseGroup?) {
        ActivityUtil.startActivity(activity, EnterpriseGroupDetailActivity.createIntent(enterpriseGroup))
    }

    override fun onEnterpriseGroupsCardSeeAllClick() {
        ActivityUtil.startActivity(activity, GroupsAndPagesActivity.createIntent())
    }

    override fun onEnterpriseGroupsCardCreateClick() {
        ActivityUtil.startActivity(activity, dispatchGroupClassCreateIntent(activity, MAIN_TYPE_GROUP_ALL, false, true))
    }

    override fun onTourCardCloseClick() {
        // TourDelegate has hidden the card; only a new view of the stream loads it again.
    }

    // endregion

    // region Announcements marquee

    override fun setImage(url: String?, defaultThumbRes: Int?, view: AppCompatImageView) {
        // A missing placeholder resource is passed as 0.
        ImageUtil.loadImage(context, url, defaultThumbRes ?: 0, null, view)
    }

    override fun onAnnouncementClick(institutionType: Int?) {
        // A null or unknown institution type opens nothing.
        val type = AnnouncementInstitutionType.fromValue(institutionType ?: return) ?: return
        ActivityUtil.startActivity(activity, AnnouncementActivity.createIntent(null, type))
    }

    override fun onAnnouncementAttachmentPreviewClick(announcementId: Long?) {
        // An announcement without an id opens nothing.
        ActivityUtil.startActivity(activity, AnnouncementDetailActivity.createIntent(announcementId ?: return))
    }

    // endregion

    // region Admin tools

    override fun onPostAnnouncementClick() {
        // When getCommunityNameByAdmin gives null for mCurrentUser, nothing opens.
        val communityName = getCommunityNameByAdmin(mCurrentUser) ?: return
        openAdminPage(getPostAnnouncementUrl(communityName))
    }

    override fun onManageMemberClick() = openAdminPage(getManagerMemberUrl())

    override fun onManageSchoolsClick() = openAdminPage(getManagerSchoolUrl())

    override fun onManageClassAndGroupClick() = openAdminPage(getManagerClassesAndGroupsUrl())

    override fun onGoToAdminToolClick() = openAdminPage(getAdminToolPageUrl())

    /**
     * Every admin page opens in the one-time-token web view.
     */
    private fun openAdminPage(url: String) {
        ActivityUtil.startActivity(activity, OneTimeTokenWebViewActivity.createIntent(url))
    }

    // endregion

    // region Parents

    override fun onInviteClicked() {
        // The parent invite screen opens without a preset value.
        ActivityUtil.startActivity(activity, InviteAnotherParentActivity.createIntent(null))
    }

    override fun onConnectStudentClicked() {
        ActivityUtil.startActivity(activity, AddChildActivity.createIntent(false))
    }

    override fun onShowDueCountLayout(rootView: View) {
        // The due-count row is made visible whenever its holder asks.
        rootView.visibility = View.VISIBLE
    }

    // endregion

    companion object {
        private const val KEY_STREAM_FILTER = "stream_filter"
    }
}
