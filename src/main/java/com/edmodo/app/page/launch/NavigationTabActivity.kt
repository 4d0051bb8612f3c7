/*
 * Hosts the signed-in user's main screen: a tab bar backed by a pager, a toolbar whose buttons
 * change with the selected tab and role, and badges for unread messages and notifications.
 * onCreate wires the pager, the tab views, the modal controller and the first tab, then starts
 * background fetches for A/B groups, badge counts and force-upgrade checks. Tab selection drives
 * scrolling flags, tracking, modal prompts and a menu rebuild that reconfigures the toolbar in
 * onPrepareOptionsMenu. EventBus events, a local broadcast receiver and the network observer
 * update badges and tabs while the activity is registered, which is between onResume and onPause
 * for the receiver and observer, and between onCreate and onDestroy for EventBus.
 */
package com.edmodo.app.page.launch

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NavigationTabActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.base.getActivity
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.registerNetworkStateObserver
import com.edmodo.app.base.unregisterNetworkStateObserver
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.PlumberWebSocketClient
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.account.AccountFragmentListener
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.chat.ChatRoomsActivity
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.community.CommunityDetailsActivity
import com.edmodo.app.page.community.EnterpriseGroupsAndPagesActivity
import com.edmodo.app.page.community.EnterprisePagesActivity
import com.edmodo.app.page.community.GroupsAndPagesActivity
import com.edmodo.app.page.group.GroupListActivity
import com.edmodo.app.page.launch.navigation.ChatRoomsTabFragment
import com.edmodo.app.page.launch.navigation.ClassesFragment
import com.edmodo.app.page.launch.navigation.StudentClassesTabFragment
import com.edmodo.app.page.launch.navigation.TimelineFragment
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.launch.navigation.spinner.NavigationPagerAdapter
import com.edmodo.app.page.launch.navigation.spinner.NavigationTabView
import com.edmodo.app.page.launch.navigation.spinner.SpinnerHelper
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.notification.NotificationsActivity
import com.edmodo.app.page.notification.fragment.NotificationsFragment
import com.edmodo.app.page.parents.AddChildActivity
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.stream.hashtag.HashtagTabActivity
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.list.views.MessageDueCountViewHolder
import com.edmodo.app.page.todo.assignment.AssignmentCenterActivity
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder
import com.edmodo.app.page.todo.calendar.ClassCalendarFragment
import com.edmodo.app.page.todo.calendar.PlannerContainerTabFragment
import com.edmodo.app.page.todo.calendar.StudentToDoFragment
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.upgrade.UpgradeHelper
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.network.NetworkStateObserver
import com.edmodo.app.util.getAdminToolPageUrl
import com.edmodo.app.util.isEnterpriseUser
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that hosts the main tabbed navigation screens for authenticated users.
 */
class NavigationTabActivity : BaseActivity<NavigationTabActivityBinding>(),
    NetworkStateObserver,
    StreamSourceSelector,
    SpinnerHelper.SpinnerListener,
    MessageDueCountViewHolder.DueCountClickListener,
    DueSectionFooterViewHolder.PlannerTopSectionFooterListener,
    PromptDialogInterface.PromptDialogEventListener,
    ClassCalendarFragment.ClassCalendarItemListener,
    AccountFragmentListener {

    /**
     * Unread chat count shown in the toolbar badge for non-parent users; parents keep their count
     * inside the messaging tab view instead, so this field is not updated for them.
     */
    private var mBadgeCount = 0

    /**
     * Drives the toolbar spinner; which list it shows (parent children, calendar modes or message
     * filters) is chosen per tab in onPrepareOptionsMenu.
     */
    private var spinnerHelper: SpinnerHelper? = null

    /**
     * Set when connectivity is lost so that onNetworkStateChanged calls the web socket recovery
     * once when it returns, not on every non-negative state report.
     */
    private var isNetworkDisable = false
    /**
     * Position of the tab that was selected before the current selection; trackScrollAction reads
     * it before onTabSelected overwrites it.
     */
    internal var mPreviousTabPosition: Int = 0
    /**
     * Lazy so the adapter is built with supportFragmentManager only when first used in onCreate;
     * the two method references let pages bump or clear the message badge through this activity.
     */
    internal val mAdapter: NavigationPagerAdapter by lazy {
        NavigationPagerAdapter(supportFragmentManager, this::incrementBadgeCount, this::clearBadge)
    }

    // Tab views for the messaging and planner/calendar tabs
    private var mMessagingTabView: NavigationTabView? = null
    private var mPlannerOrCalendarTabView: NavigationTabView? = null

    // To indicate if user has changed the profile avatar, which requires to update the UI
    private var isNeedUpdateAvatar = false

    override fun createBinding(): NavigationTabActivityBinding {
        return NavigationTabActivityBinding.inflate(layoutInflater)
    }
    /**
     * The order matters: the adapter must be on the pager before setupWithViewPager creates the
     * tabs, and custom tab views must exist before the messaging and planner views are looked up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d { "NavigationTabActivity onCreate start" }
        LogUtil.d { "NavigationTabActivity onCreate init" }
        window.setBackgroundDrawableResource(R.color.background_gray)
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers run for the
        // whole activity lifetime, even while paused.
        EventBusUtil.register(this)
        PlumberWebSocketClient.init()
        hideBackButton()
        title = null
        //for ab test
        updateAbTestGroups()

        // Parents need their children loaded before the stream can be filtered; the result arrives
        // through onParentsStreamSourceChanged or onParentsStreamSourceEmpty.
        spinnerHelper = SpinnerHelper(this, binding.toolbarSpinner)
        if (AppSession.isParent()) {
            spinnerHelper?.requestParentStreamSources()
        }

        if (AppSession.isTeacher()) {
            baseToolbar?.setNavigationContentDescription("home_page_icon")
        }

        //Check FCM registration, and create one if not there.
        if (!AppSession.isFcmRegistered) {
            NotificationUtil.createNewRegistration(false)
        }

        // The lambda passed to bind is how the modal controller triggers the notification
        // permission request.
        ModalController.bind(this) {
            requestNotificationPermission()
        }
        binding.viewPager.adapter = mAdapter
        // Setting the limit to the page count keeps every page's fragment alive, so the
        // getRegisteredFragment lookups elsewhere can reach tabs that are not on screen.
        binding.viewPager.offscreenPageLimit = mAdapter.count
        // Swiping is turned off, so pages change only through tab clicks, switchTab or the menu
        // callbacks.
        binding.viewPager.setSwipeEnabled(false)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views have to be
        // applied after it.
        setUpTabCustomViews(binding.tabLayout)
        // A null result here leaves the parent message badge calls as no-ops, because they use
        // safe calls on this view.
        mMessagingTabView = getTabCustomView(binding.tabLayout, mAdapter.getPositionForTab(TAB_ID_MESSAGING))
        mPlannerOrCalendarTabView = getTabCustomView(binding.tabLayout, mAdapter.getPositionForTab(TAB_ID_WHATS_DUE))

        // Keeps the pager, toolbar and tracking in sync with the selected tab
        val viewPager = binding.viewPager
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // Passing false jumps to the page without a swipe animation.
                viewPager.setCurrentItem(position, false)
                toggleScrollingBehavior(position)
                // Must run before mPreviousTabPosition is updated, because it compares the old
                // position with the new one.
                trackScrollAction(position)
                trackPageDisplayAction(position)
                mPreviousTabPosition = position
                ModalController.onPageChange(mAdapter.getTabAtPosition(position))
                // Forces onCreateOptionsMenu and onPrepareOptionsMenu to run again, which rebuilds
                // the toolbar for the new tab.
                invalidateOptionsMenu()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Tapping the tab that is already selected scrolls its list back to the top rather
            // than switching pages.
            override fun onTabReselected(tab: TabLayout.Tab) {
                scrollToTop(tab.position)
            }
        })

        // Without a "page" extra the first adapter tab is used; for example createIntent() with
        // its default -1 adds no extra, so the app opens on position 0.
        val tabId = intent.getIntExtra("page", mAdapter.getTabAtPosition(0))
        val position = mAdapter.getPositionForTab(tabId)
        val selectedTab = binding.tabLayout.getTabAt(position)
        // setupWithViewPager has already selected the tab at the pager's current item, so
        // selecting that same tab again does not call onTabSelected; the explicit onPageChange
        // makes sure the modal controller still learns which page is showing.
        if (selectedTab != null) {
            selectedTab.select()
            ModalController.onPageChange(tabId)
        } else {
            binding.tabLayout.getTabAt(0)?.select()
            val defaultTabId = mAdapter.getTabAtPosition(0)
            ModalController.onPageChange(defaultTabId)
        }

        updateMessagingTabBadgeCount()

        fetchUnreadNotificationCount()

        FirebaseRemoteConfigHelper.getDiscoverResourceConfigList()

        // A weak reference keeps the upgrade check from holding this activity in memory after it
        // is destroyed.
        UpgradeHelper.checkForceUpgradeFromFirebase(WeakReference(this))

        handleDeepLink()

        LogUtil.d { "NavigationTabActivity onCreate end" }
    }

    /**
     * A link is handled only when the intent carries data and is also flagged with "is_deep_link",
     * so ordinary launches that happen to have data are ignored.
     */
    private fun handleDeepLink() {
        if (intent?.data != null && intent.getBooleanExtra("is_deep_link", false)) {
            DeepLinkUtil.handleLink(this, intent.data)
        }
    }

    override fun getSelectedStreamSource(): ParentStreamSource? {
        return spinnerHelper?.getSelectedStreamSource()
    }

    /**
     * Runs again after every tab change because onTabSelected calls invalidateOptionsMenu; toolbar
     * click listeners are set again on each run.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val currentItem = binding.viewPager.currentItem

        val tabId = mAdapter.getTabAtPosition(currentItem)

        // Only teachers and students get the notification bell; parents have it hidden.
        updateNotificationVisibility(AppSession.isTeacher() || AppSession.isStudent())

        // The notifications menu is inflated only on the notifications tab; elsewhere the settings
        // action is removed in case an earlier menu added it.
        if (tabId == TAB_ID_NOTIFICATIONS) {
            menuInflater.inflate(R.menu.notifications_menu, menu)
        } else {
            menu.removeItem(R.id.actionSettings)
        }
        // Parents get no toolbar search or chat shortcut; the other roles get both, with chat
        // opening the rooms list.
        if (AppSession.isParent()) {
            binding.appBarLayout.toolbarSearch.visibility = View.GONE
            binding.appBarLayout.flToolbarMessage.visibility = View.GONE
        } else {
            binding.appBarLayout.toolbarSearch.visibility = View.VISIBLE
            binding.appBarLayout.flToolbarMessage.visibility = View.VISIBLE
            binding.appBarLayout.toolbarSearch.setOnClickListener {
                startActivity(SearchableActivity.createIntent(""))
            }
            binding.appBarLayout.toolbarMessage.setOnClickListener {
                startActivity(ChatRoomsActivity.createIntent(true))
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Lets an already running instance jump to a requested tab without being recreated.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() reads see the new extras rather than the
        // launch intent.
        setIntent(intent)
        if (intent.hasExtra("page")) {
            val tabId = intent.getIntExtra("page", mAdapter.getTabAtPosition(binding.viewPager.currentItem))
            switchTab(tabId)
        }
    }

    /**
     * The top bar's spinner, title and buttons are set up for each tab and role here; any tab not
     * listed hides the whole top bar.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val position = binding.viewPager.currentItem
        when (mAdapter.getTabAtPosition(position)) {
            // Only parents see the top bar on the stream tab, where the spinner picks which
            // child's stream is shown.
            TAB_ID_STREAM -> {
                if (AppSession.isParent()) {
                    spinnerHelper?.setupParentStreamSpinner(replaceSpinner = true)
                    binding.llTopBar.visibility = View.VISIBLE
                    binding.toolbarSpinner.visibility = View.VISIBLE
                    binding.tvCustomTitle.visibility = View.GONE
                    binding.actionCurrentDay.visibility = View.GONE
                    binding.toolbarCalendarSettings.visibility = View.GONE
                    binding.toolbarCalendarAdd.visibility = View.GONE
                    binding.toolbarCreateChatRoom.visibility = View.GONE
                    binding.toolbarAddStudent.visibility = View.GONE
                } else {
                    binding.llTopBar.visibility = View.GONE
                }
            }
            // Parents reuse the child spinner on this tab; other roles get a calendar spinner
            // whose change swaps the calendar page fragment.
            TAB_ID_WHATS_DUE -> {
                binding.llTopBar.visibility = View.VISIBLE
                binding.toolbarSpinner.visibility = View.VISIBLE
                if (AppSession.isParent()) {
                    binding.tvCustomTitle.visibility = View.GONE
                    binding.actionCurrentDay.visibility = View.GONE
                    binding.toolbarCalendarSettings.visibility = View.GONE
                    binding.toolbarCalendarAdd.visibility = View.GONE
                    binding.toolbarCreateChatRoom.visibility = View.GONE
                    binding.toolbarAddStudent.visibility = View.GONE

                    spinnerHelper?.setupParentStreamSpinner(replaceSpinner = true)
                } else {
                    spinnerHelper?.setupCalendarSpinner {
                        mAdapter.switchCalendarTabFragment()
                    }
                    title = ""
                    // Looked up when the menu is prepared, so the click handlers below act on the
                    // fragment present at that moment; if it is null or of another type, the
                    // buttons do nothing.
                    val plannerTabFragment: PlannerContainerTabFragment? =
                        mAdapter.getRegisteredFragment(mAdapter.getPositionForTab(TAB_ID_WHATS_DUE)) as? PlannerContainerTabFragment

                    binding.actionCurrentDay.setOnClickListener {
                        plannerTabFragment?.onCurrentDayClick()
                    }
                    binding.toolbarCalendarSettings.setOnClickListener {
                        plannerTabFragment?.onCalendarSettingsClick()
                    }
                    binding.toolbarCalendarAdd.setOnClickListener {
                        plannerTabFragment?.onAddCalendarClick()
                    }

                    binding.tvCustomTitle.visibility = View.GONE
                    // The current-day button appears only while the planner fragment reports
                    // calendar mode; the settings and add buttons are shown to students only.
                    binding.actionCurrentDay.visibility = if (plannerTabFragment?.isCalendarMode() == true) View.VISIBLE else View.GONE
                    binding.toolbarCalendarSettings.visibility = if (AppSession.isStudent()) View.VISIBLE else View.GONE
                    binding.toolbarCalendarAdd.visibility = if (AppSession.isStudent()) View.VISIBLE else View.GONE
                    binding.toolbarCreateChatRoom.visibility = View.GONE
                    binding.toolbarAddStudent.visibility = View.GONE
                }
            }
            // The settings tab shows a fixed title and an add-student button that opens the
            // add-child screen.
            TAB_ID_SETTINGS -> {
                binding.llTopBar.visibility = View.VISIBLE
                binding.toolbarSpinner.visibility = View.GONE
                binding.actionCurrentDay.visibility = View.GONE

                binding.toolbarCalendarSettings.visibility = View.GONE
                binding.toolbarCalendarAdd.visibility = View.GONE
                binding.toolbarCreateChatRoom.visibility = View.GONE
                binding.toolbarAddStudent.visibility = View.VISIBLE
                binding.tvCustomTitle.text = getString(R.string.settings)
                binding.tvCustomTitle.visibility = View.VISIBLE
                binding.toolbarAddStudent.setOnClickListener {
                    startActivity(Intent(this.getActivity(), AddChildActivity::class.java))
                }
            }
            TAB_ID_MESSAGING -> {
                if (AppSession.isParent()) {
                    // For parents the messaging tab shows a spinner that switches the chat rooms
                    // fragment; the compose button hides when the fragment is missing or reports
                    // its chat rooms fragment as hidden.
                    val chatRoomFragment = mAdapter.getRegisteredFragment(mAdapter.getPositionForTab(TAB_ID_MESSAGING)) as? ChatRoomsTabFragment
                    binding.llTopBar.visibility = View.VISIBLE
                    binding.toolbarSpinner.visibility = View.VISIBLE
                    binding.actionCurrentDay.visibility = View.GONE
                    binding.toolbarCalendarSettings.visibility = View.GONE
                    binding.toolbarCalendarAdd.visibility = View.GONE
                    binding.toolbarCreateChatRoom.visibility = if (chatRoomFragment == null || chatRoomFragment.isHiddenChatRoomsFragment()) View.GONE else View.VISIBLE
                    binding.toolbarAddStudent.visibility = View.GONE
                    spinnerHelper?.setupMessagesSpinner {
                        mAdapter.switchChatRoomsFragment()
                    }

                    binding.toolbarSpinner.visibility = View.VISIBLE
                    binding.tvCustomTitle.visibility = View.GONE

                    binding.toolbarCreateChatRoom.setOnClickListener {
                        ActivityUtil.startActivity(this, Intent(this, ComposeChatRoomActivity::class.java))
                    }
                } else {
                    binding.llTopBar.visibility = View.GONE
                }
            }
            else -> {
                binding.llTopBar.visibility = View.GONE
            }
        }

        // The toolbar colour is reset to white after every tab change, whatever branch ran above.
        setToolbarColor(ContextCompat.getColor(this, R.color.white))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * A parent with no children cannot use this screen, so it opens the add-child flow and
     * finishes itself.
     */
    override fun onParentsStreamSourceEmpty() {
        startActivity(AddChildActivity.createIntent(true))
        finish()
    }

    override fun onParentsStreamSourceChanged(source: ParentStreamSource) {
        // Stored before the refreshes below, so the stream and planner fragments reload their data
        // for the newly chosen child.
        AppSession.setCurrentChildUserId(source.streamSourceId)

        // refresh Stream data
        val streamFragment = mAdapter.getRegisteredFragment(mAdapter.getPositionForTab(TAB_ID_STREAM))
        if (streamFragment is BaseFragment) {
            streamFragment.refreshData()
        }
        val plannerTabFragment = mAdapter.getRegisteredFragment(mAdapter.getPositionForTab(TAB_ID_WHATS_DUE))
        if (plannerTabFragment is BaseFragment) {
            plannerTabFragment.refreshData()
        }
    }

    /**
     * Switches to the planner tab, then tells a TimelineFragment there to show its inner tab 0
     * without animation; if the page holds a different fragment type, only the outer switch
     * happens.
     */
    override fun toWhatIsDueUpcomingTab() {
        switchTab(TAB_ID_WHATS_DUE)
        val myPlannerFragment = mAdapter.getRegisteredFragment(mAdapter.getPositionForTab(TAB_ID_WHATS_DUE)) as? TimelineFragment
        myPlannerFragment?.switchTab(0, false)
    }

    /**
     * Same as toWhatIsDueUpcomingTab, but selects inner tab 1 of the planner's TimelineFragment.
     */
    override fun toWhatIsDueCompletedTab() {
        switchTab(TAB_ID_WHATS_DUE)
        val myPlannerFragment = mAdapter.getRegisteredFragment(mAdapter.getPositionForTab(TAB_ID_WHATS_DUE)) as? TimelineFragment
        myPlannerFragment?.switchTab(1, false)
    }

    override fun refreshWhatIsDueTab() {
        val myPlannerFragment = mAdapter.getRegisteredFragment(mAdapter.getPositionForTab(TAB_ID_WHATS_DUE))
        if (myPlannerFragment is BaseFragment) {
            myPlannerFragment.refreshData()
        }
    }

    override fun onGoToProfile() {
        ActivityUtil.startActivity(this, ProfileActivity.createIntent(AppSession.getCurrentUserId()))
    }

    /**
     * Students get the plain group list; other users get the enterprise or regular
     * groups-and-pages screen depending on isEnterpriseUser.
     */
    override fun onGoToGroups() {
        // 2 is the student user type
        if (AppSession.getCurrentUserType() == 2) {
            ActivityUtil.startActivity(this, GroupListActivity.createIntent())
        } else {
            if (isEnterpriseUser()) {
                ActivityUtil.startActivity(this, EnterpriseGroupsAndPagesActivity.createIntent())
            } else {
                ActivityUtil.startActivity(this, GroupsAndPagesActivity.createIntent())
            }
        }
    }

    override fun onGoToPages() {
        ActivityUtil.startActivity(this, EnterprisePagesActivity.createIntent())
    }

    override fun onGoToAssignmentCenter() {
        ActivityUtil.startActivity(this, AssignmentCenterActivity.createIntent(null))
    }

    override fun onGoToLibrary() {
        ActivityUtil.startActivity(this, LibraryActivity.createIntent())
    }

    override fun onGoToSchoolActivity() {
        ActivityUtil.startActivity(this, CommunityDetailsActivity.createIntent(Session.getUsersSchoolCommunity()))
    }

    override fun onGoToDistrictActivity() {
        ActivityUtil.startActivity(this, CommunityDetailsActivity.createIntent(Session.getUsersDistrictCommunity()))
    }

    /**
     * Users who already follow hashtags see their hashtag tabs; others are sent to pick interests
     * first, tagged with the "profile_page" source.
     */
    override fun onGoToMyHashtags(hasFollowingHashtag: Boolean) {
        if (hasFollowingHashtag) {
            ActivityUtil.startActivity(this, HashtagTabActivity.createIntent())
        } else {
            ActivityUtil.startActivity(this, SelectInterestActivity.createIntent("profile_page"))
        }
    }

    override fun onGoToPopularHashtags() {
        ActivityUtil.startActivity(this, HashtagTabActivity.createIntent(1))
    }

    override fun onGoToSettings() {
        ActivityUtil.startActivity(this, SettingsActivity.createIntent())
    }

    override fun onGoWhatsNew() {
        ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(getString(R.string.what_s_new), AppSettings.current.whatsNewUrl, null))
    }

    override fun onGotoTermsAndConditions() {
        val url = PrivacyPolicyHelper.getUrl(0)
        val title = PrivacyPolicyHelper.getTitle(this, 0)
        ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(title, url, null))
    }

    override fun onGoToInviteParent() {
        ActivityUtil.startActivity(this, InviteParentActivity.createIntent())
    }

    override fun onGoToAdminSite() {
        val adminToolPageUrl = getAdminToolPageUrl()
        val intent = OneTimeTokenWebViewActivity.createIntent(adminToolPageUrl)
        ActivityUtil.startActivity(this, intent)

    }

    override fun onGoToHC() {
        ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(getString(R.string.help), AppSettings.current.helpCenterPath, null))
    }

    override fun onGoToPrivacyPolicy() {
        val url = PrivacyPolicyHelper.getUrl(1)
        val title = PrivacyPolicyHelper.getTitle(this, 1)
        ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(title, url, null))
    }

    /**
     * Logout runs only after the user confirms in the dialog.
     */
    override fun onSignOut() {
        AlertDialogFactory.showLogoutDialog(this) { logout() }
    }

    /**
     * A footer in the student planner's due list switches between its to-do and finished lists
     * (the toolbar spinner on this tab picks calendar or no-due-date views instead).
     */
    override fun onFooterClicked(upcomingOrCompleted: Int) {
        mAdapter.switchPlannerTabFragment()
    }

    /**
     * Reads the cached unread count written by fetchUnreadNotificationCount; any count above zero
     * swaps the bell to its "with message" icon.
     */
    fun updateNotificationBadge() {
        if (SharedPref.get(SharedPrefKey.UNREAD_NOTIFICATION_COUNT) > 0) {
            binding.appBarLayout.toolbarNotification.setImageResource(R.drawable.ic_svg_notification_with_message)
        } else {
            binding.appBarLayout.toolbarNotification.setImageResource(R.drawable.ic_svg_notification_without_message)
        }
    }

    /**
     * Besides toggling visibility, this refreshes the bell icon and sets its click handler, but
     * only when the bell is shown.
     */
    private fun updateNotificationVisibility(isVisible: Boolean) {
        binding.appBarLayout.toolbarNotification.visibility =
            if (isVisible) View.VISIBLE
            else View.GONE

        if (isVisible) {
            updateNotificationBadge()
            binding.appBarLayout.toolbarNotification.setOnClickListener {
                val intent: Intent = NotificationsActivity.createIntent()
                ActivityUtil.startActivity(this, intent)
            }
        }
    }

    /**
     * Moving the pager also selects the matching tab, which runs the tab-selected listener and its
     * tracking and menu updates.
     */
    internal fun switchTab(tabId: Int) {
        val position = mAdapter.getPositionForTab(tabId)
        binding.viewPager.setCurrentItem(position, false)
    }

    override fun onStart() {
        super.onStart()

        //report device's notification settings
        NotificationUtil.reportDeviceNotificationSettingsIfDue(this)
    }

    override fun onResume() {
        super.onResume()
        hideWaitIndicator()

        // Set by onReceiveUserAvatarChanged; reloading the account tab icon picks up the new
        // avatar when the user returns to this screen.
        if (isNeedUpdateAvatar) {
            getTabCustomView(binding.tabLayout, mAdapter.getPositionForTab(TAB_ID_ACCOUNT))?.setAccountIcon()
        }

        // Registered on every resume and unregistered in onPause, so push broadcasts update the
        // badges only while this screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mNotificationsReceiver, IntentFilter("action_receive_push_notification")
        )

        // Only the discover tab shows a toolbar title; all other tabs clear it.
        if (mAdapter.getTabAtPosition(binding.viewPager.currentItem) == TAB_ID_DISCOVER) {
            setTitle(getTabTitleResId(binding.viewPager.currentItem, /* forActionBar */ true))
        } else {
            title = null
        }

        updateNotificationBadge()
        registerNetworkStateObserver()

        // Applies the current network state right away instead of waiting for the observer to
        // report the next change.
        onNetworkStateChanged(NetworkUtil.getNetworkType(this))
        TrackAction.ActionStreamNavbarDisplay().send()

        LogUtil.d { "NavigationTabActivity onResume" }
    }

    /**
     * A password change signs the user out of this session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPasswordChanged(resetPasswordChanged: SubscribeEvent.ResetPasswordChanged?) {
        logout()
    }

    /**
     * Reloads the parent's children when a child link changes, which feeds the stream spinner
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationshipChanged(childRelationshipChanged: SubscribeEvent.ChildRelationshipChanged?) {
        spinnerHelper?.requestParentStreamSources()
    }

    /**
     * Only records the change; the icon is redrawn in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserAvatarChanged(userAvatarChange: SubscribeEvent.UserAvatarChange?) {
        isNeedUpdateAvatar = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessageCountChanged(messageCountChanged: SubscribeEvent.MessageCountChanged?) {
        updateMessagingTabBadgeCount()
    }

    /**
     * Counts a new chat message unless the first non-finishing activity in ActivityStackUtil is a
     * ChatActivity, where the message is already on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNewChatMessage(newChatMessage: SubscribeEvent.NewChatMessage?) {
        val topActivity = ActivityStackUtil.firstOrNull { !it.isFinishing }
        if (topActivity !is ChatActivity) {
            incrementBadgeCount(1)
        }
    }

    /**
     * Re-runs the modal checks for the current page after a school change; negative tab IDs are
     * skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(userSchoolChange: SubscribeEvent.UserSchoolChange?) {
        val position = binding.viewPager.currentItem

        val tabId = mAdapter.getTabAtPosition(position)

        if (tabId >= 0) {
            ModalController.onPageChange(tabId)
        }
    }

    /**
     * The calendar page reports its title through this event and the toolbar spinner shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarTitleChanged(updateCalendarTitleEvent: SubscribeEvent.UpdateCalendarTitle) {
        binding.toolbarSpinner.setText(updateCalendarTitleEvent.title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchTabIdEvent(switchTabEvent: SubscribeEvent.SwitchTabEvent) {
        switchTab(switchTabEvent.tabId)
    }

    /**
     * Only logs the event; nothing on screen changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoPromptDisplayEvent(event: SubscribeEvent.NoPromptDisplay) {
        LogUtil.d { "NavigationTabActivity receive NO_PROMPT_DISPLAY_EVENT" }
    }

    /**
     * Listens for local broadcasts with the "action_receive_push_notification" action; a single
     * intent can set both extras and refresh both badges.
     */
    private val mNotificationsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("event_new_general_notification_received", false)) {
                updateNotificationBadge()
            }
            if (intent.getBooleanExtra("event_new_message_received", false)) {
                updateMessagingTabBadgeCount()
            }
        }
    }

    /**
     * Unregisters what onResume registered, so both stay paired across each resume and pause.
     */
    override fun onPause() {
        unregisterNetworkStateObserver()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationsReceiver)
        super.onPause()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Teachers may have a tour in progress; after a configuration change the controller is asked
     * to resume one of the named tours.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppSession.isTeacher()) {
            TourStepController.tryResumeTour("homepage_tour", "discover_tour", "learn_class_tour_create", "what_s_new_tour")
        }
    }

    /**
     * Fetches and saves the groups on the IO dispatcher, then on the UI side runs the local
     * handler and posts ABTestChanged so other screens can react; a NetworkError is only logged
     * and no event is posted.
     */
    private fun updateAbTestGroups() {
        launchUI(context = this@NavigationTabActivity) {
            try {
                // The service's After callback saves each test's group as it arrives.
                withIO {
                    fetchAbTestGroups()
                }
                handleABTestChanged()
                EventBusUtil.post(SubscribeEvent.ABTestChanged())
            } catch (e: NetworkError) {
                LogUtil.e(e) { "updateAbTestGroups error" }
            }
        }
    }

    /**
     * Called after the A/B test groups have been refreshed.
     */
    private fun handleABTestChanged() {
    }

    private fun isTeacherHomePageV2(): Boolean {
        return Edmodo.isTeacherHomePageV2LastEnable() && AppSession.isTeacher()
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
     * request entirely.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The callback removes itself once the permission is granted, so it does not linger
            // for later permission requests from this activity.
            setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    setPermissionCallback(null)
                }
            })
            setToastPermissionNotGrant(false)
            PermissionsUtil.checkAndRequestPermissions(this@NavigationTabActivity, Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Builds a plain tab view with an icon and a label.
     */
    private fun getCustomTabView(tabIconResId: Int, tabNameResId: Int): NavigationTabView {
        return NavigationTabView(this).apply {
            setIcon(tabIconResId)
            setLabel(tabNameResId)
        }
    }

    /**
     * The account tab shows the user's avatar instead of a drawable icon, which is why
     * getTabIconResId has no account case.
     */
    private fun getAccountTabView(tabNameResId: Int): NavigationTabView {
        return NavigationTabView(this).apply {
            setAccountIcon()
            setAccountIconBg()
            setLabel(tabNameResId)
        }
    }

    /**
     * Teachers' stream, classes and discover tabs are tagged so the tour tool can find them; then
     * every tab gets its custom view, with the account tab built from the avatar.
     */
    internal fun setUpTabCustomViews(tabLayout: TabLayout) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.let {
                if (AppSession.isTeacher()) {
                    when (mAdapter.getTabAtPosition(i)) {
                        TAB_ID_STREAM -> TourTool.applyTagDesc(it, "home_page_stream")
                        TAB_ID_CLASSES -> TourTool.applyTagDesc(it, "home_page_class")
                        TAB_ID_DISCOVER -> TourTool.applyTagDesc(it, "find_resource_discover")
                    }
                }
                it.customView = if (mAdapter.getTabAtPosition(i) == TAB_ID_ACCOUNT) getAccountTabView(getTabTitleResId(i, false)) else getCustomTabView(getTabIconResId(i), getTabTitleResId(i, false))
            }
        }
    }

    /**
     * Only pages whose fragment is the expected list type scroll; groups, discover, settings and
     * account do nothing, and an unknown tab ID is logged as an exception instead of thrown.
     */
    internal fun scrollToTop(position: Int) {
        val fragment = mAdapter.getRegisteredFragment(position)
        // A null fragment means the page has not been created yet, so there is nothing to scroll.
        if (fragment != null) {
            when (mAdapter.getTabAtPosition(position)) {
                TAB_ID_WHATS_DUE -> if (fragment is StudentToDoFragment) {
                    fragment.scrollToTop()
                }

                TAB_ID_STREAM -> if (fragment is MainStreamFragment) {
                    fragment.scrollToTop()
                }

                TAB_ID_CLASSES -> if (fragment is ClassesFragment) {
                    fragment.scrollToTop()
                }

                TAB_ID_GROUPS -> {
                }

                TAB_ID_MESSAGING -> if (fragment is ChatRoomsTabFragment) {
                    fragment.scrollToTop()
                }

                TAB_ID_NOTIFICATIONS -> if (fragment is NotificationsFragment) {
                    fragment.scrollToTop()
                }

                TAB_ID_DISCOVER -> {
                }

                TAB_ID_SETTINGS -> {
                }

                TAB_ID_ACCOUNT -> {
                }

                else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid position: $position"))
            }
        }
    }

    /**
     * On the stream tab the toolbar scrolls away with the list and comes back on any upward
     * scroll; a flag value of 0 keeps the toolbar fixed on every other tab.
     */
    internal fun toggleScrollingBehavior(position: Int) {
            if (mAdapter.getTabAtPosition(position) == TAB_ID_STREAM) {
                setToolbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
            } else {
                setToolbarScrollFlags(0)
            }
    }

    /**
     * The isForActionBar argument does not change the result; the planner tab is labelled "my
     * planner" for parents and "calendar" for everyone else.
     */
    internal fun getTabTitleResId(position: Int, isForActionBar: Boolean): Int {
        return when (mAdapter.getTabAtPosition(position)) {
            TAB_ID_ACCOUNT -> R.string.account
            TAB_ID_CLASSES -> R.string.classes
            TAB_ID_GROUPS -> R.string.groups
            TAB_ID_MESSAGING -> R.string.messages
            TAB_ID_DISCOVER -> R.string.discover
            TAB_ID_STREAM -> R.string.home
            TAB_ID_WHATS_DUE -> if (AppSession.isParent()) R.string.my_planner else R.string.calendar
            TAB_ID_SETTINGS -> R.string.settings
            else -> {
                // An unexpected tab ID is logged and falls back to the stream string so the tab
                // still gets a label.
                ExceptionLogUtil.log(IllegalArgumentException("Unexpected Tab in NavigationPagerAdapter: ${mAdapter.getTabAtPosition(position)}"))
                R.string.stream
            }
        }
    }

    /**
     * Classes and groups share one icon; an unknown tab ID is logged and given the home icon.
     */
    private fun getTabIconResId(position: Int): Int {
        return when (mAdapter.getTabAtPosition(position)) {
            TAB_ID_CLASSES, TAB_ID_GROUPS -> R.drawable.ic_class_tab
            TAB_ID_MESSAGING -> R.drawable.ic_message_tab
            TAB_ID_WHATS_DUE -> if (AppSession.isParent()) R.drawable.ic_planner_tab else R.drawable.ic_calendar_tab
            TAB_ID_SETTINGS -> R.drawable.ic_settings_tab
            TAB_ID_DISCOVER -> R.drawable.ic_discover_tab
            TAB_ID_STREAM -> R.drawable.ic_home_tab
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Unexpected Tab in NavigationPagerAdapter: ${mAdapter.getTabAtPosition(position)}"))
                R.drawable.ic_home_tab
            }
        }
    }

    /**
     * Saves the unread notification count on the IO dispatcher, then refreshes the bell on the UI
     * side; on a NetworkError the old cached value and icon stay in place.
     */
    private fun fetchUnreadNotificationCount() {
        launchUI(context = this) {
            try {
                withIO {
                    storeUnreadNotificationCount()
                }
                updateNotificationBadge()
            } catch (e: NetworkError) {
                LogUtil.d(NavigationTabActivityUnreadNotificationErrorMessage(e))
            }
        }
    }

    /**
     * Loads the current user and takes unreadChatMessages from it; a null user or a
     * NetworkError leaves the badge as it was.
     */
    private fun updateMessagingTabBadgeCount() {
        launchUI(context = this) {
            try {
                val user = withIO {
                    fetchCurrentUser()
                }
                if (user != null) {
                    setMessageBadgeCount(user.unreadChatMessages)
                }
            } catch (e: NetworkError) {
                // Errors are ignored; the badge keeps its current value
            }
        }
    }

    /**
     * Parents show the count on the messaging tab view; other roles use the toolbar badge, which
     * shows 0 as hidden, 1 to 9 as a number (for example 5 shows "5") and 10 or more (for example
     * 12) as a dot only.
     */
    private fun setMessageBadgeCount(badgeCount: Int) {
        if (AppSession.isParent()) {
            mMessagingTabView?.setBadgeCount(badgeCount)
        } else {
            mBadgeCount = badgeCount
            if (badgeCount < 1) {
                binding.appBarLayout.toolbarTextViewBadge.visibility = View.GONE
                binding.appBarLayout.toolbarMessageDot.visibility = View.GONE
            } else if (badgeCount < 10) {
                binding.appBarLayout.toolbarTextViewBadge.text = badgeCount.toString()
                binding.appBarLayout.toolbarTextViewBadge.visibility = View.VISIBLE
                binding.appBarLayout.toolbarMessageDot.visibility = View.GONE
            } else {
                binding.appBarLayout.toolbarTextViewBadge.visibility = View.GONE
                binding.appBarLayout.toolbarMessageDot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds to the stored toolbar count and redraws it; for example 8 plus 3 gives 11, which
     * switches the toolbar from the number to the dot.
     */
    internal fun incrementBadgeCount(amount: Int) {
        if (AppSession.isParent()) {
            mMessagingTabView?.incrementBadgeCount(amount)
        } else {
            mBadgeCount += amount
            setMessageBadgeCount(mBadgeCount)
        }
    }

    /**
     * Also sets mBadgeCount back to 0 for non-parents, because setMessageBadgeCount stores the
     * value it is given.
     */
    internal fun clearBadge() {
        if (AppSession.isParent()) {
            mMessagingTabView?.setBadgeCount(0)
        } else {
            setMessageBadgeCount(0)
        }
    }

    /**
     * Sends the stream fragment's scroll tracking only when leaving the stream tab for a direct
     * neighbour; with the stream at position 0, moving to 1 gives abs(1 - 0) = 1 and tracks, while
     * moving to 2 does not.
     */
    internal fun trackScrollAction(position: Int) {
        val streamTab = mAdapter.getPositionForTab(TAB_ID_STREAM)
        val isAdjacentMove = abs(position - streamTab) == 1

        if (mPreviousTabPosition == streamTab && isAdjacentMove) {
            val fragment = mAdapter.getRegisteredFragment(mPreviousTabPosition) as? MainStreamFragment
            fragment?.trackScrollAction()
        }
    }

    /**
     * Sends one display event per tab; for students on the classes tab the fragment sends its own
     * event, and tabs not listed send nothing.
     */
    internal fun trackPageDisplayAction(position: Int) {
        when (mAdapter.getTabAtPosition(position)) {
            TAB_ID_STREAM -> {
                TrackAction.ActionStreamNavbarDisplay().send()
            }
            TAB_ID_CLASSES -> {
                // 2 is the student user type
                if (AppSession.getCurrentUserType() == 2) {
                    val fragment = mAdapter.getRegisteredFragment(position) as? StudentClassesTabFragment
                    fragment?.trackPageDisplayAction()
                } else {
                    TrackAction.ActionClassListNavbarDisplay().send()
                }
            }
            TAB_ID_MESSAGING -> {
                TrackAction.ActionDirectMessageListNavbarDisplay().send()
            }
            TAB_ID_NOTIFICATIONS -> {
                TrackAction.ActionNotificationListNavbarDisplay().send()
            }
            TAB_ID_WHATS_DUE -> {
                TrackAction.ActionAssignmentCenterTodoNavbarDisplay().send()
            }
            TAB_ID_DISCOVER -> {
                TrackDiscover.ActionDiscoverTabNavbarDisplay().send()
            }
            else -> {
            }
        }
    }

    /**
     * If the base class and its fragments do not consume back, the home screen is brought forward
     * instead of finishing, so this activity stays alive in its task; true is returned unless
     * starting home throws.
     */
    override fun dispatchBackPressed(keyCode: Int, event: KeyEvent?, fragmentManager: FragmentManager): Boolean {
        if (super.dispatchBackPressed(keyCode, event, fragmentManager)) {
            return true
        }
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            return true
        } catch (e: Exception) {
            LogUtil.e(e)
        }
        return false
    }

    /**
     * Declining a prompt calls postponeDismiss with false; cancel does the same below.
     */
    override fun onNegativeClick(dialogInterface: PromptDialogInterface, promptName: String?) {
        dialogInterface.postponeDismiss(false)
    }

    /**
     * Only the email verification prompt does extra work on confirm; any other prompt name,
     * including null, is handled like a decline.
     */
    override fun onPositiveClick(dialogInterface: PromptDialogInterface, promptName: String?) {
        if (promptName == "email_verification_prompt_dialog") {
            sendEmailVerificationLink(dialogInterface)
        } else {
            dialogInterface.postponeDismiss(false)
        }
    }

    /**
     * The dialog is dismissed after the request whether it succeeded or failed with a
     * NetworkError, which is only logged.
     */
    private fun sendEmailVerificationLink(dialogInterface: PromptDialogInterface) {
        launchUI(context = this) {
            try {
                withIO {
                    sendVerificationEmailRequest()
                }
            } catch (e: NetworkError) {
                LogUtil.e(e)
            }
            dialogInterface.dismiss()
        }
    }

    /**
     * On phones the prompt's header image is shown in portrait and hidden in landscape; tablets
     * keep whatever they already show.
     */
    override fun onOrientationChanged(portrait: Boolean, dialogInterface: PromptDialogInterface, promptName: String?) {
        if (!isTablet(resources)) {
            dialogInterface.setHeadImageViewVisibility(if (portrait) View.VISIBLE else View.GONE)
        }
    }

    override fun onCancel(dialogInterface: PromptDialogInterface, promptName: String?) {
        dialogInterface.postponeDismiss(false)
    }

    /**
     * A non-negative state counts as connected and hides the banner; a negative one shows it and
     * marks the connection lost, so the next connected state triggers web socket recovery exactly
     * once.
     */
    override fun onNetworkStateChanged(networkState: Int) {
        if (networkState >= 0) {
            hideNetworkTips()
            if (isNetworkDisable) {
                PlumberWebSocketClient.onNetworkRecovery()
                isNetworkDisable = false
            }
        } else {
            isNetworkDisable = true
            showNetworkTips()
        }
    }

    /**
     * After the token refresh the app also re-reports notification tracking, registers for push
     * messages if not yet registered, lets the modal controller react and reloads the notification
     * badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneApiTokenRefreshed(e: SubscribeEvent.OneApiTokenRefreshed) {
        // resubscribe to the web socket channels after OneApiToken refreshed
        PlumberWebSocketClient.subscribeAllChatRoomsId()
        notificationsTracking()

        //Check FCM registration, and create one if not there.
        if (!AppSession.isFcmRegistered) {
            NotificationUtil.createNewRegistration(false)
        }
        ModalController.onOneApiTokenRefreshed()
        fetchUnreadNotificationCount()
    }

    /**
     * The visibility change goes through launchUI in this activity's context, as does
     * hideNetworkTips.
     */
    private fun showNetworkTips() {
        launchUI(context = this) {
            binding.tvNetworkTips.visibility = View.VISIBLE
        }
    }

    private fun hideNetworkTips() {
        launchUI(context = this) {
            binding.tvNetworkTips.visibility = View.GONE
        }
    }

    /**
     * This screen never allows team creation from the class calendar, and the team event item
     * click below does nothing.
     */
    override fun canCreateTeams(): Boolean {
        return false
    }

    override fun onTeamsNewEventItemClick() {
    }

    companion object {
        /**
         * Obtain an [Intent] to start [NavigationTabActivity]
         *
         * @return [Intent] instance to start [NavigationTabActivity]
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(tabId: Int = -1): Intent {
            // FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK drops the existing task and starts this
            // screen as the new root; NEW_TASK is also what allows starting from the application
            // instance as the context.
            return Intent(Edmodo.getInstance(), NavigationTabActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Negative IDs, including the default -1, add no "page" extra, so onCreate falls
                // back to the first tab and onNewIntent keeps the current one.
                if (tabId >= 0) {
                    putExtra("page", tabId)
                }
            }
        }

        /**
         * Tab IDs are distinct values kept apart from pager positions; the adapter maps between
         * them with getPositionForTab and getTabAtPosition.
         */
        const val TAB_ID_ACCOUNT: Int = 109
        const val TAB_ID_CLASSES: Int = 102
        const val TAB_ID_DISCOVER: Int = 107
        const val TAB_ID_GROUPS: Int = 103
        const val TAB_ID_MESSAGING: Int = 104
        const val TAB_ID_NOTIFICATIONS: Int = 105
        const val TAB_ID_SETTINGS: Int = 108
        const val TAB_ID_STREAM: Int = 101
        const val TAB_ID_WHATS_DUE: Int = 106

        /**
         * The tab ids above, for parameters that take one (-1 means no particular tab).
         */
        @IntDef(TAB_ID_ACCOUNT, TAB_ID_CLASSES, TAB_ID_DISCOVER, TAB_ID_GROUPS, TAB_ID_MESSAGING,
                TAB_ID_NOTIFICATIONS, TAB_ID_SETTINGS, TAB_ID_STREAM, TAB_ID_WHATS_DUE, -1)
        @Retention(AnnotationRetention.SOURCE)
        annotation class TabType

        /**
         * Returns null when there is no tab at the index or the tab has no custom view; a custom
         * view of another type throws ClassCastException because of the cast.
         */
        private fun getTabCustomView(tabLayout: TabLayout, index: Int): NavigationTabView? {
            return tabLayout.getTabAt(index)?.customView as NavigationTabView?
        }

        /**
         * Masks out the screen size bits and treats both large and extra-large screens as tablets.
         */
        private fun isTablet(resources: Resources): Boolean {
            return (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
    }
}
