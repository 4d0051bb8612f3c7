/*
 * Shows a collapsible admin tools panel: each option row sends a tracking event and forwards its
 * click to an optional listener, and tapping the title toggles between collapsed and expanded.
 * setData stores the listener and initial state, wires every click handler, then calls
 * setCollapsed to apply the state. Expanding builds a role bitmask, and checkMenuValid counts the
 * enabled options into optionsCount. animateHeight then grows layoutOptions to optionsCount times
 * one row's height, which is measured once and cached. Collapsing hides every row and animates the
 * container back to zero.
 */
package com.edmodo.app.page.stream.admin

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AdminToolViewBinding
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.isDistrictAdmin
import com.edmodo.app.util.isEnterpriseDistrictAdmin
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.util.isEnterpriseSchoolAdmin
import com.edmodo.app.util.isOrgAdmin
import com.edmodo.app.util.isSchoolAdmin
import com.edmodo.library.ui.adapter.BaseViewHolder

class AdminToolViewHolder(
        private val binding: AdminToolViewBinding) : BaseViewHolder(binding) {
    override fun getBinding(): AdminToolViewBinding = binding


    /**
     * Height of one option row, measured on the first expand and reused afterwards. While it is
     * null, collapsing skips the height animation.
     */
    private var singleItemHeight: Int? = null

    /**
     * Number of options enabled for the current role, rebuilt by checkMenuValid on every expand.
     */
    private var optionsCount = 0
    private var listener: AdminToolsListener? = null
    private var isCollapsed = false

    fun setData(isCollapsed: Boolean, listener: AdminToolsListener?) {
        this.listener = listener
        this.isCollapsed = isCollapsed
        val accountType: String
        // The first matching enterprise role names the tracking label, and the label is empty when
        // none match. It is captured once per setData, so the click lambdas keep this value.
        accountType = if (isEnterpriseOrgAdmin()) {
            "org"
        } else if (isEnterpriseDistrictAdmin()) {
            "district"
        } else if (isEnterpriseSchoolAdmin()) {
            "school"
        } else {
            ""
        }

        // setup admin tool (title)
        binding.tvAdminToolTitle.setOnClickListener {
            // Flips the stored state before reapplying it, so the next tap reverses this one.
            this@AdminToolViewHolder.isCollapsed = !this@AdminToolViewHolder.isCollapsed
            setCollapsed(this@AdminToolViewHolder.isCollapsed)
        }

        // post announcement
        binding.tvPostAnnouncement.setOnClickListener { v: View? ->
            TrackAction.ActionAdtPanelClick().send("home", "Post Announcement", accountType)
            // With a null listener the click is still tracked but triggers no callback.
            listener?.onPostAnnouncementClick()
        }

        // manage members
        binding.tvManageMembers.setOnClickListener { v: View? ->
            TrackAction.ActionAdtPanelClick().send("home", "Manage Members", accountType)
            listener?.onManageMemberClick()
        }

        // manage schools
        binding.tvManageSchools.setOnClickListener { v: View? ->
            TrackAction.ActionAdtPanelClick().send("home", "Manage Schools", accountType)
            listener?.onManageSchoolsClick()
        }

        // manage class & groups
        binding.tvManageClassAndGroup.setOnClickListener { v: View? ->
            TrackAction.ActionAdtPanelClick().send("home", "Manage Classes &amp; Groups", accountType)
            listener?.onManageClassAndGroupClick()
        }

        // goto admin tool
        binding.tvGoToAdminTools.setOnClickListener { v: View? -> listener?.onGoToAdminToolClick() }
        // Applies the bound state right away, so rebinding a recycled holder resets both row
        // visibility and arrow icon.
        setCollapsed(isCollapsed)
    }

    private fun setCollapsed(isCollapsed: Boolean) {
        if (isCollapsed) {
            binding.tvAdminToolTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_svg_dropdown_up_purple,
                    0)
            binding.tvPostAnnouncement.visibility = View.GONE
            binding.tvManageMembers.visibility = View.GONE
            binding.tvManageSchools.visibility = View.GONE
            binding.tvManageClassAndGroup.visibility = View.GONE
            binding.tvGoToAdminTools.visibility = View.GONE
            if (singleItemHeight != null) {
                // Animates from the container's current height, so collapsing partway through an
                // expand still ends at zero.
                animateHeight(binding.layoutOptions.height, 0)
            }
        } else {
            if (singleItemHeight == null) {
                // Measures the height without constraint to learn one row's natural height before
                // any rows are shown.
                binding.tvPostAnnouncement.measure(
                        0,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                singleItemHeight = binding.tvPostAnnouncement.measuredHeight
            }
            // Must reset before the five checkMenuValid calls, because each enabled check
            // increments this counter.
            optionsCount = 0
            binding.tvAdminToolTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.edm_icon_arrow_up,
                    0)

            // show menu according to role
            val adminToolsMenu = if (isSchoolAdmin()) {
                // School admins get four options and no Manage Schools, so a 48 px row gives 4 ×
                // 48 = 192 px.
                MENU_POST_ANNOUNCEMENT or MENU_MANAGE_MEMBERS or MENU_MANAGE_CLASSES_AND_GROUPS or MENU_MANAGE_GO_TO_ADMIN_TOOL
            } else if (isDistrictAdmin() || isOrgAdmin()) {
                MENU_POST_ANNOUNCEMENT or MENU_MANAGE_MEMBERS or MENU_MANAGE_SCHOOLS or MENU_MANAGE_CLASSES_AND_GROUPS or MENU_MANAGE_GO_TO_ADMIN_TOOL
            } else {
                // Roles with no options give optionsCount 0, so animateHeight(0, 0) returns early
                // and the rows stay hidden.
                0
            }
            val isPostAnnouncement = checkMenuValid(adminToolsMenu, MENU_POST_ANNOUNCEMENT)
            val isManageMembers = checkMenuValid(adminToolsMenu, MENU_MANAGE_MEMBERS)
            val isManageSchools = checkMenuValid(adminToolsMenu, MENU_MANAGE_SCHOOLS)
            val isManageClassAndsGroups = checkMenuValid(adminToolsMenu, MENU_MANAGE_CLASSES_AND_GROUPS)
            val isGoToAdminTools = checkMenuValid(adminToolsMenu, MENU_MANAGE_GO_TO_ADMIN_TOOL)
            if (singleItemHeight != null) {
                // Rows are made visible only when the animation ends, so they are not shown while
                // the container is still growing.
                animateHeight(0, optionsCount * singleItemHeight!!) {
                    binding.tvPostAnnouncement.visibility = if (isPostAnnouncement) View.VISIBLE else View.GONE
                    binding.tvManageMembers.visibility = if (isManageMembers) View.VISIBLE else View.GONE
                    binding.tvManageSchools.visibility = if (isManageSchools) View.VISIBLE else View.GONE
                    binding.tvManageClassAndGroup.visibility = if (isManageClassAndsGroups) View.VISIBLE else View.GONE
                    binding.tvGoToAdminTools.visibility = if (isGoToAdminTools) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun animateHeight(from: Int, to: Int, onAnimateEnd: () -> Unit = {}) {
        // When heights are equal, no animator runs and onAnimateEnd is never called.
        if (from == to) return
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val params = binding.layoutOptions.layoutParams
            params.height = value
            // Reassigning the layout params makes the view lay out again at the new height on each
            // frame.
            binding.layoutOptions.layoutParams = params
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                onAnimateEnd()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.duration = 200
        animator.start()
    }

    /**
     * Returns whether the flag's bit is set in menus and counts it into optionsCount as a side
     * effect.
     */
    private fun checkMenuValid(menus: Int, menuCheck: Int): Boolean {
        // Infix `and` binds tighter than `>`, so this tests (menus and menuCheck) > 0.
        val isValid = menus and menuCheck > 0
        if (isValid) {
            optionsCount++
        }
        return isValid
    }

    /**
     * Callbacks for the five option rows. The holder only calls them through a nullable reference.
     */
    interface AdminToolsListener {
        fun onPostAnnouncementClick()
        fun onManageMemberClick()
        fun onManageSchoolsClick()
        fun onManageClassAndGroupClick()
        fun onGoToAdminToolClick()
    }

    companion object {
        /**
         * Each flag sits in its own hex digit, so the flags never share a bit and can be combined
         * with `or`.
         */
        private const val MENU_POST_ANNOUNCEMENT = 0x0001
        private const val MENU_MANAGE_MEMBERS = 0x0010
        private const val MENU_MANAGE_SCHOOLS = 0x0100
        private const val MENU_MANAGE_CLASSES_AND_GROUPS = 0x1000
        private const val MENU_MANAGE_GO_TO_ADMIN_TOOL = 0x10000
    }
}
