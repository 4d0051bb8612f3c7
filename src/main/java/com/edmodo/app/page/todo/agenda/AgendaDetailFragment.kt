/*
 * Shows one agenda fetched by id, with a view-count panel and a "more" menu that appear only for
 * co-teachers or owners of its group. onCreate reads the id and source from saved state or
 * arguments. onViewCreated then starts a chain: fetch the agenda, mark it viewed, then fetch the
 * current user's membership in the agenda's group. The membership yields groupRole, which the menu
 * and stat panel both read. Event-bus handlers live between onCreate and onDestroy; they update
 * the view count, close the screen when this agenda is deleted and reload when an agenda is
 * updated.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.todo.agenda.insight.AgendaUserResultActivity
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.text.SimpleDateFormat
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgendaDetailFragment: BaseFragment(), AgendaMoreBottomSheetFragment.OnMoreAttachListener {

    /**
     * Lazy, so the formatter is created the first time initView formats a due date.
     */
    private val dateFormatter: SimpleDateFormat by lazy { createDateFormatter() }
    /**
     * -1 marks "no id". Bundle.getLong without a default returns 0 for a missing key, so -1
     * arrives from the arguments branch only when arguments is null.
     */
    private var agendaId = -1L
    private var source: String? = null
    /**
     * Stays null until a fetch succeeds; menu actions and event handlers all tolerate null.
     */
    private var agenda: Agenda? = null
    private var groupMembership: GroupMembership? = null
    /**
     * Null until initView parses the membership, so the stat panel and menu stay hidden until
     * then.
     */
    private var groupRole: Role? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
        showBackButton(R.drawable.svg_ic_left_arrow_2_purple)
        // Saved state takes precedence over arguments, so the id survives recreation.
        agendaId = if (savedInstanceState != null) {
            savedInstanceState.getLong("agenda_id", -1L)
        } else {
            arguments?.getLong("agenda_id") ?: -1L
        }
        // A null source silently skips every TrackAgenda call in this class.
        source = savedInstanceState?.getString("source") ?: arguments?.getString("source")
        // Runs on every creation, including recreation from saved state.
        source?.also { TrackAgenda.Display().send(it) }
        // Paired with the unregister in onDestroy.
        EventBusUtil.register(this)
    }

    override fun getTitle(): CharSequence = resources.getString(R.string.agenda)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is initialised here, before loading, so restoreSection in initView has a
        // configured view to fill.
        requireView().findViewById<AgendaView>(R.id.agendaView).init("section_mode_view")
        showLoadingView()
        requestAgendaDetail()
    }

    override fun refreshData() {
        super.refreshData()
        // Goes through reloadAgenda so the pull-to-refresh spinner shows instead of the full
        // loading view.
        reloadAgenda()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("agenda_id", agendaId)
        outState.putString("source", source)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = LAYOUT_ID

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // groupRole is still null on the first call, so nothing is inflated. initView calls
        // invalidateOptionsMenu once the same role check passes, and that call rebuilds the menu.
        if (RolePermissionHelper.isCoTeacher(groupRole) || RolePermissionHelper.isOwner(groupRole)) {
            inflater.inflate(R.menu.agenda_detail_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnuMore) {
            runOnActivity {
                // If the agenda has not loaded, it is treated as inactive.
                activity -> AgendaMoreBottomSheetFragment.newInstance(activity, agenda?.isInactive ?: true)
                    .setMoreListener(this)
                    .showOnResume(this)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun reloadAgenda() {
        // Current content stays visible; requestAgendaDetail's null or error branch, or
        // requestGroupMembership, turns the spinner off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.normalView).isRefreshing = true
        requestAgendaDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeUserCountChanged(event: SubscribeEvent.AgendaViewCountChanged) {
        // Updates only for type 0 and only once initView has made the panel visible for a
        // permitted role. Example: count 5 with 20 assigned yields x_of_y_viewed("5", "20"); the
        // assigned count comes from the loaded agenda, or 0 if it is absent.
        if (event.type == 0 &&
            requireView().findViewById<TextView>(R.id.tvStat).visibility == View.VISIBLE && canShowAgendaStatPanel()) {
            val viewCount = event.count
            val userCount = agenda?.agendaStats?.assigned ?: 0
            requireView().findViewById<TextView>(R.id.tvStat).text = resources.getString(R.string.x_of_y_viewed, viewCount.toString(), userCount.toString())
        }
    }

    private fun requestAgendaDetail() {
        // The fetch runs on IO and the result is stored before follow-ups start. A null agenda
        // shows the no-data view, and a NetworkError shows the error view.
        launchUI(getFragment()) {
            try {
                val agenda = withIO { OneAPI.service.getAgendaById(agendaId) }
                this@AgendaDetailFragment.agenda = agenda
                if (agenda != null) {
                    // This call is not awaited; the membership request starts right after it.
                    requestAgendaViewed(agenda)
                    requestGroupMembership(agenda)
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.normalView).isRefreshing = false
                    showNoDataView()
                }
            } catch (e: NetworkError) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.normalView).isRefreshing = false
                showErrorView(e)
            }
        }
    }

    private fun requestAgendaViewed(agenda: Agenda?) {
        // Only unviewed agendas are reported. Sources other than the two calendars send no
        // tracking event, but the status update still runs.
        if (agenda != null && !agenda.isViewed) {
            when (source) {
                "calendar" -> TrackAgenda.CalendarMarkRead().send(agendaId, "calendar_page")
                "class_calendar" -> TrackAgenda.CalendarMarkRead().send(agendaId, "class_calendar_page")
            }
            launchIO(getFragment()) {
                // Fire-and-forget on IO; no result or error reaches the UI.
                OneAPI.service.updateAgendaViewStatus(agenda.id)
            }
        }
    }

    private fun requestGroupMembership(agenda: Agenda?) {
        launchUI(this) {
            try {
                val result = withIO {
                    (OneAPI.service as GroupMembershipsService).getUserGroupMemberships(AppSession.getCurrentUserId(), agenda?.groupId ?: -1L)
                }
                // Only the first membership is used; an empty or missing list leaves this null.
                groupMembership = result?.data?.firstOrNull()
                // The view is filled before showNormalView, so the user never sees empty fields.
                initView(agenda, groupMembership)
                requireView().findViewById<SwipeRefreshLayout>(R.id.normalView).isRefreshing = false
                showNormalView()
            } catch (e: NetworkError) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.normalView).isRefreshing = false
                showErrorView(e)
            }
        }
    }

    private fun initView(agenda: Agenda?, groupMembership: GroupMembership?) {
        runOnActivity { activity ->
            groupRole = GroupUserPermissionManager.parseRole(groupMembership)
            requireView().findViewById<TextView>(R.id.tvAgendaTitle).text = agenda?.title ?: ""
            requireView().findViewById<TextView>(R.id.tvAgendaDate).text = getString(R.string.due_date_x, agenda?.endAt?.let { dateFormatter.format(it) } ?: "")
            // Prefers the agenda's first recipient group and falls back to the membership's group.
            // The colour follows the same order, then the membership's own colour.
            val group = agenda?.agendaRecipients?.groups?.firstOrNull() ?: groupMembership?.group
            val hexColor = group?.hexColor ?: groupMembership?.hexColor
            requireView().findViewById<TextView>(R.id.tvAgendaClassname).text = group?.name ?: ""
            // Counts default to "0" when stats are missing.
            if (canShowAgendaStatPanel()) {
                val viewCount = agenda?.agendaStats?.viewed?.toString() ?: "0"
                val userCount = agenda?.agendaStats?.assigned?.toString() ?: "0"
                requireView().findViewById<TextView>(R.id.tvStat).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvStat).text = resources.getString(R.string.x_of_y_viewed, viewCount, userCount)
                // Opens the per-user results with a fade-in and tracks the entry when a source
                // exists.
                requireView().findViewById<TextView>(R.id.tvStat).setOnClickListener {
                    ActivityUtil.startActivity(this, AgendaUserResultActivity.createIntent(agenda, source))
                    this@AgendaDetailFragment.activity?.overridePendingTransition(R.anim.fade_in, 0)
                    source?.also { TrackAgenda.InsightEntry().send(it, agendaId) }
                }
                activity.invalidateOptionsMenu()
            }
            // A null or empty colour uses class_color_49. Any other string goes to
            // Color.parseColor, which expects formats like #RRGGBB.
            setAgendaTitleIconBackground(activity, hexColor)
            requireView().findViewById<AgendaView>(R.id.agendaView).restoreSection(agenda?.agendaSections)
        }
    }

    /**
     * Same condition as menu inflation, so the menu and the stat panel appear together.
     */
    private fun canShowAgendaStatPanel(): Boolean {
        return RolePermissionHelper.isCoTeacher(groupRole) || RolePermissionHelper.isOwner(groupRole)
    }

    private fun setAgendaTitleIconBackground(context: Context, hexColor: String?) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        val color = if (hexColor.isNullOrEmpty()) ContextCompat.getColor(context, R.color.class_color_49) else Color.parseColor(hexColor)
        requireView().findViewById<ImageView>(R.id.ivAgendaIcon).setBackgroundColor(color)
    }

    override fun onAgendaEdit() {
        source?.also { TrackAgenda.Edit().send(it, agendaId) }
        // Edit and copy share CreateAgendaActivity, told apart by the mode string; the source is
        // forwarded for its tracking.
        ActivityUtil.startActivity(this, CreateAgendaActivity.createIntent(agenda, "edit", source))
    }

    override fun onAgendaCopy() {
        source?.also { TrackAgenda.Copy().send(it, agendaId) }
        ActivityUtil.startActivity(this, CreateAgendaActivity.createIntent(agenda, "copy", source))
    }

    override fun onAgendaReschedule() {
        source?.also { TrackAgenda.Reschedule().send(it, agendaId) }
        // Prefills the schedule sheet with the agenda's group and current start and end; these are
        // all null if the agenda has not loaded.
        ScheduleAgendaBottomSheetFragment.newInstance(
            AgendaConfigurations(
                agenda,
                agenda?.group,
                agenda?.startAt,
                agenda?.endAt,
                "re-schedule",
                source
            )
        )
            .showOnResume(activity)
    }

    override fun onAgendaDelete() {
        source?.also { TrackAgenda.Delete().send(it, agendaId) }
        // deleteAgenda runs only from the dialog's confirm callback.
        AlertDialogFactory.showDeleteAgendaDialog(activity, { _, _ -> deleteAgenda() })
    }

    private fun deleteAgenda() {
        // Hidden in finally, so the indicator clears on both success and failure.
        showWaitIndicator(true)
        source?.also { TrackAgenda.DeleteConfirmation().send(it, agendaId) }
        launchUI(getFragment()) {
            try {
                withIO { OneAPI.service.deleteAgendaById(agendaId) }
                ToastUtil.showShort(R.string.delete_agenda_successfully)
                // This fragment is registered too, so it also receives this post in
                // onSubscribeAgendaDelete.
                agenda?.let { EventBusUtil.post(SubscribeEvent.AgendaOpr(0, it)) }
                // The screen closes only on success; on failure it stays open after the toast.
                finish()
            } catch (e: NetworkError) {
                ToastUtil.showShort(R.string.fail_to_delete_agenda)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeAgendaDelete(agendaOpr: SubscribeEvent.AgendaOpr) {
        // A deletion closes the screen only if the ids match. Any update triggers a reload,
        // whichever agenda it concerns.
        if (agendaOpr.isDeleted) {
            agenda?.also {
                if (agendaOpr.agenda.id == it.id) {
                    finish()
                }
            }
        } else if (agendaOpr.isUpdated) {
            reloadAgenda()
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {
        private val LAYOUT_ID = R.layout.agenda_detail_fragment

        /**
         * The due date and time of the agenda, as the schedule sheet shows them.
         */
        private fun createDateFormatter() = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault())

        /**
         * The keys must match those read in onCreate and written in onSaveInstanceState.
         */
        fun getInstance(agendaId: Long, source: String?): AgendaDetailFragment {
            val args = Bundle()
            val fragment = AgendaDetailFragment()
            args.putLong("agenda_id", agendaId)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

}
