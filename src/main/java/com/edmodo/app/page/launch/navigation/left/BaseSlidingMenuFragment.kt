/*
 * Builds the side menu. It wires each row's click to a callback on the host activity, shows the
 * user's name and avatar, shows or hides the school and district rows with badge counts, and
 * reveals a third-party apps row when the server returns usable authorized apps. The host is
 * expected to implement the listener: it is captured in onAttach and cleared in onDetach.
 * Event-bus handlers only raise flags, and onResume applies them. This lets profile or school
 * changes made elsewhere appear when the menu comes back to the foreground. Badge counts arrive
 * from a network call, and their property setters update the badge views directly.
 */
package com.edmodo.app.page.launch.navigation.left

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.hasJoinedNormalSchool
import com.edmodo.app.model.isSchoolHomeOrHigherEdu
import com.edmodo.app.model.datastructure.isSchoolDisplayEnable
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OauthService
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NameUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses provide the layout. Views are looked up by ID with safe calls, so a layout missing a
 * given row simply skips that row's setup.
 */
abstract class BaseSlidingMenuFragment : BaseFragment() {

    /**
     * Every menu row forwards its click to exactly one of these methods. The fragment performs no
     * navigation itself.
     */
    interface SlidingMenuFragmentInteractionListener {
        fun onSignOut()

        fun onGoToAssignmentCenter()
        fun onGoToGroups()
        fun onGoToCalendar()
        fun onGoToLibrary()
        fun onGoToSettings()
        fun onGoToProfile()
        fun onGoToSupport()
        fun onGoToAdminSite()
        fun onGoToSchoolActivity()
        fun onGoToDistrictActivity()
        fun onShowEmailVerification()
        fun onGoToThirdPartyApps()
        fun onGoWhatsNew()
        fun onGoToHashtags()
    }

    /**
     * Null before onAttach, after onDetach, or when the host does not implement the listener. In
     * those cases every click handler does nothing because of the safe call.
     */
    protected var mListener: SlidingMenuFragmentInteractionListener? = null
    /**
     * These three flags are set by the event-bus handlers and consumed and reset by the matching
     * refresh methods in onResume.
     */
    private var isUserNameChanged = false
    private var isUserAvatarChanged = false
    private var isUserSchoolChanged = false

    // school badge count
    private var schoolBadgeCount: Int = 0
        set(value) {
            // A positive count shows the badge with its number, so 3 displays "3". Zero or a
            // negative count hides the badge. requireView throws when there is no view, so assign
            // this only while the view exists.
            field = value
            if (value > 0) {
                requireView()!!.findViewById<TextView>(R.id.textViewSchoolBadgeCount)?.visibility = View.VISIBLE
                requireView()!!.findViewById<TextView>(R.id.textViewSchoolBadgeCount)?.text = value.toString()
            } else {
                requireView()!!.findViewById<TextView>(R.id.textViewSchoolBadgeCount)?.visibility = View.GONE
            }
        }

    // district badge count
    private var districtBadgeCount: Int = 0
        set(value) {
            // Same visibility rule as the school badge, applied to the district badge view.
            field = value
            if (value > 0) {
                requireView()!!.findViewById<TextView>(R.id.textViewDistrictBadgeCount)?.visibility = View.VISIBLE
                requireView()!!.findViewById<TextView>(R.id.textViewDistrictBadgeCount)?.text = value.toString()
            } else {
                requireView()!!.findViewById<TextView>(R.id.textViewDistrictBadgeCount)?.visibility = View.GONE
            }
        }
    /**
     * Set when the school or district row is tapped. refreshSocialSignal reads these flags on
     * resume to decide whether to refetch the badge counts.
     */
    private var isSchoolMenuItemClick = false
    private var isDistrictMenuItemClick = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener is logged, not thrown. The fragment keeps
        // running with a null listener.
        if (context is SlidingMenuFragmentInteractionListener) {
            mListener = context
        } else {
            ExceptionLogUtil.log(ClassCastException(context!!.toString() + " must implement SlidingMenuFragmentInteractionListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy. This spans view teardown, so
        // change events still set flags while the view is gone.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSlidingMenuUserView()

        // The authorized-apps lookup runs only for a signed-in user ID above zero. The request
        // runs through withIO, and the result is handled back in the launchUI coroutine.
        if(AppSession.getCurrentUserId() > 0){
            launchUI {
                try {
                    val result = withIO {
                        (OneAPI.getService() as OauthService).getAuthorizedApps(1)
                    }
                    val list =
                        result?.data?.filter { (it?.mobileCompatible == "android") || (it?.mobileCompatible == "both") }
                    if (!list.isNullOrEmpty()) {
                        // The row is only ever made visible here, never hidden again by this code.
                        requireView()!!.findViewById<TextView>(R.id.appTextView)?.visibility = View.VISIBLE
                        requireView()!!.findViewById<TextView>(R.id.appTextView)?.setOnClickListener {
                            mListener?.onGoToThirdPartyApps()
                        }
                    }
                } catch (e: NetworkError) {
                    LogUtil.e { "Failed to load authorized apps" }
                }

            }
        }


        requireView()!!.findViewById<TextView>(R.id.settingTextView)?.setOnClickListener {
            mListener?.onGoToSettings()
        }
        requireView()!!.findViewById<TextView>(R.id.supportTextView)?.setOnClickListener {
            mListener?.onGoToSupport()
        }
        TourTool.applyTagDesc(requireView()!!.findViewById<TextView>(R.id.supportTextView), "home_page_help_center")
        requireView()!!.findViewById<TextView>(R.id.signOutView)?.setOnClickListener {
            mListener?.onSignOut()
        }
        requireView()!!.findViewById<ConstraintLayout>(R.id.clDrawerUserContainer)
                ?.setOnClickListener { mListener?.onGoToProfile() }
        // Tour tags for the profile area, and for the school row further down, are applied only
        // for teachers.
        if (AppSession.isTeacher()) {
            TourTool.applyTagDesc(requireView()!!.findViewById<ConstraintLayout>(R.id.clDrawerUserContainer),
                    "home_page_profile")
        }
        // school menu
        setSchoolMenuItem()

        setDistrictMenuItem()

        requireView()!!.findViewById<TextView>(R.id.whatsNewTextView)
                ?.setOnClickListener { mListener?.onGoWhatsNew() }

    }

    /**
     * Badge counts are fetched once at startup, after onViewCreated, so the badge setters have a
     * view to work with.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateSchoolAndDistrictBadgeCount()
    }

    override fun onResume() {
        super.onResume()
        // Each refresh acts only if its change flag was raised since the last resume.
        refreshUserName()
        refreshUserAvatar()
        refreshUserSchool()
        refreshSocialSignal()
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    private fun setSchoolMenuItem() {
        // The school row appears only when school display is enabled and the session has a
        // non-empty school name. Otherwise the row is hidden.
        if (isSchoolDisplayEnable() && !AppSession.getCurrentUserSchoolName().isNullOrEmpty()) {
            requireView()!!.findViewById<ConstraintLayout>(R.id.schoolContainer)?.visibility = View.VISIBLE
            requireView()!!.findViewById<ConstraintLayout>(R.id.schoolContainer)?.setOnClickListener {
                // Recorded so that returning from the school page triggers a badge refetch in
                // onResume.
                isSchoolMenuItemClick = true
                mListener?.onGoToSchoolActivity()
            }
            val schoolName = AppSession.getCurrentUserSchoolName()
            requireView().findViewById<TextView>(R.id.schoolTextView)?.text =
                schoolName.orEmpty().ifEmpty { getString(R.string.my_school) }
            if (AppSession.isTeacher()) {
                TourTool.applyTagDesc(requireView()!!.findViewById<TextView>(R.id.schoolTextView), "home_page_school")
            }
        } else {
            requireView()!!.findViewById<ConstraintLayout>(R.id.schoolContainer)?.visibility = View.GONE
            if (AppSession.isTeacher()) {
                // When the row is hidden, a teacher's tour tag is cleared by passing null.
                TourTool.applyTagDesc(requireView()!!.findViewById<TextView>(R.id.schoolTextView), null)
            }
        }
    }

    private fun setDistrictMenuItem() {
        // Same visibility rule as the school row, keyed on the district name. The district row
        // gets no tour tag.
        if (isSchoolDisplayEnable() && !AppSession.getCurrentUserDistrictName().isNullOrEmpty()) {
            requireView()!!.findViewById<ConstraintLayout>(R.id.districtContainer)?.visibility = View.VISIBLE
            requireView()!!.findViewById<ConstraintLayout>(R.id.districtContainer)?.setOnClickListener {
                isDistrictMenuItemClick = true
                mListener?.onGoToDistrictActivity()
            }
            val districtName = AppSession.getCurrentUserDistrictName()
            requireView().findViewById<TextView>(R.id.districtTextView)?.text =
                districtName.orEmpty().ifEmpty { getString(R.string.my_district) }
        } else {
            requireView()!!.findViewById<ConstraintLayout>(R.id.districtContainer)?.visibility = View.GONE
        }
    }

    private fun setSlidingMenuUserView() {
        // Skips setup when the fragment is not attached to an activity.
        if (!isAdded) {
            return
        }
        setUserName()
        // Refresh Avatar
        ImageUtil.loadUserAvatarImage(context, AppSession.getCurrentUserAvatarLargeImageUrl(),
                requireView().findViewById(R.id.ivDrawerUserIcon))

        populateUserInfo()
    }

    private fun populateUserInfo() {
        // The line under the user's name always shows the edit-profile string, whatever the school
        // data.
        requireView()!!.findViewById<TextView>(R.id.tvDrawerUserGrade)?.setText(R.string.edit_profile)
    }

    /**
     * The handler only raises a flag, and the view update is deferred to onResume. The same
     * applies to the avatar and school handlers below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserNameChanged(nameChange: SubscribeEvent.UserNameChange) {
        isUserNameChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserAvatarChanged(avatarChange: SubscribeEvent.UserAvatarChange) {
        isUserAvatarChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserSchoolChanged(schoolChange: SubscribeEvent.UserSchoolChange) {
        isUserSchoolChanged = true
    }

    private fun refreshUserName() {
        if (isUserNameChanged) {
            setUserName()
            isUserNameChanged = false
        }
    }

    private fun setUserName() {
        requireView()!!.findViewById<TextView>(R.id.tvDrawerUserName)?.let {
            // If the last name is judged Chinese or Thai, it fills the template's first slot. So
            // first name "A" with last name "B" becomes template(B, A); otherwise it is
            // template(A, B).
            val userName = if (NameUtil.isChineseOrThaiUsername(AppSession.getCurrentUserLastName())) {
                getString(R.string.full_name_template, AppSession.getCurrentUserLastName(), AppSession.getCurrentUserFirstName())
            } else {
                getString(R.string.full_name_template, AppSession.getCurrentUserFirstName(), AppSession.getCurrentUserLastName())
            }
            it.text = userName
        }
    }

    private fun refreshUserAvatar() {
        if (isUserAvatarChanged) {
            // Refresh Avatar
            ImageUtil.loadUserAvatarImage(context, AppSession.getCurrentUserAvatarLargeImageUrl(), requireView().findViewById(R.id.ivDrawerUserIcon))
            isUserAvatarChanged = false
        }
    }

    private fun refreshUserSchool() {
        // A school change can change row visibility, names and badge eligibility, so all three are
        // recomputed together.
        if (isUserSchoolChanged) {
            populateUserInfo()
            setSchoolMenuItem()
            setDistrictMenuItem()
            updateSchoolAndDistrictBadgeCount()
            isUserSchoolChanged = false
        }
    }

    override fun onDestroy() {
        // Unregisters before the superclass teardown, so no handler runs on a destroyed fragment.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    private fun refreshSocialSignal() {
        // Refetches only when a tapped row currently shows a badge. If the school row is tapped
        // while its count is 0, the flags stay set until a later resume with a positive count.
        if ((isSchoolMenuItemClick && schoolBadgeCount > 0) || (isDistrictMenuItemClick && districtBadgeCount > 0)) {
            isSchoolMenuItemClick = false
            isDistrictMenuItemClick = false
            updateSchoolAndDistrictBadgeCount()
        }
    }

    private fun updateSchoolAndDistrictBadgeCount() {
        // With school display disabled, nothing happens and both badges keep their current state.
        if (!isSchoolDisplayEnable()) {
            return
        }
        // Counts are fetched when the user has joined a normal school that is not home or
        // higher-ed, or has a non-zero district ID. Otherwise both counts are set to 0, which
        // hides both badges.
        if ((!isSchoolHomeOrHigherEdu() && hasJoinedNormalSchool()) || AppSession.getCurrentUserDistrictId() != 0L) {
            launchUI {
                try {
                    // A null response leaves both counts unchanged.
                    withIO { OneAPI.getService().getSocialSignals() }?.let {
                        schoolBadgeCount = it.schoolBadgeNumber
                        districtBadgeCount = it.districtBadgeNumber
                    }
                } catch (e: NetworkError) {
                    LogUtil.e(e) { "Failed to load social signals" }
                }
            }
        } else {
            schoolBadgeCount = 0
            districtBadgeCount = 0
        }
    }

}
