/*
 * Shows the profile sections of a teacher account: connection status and its buttons, class
 * schedules, school-join state, a connections grid and two badge grids. getInitData starts every
 * network load in parallel and awaits the results into one TeacherProfileSections.
 * onInitDataAvailable then hides or shows each section and fills its adapter. The profiled User
 * comes from the "user" bundle entry read in onCreate, and userId, isCurrentUser and
 * shouldShowModifyConnectionSection all depend on that read having happened first. Connection
 * buttons run suspend requests, store the returned Connection back into initData and redraw
 * through setConnectionStatus, while EventBus events for school changes and connection removals
 * refresh the same views between onCreate and onDestroy.
 */
package com.edmodo.app.page.profile.teacher

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.isSchoolEmpty
import com.edmodo.app.model.isSchoolJoined
import com.edmodo.app.model.isSchoolPending
import com.edmodo.app.model.isSchoolReject
import com.edmodo.app.model.isSchoolRejectedOrEmpty
import com.edmodo.app.model.obtainSchoolStatus
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.UserSchoolState
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.community.SelectSchoolActivity
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonSimpleAdditionalDialogFragment
import com.edmodo.app.page.profile.BadgeListActivity
import com.edmodo.app.page.profile.BlockListenerInterface
import com.edmodo.app.page.profile.teacher.view.ConnectionSectionAdapter
import com.edmodo.app.page.profile.teacher.view.ScheduleAdapter
import com.edmodo.app.page.profile.view.BadgeSectionAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_teacher_profile_sections.*
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeacherProfileSectionsFragment :
    BaseDataFragment<TeacherProfileSections>(),
    JoinSchoolDialog.JoinSchoolDialogListener,
    BlockListenerInterface {

    companion object {
        /**
         * Reuses any existing arguments bundle instead of replacing it, then stores the user under
         * "user", the key onCreate reads back; a null user is stored as it is and later makes
         * getInitData throw.
         */
        fun newInstance(user: User?): TeacherProfileSectionsFragment {
            return TeacherProfileSectionsFragment().apply {
                (arguments ?: Bundle()).also {
                    arguments = it
                }.let {
                    it.putParcelable("user", user)
                }
            }
        }
    }

    /**
     * Only assigned by setBlockListener.
     */
    internal var blockListener: BlockListenerInterface? = null
    internal var connectionSectionAdapter: ConnectionSectionAdapter? = null
    /**
     * Stays null until onCreateOptionsMenu inflates the connection menu, which happens only on
     * another user's profile, so every use goes through a safe call.
     */
    private var removeConnectionMenuItem: MenuItem? = null
    private var user: User? = null
    private val scheduleAdapter = ScheduleAdapter()
    private val edmodoBadgesAdapter = BadgeSectionAdapter()
    private val districtBadgesAdapter = BadgeSectionAdapter()
    /**
     * These session values are captured on first read and never refreshed, so a session change
     * while the fragment lives is not reflected in them.
     */
    private val selfJoinSchoolEnable by lazy { selfJoinSchoolEnabled() }
    private val currentUserId by lazy { AppSession.getCurrentUserId() }
    private val currentUserType by lazy { AppSession.getCurrentUserType() }
    /**
     * Fixed on first access, so it must not be read before onCreate sets user, or it would keep
     * comparing against the 0L fallback.
     */
    private val isCurrentUser by lazy { currentUserId == userId }

    /**
     * Falls back to 0L when no user was supplied; getPath treats an id of 0 specially.
     */
    internal val userId: Long
        get() = user?.id ?: 0L

    /**
     * True only when the viewer's session type is 1, the profile belongs to someone else and that
     * user is a teacher. It gates both the connection lookup in getInitData and the whole
     * modify-connection area in setConnectionStatus.
     */
    private val shouldShowModifyConnectionSection: Boolean
        get() = currentUserType == 1 && userId != currentUserId && user?.isTeacher == true

    /**
     * Derived from the session's school status only for a signed-in teacher viewing their own
     * profile; every other case, and any own-profile case that no branch matches, returns
     * Int.MIN_VALUE. For example, with self-join disabled and a rejected or empty school the
     * result is 1, while with self-join enabled the same school yields whatever obtainSchoolStatus
     * returns. A joined school is checked only after both earlier branches fail.
     */
    private val teacherSchoolState: Int
        get() {
            var schoolState = Int.MIN_VALUE

            if (isCurrentUser && AppSession.isTeacher()) {
                if (selfJoinSchoolEnable &&
                    (isSchoolPending() || isSchoolReject() || isSchoolEmpty())
                ) {
                    schoolState = obtainSchoolStatus()
                } else if (!selfJoinSchoolEnable && isSchoolRejectedOrEmpty()) {
                    schoolState = 1
                } else if (isSchoolJoined()) {
                    schoolState = 256
                }
            }

            return schoolState
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state takes priority over arguments, and both are read under the same "user" key;
        // if neither bundle exists, user stays null.
        val bundle = savedInstanceState ?: arguments
        bundle?.let { user = it.getParcelable<User>("user") ?: arguments?.getParcelable<User>("user") }
        // Registered for the whole fragment lifetime, paired with the unregister in onDestroy.
        EventBusUtil.register(this)
        // Built only after user is read, because userId depends on it; the adapter receives the id
        // at construction.
        connectionSectionAdapter = ConnectionSectionAdapter(userId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Your own profile gets no remove-connection menu, so removeConnectionMenuItem stays null
        // there.
        if (userId != currentUserId) {
            inflater.inflate(R.menu.profile_connection_menu, menu)
            removeConnectionMenuItem = menu.findItem(R.id.mnuRemoveConnection)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnuRemoveConnection) {
            deleteConnection()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_teacher_profile_sections
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        rvSchedule.setHasFixedSize(true)
        rvSchedule.layoutManager = LinearLayoutManager(context)
        rvSchedule.adapter = scheduleAdapter
        // Block and report controls appear only on other users' profiles.
        if (!isCurrentUser) {
            llBlockAndReport.visibility = View.VISIBLE
            // Sets the label before any click so that it matches the current block state.
            updateBlockStatus(userId)
            if (!BlockUserHelper.isCanBlock(user?.userType)) {
                btnBlock.visibility = View.GONE
            } else {
                // Each click reads the block state at that moment, so the button toggles. The
                // callback passed to block or unblock refreshes the label once BlockUserHelper
                // invokes it.
                btnBlock.setOnClickListener(2000L) {
                    if (BlockUserHelper.isBlocked(userId)) {
                        BlockUserHelper.unblock(userId) { updateBlockStatus(userId) }
                    } else {
                        BlockUserHelper.block(userId) { updateBlockStatus(userId) }
                    }
                }
            }
            btnReport.setOnClickListener {
                // Reports the profile under the "user" type with the profiled id.
                FlagReasonSimpleAdditionalDialogFragment.newInstance(userId, "user").showOnResume(this)
            }
        }
        btnAddConnection.setOnClickListener(2000L) { addConnection() }
        btnAcceptConnection.setOnClickListener(2000L) { acceptConnection() }
        btnIgnoreConnection.setOnClickListener(2000L) { ignoreConnection() }
        btnBlockConnection.setOnClickListener(2000L) { blockConnection() }
        btnUnblockConnection.setOnClickListener(2000L) { unblockConnection() }
        btnSelectSchool.setOnClickListener(2000L) {
            startSelectSchoolActivity()
        }

        // Each grid shows its empty TextView when its adapter has no items, and tapping any cell
        // opens the full list rather than the tapped item.
        gvConnections.emptyView = tvConnectionsEmpty
        gvConnections.adapter = connectionSectionAdapter
        gvConnections.setOnItemClickListener { _, _, _, _ -> launchConnectionListActivity() }
        gvBadges.emptyView = tvBadgesEmpty
        gvBadges.adapter = edmodoBadgesAdapter
        // The "system" and "district" strings are passed to BadgeListActivity as the badge type.
        gvBadges.setOnItemClickListener { _, _, _, _ -> launchBadgesListActivity("system") }
        gvDistrictBadges.emptyView = tvDistrictBadgesEmpty
        gvDistrictBadges.adapter = districtBadgesAdapter
        gvDistrictBadges.setOnItemClickListener { _, _, _, _ -> launchBadgesListActivity("district") }
    }

    internal fun updateBlockStatus(userId: Long) {
        btnBlock.text =
            if (BlockUserHelper.isBlocked(userId)) {
                getString(R.string.unblock_this_user)
            } else {
                getString(R.string.block_this_user)
            }
    }

    override suspend fun getInitData(): TeacherProfileSections {
        // Without a user there is nothing to load, so it throws IgnoredNetworkError(404) before
        // any request starts.
        val currentUser = user ?: throw IgnoredNetworkError(404)

        val userId = currentUser.id
        val currentUserId = this.currentUserId
        // These locals hold values captured at the start, so the awaited work below uses them
        // rather than rereading the properties.
        val isTeacherViewer = currentUserType == 1

        // Every load is started with asyncIO before anything is awaited, so the requests run
        // concurrently. Loads that do not apply to this viewer are left null instead of started.
        val connectionsAsync = if (shouldShowModifyConnectionSection) asyncIO {
            GetInitDataConnectionDef(
                currentUserId,
                userId
            )()
        } else null
        val schedules = currentUser.classSchedules?.toMutableList()
        val connectionsSectionPageResultAsync: Deferred<PageResult<Connection>>? =
            if (isTeacherViewer) asyncIO { GetInitDataConnectionsDef(userId)() } else null
        val userSchoolInfoAsync: Deferred<UserSchoolState>? =
            if (isCurrentUser) asyncIO { loadUserSchoolInfo() } else null
        val edmodoBadgesSectionPageResultAsync = asyncIO { loadAwardedBadges(userId) }
        val districtBadgesSectionPageResultAsync = asyncIO { GetInitDataDistrictBadgesDef(userId)() }
        // A NetworkError from the connections, school or badge loads is swallowed and replaced by
        // an empty PageResult, so one failed section does not fail the whole profile. A null
        // Deferred yields a null result, which goes into the model as it is.
        val connectionsSectionPageResult = if (connectionsSectionPageResultAsync == null) {
            null
        } else {
            try {
                connectionsSectionPageResultAsync.await()
            } catch (e: NetworkError) {
                PageResult<Connection>(emptyList(), 0, 0)
            }
        }
        try {
            userSchoolInfoAsync?.await()
        } catch (e: NetworkError) {
            // The school info is only awaited; a failure leaves the current school state as it is.
        }
        val edmodoBadgesSectionPageResult = try {
            edmodoBadgesSectionPageResultAsync.await()
        } catch (e: NetworkError) {
            PageResult<Badge>(emptyList(), 0, 0)
        }
        val districtBadgesSectionPageResult = try {
            districtBadgesSectionPageResultAsync.await()
        } catch (e: NetworkError) {
            PageResult<Badge>(emptyList(), 0, 0)
        }

        // Computed only after the school-info await above, so it reads the session as that load
        // left it.
        val schoolState = teacherSchoolState

        // connectionsAsync is awaited last and outside any try, so a NetworkError from it fails
        // getInitData, unlike the section loads.
        return if (connectionsAsync == null) {
            TeacherProfileSections(
                currentUser,
                null,
                schedules,
                schoolState,
                connectionsSectionPageResult,
                edmodoBadgesSectionPageResult,
                districtBadgesSectionPageResult
            )
        } else {
            val myDailyConnections = connectionsAsync.await()
            // Picks the first connection that has both users and where either side is the current
            // user. For example, with current user 7, a connection between users 7 and 42 matches,
            // while one with user2 null, or one between users 3 and 42, is skipped. No match gives
            // null, which is drawn as the Connect state.
            val myConnection = myDailyConnections?.data?.firstOrNull { connection ->
                connection?.user1 != null && connection.user2 != null &&
                        (connection.user1?.let { it.id == currentUserId } == true ||
                                connection.user2?.let { it.id == currentUserId } == true)
            }
            TeacherProfileSections(
                currentUser,
                myConnection,
                schedules,
                schoolState,
                connectionsSectionPageResult,
                edmodoBadgesSectionPageResult,
                districtBadgesSectionPageResult
            )
        }
    }

    override suspend fun onInitDataAvailable(initData: TeacherProfileSections, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        // The connection and school views are set first from the same data; each section below is
        // then either hidden, or shown and filled.
        setConnectionStatus(initData.connection)
        setSchoolState(initData.schoolState)

        // A negative total hides the connections section, while a total of zero still shows it.
        if (initData.connectionsTotalCount >= 0) {
            requireView().findViewById<TextView>(R.id.tvConnectionsTitle)?.visibility=View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.flConnections)?.visibility=View.VISIBLE
            connectionSectionAdapter?.setItems(initData.connectionsTotalCount, initData.connections)

        }else{
            requireView().findViewById<TextView>(R.id.tvConnectionsTitle)?.visibility=View.GONE
            requireView().findViewById<FrameLayout>(R.id.flConnections)?.visibility=View.GONE

        }




        val schedules = initData.schedules
        // Null or empty schedules hide the class-details block, the title and the list together.
        if (schedules.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.layoutClassDetails)?.visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tvScheduleTitle)?.visibility=View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvSchedule)?.visibility=View.GONE
        } else {
            requireView().findViewById<View>(R.id.layoutClassDetails)?.visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvScheduleTitle)?.visibility=View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvSchedule)?.visibility=View.VISIBLE
            scheduleAdapter.setList(schedules)
        }

        // Edmodo badges follow the same rule as connections: only a negative total hides them.
        if (initData.edmodoBadgesTotalCount >= 0) {
            requireView().findViewById<TextView>(R.id.tvBadgesTitle)?.visibility=View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.flBadges)?.visibility=View.VISIBLE
            edmodoBadgesAdapter.setItems(initData.edmodoBadgesTotalCount, initData.edmodoBadges)

        }else{
            requireView().findViewById<TextView>(R.id.tvBadgesTitle)?.visibility=View.GONE
            requireView().findViewById<FrameLayout>(R.id.flBadges)?.visibility=View.GONE

        }


        // District badges use a stricter test: a total of zero hides them, so only a positive
        // count shows the section.
        if (initData.districtBadgesTotalCount > 0) {
            requireView().findViewById<TextView>(R.id.tvDistrictBadgesTitle)?.visibility=View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.flDistrictBadges)?.visibility=View.VISIBLE
            districtBadgesAdapter.setItems(initData.districtBadgesTotalCount, initData.districtBadges)

        }else{
            requireView().findViewById<TextView>(R.id.tvDistrictBadgesTitle)?.visibility=View.GONE
            requireView().findViewById<FrameLayout>(R.id.flDistrictBadges)?.visibility=View.GONE

        }

    }

    override fun getPath(): String? {
        // A missing user or one with id 0 yields no path; otherwise the path is "profile/" followed by
        // the id, so id 42 gives "profile/42".
        return if (user == null || user?.id == 0L) {
            null
        } else {
            "profile/" + user?.id
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * School changes recompute the state from the session rather than from initData, so the
     * displayed school state can get ahead of the loaded model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(schoolChanged: SubscribeEvent.UserSchoolChange) {
        setSchoolState(teacherSchoolState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionRemove(removeConnection: SubscribeEvent.ConnectionRemove?) {
        // Reacts only on the viewer's own profile and only once initData has loaded;
        // onConnectionRemove (OnConnectionRemove.kt) runs in a UI coroutine.
        if (removeConnection != null && isCurrentUser) {
            val initData = initData ?: return
            launchUI {
                com.edmodo.app.page.profile.teacher.onConnectionRemove(initData, this@TeacherProfileSectionsFragment)
            }
        }
    }

    /**
     * Rejected or empty shows the select-school button, and pending shows the pending text without
     * the button. Any other value, including Int.MIN_VALUE from teacherSchoolState, hides the
     * whole school area.
     */
    private fun setSchoolState(schoolState: Int) {
        if (isSchoolReject(schoolState) || isSchoolEmpty(schoolState)) {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility=View.GONE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility=View.VISIBLE
        } else if (isSchoolPending(schoolState)) {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility=View.VISIBLE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility=View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility=View.GONE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility=View.GONE

        }
    }

    private fun addConnection() {
        launchUI(fragment) lambda@{
            // The request runs on IO. Its result, which may be null, replaces the connection
            // stored in initData, so later accept, block or delete actions act on it.
            val connection = withIO { AddConnectionConnection(this@TeacherProfileSectionsFragment)() }
            initData?.connection = connection

            setConnectionStatus(connection)
            // The follow-change event is posted only when a connection came back, and it carries
            // the profiled user's id and the new status.
            connection?.also {
                EventBusUtil.post(
                    SubscribeEvent.PeopleFollowChanged(
                        userId,
                        connection.statusInt
                    )
                )
            }
        }
    }

    private fun acceptConnection() {
        // Accept, ignore, block and unblock all need a loaded connection; with none, they do
        // nothing.
        initData?.connection?.let { connection ->
            launchUI(fragment) lambda@{
                val newConnection = withIO { AcceptConnectionNewConnection(connection)() }
                initData?.connection = newConnection

                setConnectionStatus(newConnection)
            }
        }
    }

    private fun ignoreConnection() {
        initData?.connection?.let { connection ->
            launchUI(fragment) lambda@{
                withIO { com.edmodo.app.page.profile.teacher.ignoreConnection(connection) }
                // After ignoring, the stored connection is cleared, so the view returns to the
                // Connect button state.
                initData?.connection = null

                setConnectionStatus(null)
            }
        }
    }

    private fun blockConnection() {
        initData?.connection?.let { connection ->
            launchUI(fragment) lambda@{
                val newConnection = withIO { BlockConnectionNewConnection(connection)() }
                initData?.connection = newConnection

                setConnectionStatus(newConnection)
            }
        }
    }

    private fun unblockConnection() {
        initData?.connection?.let { connection ->
            launchUI(fragment) lambda@{
                val newConnection = withIO { updateConnectionToActive(connection) }
                initData?.connection = newConnection

                setConnectionStatus(newConnection)
            }
        }
    }

    private fun deleteConnection() {
        // Needs both loaded data and a connection id; deleteConnectionRequest receives initData
        // and this fragment along with the id.
        val initData = initData ?: return

        initData.connection?.id?.let {
            launchUI(fragment) { DeleteConnection(it, initData, this@TeacherProfileSectionsFragment)() }
        }
    }

    internal fun setConnectionStatus(connection: Connection?) {
        // Viewers who cannot modify connections never see this area, whatever the connection is.
        if (!shouldShowModifyConnectionSection) {
            requireView().findViewById<FrameLayout>(R.id.flModifyConnections)?.visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.visibility=View.GONE


            return
        }

        // The Connect label is rebuilt on every call from the user's formal name, falling back to
        // an empty name.
        btnAddConnection.text = getString(R.string.connect_with_x, user?.formalName ?: "")

        // With no connection the viewer can only send a request: only the Connect button is shown,
        // and the message is cleared and hidden.
        if (connection == null) {
            requireView().findViewById<Button>(R.id.btnAddConnection)?.visibility=View.VISIBLE
            requireView().findViewById<Button>(R.id.btnUnblockConnection)?.visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id.llResponseContainer)?.visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.setText("")

            requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.visibility=View.GONE
            return
        }

        // Status values: 1 connected, 2 pending, 3 blocked.
        removeConnectionMenuItem?.isVisible = (initData?.connection?.statusInt == 1)
        // The menu item above reads initData's connection rather than the argument, which is why
        // the action methods store the new connection in initData before calling here. Statuses
        // other than 1, 2 and 3 match no branch and leave the views as they were.
        when (connection.statusInt) {
            1 -> {
                requireView().findViewById<Button>(R.id.btnAddConnection)?.visibility=View.GONE
                requireView().findViewById<Button>(R.id.btnUnblockConnection)?.visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.llResponseContainer)?.visibility=View.GONE

                // The connected message is shown only when the other user's formal name is known;
                // otherwise the message view keeps its previous state.
                connection.getOtherUser(currentUserId)?.formalName?.let {
                    requireView().findViewById<TextView>(R.id.tvConnectionMessage).text =
                        getString(R.string.connected_to_somebody, it)
                    requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.visibility=View.VISIBLE
                }
            }

            2 -> {
                val message: String
                // When the current user is user1, only the pending message shows. When the other
                // side is user1, the response container shows with the respond message.
                if (connection.user1?.let { it.id == currentUserId } == true) {
                    requireView().findViewById<Button>(R.id.btnAddConnection)?.visibility=View.GONE
                    requireView().findViewById<Button>(R.id.btnUnblockConnection)?.visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llResponseContainer)?.visibility=View.GONE
                    message = getString(R.string.pending_connection_message)
                } else {
                    requireView().findViewById<Button>(R.id.btnAddConnection)?.visibility=View.GONE
                    requireView().findViewById<Button>(R.id.btnUnblockConnection)?.visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llResponseContainer)?.visibility=View.VISIBLE
                    message = getString(R.string.respond_to_connection_message)
                }
                requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.setText(message)
                requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.visibility=View.VISIBLE
            }

            3 -> {
                // If the current user is not user1, the unblock button and its message show; if
                // the current user is user1, the Connect button shows instead.
                if (connection.user1?.let { it.id == currentUserId } != true) {
                    requireView().findViewById<Button>(R.id.btnUnblockConnection)?.visibility=View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnAddConnection)?.visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llResponseContainer)?.visibility=View.GONE
                    requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.setText(getString(R.string.unblock_connection_message))

                    requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.visibility=View.VISIBLE
                } else {
                    requireView().findViewById<Button>(R.id.btnAddConnection)?.visibility=View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnUnblockConnection)?.visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llResponseContainer)?.visibility=View.GONE

                    requireView().findViewById<TextView>(R.id.tvConnectionMessage)?.visibility=View.GONE
                }
            }
        }
    }

    private fun startSelectSchoolActivity() {
        launchUI(fragment) lambda@{
            // Only the profile owner may join a school from here; clicks from other viewers return
            // early.
            if (userId != currentUserId) {
                return@lambda
            }

            JoinSchoolDialog.newInstance("join_school_from_profile")
                .apply {
                    listener =
                        this@TeacherProfileSectionsFragment.fragment as JoinSchoolDialog.JoinSchoolDialogListener
                }
                .showOnResume(activity)
        }
    }

    /**
     * Called through the JoinSchoolDialog listener; it opens school selection with the same
     * "join_school_from_profile" source string that the dialog was given.
     */
    override fun onHaveNotSchoolCodeClick() {
        ActivityUtil.startActivity(
            activity,
            SelectSchoolActivity.createIntent("join_school_from_profile")
        )
    }

    private fun launchConnectionListActivity() {
        ActivityUtil.startActivity(
            fragment,
            ConnectionListActivity.createIntent(userId, initData?.connectionsTotalCount ?: 0)
        )
    }

    private fun launchBadgesListActivity(badgeType: String) {
        ActivityUtil.startActivity(
            fragment,
            BadgeListActivity.createIntent(userId, badgeType)
        )
    }

    override fun setBlockListener(listener: BlockListenerInterface) {
        blockListener = listener
    }
}
