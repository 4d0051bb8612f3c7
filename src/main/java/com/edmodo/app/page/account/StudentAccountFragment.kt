/*
 * Shows a student's account page: it fills the profile header from AppSession and sends every menu
 * tap to the host through AccountFragmentListener. The school and district rows appear only when
 * school display is enabled and a name exists. The fragment listens on the event bus from onCreate
 * to onDestroy, so it also hears events while another screen is in front. The event handlers only
 * set flags. onResume then rebuilds the name, avatar or school and district views for each flag
 * that is set and clears it, so changes made elsewhere appear when the user comes back.
 */
package com.edmodo.app.page.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StudentAccountFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.isSchoolDisplayEnable
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NameUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.util.ImageUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Student flavour of the account page for the current student, including links to the
 * student's school, district and profile.
 */
class StudentAccountFragment : BaseFragment2<StudentAccountFragmentBinding>() {

    /** Whether the current user's name has changed. */
    private var isUserNameChanged = false

    /** Whether the current user's avatar has changed. */
    private var isUserAvatarChanged = false

    /**
     * Set by the school-change event; when true, onResume rebuilds both the school and the
     * district rows, then resets it.
     */
    private var isUserSchoolChanged = false

    /**
     * Null when the host context does not implement the interface, so every tap handler uses a
     * safe call and then does nothing.
     */
    private var mListener: AccountFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the host is not a listener.
        mListener = context as? AccountFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate rather than onResume lets change events arrive while the user is
        // on another screen; onDestroy undoes it.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both rows are hidden when their name is empty or school display is off, before the rest
        // of the header is filled.
        setSchoolMenuItem()
        setDistrictMenuItem()
        setUserName()

        // Setup the view for the current user's profile
        val userAvatarURL = AppSession.currentUserAvatarLargeImageUrl
        ImageUtil.loadUserAvatarImage(context, userAvatarURL, binding.layoutProfile.avatar)

        binding.layoutProfile.tvTitle.setText(R.string.student)

        val parentCode = AppSession.currentUserParentCode
        // The formatted text shows the code, but a tap copies only the raw parent code to the
        // clipboard and confirms it with a toast.
        binding.layoutProfile.tvDesc.text = getString(R.string.parent_code_text, parentCode)
        binding.layoutProfile.tvDesc.setOnClickListener {
            DeviceUtil.copyToClipboard(parentCode)

            ToastUtil.showShort(R.string.parent_code_copied_toast_message)
        }

        binding.layoutProfile.profileArea.setOnClickListener(2000) {
            mListener?.onGoToProfile()
        }

        binding.logout.setOnClickListener(2000) {
            mListener?.onSignOut()
        }

        binding.layoutFeatures.tvLibrary.setText(R.string.backpack)

        binding.layoutFeatures.library.setOnClickListener(2000) {
            mListener?.onGoToLibrary()
        }

        binding.layoutFeatures.whatsNew.setOnClickListener(2000) {
            mListener?.onGoWhatsNew()
        }

        binding.setting.setOnClickListener(2000) {
            mListener?.onGoToSettings()
        }

        binding.privacyPolicy.setOnClickListener(2000) {
            mListener?.onGoToPrivacyPolicy()
        }

        binding.helpCenter.setOnClickListener(2000) {
            mListener?.onGoToHC()
        }

        binding.inviteParents.setOnClickListener(2000) {
            mListener?.onGoToInviteParent()
        }
        binding.termsAndConditions.setOnClickListener(2000) {
            mListener?.onGotoTermsAndConditions()
        }

        // The shared profile layout has subject fields that the student page never uses, so they
        // are removed from the layout.
        binding.layoutProfile.tvSubject.visibility = View.GONE
        binding.layoutProfile.tvSubjectArea.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        // Each refresh does nothing unless its event flag was set while the page was away.
        refreshUserAvatar()
        refreshUserSchool()
        refreshUserName()
    }

    override fun onDestroy() {
        // Unregistered before super so no event reaches the fragment while it is being destroyed.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    private fun setUserName() {
        binding.layoutProfile.tvName.text =
            if (NameUtil.isChineseOrThaiUsername(AppSession.currentUserLastName)) {
                getString(
                    R.string.full_name_template,
                    AppSession.currentUserLastName,
                    AppSession.currentUserFirstName
                )
            } else {
                getString(
                    R.string.full_name_template,
                    AppSession.currentUserFirstName,
                    AppSession.currentUserLastName
                )
            }
    }

    /**
     * Setup the school info.
     */
    private fun setSchoolMenuItem() {
        // Stays false unless display is enabled and the school name is non-empty, and in that case
        // the row is hidden.
        var isMySchoolVisible = false

        if (isSchoolDisplayEnable()) {
            val schoolName = AppSession.getCurrentUserSchoolName()
            if (!schoolName.isNullOrEmpty()) {
                isMySchoolVisible = true
                binding.layoutProfile.layoutSchool.visibility = View.VISIBLE
                binding.layoutProfile.layoutSchool.setOnClickListener {
                    mListener?.onGoToSchoolActivity()
                }

                binding.layoutProfile.tvSchool.text =
                    schoolName.ifEmpty { getString(R.string.my_school) }
            }
        }

        if (!isMySchoolVisible) {
            binding.layoutProfile.layoutSchool.visibility = View.GONE
        }
    }

    /**
     * Setup the district info.
     */
    private fun setDistrictMenuItem() {
        // Same rule as the school row, using the district name and the district click callback.
        var isMyDistrictVisible = false

        if (isSchoolDisplayEnable()) {
            val districtName = AppSession.getCurrentUserDistrictName()
            if (!districtName.isNullOrEmpty()) {
                isMyDistrictVisible = true
                binding.layoutProfile.layoutDistrict.visibility = View.VISIBLE
                binding.layoutProfile.layoutDistrict.setOnClickListener {
                    mListener?.onGoToDistrictActivity()
                }

                binding.layoutProfile.tvDistrict.text =
                    districtName.ifEmpty { getString(R.string.my_district) }
            }
        }

        if (!isMyDistrictVisible) {
            binding.layoutProfile.layoutDistrict.visibility = View.GONE
        }
    }

    private fun refreshUserName() {
        // The flag is cleared after the view is rebuilt, so a later resume without a new event
        // does no work.
        if (isUserNameChanged) {
            setUserName()
            isUserNameChanged = false
        }
    }

    private fun refreshUserAvatar() {
        if (isUserAvatarChanged) {
            // Reload the avatar after it has changed.
            val userAvatarURL = AppSession.currentUserAvatarLargeImageUrl
            ImageUtil.loadUserAvatarImage(context, userAvatarURL, binding.layoutProfile.avatar)
            isUserAvatarChanged = false
        }
    }

    private fun refreshUserSchool() {
        if (isUserSchoolChanged) {
            // One school-change event rebuilds both rows, since the district row follows the same
            // school-display rule.
            setSchoolMenuItem()
            setDistrictMenuItem()
            isUserSchoolChanged = false
        }
    }

    /**
     * MAIN delivery puts the flag writes on the main thread, the same thread where onResume reads
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserNameChanged(nameChange: SubscribeEvent.UserNameChange) {
        // Set that we need to refresh the user's name, so onResume can do so.
        isUserNameChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserAvatarChanged(avatarChange: SubscribeEvent.UserAvatarChange) {
        // Set that we need to refresh the user's avatar, so onResume can do so.
        isUserAvatarChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserSchoolChanged(schoolChange: SubscribeEvent.UserSchoolChange) {
        // Mark the school and district rows for a rebuild on the next onResume.
        isUserSchoolChanged = true
    }

    /**
     * The view is inflated without attaching it to the container, because the fragment system adds
     * it itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StudentAccountFragmentBinding =
        StudentAccountFragmentBinding.inflate(inflater, container, false)
}
