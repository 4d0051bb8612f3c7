/*
 * Hosts the screen for building an agenda from a title and a list of sections, in create, copy or
 * edit mode. Arguments from getInstance, or saved state after recreation, supply the mode, source,
 * agenda, group and colour. Sections are added or re-edited in AgendaSectionEditActivity, and its
 * results are passed back into agendaView. Every change to the title or sections re-runs
 * validSchedule, which redraws the menu so the Schedule action looks active or inactive. Schedule
 * builds a new Agenda from the form and hands it to ScheduleAgendaBottomSheetFragment.
 */
package com.edmodo.app.page.todo.agenda

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.ui.widget.tooltip.EdmViewTooltip
import kotlinx.android.synthetic.main.agenda_creation_fragment.*
import kotlin.math.min

class CreateAgendaFragment : BaseFragment(), AgendaView.OnAgendaListener {
    /**
     * Last validity result shown in the menu. validSchedule compares against it so the menu is
     * only invalidated when validity actually flips.
     */
    private var isValidToSchedule = false

    /**
     * The agenda passed in for edit or copy. It also supplies the startAt, endAt and id that
     * generateAgendaData copies into the agenda it builds.
     */
    private var mAgenda: Agenda? = null

    private var mGroup: Group? = null

    private var mHexColor: String? = null

    private var source: String? = null

    private var mode: String = MODE_CREATE

    override fun getLayoutId(): Int {
        return LAYOUT_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        showBackButton(R.drawable.svg_ic_close_purple)
        // Saved state wins over arguments, so values saved in onSaveInstanceState are restored,
        // including the copy-mode changes made to mAgenda. With neither bundle, mode stays
        // MODE_CREATE and the rest stay null.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            // Bundle.getString with a default also returns the default when a null was stored, so
            // a null mode from getInstance becomes MODE_CREATE.
            mode = it.getString(EXTRA_AGENDA_MODE, MODE_CREATE)
            source = it.getString(EXTRA_AGENDA_SOURCE, null)
            mAgenda = CacheHelper.getParcelCache(it, EXTRA_AGENDA) as Agenda?
            mGroup = it.getParcelable<Group>(EXTRA_GROUP)
            mHexColor = it.getString(EXTRA_HEX_COLOR)
        }
        // When no group or colour was passed, they fall back to the agenda's own group.
        if (mGroup == null) {
            mGroup = mAgenda?.group
        }
        if (mHexColor == null) {
            mHexColor = mAgenda?.group?.hexColor
        }
    }

    override fun getTitle(): CharSequence {
        // Copy shares the create title because a copy is saved as a new agenda.
        val resId = if (mode == MODE_CREATE || mode == MODE_COPY) {
            R.string.create_agenda_header_title
        } else {
            R.string.edit_agenda
        }
        return getString(resId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        agendaView.init("section_mode_preview", this)
        setAgendaTitleIconBackground(context)
        if (mode == MODE_EDIT || mode == MODE_COPY) {
            val title: String
            if (mode == MODE_COPY) {
                // A copy starts without schedule and is saved as a new agenda.
                mAgenda?.startAt = null
                mAgenda?.endAt = null
                mAgenda?.id = -1L
                // The copied title is shown only in the field. mAgenda.title stays unchanged, so
                // running this again after recreation produces the same text.
                title = resources.getString(R.string.copy_content, mAgenda?.title ?: "")
            } else {
                title = mAgenda?.title ?: ""
            }
            etAgendaTitle.setText(title)
            agendaView.restoreSection(mAgenda?.agendaSections)
            // Picks list or empty view for the restored sections and sets the initial menu state
            // before any typing.
            switchPageStatus()
            validSchedule()
        }

        etAgendaTitle.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(s: Editable?) {
                validSchedule()
            }
        })

        // The 2000 ms guard stops a double tap from opening the section editor twice. Passing null
        // with -1 indexes asks for a new section rather than an existing one.
        fabCreateSection.setOnClickListener(
                AntiShakeClickListener(2000L) {
                    it.requestFocus()
                    ActivityUtil.startActivityForResult(this, AgendaSectionEditActivity.createIntent(
                            null, -1, -1), REQUEST_EDITOR_CODE)
                }
        )

        tvAgendaGuide.setOnClickListener(2000L) {
            val layout = ViewUtil.inflateView(context, R.layout.view_agenda_guide, null)
            val tvLearnMore: TextView = layout.findViewById(R.id.tvLearnMore)
            tvLearnMore.setOnClickListener(2000L) {
                val intent = EdmodoWebViewActivity.createIntent(
                        AppSettings.current.helpCenterPath, true, true)
                ActivityUtil.startActivity(context, intent)
            }
            // The tooltip is 90% of screen width but capped at the guide max width. For example,
            // on a 1080 px screen it would be 972 px unless the cap is smaller.
            val dimen = UiUtil.getScreenDimension(activity).x * 0.9
            val maxWidth = min(dimen.toInt(), resources.getDimensionPixelOffset(R.dimen
                    .agenda_creation_guide_max_width))
            EdmViewTooltip.on(it)
                    .canceledOnTouchOutside(true)
                    .adjustPositionAutomatically(true)
                    .customView(layout)
                    .needActiveCustomViewEvent(true)
                    .width(maxWidth)
                    .autoHide(false, 0)
                    .color(Edmodo.getColorById(R.color.white))
                    .animationDuration(50)
                    .showOverLay(null, R.color.black_translucent_70)
                    .show()
        }
    }

    /**
     * Each menu item is drawn through its AppCompatTextView action view, which is styled here. Its
     * colour shows isValidToSchedule: black1 when valid, gray11 when not.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            val view = item.actionView as AppCompatTextView
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen
                    .font_body))
            val padding = resources.getDimensionPixelOffset(R.dimen.guide_spacing_4)
            view.setPadding(padding, padding, resources.getDimensionPixelOffset(R.dimen
                    .guide_spacing_12), padding)
            val colorRes = if (isValidToSchedule) {
                R.color.black1
            } else {
                R.color.gray11
            }
            view.setTextColor(Edmodo.getColorById(colorRes))
            // A click on an action view does not reach onOptionsItemSelected by itself, so it is
            // forwarded here with the same 2000 ms guard.
            view.setOnClickListener(2000L) { onOptionsItemSelected(item) }
            view.text = item.title
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.agenda_creation_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Schedule is handled even when invalid, so tapping the grey action still shows the toast
        // explaining what is missing.
        return if (item.itemId == R.id.mnuSchedule) {
            if (verifyInputField()) {
                val agenda = generateAgendaData()
                // The schedule dates come from mAgenda. In copy mode they were cleared earlier, so
                // the sheet starts unscheduled.
                val configurations = AgendaConfigurations(agenda, mGroup, mAgenda?.startAt, mAgenda?.endAt,
                        mode, source)
                ScheduleAgendaBottomSheetFragment.newInstance(configurations).showOnResume(activity)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun verifyInputField(): Boolean {
        // Input the title of Agenda first.
        if (etAgendaTitle.text?.isBlank() != false) {
            ToastUtil.showLong(R.string.create_agenda_tips_agenda_title)
            return false
        }
        // Add at least one section.
        if (!agendaView.hasContent()) {
            ToastUtil.showLong(R.string.create_agenda_tips_agenda_section)
            return false
        }
        return true
    }

    /**
     * Builds a new Agenda instead of changing mAgenda, so the passed-in agenda keeps its values if
     * scheduling is abandoned. Its id falls back to -1 when there is no mAgenda, the same value
     * copy mode sets.
     */
    private fun generateAgendaData(): Agenda {
        val agenda = Agenda()
        agenda.title = etAgendaTitle.text.toString()
        // Clears whatever list a new Agenda starts with before adding sections. If the list is
        // null, nothing is added.
        agenda.agendaSections?.clear()
        agenda.agendaSections?.addAll(agendaView.generateSectionData())
        agenda.startAt = mAgenda?.startAt
        agenda.endAt = mAgenda?.endAt
        agenda.id = mAgenda?.id ?: -1L
        return agenda
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_EDITOR_CODE && resultCode == Activity.RESULT_OK) {
            DeviceUtil.hideVirtualKeyboard(activity)
            // The section is read back through CacheHelper under the editor's result key. The
            // index defaults to -1 when missing, the same value the add button sends.
            val section = data?.let { CacheHelper.getParcelCache(it, "agenda_section_data") as AgendaSection? }
            val index = data?.getIntExtra("agenda_section_index", -1)
                    ?: -1
            updateSectionData(index, section)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun updateSectionData(sectionIndex: Int, sectionData: AgendaSection?) {
        // Redraws the list and refreshes the page and menu state after each editor result.
        agendaView.updateOrAddSectionView(sectionIndex, sectionData)
        switchPageStatus()
    }

    private fun switchPageStatus() {
        if (agendaView.hasContent()) {
            layoutEmptyStatus.visibility = View.GONE
            agendaView.visibility = View.VISIBLE
        } else {
            agendaView.visibility = View.GONE
            layoutEmptyStatus.visibility = View.VISIBLE
        }

        validSchedule()
    }

    private fun validSchedule() {
        // A null title counts as invalid here, matching verifyInputField.
        val valid = agendaView.hasContent() && etAgendaTitle.text?.isBlank() == false
        if (valid != isValidToSchedule) {
            isValidToSchedule = valid
            runOnActivity { it.invalidateOptionsMenu() }
        }
    }

    override fun onRemoveSection() {
        switchPageStatus()
    }

    override fun onReEditSection(agendaSection: AgendaSection?, sectionIndex: Int, blockIndex: Int) {
        ActivityUtil.startActivityForResult(this, AgendaSectionEditActivity.createIntent(agendaSection, sectionIndex, blockIndex), REQUEST_EDITOR_CODE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // mAgenda goes through CacheHelper under the same key onCreate reads from, like in
        // getInstance.
        CacheHelper.putParcelCache(outState, outState, EXTRA_AGENDA, mAgenda)
        outState.putString(EXTRA_HEX_COLOR, mHexColor)
        outState.putParcelable(EXTRA_GROUP, mGroup)
        outState.putString(EXTRA_AGENDA_SOURCE, source)
        outState.putString(EXTRA_AGENDA_MODE, mode)
        super.onSaveInstanceState(outState)
    }

    private fun setAgendaTitleIconBackground(context: Context) {
        // With no colour, the class_color_49 resource is used. Otherwise the hex string is parsed
        // by Color.parseColor.
        val hexColor = if (mHexColor.isNullOrEmpty()) {
            ContextCompat.getColor(context, R.color.class_color_49)
        } else {
            Color.parseColor(mHexColor)
        }
        ivAgendaIcon.setBackgroundColor(hexColor)
    }

    companion object {
        /**
         * Shared by new-section and re-edit launches. onActivityResult tells them apart only by
         * the returned index.
         */
        const val REQUEST_EDITOR_CODE = 1
        private val LAYOUT_ID = R.layout.agenda_creation_fragment

        private const val EXTRA_AGENDA = "agenda"
        private const val EXTRA_GROUP = "group"
        private const val EXTRA_HEX_COLOR = "hex_color"
        private const val EXTRA_AGENDA_MODE = "agenda_mode"
        private const val EXTRA_AGENDA_SOURCE = "source"

        private const val MODE_CREATE = "create"
        private const val MODE_COPY = "copy"
        private const val MODE_EDIT = "edit"

        /**
         * The mode should be one of "create", "copy" or "edit". Anything other than edit or copy
         * is treated as create for the title and skips loading the agenda's sections into the
         * view.
         */
        fun getInstance(hexColor: String?, group: Group?, agenda: Agenda?, mode: String?, source: String? = null): CreateAgendaFragment {
            val bundle = Bundle()
            CacheHelper.putParcelCache(bundle, bundle, EXTRA_AGENDA, agenda)
            bundle.putString(EXTRA_HEX_COLOR, hexColor)
            bundle.putParcelable(EXTRA_GROUP, group)
            bundle.putString(EXTRA_AGENDA_MODE, mode)
            bundle.putString(EXTRA_AGENDA_SOURCE, source)
            val fragment = CreateAgendaFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
