/*
 * Hosts a group's class calendar in a single-fragment activity and lets owners and co-teachers
 * open creation screens from the action bar. It starts in one of two ways: with a parcelled group
 * and membership, or with a group id and agenda item. In the id case it fetches the group and
 * membership in the background and opens the agenda detail screen on top at once. The membership
 * decides whether the create menu is inflated, so invalidateOptionsMenu runs when it arrives.
 * Create choices go through a bottom sheet, and event results return under request code 1303.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.todo.agenda.AgendaDetailActivity
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.track.TrackTeamsPlannerPage
import com.edmodo.app.track.TrackZoomPlannerPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.google.android.material.snackbar.Snackbar
import java.util.ArrayList
import java.util.regex.Pattern

class ClassCalendarActivity : BaseSingleFragmentActivity(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    ClassCalendarFragment.ClassCalendarItemListener {

    /**
     * Schedule string from the "agenda_schedule" extra, passed to the daily fragment; both
     * onCreate and createMainContentFragment assign it.
     */
    private var mAgendaSchedule: String? = null
    /**
     * Null until it is read from the intent or the fetch finishes; the create intents wrap it with
     * listOfNotNull, so a null group gives them an empty list.
     */
    private var mGroup: Group? = null
    /**
     * Drives the create menu and canCreateTeams; while it is null neither is offered.
     */
    private var mGroupMembership: GroupMembership? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing "group_id" defaults to 0 and takes the else branch, so only the id-based
        // createIntent (with an id above 0) reaches the fetch path.
        intent?.let {
            val groupId = it.getLongExtra("group_id", 0L)
            if (groupId > 0L) {
                requestGroupMembership(groupId)
                requestGroup(groupId)
                mAgendaSchedule = it.getStringExtra("agenda_schedule")
                // Callers that give no "source" extra are reported as "push".
                val source = intent.getStringExtra("source") ?: "push"
                // Launched straight after the fetches start without waiting for them; a missing
                // "agenda_id" is passed on as 0.
                ActivityUtil.startActivity(
                    this,
                    AgendaDetailActivity.createIntent(it.getLongExtra("agenda_id", 0L), source)
                )
            } else {
                mGroup = it.getParcelableExtra("group")
                mGroupMembership = it.getParcelableExtra("group_membership")
            }
        }

        this.showBackButton(R.drawable.svg_ic_close_purple)

        setTitle(R.string.class_calendar)
    }

    private fun requestGroup(groupId: Long) {
        // Starts on the UI dispatcher and does the call on IO. A NetworkError is only logged and
        // leaves mGroup null. The menu is not invalidated here because the menu depends only on
        // the membership.
        launchUI {
            try {
                mGroup = withIO {
                    OneAPI.service.getGroupById(groupId)
                }
            } catch (error: NetworkError) {
                LogUtil.e(error) { "Failed to request group" }
            }
        }
    }

    private fun requestGroupMembership(groupId: Long) {
        launchUI {
            // Only the first membership in the response is used; a null response or empty list
            // leaves mGroupMembership unchanged and the menu as it was.
            withIO {
                OneAPI.service.getUserGroupMemberships(AppSession.getCurrentUserId(), groupId)
            }?.data?.firstOrNull()?.let {
                mGroupMembership = it
                // Reruns onCreateOptionsMenu so the create item can show up once the role is
                // known.
                invalidateOptionsMenu()
            }
        }
    }

    override fun createMainContentFragment(): Fragment {
        var groupId = 0L
        intent?.let {
            mGroup = it.getParcelableExtra("group")
            // The parcelled group's id wins; otherwise the "group_id" extra is used. For example,
            // the id-based intent with group id 42 has no group parcel, so groupId becomes 42.
            groupId = mGroup?.id ?: it.getLongExtra("group_id", 0L)
            mAgendaSchedule = it.getStringExtra("agenda_schedule")
        }
        return ClassCalendarDailyFragment.newInstance(groupId, mAgendaSchedule)
    }
    /**
     * Inflate the creation menu for owners and co-teachers of the group
     *
     * @param menu the given menu
     * @return the result of the superclass implementation
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (null != mGroupMembership) {
            val userTypeString = mGroupMembership?.getUserTypeString()
            val typeString = mGroupMembership?.typeString
            val role = GroupUserPermissionManager.parseRole(userTypeString, typeString)
            // Any other role, or no membership yet, leaves only the superclass's menu items.
            if (RolePermissionHelper.isOwner(role) || RolePermissionHelper.isCoTeacher(role))
                menuInflater.inflate(R.menu.class_calendar_fragment_menu, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuCurrentDay -> {
                gotoCurrentDay()
                true
            }
            R.id.mnuCreate -> {
                showCreateItem()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * The method handles current day menu's click event
     */
    private fun gotoCurrentDay() {
        // Does nothing when there is no content fragment or it is not the daily fragment.
        val fragment = mainContentFragment ?: return

        if (fragment is ClassCalendarDailyFragment) {
            fragment.gotoCurrentDay()
        }
    }

    private fun showCreateItem() {
        val optionList = ArrayList<BottomSheetOption>()
        // ".*" matches the whole label, so the rule styles the entire text black; the cast needs
        // linkifyString to return a Spannable.
        val pattern = Pattern.compile(".*")
        val rule = LinkifiedRule(pattern, R.color.black, false, null)

        // Both meeting options need a teacher session plus the matching permission; the assignment
        // option below is always added, so it always comes last.
        if (AppSession.isTeacher() && UserPermissionUtil.hasZoom()) {
            optionList.add(BottomSheetOption(OPTION_CREATE_ZOOM_EVENT, R.drawable.ic_svg_zoom, LinkUtil.linkifyString(getString(R.string.create_zoom_event), rule) as Spannable))
        }

        if (AppSession.isTeacher() && UserPermissionUtil.hasTeams()) {
            optionList.add(BottomSheetOption(OPTION_CREATE_TEAMS_EVENT, R.drawable.teams_mask_24, LinkUtil.linkifyString(getString(R.string.create_micro_teams_event), rule) as Spannable))
        }

        optionList.add(BottomSheetOption(OPTION_CREATE_ASSIGNMENT, R.drawable.ic_svg_assignment_purple, LinkUtil.linkifyString(getString(R.string.create_assignment), rule) as Spannable))

        // The sheet has an empty title, and its choice comes back through
        // onBottomSheetOptionSelected.
        ListSelectionBottomSheetFragment.newInstance("", optionList)
            .showOnResume(this)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Ids not in the list are ignored. For both event kinds the tracking event is sent after
        // the creation screen is started.
        when (option.id) {
            OPTION_CREATE_ZOOM_EVENT -> {
                createZoomEvent()
                TrackZoomPlannerPage.ZoomCreateEventModalDisplay().send()
            }
            OPTION_CREATE_ASSIGNMENT -> createAssignment()
            OPTION_CREATE_TEAMS_EVENT -> {
                createTeamsEvent()
                TrackTeamsPlannerPage.TeamsCreateEventModalDisplay().send()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Only 1303, the code used by both event creators, is handled here; the success
            // snackbar shows only for RESULT_OK.
            Code.EVENT_CREATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    Snackbar.make(binding.contentFrame, R.string.create_event_success, Snackbar.LENGTH_LONG)
                        .show()
                }
            }
            else -> {
                // Every other request code, including 1801 from createAssignment, goes to the
                // superclass.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun createZoomEvent() {
        // Both event kinds share request code 1303, so one success snackbar covers both.
        val intent = EventCreationActivity.createZoomEventIntent(listOfNotNull(mGroup),
            "planner_page"
        )
        ActivityUtil.startActivityForResult(this, intent, Code.EVENT_CREATE)
    }

    private fun createTeamsEvent() {
        val intent = EventCreationActivity.createTeamsEventIntent(listOfNotNull(mGroup),
            "planner_page"
        )
        ActivityUtil.startActivityForResult(this, intent, Code.EVENT_CREATE)
    }

    private fun createAssignment() {
        // The null passed with the group list is forwarded unchanged to
        // AssignmentComposerActivity.createIntent.
        ActivityUtil.startActivityForResult(
            this,
            AssignmentComposerActivity.createIntent(listOfNotNull(mGroup), null),
            Code.TIMELINE_ITEM_CREATE
        )
    }

    /**
     * Fragment callback that acts the same as picking the teams option in the bottom sheet,
     * tracking included.
     */
    override fun onTeamsNewEventItemClick() {
        createTeamsEvent()
        TrackTeamsPlannerPage.TeamsCreateEventModalDisplay().send()
    }

    /**
     * True only when the stored FIRST_TEAMS_EVENT_CREATED flag is false, a membership is loaded,
     * the session is a teacher with the teams permission, and the role is owner or co-teacher.
     * Because && short-circuits, parseRole runs only when a membership exists.
     */
    override fun canCreateTeams() =
        !SharedPref.get(SharedPrefKey.FIRST_TEAMS_EVENT_CREATED)
                && null != mGroupMembership
                && AppSession.isTeacher()
                && UserPermissionUtil.hasTeams()
                && GroupUserPermissionManager.parseRole(mGroupMembership?.getUserTypeString(), mGroupMembership?.typeString)
                    .let { RolePermissionHelper.isOwner(it) || RolePermissionHelper.isCoTeacher(it) }

    companion object {
        /**
         * Option ids must stay distinct because onBottomSheetOptionSelected tells the options
         * apart by id alone.
         */
        private const val OPTION_CREATE_ZOOM_EVENT = 0x01
        private const val OPTION_CREATE_ASSIGNMENT = 0x02
        private const val OPTION_CREATE_TEAMS_EVENT = 0x03

        /**
         * Create the intent that opens the class calendar of a given group
         *
         * @param group             the given group
         * @param groupMembership   the current user's group membership
         * @param groupHexColor     the group hex color
         *
         * @return the result intent instance
         */
        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?, groupHexColor: String?): Intent {
            // Used for the parcel path; the "hex_color" extra is written but not read anywhere in
            // this class.
            val intent = Intent(Edmodo.getInstance(), ClassCalendarActivity::class.java)
            intent.putExtra("group", group)
            intent.putExtra("group_membership", groupMembership)
            intent.putExtra("hex_color", groupHexColor)

            return intent
        }

        /**
         * Create the intent that opens the class calendar of a given group id together with an agenda item
         *
         * @param groupId           the given group id
         * @param agendaId          the given agenda id
         * @param agendaSchedule    the agenda schedule date
         * @param source            the source
         *
         * @return the result intent instance
         */
        fun createIntent(groupId: Long, agendaId: Long, agendaSchedule: String?, source: String): Intent {
            // Without a "group" parcel, onCreate takes the fetch path only when groupId is above
            // 0, and then also opens the agenda detail for agendaId.
            val intent = Intent(Edmodo.getInstance(), ClassCalendarActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("agenda_id", agendaId)
            intent.putExtra("agenda_schedule", agendaSchedule)
            intent.putExtra("source", source)

            return intent
        }
    }
}
