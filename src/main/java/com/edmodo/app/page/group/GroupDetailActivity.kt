/*
 * Shows one class or small group as a collapsing header above a tabbed pager of posts, folders,
 * members and, when allowed, small groups. onCreate restores membership, group, due count and
 * pending count from the saved bundle or the launch extras. If both a membership with a user and a
 * group are present it builds the views at once; otherwise requestGroupAndMembershipInfo fetches
 * everything in parallel and then calls setupViews. setupViews fills the header through
 * showClassInfo and connects GroupDetailPagerAdapter to the tab layout, whose onAddTab callback
 * keeps the members tab view so the pending-member badge can be drawn on it. EventBus handlers
 * mark the upcoming count stale and onResume refetches it only when marked, while the overflow
 * bottom sheet starts the color, image and settings flows whose results return through
 * onActivityResult and the attachment callbacks.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityGroupDetailBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.TimelineService
import com.edmodo.app.model.network.service.oneapi.getClassCalendarDaily
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.group.fragment.GroupMembersFragment
import com.edmodo.app.page.group.fragment.GroupStreamFragment
import com.edmodo.app.page.group.fragment.SmallGroupsFragment
import com.edmodo.app.page.group.view.CustomizeClassColorAdapter
import com.edmodo.app.page.group.view.GroupDetailTabView
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.library.fragment.NewEdmodoLibraryFragment
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.page.todo.calendar.GroupUpcomingActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.Slugify
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.CallbackOnAddTabLayout
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ClassColorSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toUTCDateTimeString
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.util.constant.Code
import com.github.clans.fab.FloatingActionButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.matomo.sdk.extra.TrackHelper

class GroupDetailActivity :
    BaseActivity<ActivityGroupDetailBinding>(),
    SketchTrackingUtil.SketchInitiator,
    GroupStreamFragment.GroupStreamListener,
    GroupMembersFragment.GroupMembersListener,
    AttachmentManager.AttachmentManagerListener,
    CustomizeClassColorAdapter.CustomizeClassColorListener,
    CallbackOnAddTabLayout.Callback,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Switches the container among the normal, loading and error views. It is null until onCreate
     * builds it, so every use goes through ?.
     */
    private var mViewStateManager: ViewStateManager? = null
    /**
     * Full group record, taken from the bundle, from getGroup, or from a settings result. The
     * options menu and the settings option both wait for it to be non-null.
     */
    private var mGroup: Group? = null

    /**
     * The current user's membership in this group, which supplies the color, the admin flag and
     * the small-group flag. It is replaced after a color update, an owner change or a fresh fetch.
     */
    internal var mGroupMembership: GroupMembership? = null
    private var mAttachmentManager: EdmodoAttachmentManager? = null
    /**
     * Lookup tables that showClassInfo uses to turn stored level and subject values into display
     * names. Only requestGroupAndMembershipInfo sets it, so a header built straight from the
     * intent shows the raw values.
     */
    private var mGroupMetadata: GroupMetadata? = null
    /**
     * Holds the upcoming count shown in the header. refreshUpcomingCount writes to it only when it
     * is already non-null.
     */
    private var mDueCount: DueCountStreamItem? = null
    /**
     * The app bar's scroll range in pixels, measured after layout. While it is 0 the offset
     * listener does nothing, so no division by zero happens.
     */
    private var mTotalScrollRange = 0
    /**
     * Chooses between four pages and three in GroupDetailPagerAdapter.getCount.
     */
    private var mShowSmallGroupsTab = false
    private var mAdapter: GroupDetailPagerAdapter? = null
    /**
     * Page index opened after setup; 0 is the feed.
     */
    private var mSubTabId = 0
    /**
     * Id used for every network request in this activity.
     */
    internal var mGroupId: Long = 0
    /**
     * Custom view of the members tab, captured in onAddTab. Until tabs exist it is null, so badge
     * updates only store the count.
     */
    private var mMembersTabView: GroupDetailTabView? = null
    /**
     * Set by events that may change the upcoming count. refreshUpcomingCount refetches only while
     * it is set and clears it.
     */
    private var isUpcomingChanged = false
    /**
     * Number of pending members, shown as a badge on the members tab.
     */
    private var mPendingMemberCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved bundle is preferred over the launch extras, so a recreated activity keeps what
        // it had already fetched instead of starting over.
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = intent?.extras
        }
        if (bundle != null) {
            mGroupMembership = bundle.getParcelable<GroupMembership>("group_membership")
            mSubTabId = bundle.getInt("sub_tab_id", 0)
            // A passed membership wins: its classId becomes the id. Otherwise group_id is read,
            // and -1 is used when that extra is missing.
            mGroupId = if (mGroupMembership != null) {
                mGroupMembership!!.classId
            } else {
                bundle.getLong("group_id", -1)
            }
            mGroup = bundle.getParcelable<Group>("group")
            mDueCount = bundle.getParcelable<DueCountStreamItem>("due_count")
            // A missing key reads as 0, which keeps the badge hidden.
            mPendingMemberCount = bundle.getInt("pending_member_count")
        }
        super.onCreate(savedInstanceState)
        // Registration comes after super.onCreate and is undone in onDestroy.
        EventBusUtil.register(this)
        mViewStateManager = ViewStateManager(
            findViewById<ViewGroup>(R.id.container),
            *intArrayOf(ID_NORMAL_VIEW, ID_LOADING_VIEW, ID_ERROR_VIEW)
        )
        // This activity fills three of the argument slots. OnActivityResultTarget.ACTIVITY goes
        // with onActivityResult forwarding request codes 101, 103 and 105 to the manager.
        mAttachmentManager = EdmodoAttachmentManager(
            this,
            null,
            AttachmentManager.OnActivityResultTarget.ACTIVITY,
            this,
            false,
            this,
            intArrayOf(4, 1)
        )
        // Retry reruns the whole parallel fetch.
        findViewById<View>(ID_RETRY_BUTTON).setOnClickListener { requestGroupAndMembershipInfo() }
        // The collapsed-bar title and the color dot start fully transparent; the offset listener
        // fades them in as the header scrolls away.
        binding.viewGroupColor.alpha = 0f
        binding.textViewGroupTitle.alpha = 0f
        binding.floatingActionMenu.setClosedOnTouchOutside(true)
        // Tour tags go only on the first FloatingActionButton child, because the loop stops there,
        // and on the calendar counter.
        if (AppSession.isTeacher()) {
            val floatingActionMenu = binding.floatingActionMenu
            for (i in 0 until floatingActionMenu.childCount) {
                val childView = floatingActionMenu.getChildAt(i)
                if (childView is FloatingActionButton) {
                    TourTool.applyTagDesc(childView, "classroom_float")
                    break
                }
            }
            TourTool.applyTagDesc(binding.newCountViewGroupUpcoming, "classroom_calendar")
        }
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (!this@GroupDetailActivity.isFinishing && mTotalScrollRange > 0) {
                    // verticalOffset is 0 when the bar is expanded and falls to minus the scroll
                    // range when it is collapsed, so ale runs from 0 to 1. For example, an offset
                    // of -150 with a range of 300 gives 0.5: the title and dot are half visible
                    // and the large name is half faded.
                    val ale = abs(verticalOffset * 1.0f) / mTotalScrollRange
                    binding.textViewGroupTitle.alpha = ale
                    binding.viewGroupColor.alpha = ale
                    binding.textViewGroupName.alpha = 1 - ale
                }
            }
        )
        ActivityExtension.showBackButton(this)
        // The toolbar title is blanked because the name is shown in the header's own views.
        binding.toolbar.title = ""
        // The fetch is skipped only when the membership carries a user and the group is also
        // known; any other case loads from the network.
        if (mGroupMembership?.user != null && mGroup != null) {
            // user type 2: small groups tab only when the class has small groups
            mShowSmallGroupsTab = if (AppSession.getCurrentUserType() == 2) {
                (mGroupMembership?.group?.numSmallGroups ?: 0) > 0
            } else {
                // For other user types, the tab shows for any class that is not itself a small
                // group. A null membership gives false, which hides the tab.
                mGroupMembership?.isSmallGroup == false
            }
            setupViews()
        } else {
            requestGroupAndMembershipInfo()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.group_detail_activity_menu, menu)
        // For teachers, the overflow ActionMenuView inside the toolbar is tagged for the classroom
        // tour; the loop stops at the first one found.
        if (AppSession.isTeacher()) {
            val toolbar = binding.toolbar
            for (i in 0 until toolbar.childCount) {
                val view = toolbar.getChildAt(i)
                if (view is ActionMenuView) {
                    TourTool.applyTagDesc(view, "classroom_more")
                    break
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Overridden with an empty body; the status bar is colored by setStatusBarAndToolbarColor once
     * the class color is known.
     */
    override fun setStatusBarStyle() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassColorConfirmed(classColor: SubscribeEvent.ClassColorChanged?) {
        // The bars are recolored at once. updateClassColor runs only when the picked hex differs
        // from the membership's current hex, so picking the same color sends no request.
        if (mGroupMembership != null && classColor != null && classColor.classColor != null) {
            val color = classColor.classColor
            setStatusBarAndToolbarColor(Color.parseColor(color?.hexColor))
            if (color?.hexColor != mGroupMembership?.hexColor) {
                updateClassColor(mGroupMembership?.id ?: 0L, color?.name)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpcomingCountChanged(event: SubscribeEvent.UpcomingCountChanged?) {
        // The flag is set when the event lists this group; an event that lists only other groups
        // leaves it as it was. The refresh runs now only if the event asks for it; otherwise it
        // waits for onResume.
        if (mGroup != null && event != null && !event.groupIds.isEmpty()) {
            isUpcomingChanged = isUpcomingChanged || event.groupIds.contains(mGroupId)
            if (isUpcomingChanged && event.isNeedRefreshImmediately) {
                refreshUpcomingCount()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(event: SubscribeEvent.AssignmentOpr?) {
        // Any assignment change, in any class, marks the count stale; the refetch waits for
        // onResume.
        isUpcomingChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(event: SubscribeEvent.EventOpr?) {
        isUpcomingChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(event: SubscribeEvent.AgendaOpr) {
        // Only creations and deletions mark the count stale; edits do not.
        if (event.isCreated || event.isDeleted) {
            isUpcomingChanged = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupOwnerChanged(event: SubscribeEvent.GroupOwnerChanged) {
        // The new membership is stored and pushed into the arguments of pages already created, so
        // the folders, members and small groups pages pick up the new owner.
        val info = event.membership
        mGroupMembership = info
        mAdapter?.refreshForChangingOwner(info)
    }

    private fun updateClassColor(groupMembershipId: Long, color: String?) {
        launchUI(this) {
            // The server returns the updated membership, which replaces the local one.
            val membership = withIO { OneAPI.service.updateGroupMembershipColor(groupMembershipId, color) }
            mGroupMembership = membership
            // orClassRes falls back to 0 here, and 0 means no toast is shown.
            val messageId = mGroup?.orClassRes(R.string.update_group_success, 0) ?: 0
            if (messageId != 0) {
                ToastUtil.showShort(messageId)
            }
            if (!this@GroupDetailActivity.isFinishing && mAdapter != null) {
                // Only the visible page is checked; a SmallGroupsFragment there reloads so its
                // colors follow the change.
                val position = binding.viewPager.getCurrentItem()
                val fragment = mAdapter?.getRegisteredFragment(position)
                if (fragment is SmallGroupsFragment) {
                    fragment.refreshData()
                }
            }
        }
    }

    private fun updateGroupMembership(onGroupMembershipUpdated: (GroupMembership) -> Unit) {
        // Refetches the first membership for mGroupId on the IO dispatcher. The result is stored
        // even when null, but the callback runs on Main only for a non-null membership. A
        // NetworkError is logged and the callback never runs.
        launchUI(this) {
            try {
                withIO {
                    val membership = OneAPI.service.getUserGroupMemberships(AppSession.getCurrentUserId(), mGroupId)?.data?.getOrNull(0)
                    mGroupMembership = membership
                    if (membership != null) {
                        withContext(Dispatchers.Main) { onGroupMembershipUpdated(membership) }
                    }
                }
            } catch (error: NetworkError) {
                LogUtil.e { "Failed to update group membership" }
            }
        }
    }

    private fun requestGroupAndMembershipInfo() {
        launchUI(this) {
            // Every request is started at once and the results are awaited in a fixed order. A
            // NetworkError from any awaited call switches to the error view, whose retry button
            // calls this method again.
            mViewStateManager?.show(ID_LOADING_VIEW)
            try {
                val groupDefer = asyncIO { OneAPI.service.getGroup(mGroupId) }
                // Memberships are fetched only when the current membership has no user.
                val groupMembershipsDefer = if (mGroupMembership?.user != null) {
                    null
                } else {
                    asyncIO { OneAPI.service.getUserGroupMemberships(AppSession.getCurrentUserId(), mGroupId) }
                }
                val upcomingCountDefer = asyncIO { requestGroupUpcomingCount(mGroupId) }
                val groupMetadataDefer = asyncIO { OneAPI.service.getGroupMetadata() }
                // the A/B test state is only requested when it isn't known yet
                val abTestDefer = if (ABTestUtils.getAbTestState("classgroup-image-feature")?.isNotEmpty() == true) {
                    null
                } else {
                    asyncIO { OneAPI.service.getAbTests() }
                }
                // Only teachers ask for the pending-member count; for others it keeps the restored
                // value.
                val pendingMemberCountDefer = if (!AppSession.isTeacher()) {
                    null
                } else {
                    asyncIO { OneAPI.service.getPendingGroupMembers(mGroupId) }
                }
                val group = groupDefer.await()
                mGroup = group
                if (group != null) {
                    // The tracked screen path adds small_groups/ for small groups and ends in the
                    // slug of the name joined with the id, for example the slug of "Art 12" for
                    // group Art with id 12.
                    val groupPath =
                        "groups/" + (if (group.isSmallGroup) "small_groups/" else "") +
                            Slugify.slug("${group.name} ${group.id}")
                    TrackHelper.track().screen(groupPath).title(groupPath).with(tracker)
                }
                if (groupMembershipsDefer != null) {
                    val groupMemberships = groupMembershipsDefer.await()
                    mGroupMembership = groupMemberships?.data?.getOrNull(0)
                }
                // A fresh DueCountStreamItem replaces any restored one. A null upcoming result
                // counts as 0.
                val dueCount = DueCountStreamItem()
                mDueCount = dueCount
                dueCount.upcoming = upcomingCountDefer.await()?.total ?: 0
                mGroupMetadata = groupMetadataDefer.await()
                // The result is not used here; awaiting it keeps setupViews from running before
                // this request finishes.
                abTestDefer?.await()
                if (pendingMemberCountDefer != null) {
                    mPendingMemberCount = pendingMemberCountDefer.await()?.total ?: 0
                }
                // Same tab rule as in onCreate, now using the freshly fetched membership.
                mShowSmallGroupsTab = if (AppSession.getCurrentUserType() == 2) {
                    if ((mGroupMembership?.group?.numSmallGroups ?: 0) > 0) {
                        true
                    } else {
                        false
                    }
                } else {
                    mGroupMembership?.isSmallGroup == false
                }
                setupViews()
            } catch (e: NetworkError) {
                mViewStateManager?.show(ID_ERROR_VIEW)
            }
        }
    }

    fun requestGroupUpcomingCount(groupId: Long): PageResult<TimelineItem> {
        // Not a suspend function, so callers run it inside asyncIO or withIO. With timeline
        // insights on, it asks the class calendar for today, from the start to the end of the
        // current day as UTC strings. Otherwise it asks for assignments and quizzes with due dates
        // from seven days before to two days after the start of today; on a Wednesday, that is
        // from the previous Wednesday to Friday. The page's total becomes the shown count.
        return if (ABTestUtils.isTimelineInsights()) {
            val now = Date()
            val fromTime = DateUtil.getMinOfDay(now).toUTCDateTimeString()
            val toTime = DateUtil.getMaxOfDay(now).toUTCDateTimeString()
            (OneAPI.service as TimelineService).getClassCalendarDaily(
                1,
                mGroupId.toString(),
                fromTime,
                toTime,
                1
            )
        } else {
            OneAPI.service.getTodoItems(
                1,
                DateUtil.addDays(DateUtil.getBeginOfDay(), -7),
                DateUtil.addDays(DateUtil.getBeginOfDay(), 2),
                groupIds = groupId.toString(),
                types = "assignment,quiz",
                includeUndatedTasks = false
            )
        }
    }

    private fun setupViews() {
        // The header is filled first, then the pager. The tab callback must be set before
        // setupWithViewPager so that onAddTab sees every tab and captures the members view before
        // the badge is applied.
        showClassInfo(mGroupMembership)
        val pagerAdapter = GroupDetailPagerAdapter(
            supportFragmentManager,
            mGroupMembership,
            mGroup,
            mShowSmallGroupsTab
        )
        mAdapter = pagerAdapter
        binding.viewPager.adapter = pagerAdapter
        // A limit of 3 keeps every page alive from any position, even with four pages.
        binding.viewPager.offscreenPageLimit = 3
        // Old page-change listeners are removed before setupWithViewPager adds the tab layout's
        // own.
        binding.viewPager.clearOnPageChangeListeners()
        binding.tabLayout.setOnAddTabCallback(this)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        onPendingMembersCountChanged(mPendingMemberCount)
        binding.viewPager.setCurrentItem(mSubTabId)
        mViewStateManager?.show(ID_NORMAL_VIEW)
    }

    private fun showClassInfo(membership: GroupMembership?) {
        // Without a group inside the membership nothing is drawn, not even the color.
        if (membership?.group == null) {
            return
        }
        // New-version groups show their description and an owner line in the subject slot, and
        // both upcoming counters are hidden.
        if (ABTestUtils.isNewGroupUpdatesEnabled() && mGroup?.isNewGroupVersion == true) {
            val admin = mGroup?.owner
            val description = mGroup?.description
            binding.textViewGroupDescription.visibility =
                if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.textViewGroupDescription.text = mGroup?.description
            binding.countViewGroupUpcoming.visibility = View.GONE
            binding.newCountViewGroupUpcoming.visibility = View.GONE
            if (admin != null) {
                // Missing owner names become empty strings, so a null never shows up in the text.
                binding.textViewGroupSubjectGrade.text = getString(
                    R.string.group_owner,
                    admin.firstName ?: "",
                    admin.lastName ?: ""
                )
            }
        } else {
            binding.textViewGroupDescription.visibility = View.GONE
            // Only one of the two upcoming counters is visible, chosen by the timeline insights
            // test.
            if (ABTestUtils.isTimelineInsights()) {
                binding.newCountViewGroupUpcoming.visibility = View.VISIBLE
                binding.countViewGroupUpcoming.visibility = View.GONE
            } else {
                binding.countViewGroupUpcoming.visibility = View.VISIBLE
                binding.newCountViewGroupUpcoming.visibility = View.GONE
            }
            var startLevel: String?
            var endLevel: String?
            var subject: String?
            if (mGroupMetadata != null) {
                startLevel = mGroupMetadata!!.getGroupLevel(mGroup?.startLevel)
                endLevel = mGroupMetadata!!.getGroupLevel(mGroup?.endLevel)
                subject = mGroupMetadata!!.getParentSubject(mGroup?.subject)
                    ?.getSubSubjectName(mGroup?.subject) ?: mGroup?.subject
            } else {
                startLevel = mGroup?.startLevel
                endLevel = mGroup?.endLevel
                subject = mGroup?.subject
            }
            val hasSubject = !subject.isNullOrEmpty()
            val hasStartLevel = !startLevel.isNullOrEmpty()
            val hasEndLevel = !endLevel.isNullOrEmpty()
            // Subject and levels are joined with a middle dot and a dash. For example, Math with
            // levels 3 and 5 gives "Math · 3 - 5", equal levels 4 and 4 give "Math · 4", no
            // subject with 3 and 5 gives "3 - 5", and nothing at all gives an empty string.
            when {
                hasSubject && hasStartLevel && hasEndLevel -> if (startLevel != endLevel) {
                    binding.textViewGroupSubjectGrade.text = String.format(
                        "%1\$s \u00b7 %2\$s - %3\$s",
                        subject,
                        startLevel,
                        endLevel
                    )
                } else {
                    binding.textViewGroupSubjectGrade.text = String.format(
                        "%1\$s \u00b7 %2\$s",
                        subject,
                        startLevel
                    )
                }
                hasSubject && hasStartLevel -> binding.textViewGroupSubjectGrade.text = String.format(
                    "%1\$s \u00b7 %2\$s",
                    subject,
                    startLevel
                )
                hasSubject && hasEndLevel -> binding.textViewGroupSubjectGrade.text = String.format(
                    "%1\$s \u00b7 %2\$s",
                    subject,
                    endLevel
                )
                hasSubject -> binding.textViewGroupSubjectGrade.text = subject
                hasStartLevel && hasEndLevel -> if (startLevel != endLevel) {
                    binding.textViewGroupSubjectGrade.text = String.format(
                        "%1\$s - %2\$s",
                        startLevel,
                        endLevel
                    )
                } else {
                    binding.textViewGroupSubjectGrade.text = startLevel
                }
                hasStartLevel -> binding.textViewGroupSubjectGrade.text = startLevel
                hasEndLevel -> binding.textViewGroupSubjectGrade.text = endLevel
                else -> binding.textViewGroupSubjectGrade.text = ""
            }
            // The calendar counter opens ClassCalendarActivity with this class's color; the older
            // counter opens GroupUpcomingActivity.
            if (ABTestUtils.isTimelineInsights()) {
                binding.newCountViewGroupUpcoming.setContent(R.string.calendar)
                binding.newCountViewGroupUpcoming.setIcon(R.drawable.ic_svg_calendar)
                binding.newCountViewGroupUpcoming.setOnClickListener {
                    ActivityUtil.startActivity(
                        this,
                        ClassCalendarActivity.createIntent(
                            mGroup,
                            mGroupMembership,
                            membership.hexColor
                        )
                    )
                }
                // The count is set only after a due count exists; otherwise the counter keeps its
                // current value.
                if (mDueCount != null) {
                    binding.newCountViewGroupUpcoming.setCount(mDueCount?.upcoming ?: 0)
                }
            } else {
                binding.countViewGroupUpcoming.setContent(R.string.upcoming)
                binding.countViewGroupUpcoming.setOnClickListener {
                    ActivityUtil.startActivity(
                        this,
                        GroupUpcomingActivity.createIntent(mGroup)
                    )
                }
                if (mDueCount != null) {
                    binding.countViewGroupUpcoming.setCount(mDueCount?.upcoming ?: 0)
                }
            }
        }
        // Small groups get a white-bordered dot; classes use the membership's hex.
        setColor(binding.viewGroupColor, membership, mGroup?.isSmallGroup == true)
        binding.textViewGroupTitle.text = mGroup?.name
        binding.textViewGroupName.text = mGroup?.name
        // Small groups show the color dot instead of the subject and grade line.
        if (mGroup?.isSmallGroup == true) {
            binding.viewGroupColor.visibility = View.VISIBLE
            binding.textViewGroupSubjectGrade.visibility = View.GONE
        } else {
            binding.viewGroupColor.visibility = View.GONE
            binding.textViewGroupSubjectGrade.visibility = View.VISIBLE
        }
        val headerImage = mGroup?.headerImage
        // The header image appears only when a URL exists and the class-group image feature is
        // enabled.
        if (headerImage.isNullOrEmpty() || !ABTestUtils.isClassGroupImageFeatureEnable()) {
            binding.imageViewGroupPicture.visibility = View.GONE
        } else {
            binding.imageViewGroupPicture.visibility = View.VISIBLE
            ImageUtil.loadImage(
                this,
                headerImage,
                R.drawable.default_image_preview_gray,
                null,
                binding.imageViewGroupPicture
            )
        }
        // Posted so the range is read after layout; it depends on the header's final height,
        // including the image.
        binding.appBarLayout.post {
            mTotalScrollRange = binding.appBarLayout.totalScrollRange
        }
        // Recolors the toolbar and the status bar to the membership's hex color.
        setStatusBarAndToolbarColor(Color.parseColor(membership.hexColor))
    }

    /**
     * Works only on a GradientDrawable background. For a small group it passes white with the
     * white-border flag set; otherwise it passes the membership's hex, with the flag taken from
     * the membership's own isSmallGroup. The primary color and the guide_spacing_2 size are passed
     * along unchanged.
     */
    private fun setColor(view: View, membership: GroupMembership, onlyNeedWhiteBorder: Boolean) {
        val background = view.background
        if (background is GradientDrawable) {
            ClassColorUtil.setColor(
                background,
                onlyNeedWhiteBorder || membership.isSmallGroup,
                if (onlyNeedWhiteBorder) "#FFFFFF" else membership.hexColor,
                view.resources.getColor(R.color.colorPrimary),
                view.resources.getDimensionPixelSize(R.dimen.guide_spacing_2)
            )
        }
    }

    /**
     * Builds the custom tab view that carries the label and, for the members tab, the badge.
     */
    private fun getCustomTabView(name: Int): GroupDetailTabView {
        val view = GroupDetailTabView(this)
        view.setLabel(name)
        return view
    }

    private fun refreshUpcomingCount() {
        // The flag is cleared before the request starts, so an event that arrives during the
        // request marks the count stale again for the next check.
        if (!isUpcomingChanged) {
            return
        }
        isUpcomingChanged = false
        launchUI(this) {
            val result = withIO { requestGroupUpcomingCount(mGroupId) }
            // The result is dropped when no due count exists yet. Otherwise the count is updated
            // and the matching counter is shown again.
            if (mDueCount != null && result != null) {
                mDueCount?.upcoming = result.total
                if (ABTestUtils.isTimelineInsights()) {
                    binding.newCountViewGroupUpcoming.setCount(mDueCount?.upcoming ?: 0)
                    binding.newCountViewGroupUpcoming.visibility = View.VISIBLE
                    binding.countViewGroupUpcoming.visibility = View.GONE
                } else {
                    binding.countViewGroupUpcoming.setCount(mDueCount?.upcoming ?: 0)
                    binding.countViewGroupUpcoming.visibility = View.VISIBLE
                    binding.newCountViewGroupUpcoming.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A refetch happens on resume only if an event marked the count stale while the activity
        // was away.
        refreshUpcomingCount()
    }

    override fun onDestroy() {
        // Unregisters from EventBus before super.onDestroy, so no handler runs after destruction
        // begins.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each configuration change retries resuming the tour.
        checkToResumeTour()
    }

    private fun checkToResumeTour() {
        // The tour resumes only for a full class, not a small group, whose groupUserTypeInt is 0,
        // viewed by a teacher who is an admin.
        if (mGroup == null || mGroupMembership == null) {
            return
        }
        if (mGroup !!.isSmallGroup) {
            return
        }
        if (mGroup !!.groupUserTypeInt == 0 && mGroupMembership !!.isAdmin && AppSession.isTeacher()) {
            TourStepController.tryResumeTour(*arrayOf("learn_class_tour"))
        }
    }

    /**
     * Colors the toolbar and the status bar with the same color.
     */
    private fun setStatusBarAndToolbarColor(toolbarColor: Int) {
        binding.toolbar.setBackgroundColor(toolbarColor)
        StatusBarCompat.setStatusBarStyle(this, toolbarColor, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // sub_tab_id is not saved, so after recreation onCreate reads 0 and opens the feed. The
        // attachment manager saves its own state in the same bundle.
        outState.putParcelable("group_membership", mGroupMembership)
        outState.putParcelable("group", mGroup)
        outState.putLong("group_id", mGroupId)
        outState.putParcelable("due_count", mDueCount)
        outState.putInt("pending_member_count", mPendingMemberCount)
        mAttachmentManager?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the attachment manager's state after the base class restores its own.
        mAttachmentManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun createBinding(): ActivityGroupDetailBinding {
        return ActivityGroupDetailBinding.inflate(layoutInflater)
    }

    /**
     * Smooth-scrolls to the page; the request is ignored while the activity is finishing.
     */
    override fun scrollToTabPage(tabId: Int) {
        if (this@GroupDetailActivity.isFinishing) {
            return
        }
        binding.viewPager.setCurrentItem(tabId, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val group = mGroup
        val groupMembership = mGroupMembership
        // Until both the group and the membership are loaded, every item is consumed with a
        // please-wait toast.
        if (group == null || groupMembership == null) {
            ToastUtil.showShort(R.string.still_getting_settings_please_wait)
            return true
        }
        if (item.itemId == R.id.mnuMore) {
            val options = ArrayList<BottomSheetOption>()
            // Color and image options appear only for full classes. The image option also needs
            // admin rights and the image feature, and its label says edit or add depending on
            // whether the group has an image.
            if (!group.isSmallGroup) {
                if (groupMembership.isAdmin && ABTestUtils.isClassGroupImageFeatureEnable()) {
                    options.add(
                        BottomSheetOption(
                            OPTION_EDIT_CLASS_IMAGE,
                            getString(
                                if (group.isHasImage) {
                                    group.orClassRes(R.string.edit_group_image)
                                } else {
                                    group.orClassRes(R.string.add_group_image)
                                }
                            )
                        )
                    )
                }
                options.add(
                    BottomSheetOption(
                        OPTION_EDIT_CLASS_COLOR,
                        getString(group.orClassRes(R.string.edit_group_color))
                    )
                )
            }
            // Settings and cancel are always offered; picking cancel does nothing in
            // onBottomSheetOptionSelected.
            options.add(
                BottomSheetOption(
                    OPTION_SETTINGS,
                    getString(R.string.settings)
                )
            )
            options.add(
                BottomSheetOption(
                    OPTION_CANCEL,
                    getString(R.string.cancel)
                )
            )
            ListSelectionBottomSheetFragment.newInstance("", options).showOnResume(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 502, 503 and 507 from the settings page are passed on to this activity's caller,
        // and the activity closes. 507 first posts GroupV2MemberTypeChanged with an empty string.
        if (requestCode == Code.GROUP_SETTINGS) {
            // results coming back from the group settings page
            when (resultCode) {
                Code.GROUP_ARCHIVED -> {
                    setResult(Code.GROUP_ARCHIVED)
                    finish()
                }
                Code.GROUP_DELETED -> {
                    setResult(Code.GROUP_DELETED)
                    finish()
                }
                Code.GROUP_WITHDRAWN -> {
                    EventBusUtil.post(SubscribeEvent.GroupV2MemberTypeChanged(mGroupId, ""))
                    setResult(Code.GROUP_WITHDRAWN)
                    finish()
                }
                // 506 brings back an edited group, which is broadcast and given to the adapter for
                // pages built later.
                Code.GROUP_UPDATE -> {
                    setResult(Code.GROUP_UPDATE)
                    if (data != null) {
                        mGroup = data.getParcelableExtra<Group>("group")
                        mGroup?.let {
                            EventBusUtil.post(SubscribeEvent.GroupDataChanged(it))
                        }
                        mAdapter?.mGroup = mGroup
                        // After an owner change, the membership is refetched first; the event is
                        // posted and the header redrawn only once it arrives. Otherwise the header
                        // is redrawn with the current membership right away.
                        if (data.getBooleanExtra("is_group_owner_changed", false)) {
                            updateGroupMembership {
                                EventBusUtil.post(SubscribeEvent.GroupOwnerChanged(it))
                                showClassInfo(mGroupMembership)
                            }
                        } else {
                            showClassInfo(mGroupMembership)
                        }
                        // The settings page can also ask this activity to close after the update.
                        if (data.getBooleanExtra("should_finish_when_result", false)) {
                            finish()
                        }
                    }
                }
                else -> {
                }
            }
        } else if (requestCode == Code.ATTACHMENT_NEW_PHOTO || requestCode == Code.ATTACHMENT_GALLERY_IMAGE || requestCode == Code.ATTACHMENT_CROP_PHOTO) {
            // These request codes belong to the attachment manager's camera and gallery flows.
            mAttachmentManager?.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Intentionally ignored: only images are handled here, as the group's header picture.
     */
    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {}

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Camera and gallery ids come from the image submenu below. Any other id, including
        // cancel, does nothing.
        when (option.id) {
            OPTION_USE_CAMERA -> mAttachmentManager?.onTakePhotoClick()
            OPTION_CHOOSE_FROM_GALLERY -> mAttachmentManager?.onOpenImageGalleryClick()
            OPTION_EDIT_CLASS_COLOR -> {
                if (!isFinishing && mGroup != null) {
                    // The picker opens with the current hex color preselected.
                    ClassColorSelectionBottomSheetFragment.newInstance(
                        null,
                        mGroupMembership?.hexColor
                    ).showOnResume(this)
                }
            }
            OPTION_SETTINGS -> {
                if (mGroup == null || mGroupMembership == null) {
                    ToastUtil.showShort(R.string.still_getting_settings_please_wait)
                    return
                }
                // Opened with request code 501, which onActivityResult handles.
                ActivityUtil.startActivityForResult(
                    this,
                    GroupSettingsActivity.createIntent(mGroup, mGroupMembership),
                    Code.GROUP_SETTINGS
                )
            }
            // The submenu's picks come back to this same method as the gallery or camera id.
            OPTION_EDIT_CLASS_IMAGE -> if (!isFinishing) {
                val options = ArrayList<BottomSheetOption>()
                options.add(
                    BottomSheetOption(
                        OPTION_CHOOSE_FROM_GALLERY,
                        getString(
                            R.string.choose_from_gallery
                        )
                    )
                )
                options.add(
                    BottomSheetOption(
                        OPTION_USE_CAMERA,
                        getString(R.string.use_camera)
                    )
                )
                ListSelectionBottomSheetFragment.newInstance("", options)
                    .showOnResume(this)
            }
        }
    }

    override fun onColorSelected(classColor: ClassColor) {
        // Recolors the bars and announces a class change. The server update happens in
        // onClassColorConfirmed when a ClassColorChanged event arrives.
        setStatusBarAndToolbarColor(Color.parseColor(classColor.hexColor))
        EventBusUtil.post(SubscribeEvent.ClassesChanged())
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // Shows progress and uploads the picked image for this group; the result arrives in
        // onS3UploadSuccess or onS3UploadFailure.
        binding.progressBarUploading.visibility = View.VISIBLE
        mAttachmentManager?.uploadGroupImage(localFile, mGroupId)
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        launchUI(this) {
            try {
                // After the file upload succeeds, the image is attached to the group through the
                // API. Only then is the local file shown, and the scroll range is measured again
                // because the header's height changed.
                withIO { OneAPI.service.updateGroupImage(mGroupId, localFile) }
                binding.progressBarUploading.visibility = View.GONE
                binding.imageViewGroupPicture.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    this@GroupDetailActivity,
                    localFile.uri,
                    R.drawable.default_image_preview_gray,
                    null,
                    binding.imageViewGroupPicture
                )
                binding.appBarLayout.post {
                    mTotalScrollRange = binding.appBarLayout.totalScrollRange
                }
            } catch (error: NetworkError) {
                binding.progressBarUploading.visibility = View.GONE
                ToastUtil.showShort(R.string.error_uploading_file)
            }
        }
    }

    /**
     * Hides the upload progress and shows an error toast.
     */
    override fun onS3UploadFailure(localFile: LocalFile) {
        binding.progressBarUploading.visibility = View.GONE
        ToastUtil.showShort(R.string.error_uploading_file)
    }

    /**
     * This screen has no post type, so it always returns null.
     */
    override val postType: String?
        get() = null

    override fun onFragmentVisibleToUser(fragment: Fragment) {
        // The visible fragment adds its buttons to both the floating menu and the add-file button.
        if (fragment is GroupInitFABListener) {
            (fragment as? GroupInitFABListener)?.inflateFAB(binding.floatingActionMenu)
            (fragment as? GroupInitFABListener)?.inflateFAB(binding.btnAddFile)
        }
        // The badge is recomputed on each page change, because it must hide on the members page.
        onPendingMembersCountChanged(mPendingMemberCount)
    }

    override fun onPendingMembersCountChanged(pendingMemberCount: Int) {
        // The count is stored even before the tab view exists, so setupViews can apply it later.
        mPendingMemberCount = pendingMemberCount
        mMembersTabView?.let {
            it.setBadgeCount(pendingMemberCount)
            it.setBadgeVisible(shouldShowMessageBadgeCount())
        }
    }

    override fun onAddTab(tab: TabLayout.Tab, position: Int, selected: Boolean) {
        // When no adapter is set, the label id falls back to 0.
        val tabView = getCustomTabView(mAdapter?.getPageTitleId(position) ?: 0)
        tab.customView = tabView
        when (position) {
            TAB_POSITION_MEMBERS -> {
                mMembersTabView = tabView
                if (AppSession.isTeacher()) {
                    TourTool.applyTagDesc(tab, "classroom_members")
                }
            }
            TAB_POSITION_SMALL_GROUPS -> {
                if (AppSession.isTeacher()) {
                    TourTool.applyTagDesc(tab, "classroom_small_groups")
                }
            }
        }
    }

    private fun shouldShowMessageBadgeCount(): Boolean {
        // The badge shows only away from the members page, only for admins of a full class, and
        // only while the count is above 0. For example, an admin with 3 pending members sees it on
        // the feed page, and it hides once the members page is shown.
        return binding.viewPager.getCurrentItem() != TAB_POSITION_MEMBERS &&
            mGroupMembership != null &&
            mGroupMembership !!.isAdmin &&
            (mGroupMembership == null || !mGroupMembership !!.isSmallGroup) &&
            mPendingMemberCount > 0
    }

    /**
     * Builds the pages by position. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible
     * page resumed. mGroup can be replaced after a settings result; the membership and the tab
     * flag are fixed at construction.
     */
    private class GroupDetailPagerAdapter(
        fm: FragmentManager,
        private val mGroupMembership: GroupMembership?,
        var mGroup: Group?,
        private val mShowSmallGroupsTab: Boolean
    ) : RegisteredFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                TAB_POSITION_MEMBERS -> GroupMembersFragment.newInstance(
                    mGroup,
                    mGroupMembership
                )
                TAB_POSITION_SMALL_GROUPS -> SmallGroupsFragment.newInstance(
                    mGroup,
                    mGroupMembership
                )
                TAB_POSITION_RESOURCES -> {
                    // The folder path uses the same slug as the tracked screen path, with
                    // small_groups/ for small groups. A missing group gives an id of 0 and an
                    // owner of 0.
                    val slug = Slugify.slug("${mGroup?.name} ${mGroup?.id}")
                    NewEdmodoLibraryFragment.newInstance(
                        mGroup?.id ?: 0L,
                        if (mGroup?.isSmallGroup == true) {
                            "groups/small_groups/folders/$slug"
                        } else {
                            "groups/folders/$slug"
                        },
                        mGroupMembership?.isAdmin == true,
                        mGroup?.owner?.id ?: 0L
                    )
                }
                TAB_POSITION_FEED -> GroupStreamFragment.newInstance(
                    mGroup,
                    mGroupMembership
                )
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid position"))
                    UnknownDetailFragment.newInstance()
                }
            }
        }

        override fun getCount(): Int {
            // Small groups sit at the last index, 3, so a count of 3 drops only that page.
            return if (mShowSmallGroupsTab) {
                4
            } else {
                3
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return Edmodo.getStringById(getPageTitleId(position))
        }

        fun getPageTitleId(position: Int): Int {
            // Any other position, including 3, is titled small groups.
            return when (position) {
                TAB_POSITION_FEED -> R.string.posts
                TAB_POSITION_RESOURCES -> R.string.folders
                TAB_POSITION_MEMBERS -> R.string.members
                else -> R.string.small_groups
            }
        }

        fun refreshForChangingOwner(membership: GroupMembership?) {
            // Only pages already created, looked up by position in mLazyItems, are changed. The
            // folders page loses admin rights and gets the new owner id; the members and small
            // groups pages get the new membership.
            val resourcesFragment = getRegisteredFragment(TAB_POSITION_RESOURCES) as? NewEdmodoLibraryFragment
            resourcesFragment?.arguments?.putBoolean("is_admin", false)
            resourcesFragment?.arguments?.putLong("owner_id", membership?.group?.owner?.id ?: 0L)
            val membersFragment = getRegisteredFragment(TAB_POSITION_MEMBERS) as? GroupMembersFragment
            membersFragment?.arguments?.putParcelable("group_membership", membership)
            val smallGroupsFragment =
                getRegisteredFragment(TAB_POSITION_SMALL_GROUPS) as? SmallGroupsFragment
            smallGroupsFragment?.arguments?.putParcelable("group_membership", membership)
        }
    }

    /**
     * Tab positions are both page indices and the keys used by onAddTab and the badge check.
     * Option ids must stay distinct, because onBottomSheetOptionSelected handles the main menu and
     * the image submenu together.
     */
    companion object {
        const val TAB_POSITION_FEED = 0
        private const val TAB_POSITION_RESOURCES = 1
        const val TAB_POSITION_MEMBERS = 2
        private const val TAB_POSITION_SMALL_GROUPS = 3
        private const val OPTION_CHOOSE_FROM_GALLERY = 4
        private const val OPTION_USE_CAMERA = 5
        private const val OPTION_EDIT_CLASS_IMAGE = 98
        private const val OPTION_EDIT_CLASS_COLOR = 99
        private const val OPTION_SETTINGS = 100
        private const val OPTION_CANCEL = 101
        private val ID_LOADING_VIEW = R.id.loadingView
        private val ID_NORMAL_VIEW = R.id.normalView
        private val ID_ERROR_VIEW = R.id.networkError
        private val ID_RETRY_BUTTON = R.id.buttonRetry

        /**
         * Only the id is passed, so onCreate fetches both the group and the membership. SINGLE_TOP
         * reuses an instance that is already on top instead of stacking a new one.
         */
        @JvmStatic
        fun createIntent(groupId: Long): Intent {
            return Intent(Edmodo.instance, GroupDetailActivity::class.java).apply {
                putExtra("group_id", groupId)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }

        /**
         * The membership's classId becomes the group id. No group is passed, so onCreate still
         * calls requestGroupAndMembershipInfo, which skips the membership request when this
         * membership carries a user.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(groupMembership: GroupMembership?, subTabId: Int = 0): Intent {
            val intent = Intent(Edmodo.instance, GroupDetailActivity::class.java)
            intent.putExtra("group_membership", groupMembership)
            intent.putExtra("sub_tab_id", subTabId)
            return intent
        }
    }
}
