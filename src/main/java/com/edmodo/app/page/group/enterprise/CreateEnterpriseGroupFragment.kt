/*
 * Presents a form for creating an enterprise group: a name, a description, and a choice between a
 * private group and a public one whose visibility is limited to an institution. Text watchers on
 * the two fields decide whether the Create action is enabled, and onPrepareOptionsMenu restyles
 * the action views from that flag after each menu invalidation. Admins pick a scope from a popup
 * that sets institutionType and institutionId, and setPublicInstitution fills in a specific
 * institution. Create checks the fields, calls the network service off the main thread, then
 * either opens the main tab screen or returns the new group's id and type as the activity result.
 */
package com.edmodo.app.page.group.enterprise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.isEnterpriseDistrictAdmin
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.app.widget.popupwindow.OptionPopupWindow
import com.edmodo.app.widget.popupwindow.PopupGravity
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.group_enterprise_create_fragment.*

class CreateEnterpriseGroupFragment : BaseFragment() {
    // Built in onCreate only when the fragment has arguments; its second constructor value depends
    // on the user type and an A/B flag.
    private var mGroup: Group? = null
    // Restored from saved state or arguments; getTitle passes it to Group.groupOrClassRes to
    // choose the title resource.
    private var mGroupUserType = 0
    private var mCreatingFirstGroup = false
    // Only restored in onCreate and written back in onSaveInstanceState.
    private var mTrackAnalytics = false
    // Caches whether both name and description are non-blank; onPrepareOptionsMenu reads it to
    // enable or gray out the Create action.
    private var isValidToSchedule = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Saved state wins over arguments, so values written by onSaveInstanceState survive
        // recreation; both bundles use the same keys.
        val args = savedInstanceState ?: arguments
        if (args != null){
            mGroupUserType = args.getInt(GROUP_USER_TYPE)
            mCreatingFirstGroup = args.getBoolean(CREATING_FIRST_GROUP)
            mTrackAnalytics = args.getBoolean(TRACK_ANALYTICS)
        }

        // For example, user type 1 with new group updates enabled gives Group(1, 2); any other
        // type, or the flag off, gives Group(type, 1).
        arguments?.run {
            val group = Group(mGroupUserType, if (ABTestUtils.isNewGroupUpdatesEnabled() && (mGroupUserType == 1)) 2 else 1)
            mGroup = group
        }
    }

    // Set only when the host context implements the interface; otherwise institution taps still
    // select public but notify nobody.
    private var listener: OnPublicInstitutionClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPublicInstitutionClickListener) {
            listener = context
        }
    }


    override fun getLayoutId(): Int = R.layout.group_enterprise_create_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        etGroupName.hint = getString(R.string.group_name)
        // Each edit re-checks validity; validCreationMenu only invalidates the menu when the
        // result flips.
        etGroupName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validCreationMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        etGroupDescription.hint = getString(R.string.description)
        etGroupDescription.setHintTextColor(ContextCompat.getColor(view.context, R.color.gray9))
        etGroupDescription.gravity = Gravity.TOP or Gravity.START
        // Caps the description at 64 * 4 + 4 = 260 characters.
        etGroupDescription.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(64 * 4 + 4))
        etGroupDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validCreationMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The row container selects private, while the public radio, title and tips each select
        // public.
        layoutPublicPrivateOption.setOnClickListener(privateOptionClick)
        ivPublicRadio.setOnClickListener(publicOptionClick)
        tvPublicTitle.setOnClickListener(publicOptionClick)
        tvPublicTips.setOnClickListener(publicOptionClick)
        tvPublicInstitution.setOnClickListener(publicInstitutionSelectClick)


        // Org admins and district admins get a scope picker; every other user is tied to their own
        // school with no picker.
        if (isEnterpriseOrgAdmin()){
            tvPublicTips.text =  getString(R.string.enterprise_public_group_tips)
            tvPublicTypes.visibility = View.VISIBLE
            tvPublicInstitution.visibility = View.GONE

            // Marks public as selected before opening the popup, so choosing a scope always
            // implies a public group.
            tvPublicTypes.setOnClickListener {
                DeviceUtil.hideVirtualKeyboard(activity)
                publicOptionClick.onClick(it)
                showOrgMenuPopupWindow()
            }
        }else if (isEnterpriseDistrictAdmin()){
            tvPublicTips.text =  getString(R.string.enterprise_public_group_tips)
            tvPublicTypes.visibility = View.VISIBLE
            tvPublicInstitution.visibility = View.GONE

            tvPublicTypes.setOnClickListener {
                DeviceUtil.hideVirtualKeyboard(activity)
                publicOptionClick.onClick(it)

                showDistrictMenuPopupWindow()
            }
        }else{
            tvPublicTypes.visibility = View.GONE
            tvPublicInstitution.visibility = View.GONE
            tvPublicTips.text = getString(R.string.enterprise_public_group_school_tips, AppSession.currentUserSchoolName)

            // Gives non-admins a preset school scope, so isGroupTypeValid passes whenever this id
            // is nonzero.
            institutionId = AppSession.currentUserSchoolId
            institutionType = "school"
        }
    }

    // Only the three construction flags are saved; scope, institution and radio state are not
    // written here.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(GROUP_USER_TYPE, mGroupUserType)
        outState.putBoolean(CREATING_FIRST_GROUP, mCreatingFirstGroup)
        outState.putBoolean(TRACK_ANALYTICS, mTrackAnalytics)

        super.onSaveInstanceState(outState)
    }

    // The first-group flag overrides everything; otherwise a resource of 0 from groupOrClassRes
    // yields an empty title.
    override fun getTitle(): String {
        if (mCreatingFirstGroup) {
            return getString(R.string.create_first_class)
        }
        val res: Int = Group.groupOrClassRes(mGroupUserType, R.string.create_group, 0)
        return if (res != 0) {
            getString(res)
        } else ""
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Each item's action view must be an AppCompatTextView; the cast throws ClassCastException
        // for any other view.
        val count: Int = menu.size()
        for (index in 0 until count) {
            val menuItem = menu.getItem(index)
            val actionView: AppCompatTextView = menuItem.actionView as AppCompatTextView
            actionView.setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_body))
            val padding = resources.getDimensionPixelOffset(R.dimen.guide_spacing_4)
            val paddingRight = resources.getDimensionPixelOffset(R.dimen.guide_spacing_12)
            actionView.setPadding(padding, padding, paddingRight, padding)
            // A custom action view does not route taps on its own, so the listener forwards them
            // to onOptionsItemSelected; when invalid the listener is removed and the text grayed.
            if (isValidToSchedule) {
                actionView.setOnClickListener {
                    DeviceUtil.hideVirtualKeyboard(activity)
                    onOptionsItemSelected(menuItem)
                }
                actionView.setTextColor(Edmodo.getColorById(R.color.black1))
            } else {
                actionView.setOnClickListener(null)
                actionView.setTextColor(Edmodo.getColorById(R.color.gray11))
            }
            actionView.text = menuItem.title
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_enterprise_group_creation, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Which request runs depends only on the radio state held in isPublicOptionEnable.
        return if (R.id.mnuCreate == item.itemId) {
            if (isPublicOptionEnable){
                createOpenGroup()
            }else{
                createPrivateGroup()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private val publicOptionClick = View.OnClickListener {
        publicOptionSelected()
    }

    private val privateOptionClick = View.OnClickListener {
        privateOptionSelected()
    }

    // Selects public, then hands the current scope type (possibly null) to the host listener to
    // choose an institution.
    private val publicInstitutionSelectClick = View.OnClickListener {
        publicOptionSelected()
        listener?.onPublicInstitutionClick(getSelectedInstitutionType())
    }

    // Lazy so getString runs on first use, after the fragment is attached; each item's index
    // matches a branch in the popup handlers.
    private val orgMenuOptions: List<EventOptionItem> by lazy {
        listOf(EventOptionItem(TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION, getString(R.string.enterprise_every_at_institution, AppSession.enterpriseAccountName)),
            EventOptionItem(TYPE_PUBLIC_TO_SPECIFIC_DISTRICT, getString(R.string.enterprise_specific_district)),
            EventOptionItem(TYPE_PUBLIC_TO_SPECIFIC_SCHOOL, getString(R.string.enterprise_specific_school)))
    }

    private val districtMenuOptions: List<EventOptionItem> by lazy {
        listOf(EventOptionItem(TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION, getString(R.string.enterprise_every_at_institution, AppSession.currentUserDistrictName)),
            EventOptionItem(TYPE_PUBLIC_TO_SPECIFIC_SCHOOL, getString(R.string.enterprise_specific_school)))
    }

    // Public is selected by default until the private option is tapped.
    private var isPublicOptionEnable = true
    // Null until a scope is set; isGroupTypeValid rejects null, so admins must pick a scope before
    // creating a public group.
    private var institutionType: String? = null
    // Zero means no institution chosen; validation treats 0 as missing.
    private var institutionId = 0L
    // Clearing the id when switching to a district or school scope makes the user pick a concrete
    // institution again.
    private fun resetInstitutionId(){
        institutionId = 0
    }

    private fun showOrgMenuPopupWindow() {
        runOnActivity { activity ->
            val popupWindow = OptionPopupWindow(activity)
            // 514 is the popup gravity flag set understood by OptionPopupWindow
            popupWindow.setOptions(orgMenuOptions).setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener{
                override fun onItemClick(optionItem: EventOptionItem) {
                    tvPublicTypes.text = optionItem.value
                    // Everyone at the institution uses the enterprise account id directly; the
                    // specific scopes show the selector and wait for setPublicInstitution.
                    when(optionItem.index){
                        TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION -> {
                            tvPublicInstitution.visibility = View.GONE
                            institutionId = AppSession.enterpriseAccountId
                            institutionType = "enterprise"
                        }
                        TYPE_PUBLIC_TO_SPECIFIC_DISTRICT -> {
                            tvPublicInstitution.text = getString(R.string.enterprise_select_district)
                            tvPublicInstitution.visibility = View.VISIBLE
                            resetInstitutionId()
                            institutionType = "district"
                        }
                        TYPE_PUBLIC_TO_SPECIFIC_SCHOOL -> {
                            tvPublicInstitution.text = getString(R.string.enterprise_select_school)
                            tvPublicInstitution.visibility = View.VISIBLE
                            resetInstitutionId()
                            institutionType = "school"
                        }
                    }

                    popupWindow.dismiss()
                }
            }).showAsPopupGravity(tvPublicTypes, PopupGravity.TO_BOTTOM or PopupGravity.ALIGN_LEFT)
        }
    }

    private fun showDistrictMenuPopupWindow(){
        runOnActivity { activity ->
            val popupWindow = OptionPopupWindow(activity)
            popupWindow.setOptions(districtMenuOptions).setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener{
                override fun onItemClick(optionItem: EventOptionItem) {
                    tvPublicTypes.text = optionItem.value
                    when(optionItem.index){
                        // For a district admin, everyone means the admin's own district, so the id
                        // comes from the session's district.
                        TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION -> {
                            tvPublicInstitution.visibility = View.GONE
                            institutionId = AppSession.currentUserDistrictId
                            institutionType = "district"
                        }
                        TYPE_PUBLIC_TO_SPECIFIC_SCHOOL -> {
                            tvPublicInstitution.text = getString(R.string.enterprise_select_school)
                            tvPublicInstitution.visibility = View.VISIBLE
                            resetInstitutionId()
                            institutionType = "school"
                        }
                    }
                    popupWindow.dismiss()
                }
            }).showAsPopupGravity(tvPublicTypes, PopupGravity.TO_BOTTOM or PopupGravity.ALIGN_LEFT)
        }
    }

    // A null argument clears the id to 0 and the label to empty, so validation fails until a new
    // institution is set.
    fun setPublicInstitution(groupSimple: InstitutionGroupSimple?){
        institutionId = groupSimple?.institutionId ?: 0
        this.tvPublicInstitution.text = groupSimple?.institutionName ?: ""
    }

    private fun getSelectedInstitutionType(): String? {
        return institutionType
    }

    private fun publicOptionSelected() {
        isPublicOptionEnable = true
        this.ivPrivateRadio.setImageResource(R.drawable.ic_purple_radio_unselected)
        this.ivPublicRadio.setImageResource(R.drawable.ic_purple_radio_selected)
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    private fun privateOptionSelected() {
        isPublicOptionEnable = false
        this.ivPrivateRadio.setImageResource(R.drawable.ic_purple_radio_selected)
        this.ivPublicRadio.setImageResource(R.drawable.ic_purple_radio_unselected)
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    // Comparing with the cached flag avoids rebuilding the menu on every keystroke; only a change
    // of validity triggers invalidateOptionsMenu.
    private fun validCreationMenu() {
        val isMenuValid = isCreateGroupFieldsValid()
        if (isMenuValid != isValidToSchedule) {
            isValidToSchedule = isMenuValid
            runOnActivity { activity ->
                activity.invalidateOptionsMenu()
            }
        }
    }

    private fun isCreateGroupFieldsValid(): Boolean {
        // isNullOrBlank also rejects whitespace-only text, so "   " keeps Create disabled.
        return !etGroupName.text.isNullOrBlank() && !etGroupDescription.text.isNullOrBlank()
    }

    // Example: an org admin with type "district" and id 0 gets false; type "enterprise" with a
    // nonzero enterprise account id gets true.
    private fun isGroupTypeValid(): Boolean{
        return if (institutionType == null){
            false
        }else if(isEnterpriseOrgAdmin()){
            (institutionType == "public" || institutionId != 0L)
        }else{
            institutionId != 0L
        }
    }

    // Checks run in order (name, description, then scope only for public groups), and the first
    // failure shows its toast and stops; private groups skip the scope check.
    private fun checkGroupCreationFieldValid(): Boolean{
        when{
            etGroupName.text.isNullOrBlank() -> {
                ToastUtil.showShort(R.string.please_enter_a_name)
                return false
            }
            etGroupDescription.text.isNullOrBlank() -> {
                ToastUtil.showShort(R.string.description_cannot_be_blank)
                return false
            }
            else -> if (isPublicOptionEnable && !isGroupTypeValid()) {
                ToastUtil.showShort(R.string.enterprise_toast_who_can_find)
                return false
            }
        }
        return true
    }

    private fun createPrivateGroup() {
        if (!checkGroupCreationFieldValid()) {
            return
        }
        showWaitIndicator(true)
        // withIO runs the request off the main thread; finally hides the indicator even on an
        // exception or null result, and a null group leaves the user on this screen.
        fragment.launchUI {
            try {
                val group = withIO {
                    OneAPI.getService()
                        .createGroup("teacher",
                            null,
                            etGroupName?.text?.toString(),
                            etGroupDescription?.text?.toString(),
                            null,
                            null,
                            null,
                            null,
                            "read_write_member",
                            false,
                            true,
                            false)
                }
                group?.run {
                    goToGroupDetailPage(group.classId, "main_type_private_group")
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    private fun createOpenGroup(){
        if (!checkGroupCreationFieldValid()) {
            return
        }
        showWaitIndicator(true)
        fragment.launchUI {
            try {
                // The institution id goes as a string, or null when the type is "public".
                val membership = withIO {
                    OneAPI.getService()
                        .createOpenGroup(etGroupName.text.toString(),
                            etGroupDescription.text.toString(),
                            institutionType,
                            if (institutionType == "public") null else institutionId.toString()
                        )
                }
                membership?.run {
                    // The finally block navigates even if the color update throws; that exception
                    // still propagates once navigation and finish have run.
                    try {
                        withIO {
                            OneAPI.getService()
                                .updateGroupMembershipColor(membership.id, ClassColorUtil.randomColor)
                        }
                    } finally {
                        goToGroupDetailPage(membership.classId, "main_type_enterprise_group")
                    }
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    private fun goToGroupDetailPage(groupId: Long, groupType: String){
        // For the first group the main tab screen is started only while the fragment is added,
        // because the start needs its context; otherwise the id and type go back as an OK result.
        if (mCreatingFirstGroup) {
            if (isAdded) {
                ActivityUtil.startActivity(context, NavigationTabActivity.createIntent(101))
            }
        } else {
            val data = Intent()
            data.putExtra("group_id", groupId)
            data.putExtra("group_main_type", groupType)
            setResult(Activity.RESULT_OK, data)
        }
        // Runs in both branches, so this screen always closes after a group is created.
        finish()
    }


    companion object {
        /**
         * These values are the EventOptionItem indices matched by the when branches in both
         * popups.
         */
        const val TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION = 1//worked as enterprise also
        const val TYPE_PUBLIC_TO_SPECIFIC_DISTRICT = 2
        const val TYPE_PUBLIC_TO_SPECIFIC_SCHOOL = 3

        private const val GROUP_USER_TYPE = "group_user_type"
        private const val CREATING_FIRST_GROUP = "creating_first_group"
        private const val TRACK_ANALYTICS = "track_analytics"

        /**
         * Stores the three flags as arguments; onCreate only builds mGroup when arguments are
         * present.
         */
        @JvmStatic
        fun newInstance(
            groupUserType: Int,
            creatingFirstGroup: Boolean,
            trackAnalytics: Boolean
        ): CreateEnterpriseGroupFragment {
            val fragment = CreateEnterpriseGroupFragment().applyArguments {
                putInt(GROUP_USER_TYPE, groupUserType)
                putBoolean(CREATING_FIRST_GROUP, creatingFirstGroup)
                putBoolean(TRACK_ANALYTICS, trackAnalytics)
            }
            return fragment
        }
    }

    // Implemented by the host activity to open an institution chooser for the given scope type,
    // which may be null.
    interface OnPublicInstitutionClickListener{
        fun onPublicInstitutionClick(type: String?)
    }
}
