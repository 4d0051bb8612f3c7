/*
 * Builds the account settings screen and keeps it up to date. onViewCreated binds each row of the
 * layout and sets its label through initItemView. It also shows or hides rows by role, A/B flags
 * and debug settings. Every resume first fills the values from the cached AppSession with
 * setUserInfo, then refreshes from the server with getCurrentUser, which calls setUserInfo again
 * once a user arrives. All row taps go to onClick, which dispatches by view id, often through
 * verifyPasswordBeforeAction before opening an edit activity. The school row is drawn by setSchool
 * from the self-join flag and the session's school status. The library storage card is fed by the
 * getCacheKey, getInitData and onInitDataAvailable overrides.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.datastructure.profile.deleteCurrentUserPrimaryMobileNumbers
import com.edmodo.app.model.datastructure.profile.setCurrentUserPrimaryMobileNumbers
import com.edmodo.app.model.isOrgUser
import com.edmodo.app.model.isSchoolCanDoCancelJoinRequest
import com.edmodo.app.model.isSchoolCanDoJoin
import com.edmodo.app.model.isSchoolCanDoNothing
import com.edmodo.app.model.isSchoolCanDoSwitch
import com.edmodo.app.model.isSchoolEmpty
import com.edmodo.app.model.isSchoolHomeOrHigherEdu
import com.edmodo.app.model.isSchoolJoined
import com.edmodo.app.model.isSchoolPending
import com.edmodo.app.model.isSchoolReject
import com.edmodo.app.model.obtainSchoolStatus
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.pref.AB_FLAG_TEST
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.DeleteAccountConfirmDialog
import com.edmodo.app.page.common.DeleteAccountDialog
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.common.VerifyPasswordDialog
import com.edmodo.app.page.community.SelectSchoolActivity
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.CountryCustomization
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.NameUtil
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.UserTitleUtil
import com.edmodo.app.util.isDistrictAdmin
import com.edmodo.app.util.isOrgAdmin
import com.edmodo.app.util.isSchoolAdmin
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import java.util.Calendar

/**
 * Implements View.OnClickListener so rows can register the fragment itself as their listener. It
 * implements JoinSchoolDialogListener so the join dialog it opens from the school row can call
 * back onHaveNotSchoolCodeClick.
 */
class SettingsFragment :
    BaseDataFragment<LibraryStorage>(), View.OnClickListener, JoinSchoolDialog.JoinSchoolDialogListener {
    /**
     * View ids are kept in fields so onClick can match them in its when branches. The appInfo and
     * integrations rows are matched by their R ids directly instead.
     */
    private val schoolViewId = R.id.school
    private val schoolTipsViewId = R.id.schoolTips
    private val profileUrlViewId = R.id.profileUrl
    private val phoneNumberViewId = R.id.phoneNumber
    private val avatarViewId = R.id.avatar
    private val usernameViewId = R.id.username
    private val fullNameViewId = R.id.fullName
    private val birthdayViewId = R.id.birthday
    private val primaryEmailViewId = R.id.primaryEmail
    private val secondaryEmailViewId = R.id.secondaryEmail
    private val passwordViewId = R.id.password
    private val locationViewId = R.id.location
    private val timeZoneViewId = R.id.timeZone
    private val showFcmTokenViewId = R.id.showFcmToken
    private val blockedUsersViewId = R.id.blockedUsers
    private val notificationsViewId = R.id.notifications
    private val privacyViewId = R.id.privacy
    private val libraryInfoViewId = R.id.libraryInfo
    private val libraryInfoTitleViewId = R.id.libraryInfoTitle
    private val libraryInfoDetailViewId = R.id.libraryInfoDetail
    private val deleteAccountViewId = R.id.delete_account
    private val deleteAccountButtonId = R.id.btnDeleteAccount
    private val aboutViewId = R.id.about

    /**
     * Both delete dialogs are kept after onClick shows them, so setUserInfo can dismiss them if
     * the account turns sync-enabled or loses the deactivate permission while one is open.
     */
    private var deleteAccountDialog: DeleteAccountDialog? = null
    private var deleteAccountConfirmDialog: DeleteAccountConfirmDialog? = null

    /**
     * Assigned first thing in onViewCreated. setSchool dereferences it without a null check, so
     * setSchool must not run before the view is created.
     */
    private lateinit var  schoolView :View
    /**
     * The school sub-views are nullable and only touched through safe calls, so a lookup that
     * finds nothing just skips that update instead of throwing.
     */
    private var  schoolNameJoinedTextView : TextView? = null
    private var  schoolRejectedTextView : TextView? = null
    private var  layoutSchoolPendingName : ViewGroup? = null

    private var  schoolPenddingEnterpriseImageView :ImageView? = null

    private var  schoolStatusTextView : TextView? = null

    private var  schoolTipsView : ViewGroup? = null
    private var  schoolTipsContentView : TextView? = null

    private var  schoolNamePendingTextView: TextView? = null

    private var  schoolArrowImageView:ImageView? = null

    private var  cancelRequestTextView:TextView? = null

    /**
     * Bound in onViewCreated and written by setUserInfo, so setUserInfo can only run after the
     * view exists. showFcmTokenValueTextView is bound only when debug settings are enabled and
     * must not be read otherwise.
     */
    private lateinit var  profileUrlValueTextView: TextView
    private lateinit var  phoneNumberValueTextView: TextView
    private lateinit var  usernameValueTextView: TextView
    private lateinit var  fullNameValueTextView: TextView
    private lateinit var  birthdayIvArrow: View
    private lateinit var  birthdayValueTextView: TextView
    private lateinit var  primaryEmailValueTextView: TextView
    private lateinit var  secondaryEmailValueTextView: TextView
    private lateinit var  showFcmTokenValueTextView: TextView
    private lateinit var  locationValueTextView: TextView
    private lateinit var  timeZoneValueTextView: TextView
    private lateinit var  deleteAccountView: View
    private lateinit var  deleteAccountButton: Button
    private lateinit var  libraryInfoView: View
    private lateinit var  libraryInfoTitleTextView: TextView
    private lateinit var  libraryInfoDetailTextView: TextView
    private lateinit var  phoneNumberView: View
    private lateinit var  passwordView: View
    override fun getLayoutId(): Int {
        return R.layout.edmodo_fragment_settings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lookups are scoped to schoolView because rows reuse child ids such as tvValue and
        // tvName. The same ids searched from the root would hit the first matching row.
        schoolView = view.findViewById(schoolViewId)
        schoolNameJoinedTextView = schoolView.findViewById(R.id.tvJoinedSchoolName)
        schoolRejectedTextView = schoolView.findViewById(R.id.tvJoinedReject)
        layoutSchoolPendingName = schoolView.findViewById(R.id.layoutPendingSchoolPanel)
        schoolPenddingEnterpriseImageView = schoolView.findViewById(R.id.ivEnterprise)
        schoolStatusTextView = schoolView.findViewById(R.id.tvStatus)

        // The tips panel is a sibling of the school row, so it is found from the root view; its
        // content text is then found inside it.
        schoolTipsView = view.findViewById(schoolTipsViewId)
        schoolTipsContentView = schoolTipsView?.findViewById(R.id.textviewEnterpriseTips)
        schoolNamePendingTextView = schoolView.findViewById(R.id.tvValue)
        schoolArrowImageView = schoolView.findViewById(R.id.ivSchoolArrow)
        cancelRequestTextView = schoolView.findViewById(R.id.tvCancelRequest)

        // Shown here only for teachers, or for students when self join is enabled. setSchool later
        // hides the row for non-teachers when self join is off, and leaves it unchanged for other
        // roles when self join is on.
        if (AppSession.isTeacher() || (AppSession.isStudent() && ABTestUtils.isSelfJoinSchoolEnable())) {
            schoolView.visibility = View.VISIBLE
            schoolView.findViewById<TextView>(R.id.tvName).text = getString(R.string.settings_school)
        }

        // itemView is reused as scratch for each row; rows whose value is rewritten later keep
        // their value view in a field.
        var itemView = initItemView(view, profileUrlViewId, getString(R.string.settings_profile_url))
        profileUrlValueTextView = itemView.findViewById(R.id.tvValue)

        // Hidden until setUserInfo checks whether the country customization enables SMS
        // collection.
        phoneNumberView = initItemView(view, phoneNumberViewId, getString(R.string.settings_phone_number))
        phoneNumberValueTextView = phoneNumberView.findViewById(R.id.tvValue)
        phoneNumberView.visibility = View.GONE

        itemView = initItemView(view, avatarViewId, getString(R.string.settings_change_avatar))
        itemView.findViewById<TextView>(R.id.tvValue).visibility = View.GONE

        itemView = initItemView(view, usernameViewId, getString(R.string.username))
        usernameValueTextView = itemView.findViewById(R.id.tvValue)
        // The arrow is hidden because onClick has no branch for the username id, so tapping the
        // row does nothing.
        itemView.findViewById<ImageView>(R.id.ivArrow)?.visibility = View.GONE

        itemView = initItemView(view, fullNameViewId, getString(R.string.settings_full_name))
        fullNameValueTextView = itemView.findViewById(R.id.tvValue)

        // Teachers get the birth-year label and everyone else the birthday label. setBirthday
        // chooses full date versus year by student or non-student, not by teacher.
        itemView = initItemView(
            view,
            birthdayViewId, if (AppSession.isTeacher()) {
                getString(R.string.settings_birth_year)
            } else {
                getString(R.string.settings_birthday)
            }
        )
        // && binds tighter than ||, so this reads as (teacher and teacher flag) or (student and
        // student flag). Any other role never sees the row.
        itemView.visibility =
            if (AppSession.isTeacher() && ABTestUtils.isTeacherBirthInputEnabled()
                || AppSession.isStudent() && ABTestUtils.isStudentBirthInputEnabled()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        birthdayIvArrow = itemView.findViewById(R.id.ivArrow)
        birthdayValueTextView = itemView.findViewById(R.id.tvValue)

        itemView = initItemView(view, primaryEmailViewId, getString(R.string.settings_primary_email))
        primaryEmailValueTextView = itemView.findViewById(R.id.tvValue)

        itemView = initItemView(view, secondaryEmailViewId, getString(R.string.settings_secondary_email))
        secondaryEmailValueTextView = itemView.findViewById(R.id.tvValue)
        // Students never see the secondary email row; everyone else always does.
        itemView.visibility = if (AppSession.isStudent()) View.GONE else View.VISIBLE

        passwordView = initItemView(view, passwordViewId, getString(R.string.settings_password))
        // The password row shows a fixed placeholder string, never a stored value; tapping it
        // opens the change-password dialog.
        passwordView.findViewById<TextView>(R.id.tvValue).text = getString(R.string.settings_password_default)

        itemView = initItemView(view, locationViewId, getString(R.string.settings_location))
        locationValueTextView = itemView.findViewById(R.id.tvValue)

        itemView = initItemView(view, timeZoneViewId, getString(R.string.settings_time_zone))
        timeZoneValueTextView = itemView.findViewById(R.id.tvValue)

        itemView = initItemView(view, blockedUsersViewId, getString(R.string.settings_blocked_users))
        itemView.findViewById<TextView>(R.id.tvValue).visibility = View.GONE

        // Debug-only row. Its value text stays hidden, and a tap starts getCurrentUser from
        // launchIO.
        if (AppSettings.current.isDebugSettingEnabled) {
            itemView = initItemView(view, showFcmTokenViewId, getString(R.string.show_fcm_token))
            showFcmTokenValueTextView = itemView.findViewById(R.id.tvValue)
            showFcmTokenValueTextView.visibility = View.GONE
            itemView.visibility = View.VISIBLE

            itemView.setOnClickListener {
                launchIO {
                    getCurrentUser()
                }
            }
        }

        // Only initialized and shown when the SSO-in-settings flag is on. onClick matches
        // R.id.integrations directly to open SSOConnectionActivity.
        if (ABTestUtils.isEnableConnectSSOInSetting()) {
            itemView = initItemView(view, R.id.integrations, getString(R.string.integrations))
            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvValue).visibility = View.GONE
        }

        itemView = initItemView(view, notificationsViewId, getString(R.string.notifications))
        itemView.findViewById<TextView>(R.id.tvValue).visibility = View.GONE

        // Only teachers get the privacy row; for others it is neither labelled nor made visible
        // here.
        if (AppSession.isTeacher()) {
            itemView = initItemView(view, privacyViewId, getString(R.string.privacy))
            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvValue).visibility = View.GONE
        }

        // Debug-only row with a fixed English label. A tap runs copyAppInfo.
        if (AppSettings.current.isDebugSettingEnabled) {
            itemView = initItemView(view, R.id.appInfo, "APP INFO")
            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvValue).visibility = View.GONE
        }

        // The storage card keeps its layout visibility until getInitData hides it on a 404 or
        // onInitDataAvailable shows it.
        libraryInfoView = view.findViewById(libraryInfoViewId)
        libraryInfoTitleTextView = view.findViewById(libraryInfoTitleViewId)
        libraryInfoDetailTextView = view.findViewById(libraryInfoDetailViewId)

        // Only the button, not the whole row, gets the click listener, so onClick matches
        // deleteAccountButtonId.
        deleteAccountView = view.findViewById(deleteAccountViewId)
        deleteAccountButton = view.findViewById(deleteAccountButtonId)
        deleteAccountButton.setOnClickListener(this)

        // The label includes the version name, and the value shows the company string with the
        // current four-digit year from the device calendar.
        itemView = initItemView(
            view,
            aboutViewId, getString(
                R.string.about_version,
                VersionUtil.versionName
            )
        )
        val year = Calendar.getInstance().get(Calendar.YEAR)
        itemView.findViewById<TextView>(R.id.tvValue).text = getString(R.string.about_company, year.toString())
    }

    /**
     * The order matters: cached session values paint immediately, then the network refresh
     * rewrites them. Running on every resume means edits made in the activities launched from
     * onClick show up on return.
     */
    override fun onResume() {
        super.onResume()
        setUserInfo()
        getCurrentUser()
    }

    /**
     * Finds the row by id, makes this fragment its click listener and sets its tvName label. The
     * row must exist in the layout, because the lookup result is used without a null check.
     */
    private fun initItemView(view: View, resId: Int, name: String): View {
        val itemView = view.findViewById<View>(resId)
        itemView.setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvName).text = name
        return itemView
    }

    /**
     * Reads every value from AppSession, so it shows whatever the session currently holds. Each
     * call rewrites every row, so it can run repeatedly: from onResume and again after
     * getCurrentUser succeeds.
     */
    private fun setUserInfo() {
        setSchool()

        // A blank vanity hides only the value text; the template is still filled with the profile
        // URL prefix and the vanity, and the row stays visible and clickable.
        val profileUrl = AppSession.getCurrentUserVanity()
        setItemVisibility(profileUrl, profileUrlValueTextView)
        profileUrlValueTextView.text = getString(
            R.string.settings_profile_url_value,
            AppSettings.current.settingsProfileUrlPrefix,
            profileUrl
        )

        // The phone row appears only where the country customization enables SMS collection.
        // getCurrentUser may overwrite this value after its mobile-number call.
        if (CountryCustomization.isSMSCollectEnabled(CountryCustomization.Feature.SMS)) {
            phoneNumberView.visibility = View.VISIBLE
            val phoneNumber = AppSession.getCurrentUserPrimaryPhoneNumber()
            setPhoneNumber(phoneNumber)
        } else {
            phoneNumberView.visibility = View.GONE
        }

        // When the stored last name is detected as a Chinese or Thai username, first and last are
        // swapped. The session's last name then fills the template's first-name slot.
        val firstName: String?
        val lastName: String?
        if (NameUtil.isChineseOrThaiUsername(AppSession.getCurrentUserLastName())) {
            firstName = AppSession.getCurrentUserLastName()
            lastName = AppSession.getCurrentUserFirstName()
        } else {
            firstName = AppSession.getCurrentUserFirstName()
            lastName = AppSession.getCurrentUserLastName()
        }

        setItemValue(usernameValueTextView, AppSession.getCurrentUsername())
        // Teachers get the display form of their title, from getTitleValue, ahead of the names
        // through all_name_template. Other roles get just the two names.
        if (AppSession.isTeacher()) {
            setItemValue(
                fullNameValueTextView, getString(
                    R.string.all_name_template, getTitleValue(AppSession.getCurrentUserTitle()),
                    firstName, lastName
                )
            )
        } else {
            setItemValue(fullNameValueTextView, getString(R.string.full_name_template, firstName, lastName))
        }

        setBirthday(AppSession.getCurrentUserBirthday())
        setItemValue(primaryEmailValueTextView, AppSession.getCurrentUserEmail())
        setItemValue(secondaryEmailValueTextView, AppSession.getCurrentUserSecondaryEmail())

        // Sync-enabled accounts cannot change their password here, so the row is removed.
        if (AppSession.isCurrentUserSyncEnabled()) {
            passwordView.visibility = View.GONE
        } else {
            passwordView.visibility = View.VISIBLE
        }

        setItemValue(locationValueTextView, AppSession.currentUserLocation)
        setItemValue(timeZoneValueTextView, AppSession.currentUserTimeZone)

        // Delete is removed for sync accounts and for org users without the deactivate permission.
        // Any open delete dialog is closed with dismissAllowingStateLoss, which does not throw if
        // the fragment state was already saved, as can happen when this runs after a network call.
        if (AppSession.isCurrentUserSyncEnabled()) {
            deleteAccountView.visibility = View.GONE
            deleteAccountDialog?.dismissAllowingStateLoss()
            deleteAccountConfirmDialog?.dismissAllowingStateLoss()
        } else if (isOrgUser() && !UserPermissionUtil.getCurrentUserCanDeactivateAccounts(false)) {
            deleteAccountView.visibility = View.GONE
            deleteAccountDialog?.dismissAllowingStateLoss()
            deleteAccountConfirmDialog?.dismissAllowingStateLoss()
        } else {
            deleteAccountView.visibility = View.VISIBLE
        }
    }

    /**
     * Two modes chosen by the self-join flag. With it, obtainSchoolStatus picks which of the
     * joined, rejected and pending views show, and then the isSchoolCanDo checks pick the arrow
     * and the tap action. Without it, only teachers see the row, showing the joined or else
     * pending name.
     */
    private fun setSchool() {
        val selfJoinEnable = ABTestUtils.isSelfJoinSchoolEnable()

        if (selfJoinEnable) {//enable self join entry

            // Self join applies only to teachers and students; any other role returns here and the
            // row is left unchanged.
            if (!(AppSession.isTeacher() || AppSession.isStudent())) return

            val status = obtainSchoolStatus()

            // Empty and rejected hide the name views and tips. Joined and pending are tested
            // separately inside the third branch, so when both are true the joined name and the
            // pending panel show together.
            if (isSchoolEmpty(status)) {
                schoolNameJoinedTextView?.visibility = View.GONE
                schoolRejectedTextView?.visibility = View.GONE
                layoutSchoolPendingName?.visibility = View.GONE
                setSchoolTips(false)
            } else if (isSchoolReject(status)) {
                schoolNameJoinedTextView?.visibility = View.GONE
                schoolRejectedTextView?.visibility = View.VISIBLE
                layoutSchoolPendingName?.visibility = View.GONE
                setSchoolTips(false)
            } else if (isSchoolJoined(status) || isSchoolPending(status)) {
                schoolRejectedTextView?.visibility = View.GONE

                if (isSchoolJoined(status)) {
                    // The joined name is hidden for home or higher-education schools. The
                    // enterprise icon is drawn after the name only when self join is enabled and
                    // the session marks the school as enterprise.
                    schoolNameJoinedTextView?.visibility = if(!isSchoolHomeOrHigherEdu()) View.VISIBLE else View.GONE
                    layoutSchoolPendingName?.visibility = View.GONE
                    schoolNameJoinedTextView?.text = AppSession.getCurrentUserSchoolName()
                    showEnterpriseIcon(
                        (ABTestUtils.isSelfJoinSchoolEnable() && AppSession.isCurrentUserSchoolEnterprise())
                    )
                } else {
                    schoolNameJoinedTextView?.visibility = View.GONE
                }

                // The pending panel shows the pending school name, its enterprise icon, a status
                // text and the linked tips. The cancel text gets a fresh listener on each call,
                // replacing the previous one; its confirm dialog calls cancelRequestJoinSchool on
                // the positive button.
                if (isSchoolPending(status)) {
                    layoutSchoolPendingName?.visibility = View.VISIBLE
                    schoolNamePendingTextView?.text = AppSession.getCurrentUserPendingSchoolName()
                    schoolPenddingEnterpriseImageView?.visibility =
                        if ((ABTestUtils.isSelfJoinSchoolEnable() && AppSession.isCurrentUserPendingSchoolEnterprise())) View.VISIBLE else View.GONE
                    schoolStatusTextView?.text = getString(R.string.self_join_pending_status)

                    setSchoolTips(true)

                    cancelRequestTextView?.setOnClickListener {
                        AlertDialogFactory.showCancelRequestJoinSchoolDialog(activity) { _, _ ->
                            cancelRequestJoinSchool()
                        }
                    }
                } else {
                    layoutSchoolPendingName?.visibility = View.GONE
                    setSchoolTips(false)

                }
            }

            // Checked in order and the first match wins. Can-do-nothing gives an arrow and the
            // change-school dialog only for an enterprise school. A pending cancel leaves no arrow
            // and no row tap, since the cancel text handles it. Join, switch and any other state
            // show the arrow and route taps to onClick, which checks canChangeSchool.
            if (isSchoolCanDoNothing()) {
                val showArrow = ABTestUtils.isSelfJoinSchoolEnable() && AppSession.isCurrentUserSchoolEnterprise()
                schoolArrowImageView?.visibility = if (showArrow) View.VISIBLE else View.GONE
                if (showArrow) {
                    schoolView.setOnClickListener {
                        AlertDialogFactory.showChangeSchoolDialog(activity)
                    }
                } else {
                    schoolView.setOnClickListener(null)
                }
            } else if (isSchoolCanDoCancelJoinRequest()) {
                schoolArrowImageView?.visibility = View.GONE
                schoolView.setOnClickListener(null)
            } else if (isSchoolCanDoJoin()) {
                schoolArrowImageView?.visibility = View.VISIBLE
                schoolView.setOnClickListener(this)
            } else if (isSchoolCanDoSwitch()) {
                schoolArrowImageView?.visibility = View.VISIBLE
                schoolView.setOnClickListener(this)
            }else{
                schoolArrowImageView?.visibility = View.VISIBLE
                schoolView.setOnClickListener(this)
            }

        } else {
            // With self join off, a teacher sees the joined school name or, if that is empty, the
            // pending one, both in the joined text view. The row always routes taps to onClick.
            if(AppSession.isTeacher()){

                schoolView.visibility = View.VISIBLE

                val schoolName = if (!AppSession.getCurrentUserSchoolName().isNullOrEmpty()) {
                    AppSession.getCurrentUserSchoolName()
                } else {
                    AppSession.getCurrentUserPendingSchoolName()
                }
                schoolNameJoinedTextView?.visibility = if (!schoolName.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                schoolRejectedTextView?.visibility = View.GONE
                layoutSchoolPendingName?.visibility = View.GONE

                schoolNameJoinedTextView?.text = schoolName

                schoolView.setOnClickListener(this)

            }else{
                // Non-teachers lose the row entirely, and its click listener is cleared so a stale
                // one from an earlier call cannot fire.
                schoolView.visibility = View.GONE
                schoolNamePendingTextView?.text = ""
                schoolView.setOnClickListener(null)
            }

        }
    }

    /**
     * Sets only the end drawable: right in left-to-right layouts, left in right-to-left. A
     * resource id of 0 clears it, and the start, top and bottom drawables are always cleared.
     */
    private fun showEnterpriseIcon(isShow: Boolean) {
        schoolNameJoinedTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (isShow) R.drawable.ic_school_enterprise else 0, 0
        )
    }

    /**
     * Builds the text as the tips string, a space and the learn-more string, and links the
     * learn-more part to the help center web view. The LinkMovementMethod is needed so taps reach
     * the clickable span; without it the link renders but does nothing.
     */
    private fun setSchoolTips(isShow: Boolean) {
        if (isShow) {
            schoolTipsView?.visibility = View.VISIBLE

            //set school tips
            val tips = getString(R.string.self_join_pending_tips)
            val learnMore = getString(R.string.learn_more_lowercase)
            val webviewLearnMoreRule = LinkifiedText(learnMore, LinkUtil.COLOR_LINK_CORE_BLUE, false) {
                //Learn more to web view
                ActivityUtil.startActivity(
                    this@SettingsFragment,
                    EdmodoWebViewActivity.createIntent(
                        this.getString(R.string.learn_more),
                        AppSettings.current.helpCenterPath,
                        null
                    )
                )
            }
            val tipsWithLearnMore = "$tips $learnMore"
            val rules = arrayOf<LinkifiedRule>(webviewLearnMoreRule)
            val tipsSpanableText = LinkUtil.linkifyString(tipsWithLearnMore, *rules)
            schoolTipsContentView?.text = tipsSpanableText
            schoolTipsContentView?.setMovementMethod(LinkMovementMethod.getInstance())

        } else {
            schoolTipsView?.visibility = View.GONE
        }
    }

    /**
     * Sets the text, then hides only the value view when the value is null or blank. The row and
     * its label stay visible.
     */
    private fun setItemValue(itemValueView: TextView, value: String?) {
        itemValueView.text = value
        setItemVisibility(value, itemValueView)
    }

    /**
     * Students see the stored string as is, with the arrow INVISIBLE so the layout keeps its
     * space, since onClick ignores student taps on this row. Others see the part before the first
     * '-': a year-month-day value shows only its year, and a value without '-' shows whole.
     * Visibility is judged on the raw value.
     */
    private fun setBirthday(value: String?) {
        val isStudent = AppSession.isStudent()
        if (isStudent) {
            birthdayValueTextView.text = value
            birthdayIvArrow.visibility = View.INVISIBLE
        } else {
            val year = if (value == null) {
                null
            } else {
                value.split("-")[0]
            }
            birthdayValueTextView.text = year
            birthdayIvArrow.visibility = View.VISIBLE
        }
        setItemVisibility(value, birthdayValueTextView)
    }

    /**
     * Null or blank values use GONE, so the view takes no space; any other value makes it VISIBLE
     * again, undoing an earlier hide.
     */
    private fun setItemVisibility(value: String?, view: View) {
        if (!StringUtil.isBlank(value)) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun setPhoneNumber(value: String?) {
        setItemValue(phoneNumberValueTextView, value)
    }

    /**
     * Starts independent coroutines on the UI dispatcher, each doing its network call in withIO,
     * so their completion order is not fixed. The user call reruns setUserInfo only when a user
     * comes back, and setUserInfo rereads AppSession rather than the returned object.
     */
    fun getCurrentUser() {
        launchUI {
            val user = withIO {
                CurrentUserFetch().fetch()
            }
            if (user != null) {
                setUserInfo()
            }
        }

        launchUI {
            // The school state (joined, pending) is kept by the call's own callback; the row shows it.
            withIO {
                UserSchoolInfoFetch().fetch()
            }
            setSchool()
        }

        launchUI {
            val mobileNumbers = withIO {
                MobileNumbersFetch().fetch()
            }
            // The first entry flagged primary is stored in the session. A null or empty list
            // deletes the stored primary number. A non-empty list without a primary does neither,
            // but still clears the shown number, because the value passed below is null.
            val primaryMobileNumber = mobileNumbers?.firstOrNull { it?.isPrimary == true }
            primaryMobileNumber?.let {
                it.setCurrentUserPrimaryMobileNumbers()
            }
            if (mobileNumbers.isNullOrEmpty()) {
                deleteCurrentUserPrimaryMobileNumbers()
            }

            setPhoneNumber(primaryMobileNumber?.validatedMobileNumber?.phoneNumber)
        }
    }

    /**
     * Every labelled row and the delete button point here. Ids with no branch, such as username,
     * do nothing.
     */
    public override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the join dialog only when canChangeSchool allows it. The fragment is the
            // listener so the dialog can call onHaveNotSchoolCodeClick, and the source tag matches
            // the one passed to SelectSchoolActivity.
            schoolViewId -> {
                if (canChangeSchool()) {
                    val joinSchoolDialog = JoinSchoolDialog.newInstance("join_school_from_setting")
                    joinSchoolDialog.listener = this
                    joinSchoolDialog.showOnResume(activity)
                }
            }
            // The avatar dialog lives on SettingsActivity. The safe cast means that, in another
            // host activity, the upload call is skipped and the not-allowed dialog receives null.
            avatarViewId -> {
                if (UserPermissionUtil.getCurrentUserCanUpdateSelfProfile(false)) {
                    (activity as? SettingsActivity)?.showUploadAvatarDialog()
                } else {
                    AlertDialogFactory.showUpdateAvatarNotAllowedDialog(
                        activity as? SettingsActivity
                    )
                }
            }

            // For accounts that are neither SSO nor sync-enabled, the password must be verified
            // first. SSO or sync accounts go straight to the edit screen; the same pattern holds
            // for birthday, location, full name and time zone.
            primaryEmailViewId -> {
                verifyPasswordBeforeAction(isNotSsoAndSyncUser()) {
                    ActivityUtil.startActivity(activity, EditEmailActivity.createIntent(getString(R.string.settings_primary_email)))
                }
            }

            secondaryEmailViewId -> {
                verifyPasswordBeforeAction(isNotSsoAndSyncUser()) {
                    ActivityUtil.startActivity(activity, EditEmailActivity.createIntent(getString(R.string.settings_secondary_email)))
                }
            }

            passwordViewId -> {
                AlertDialogFactory.showChangePasswordDialog(activity)
            }

            // Student taps do nothing, matching the arrow that setBirthday makes INVISIBLE for
            // students.
            birthdayViewId -> {
                if (!AppSession.isStudent()) {
                    verifyPasswordBeforeAction(isNotSsoAndSyncUser()) {
                        val intent = Intent(activity, EditBirthdayActivity::class.java)
                        ActivityUtil.startActivity(activity, intent)
                    }
                }
            }

            locationViewId -> {
                verifyPasswordBeforeAction(isNotSsoAndSyncUser()) {
                    val intent = Intent(activity, EditLocationActivity::class.java)
                    ActivityUtil.startActivity(activity, intent)
                }
            }

            phoneNumberViewId -> {
                ActivityUtil.startActivity(activity, EditPhoneNumberActivity.createIntent())
            }

            profileUrlViewId -> {
                ActivityUtil.startActivity(activity, EditProfileUrlActivity.createIntent())
            }

            fullNameViewId -> {
                if (UserPermissionUtil.getCurrentUserCanUpdateSelfProfile(false)) {
                    verifyPasswordBeforeAction(isNotSsoAndSyncUser()) {
                        ActivityUtil.startActivity(activity, EditFullNameActivity.createIntent())
                    }
                } else {
                    AlertDialogFactory.showUpdateSelfProfileNotAllowedDialog(
                        activity as? SettingsActivity
                    )
                }
            }

            timeZoneViewId -> {
                verifyPasswordBeforeAction(isNotSsoAndSyncUser()) {
                    ActivityUtil.startActivity(activity, EditTimeZoneActivity.createIntent())
                }
            }

            blockedUsersViewId -> {
                ActivityUtil.startActivity(activity, BlockedUsersActivity.createIntent())
            }

            // Accounts that are neither SSO nor sync-enabled get DeleteAccountDialog; others get
            // DeleteAccountConfirmDialog. The instance is stored so setUserInfo can dismiss it
            // later.
            deleteAccountButtonId -> {
                if (isNotSsoAndSyncUser()) {
                    deleteAccountDialog = DeleteAccountDialog.newInstance()
                    deleteAccountDialog?.showOnResume(activity)
                } else {
                    deleteAccountConfirmDialog = DeleteAccountConfirmDialog.newInstance()
                    deleteAccountConfirmDialog?.showOnResume(activity)
                }
            }
            R.id.appInfo -> copyAppInfo()
            R.id.integrations -> ActivityUtil.startActivity(activity, SSOConnectionActivity.createIntent())

            // Requests a one-time token scoped to viewing notification settings, then opens the
            // notifications web page with it. A null token opens nothing. Errors are not caught
            // here; finally only guarantees the wait indicator is hidden.
            notificationsViewId -> {
                launchUI {

                    try {
                        showWaitIndicator(false)
                        val oneTimeToken = withIO {
                            OneTimeTokenFetch().fetch()
                        }
                        oneTimeToken?.let {
                            val intent = OneTimeTokenWebViewActivity.createIntent(
                                AppSettings.current.notificationSettingUrl,
                                titleResId = R.string.notification_settings,
                                path = "settings/notifications",
                                oneTimeToken = it.token
                            )
                            ActivityUtil.startActivity(this@SettingsFragment.activity, intent)
                        }
                    } finally {
                        hideWaitIndicator()
                    }
                }

            }

            // The intent is built with Edmodo.getInstance() as its context and started through the
            // fragment's activity.
            privacyViewId ->
                ActivityUtil.startActivity(activity, Intent(Edmodo.getInstance(), PrivacyActivity::class.java))
        }
    }

    /**
     * Builds a multi-line block for the clipboard. It holds a header, the app name with version
     * name and code, the account (email, or username when the email is null or empty), the
     * platform domain and the stored A/B flag.
     */
    private fun copyAppInfo() {
        val sb = StringBuilder()
        sb.append("**app info**\n")
        sb.append(activity?.getString(R.string.app_name))
        sb.append("(")
        sb.append(VersionUtil.versionName)
        sb.append(", ")
        sb.append(VersionUtil.versionCode)
        sb.append(")").append("\n").append("Account: ")
        val email = AppSession.getCurrentUserEmail()
        sb.append(if (Check.isNullOrEmpty(email)) AppSession.getCurrentUsername() else email)
        sb.append("\n")
        sb.append("Env: ").append(AppSettings.current.platformDomain).append("\n")
        sb.append("A/B Flag: ").append(SharedPref.get(AB_FLAG_TEST))
        sb.append("\n")
        DeviceUtil.copyToClipboard(sb)
        // Android 13 and later show their own system confirmation when the clipboard changes, so
        // the toast appears only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ToastUtil.showShort("The app info is copied!")
        }
    }

    /**
     * True only when the account is neither SSO nor sync-enabled; those are the accounts whose
     * edits first go through password verification.
     */
    private fun isNotSsoAndSyncUser() =
        !AppSession.isSsoUser() && !AppSession.isCurrentUserSyncEnabled()

    /**
     * With check false the block runs at once. With check true it runs only from the dialog's
     * onVerifyPassword callback, so a dismissed or failed dialog never runs it.
     */
    private fun verifyPasswordBeforeAction(check: Boolean, block: () -> Unit) {
        if (!check) {// actual block
            block()
        } else {
            VerifyPasswordDialog.newInstance(object : VerifyPasswordDialog.VerifyPasswordListener {
                override fun onPasswordVerified() {
                    block()
                }
            }).showOnResume(this@SettingsFragment)
        }
    }

    /**
     * Passes whether the user is an org, district or school admin as the argument to the
     * permission check, and returns its answer.
     */
    private fun canChangeSchool(): Boolean {
        return UserPermissionUtil.getCurrentUserCanChangeSchool(
            isOrgAdmin()
                    || isDistrictAdmin()
                    || isSchoolAdmin()
        )
    }

    /**
     * Converts the stored title to its display form for the full-name template.
     */
    private fun getTitleValue(title: String?): String {
        return UserTitleUtil.toDisplay(title)
    }

    /**
     * The two cancel steps run in order on IO, and step two starts only after step one returns.
     * setSchool then redraws the row from the updated session. Only NetworkError is caught,
     * producing a log line and a toast; other exceptions propagate, and the indicator is always
     * hidden in finally.
     */
    internal fun cancelRequestJoinSchool() {
        launchUI {

            try {
                showWaitIndicator(true)
                withIO {
                    ProfileSchoolUpdate().fetch()
                }
                withIO {
                    CurrentUserRefresh().refresh()
                }
                setSchool()
            } catch (e: NetworkError) {
                // Logs the school status together with the session's joined and pending school
                // names and ids and the user id.
                LogUtil.e {
                    val builder: StringBuilder = StringBuilder()
                    builder.append("School status")
                    builder.append(obtainSchoolStatus())
                    builder.append("schoolName:")
                    builder.append("${AppSession.getCurrentUserSchoolName()}")
                    builder.append("schoolId:")
                    builder.append("${AppSession.getCurrentUserSchoolId()}")
                    builder.append("schoolPendingName:")
                    builder.append("${AppSession.getCurrentUserPendingSchoolName()}")
                    builder.append("schoolPendingId:")
                    builder.append("${AppSession.getCurrentUserPendingSchoolId()}")
                    builder.append("current userId:")
                    builder.append("${AppSession.getCurrentUserId()}")
                    builder.toString()
                }
                ToastUtil.showShort(R.string.error_cancel_request_join_school)
            }
            finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Called by JoinSchoolDialog. It opens the school picker with the same source tag the dialog
     * was created with.
     */
    override fun onHaveNotSchoolCodeClick() {
        ActivityUtil.startActivity(activity, SelectSchoolActivity.createIntent("join_school_from_setting"))
    }

    companion object {
        @JvmStatic
        fun newInstance() = SettingsFragment()
    }

    /**
     * Keys the cached storage data by the current user id, so a different signed-in user does not
     * share the same cache entry.
     */
    override suspend fun getCacheKey(initData: LibraryStorage?): String? {
        return AppSession.getCurrentUserId().toString()
    }

    /**
     * Returns null when the storage-limitation flag is off. Otherwise it awaits
     * LibraryApi.getFilesSize(null) on IO. A 404 hides the card on the UI thread before
     * rethrowing; every error is rethrown unchanged, so the base class still sees the failure.
     */
    override suspend fun getInitData(): LibraryStorage? {
        if (!ABTestUtils.isLibraryStorageLimitationEnable()) return null
        val dataDef = asyncIO {
            LibraryStorageFetch().fetch()
        }
        return try {
            dataDef.await()
        } catch (e: ServerNetworkError) {
            if (e.statusCode == 404) {
                withUI {
                    libraryInfoView.visibility = View.GONE
                }
            }
            throw e
        }
    }

    /**
     * Can receive cached or fresh data, shown by isCache, and redraws the card either way.
     * Teachers get the library title and students the backpack title; other roles keep the
     * layout's title.
     */
    override suspend fun onInitDataAvailable(initData: LibraryStorage, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        if (!ABTestUtils.isLibraryStorageLimitationEnable()) return
        libraryInfoView.visibility = View.VISIBLE
        if (AppSession.isTeacher()) {
            libraryInfoTitleTextView.text = getString(R.string.library)
        } else if (AppSession.isStudent()) {
            libraryInfoTitleTextView.text = getString(R.string.backpack)

        }
        // Unlimited accounts see the used total; limited accounts see their storage limit. Both
        // link a help phrase that sends the learn-more tracking event and then opens the library
        // help page, and the movement method set after the branch makes those links respond to
        // taps.
        if (initData.isUnlimited()) {
            val libraryInfoHelp = getString(R.string.library_info_help)
            val libraryInfoDetail = getString(R.string.library_info_detail, initData.getUsedTotal())
            val libraryInfoHelpRule =
                LinkifiedText(libraryInfoHelp, R.color.blue2, false) {
                    TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                    ActivityUtil.startActivity(
                        this@SettingsFragment,
                        EdmodoWebViewActivity.createIntent(
                            this.getString(R.string.library_info_help),
                            AppSettings.current.helpLibraryPath,
                            null
                        )
                    )
                }
            val rules = arrayOf<LinkifiedRule>(libraryInfoHelpRule)
            val libraryInfoDetailSpannableText = LinkUtil.linkifyString(libraryInfoDetail, *rules)
            libraryInfoDetailTextView.text = libraryInfoDetailSpannableText
        } else {
            val libraryInfoHelp2 = getString(R.string.library_info_help2)
            val libraryInfoDetail2 = getString(
                R.string.library_info_detail2,
                initData.getLimitStorage()
            )
            val libraryInfoHelp2Rule =
                LinkifiedText(libraryInfoHelp2, R.color.blue2, false) {
                    TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                    ActivityUtil.startActivity(
                        this@SettingsFragment,
                        EdmodoWebViewActivity.createIntent(
                            this.getString(R.string.library_info_help2),
                            AppSettings.current.helpLibraryPath,
                            null
                        )
                    )
                }
            val rules = arrayOf<LinkifiedRule>(libraryInfoHelp2Rule)
            val libraryInfoDetail2SpannableText = LinkUtil.linkifyString(libraryInfoDetail2, *rules)
            libraryInfoDetailTextView.text = libraryInfoDetail2SpannableText
        }
        libraryInfoDetailTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Runs the base failure handling and always returns false.
     */
    override suspend fun onLoadDataFail(e: Exception): Boolean {
        super.onLoadDataFail(e)
        return false
    }
}
