/*
 * Loads the user's privacy settings from the network, shows them as four single-choice pickers and
 * one checkbox, and sends edits back. refreshData fetches a PrivacySetting, keeps it as
 * originalSetting and puts a copy in setting. showNormalView then binds every view from setting.
 * Picker choices arrive through onItemSelected, tagged with a key constant, while the checkbox
 * listener writes straight into setting. Both paths re-enable the save button only when isChanged
 * finds a field that differs from originalSetting, and a successful save makes the saved values
 * the new baseline.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.PrivacyFragmentBinding
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.PrivacySetting
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.group.SimpleSelectFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class PrivacyFragment : BaseFragment2<PrivacyFragmentBinding>(), SimpleSelectFragment.SimpleSelectListener {

    /**
     * A list index is the integer stored in the matching PrivacySetting field, so privateProfile =
     * 1 shows the second entry. The list is lazy, so getString runs on first use while binding
     * views, not at construction.
     */
    private val whoCanViewOptions by lazy {
        arrayListOf(
                getString(R.string.all_teacher_on_evleno),
                getString(R.string.only_my_connection)
        )
    }

    private val locationInfoOptions by lazy {
        arrayListOf(
                getString(R.string.region_and_country),
                getString(R.string.country)
        )
    }

    /**
     * originalSetting is the baseline from the last load or successful save. setting is the
     * working copy the controls edit, kept separate so isChanged has an untouched baseline to
     * compare against.
     */
    private var originalSetting: PrivacySetting? = null
    internal var setting: PrivacySetting? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PrivacyFragmentBinding =
            PrivacyFragmentBinding.inflate(inflater, container, false)

    override fun getTitle(): CharSequence = getString(R.string.privacy)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needToRefresh = true
    }

    override fun refreshData() {
        super.refreshData()
        launchUI {
            showLoadingView()
            try {
                val settings = withIO {
                    OneAPI.getService().getPrivacySettings()
                }
                // A null response falls back to a default PrivacySetting so the screen can still
                // render. Only NetworkError is caught and turned into the error view.
                originalSetting = settings ?: PrivacySetting()
                setting = originalSetting?.copy()
                showNormalView()
            } catch (e: NetworkError) {
                showErrorView(e)
            }
        }
    }

    override fun showNormalView() {
        super.showNormalView()

        val appearingInSearches = getString(R.string.profile_appearing_setting_title)
        val learnMore = getString(R.string.learn_more_lowercase)
        val learnMoreSpan = LinkifiedText(learnMore, LinkUtil.COLOR_LINK_CORE_BLUE, false) {
            ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(getString(R.string.learn_more), AppSettings.current.helpPrivacyPath, null))
        }
        val spannable = LinkUtil.linkifyString("$appearingInSearches $learnMore", learnMoreSpan)
        binding.learnMore.text = spannable
        binding.learnMore.movementMethod = LinkMovementMethod.getInstance()

        // A null setting counts as index 0. getOrNull turns a stored value outside the list into a
        // null preselection and empty text instead of throwing.
        binding.whoCanViewProfile.setOnClickListener(2000) {
            SimpleSelectFragment.newInstance(this, getString(R.string.who_can_view_my_profile), whoCanViewOptions, whoCanViewOptions.getOrNull(setting?.privateProfile
                    ?: 0), KEY_VIEW_PROFILE).showOnResume(this)
        }
        binding.whoCanViewProfile.setText(whoCanViewOptions.getOrNull(setting?.privateProfile ?: 0))

        binding.whoCanViewSchool.setOnClickListener(2000) {
            SimpleSelectFragment.newInstance(this, getString(R.string.who_can_view_my_school), whoCanViewOptions, whoCanViewOptions.getOrNull(setting?.privateInstitution
                    ?: 0), KEY_VIEW_SCHOOL).showOnResume(this)
        }
        binding.whoCanViewSchool.setText(whoCanViewOptions.getOrNull(setting?.privateInstitution ?: 0))

        binding.whoCanViewLocation.setOnClickListener(2000) {
            SimpleSelectFragment.newInstance(this, getString(R.string.who_can_view_my_location), whoCanViewOptions, whoCanViewOptions.getOrNull(setting?.privateHomebase
                    ?: 0), KEY_VIEW_LOCATION).showOnResume(this)
        }
        binding.whoCanViewLocation.setText(whoCanViewOptions.getOrNull(setting?.privateHomebase ?: 0))

        binding.locationInfo.setOnClickListener(2000) {
            SimpleSelectFragment.newInstance(this, getString(R.string.geographic_information), locationInfoOptions, locationInfoOptions.getOrNull(setting?.hideHomebaseRegion
                    ?: 0), KEY_LOCATION_INFO).showOnResume(this)
        }
        binding.locationInfo.setText(locationInfoOptions.getOrNull(setting?.hideHomebaseRegion ?: 0))


        // The listener is attached before isChecked is assigned below, so that assignment can fire
        // it. It then writes back the same value, and the save state stays consistent.
        binding.checkBoxBlockConnection.setOnCheckedChangeListener { buttonView, isChecked ->
            setting?.blockConnections = if (isChecked) 1 else 0
            binding.btnSave.isEnabled = isChanged()
        }

        // Only the value 1 shows as checked. A null value or any other number shows unchecked.
        binding.checkBoxBlockConnection.isChecked = setting?.blockConnections?.let { it == 1 }
                ?: false

        binding.btnSave.setOnClickListener(2000) {
            save()
        }
    }

    /**
     * On success the sent values become the baseline and the button stays disabled until the next
     * edit. On failure the baseline is kept and the button stays enabled, so the user can retry.
     */
    private fun save(){
        launchUI {
            binding.btnSave.showProgressIndicator(true)
            try {
                withIO {
                    OneAPI.getService<UsersService>().updateSettings(setting)
                }
                originalSetting = setting?.copy()
                binding.btnSave.showProgressIndicator(false)
                binding.btnSave.isEnabled = false
                ToastUtil.showShort(R.string.setting_update_success)
            } catch (e: NetworkError) {
                binding.btnSave.showProgressIndicator(false)
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

    /**
     * Only these five fields are compared, so a change to any other field of PrivacySetting never
     * enables the save button.
     */
    private fun isChanged(): Boolean {
        if (originalSetting?.blockConnections != setting?.blockConnections) return true
        if (originalSetting?.hideHomebaseRegion != setting?.hideHomebaseRegion) return true
        if (originalSetting?.privateHomebase != setting?.privateHomebase) return true
        if (originalSetting?.privateInstitution != setting?.privateInstitution) return true
        if (originalSetting?.privateProfile != setting?.privateProfile) return true
        return false
    }

    /**
     * The picked position is stored as is. For example, choosing the second location-info entry
     * sets hideHomebaseRegion to 1. An unknown key changes nothing but still recomputes the
     * button.
     */
    override fun onItemSelected(itemName: String, position: Int, key: String?) {
        when (key) {
            KEY_VIEW_PROFILE -> {
                setting?.privateProfile = position
                binding.whoCanViewProfile.setText(itemName)
            }
            KEY_VIEW_SCHOOL -> {
                setting?.privateInstitution = position
                binding.whoCanViewSchool.setText(itemName)
            }
            KEY_VIEW_LOCATION -> {
                setting?.privateHomebase = position
                binding.whoCanViewLocation.setText(itemName)
            }
            KEY_LOCATION_INFO -> {
                setting?.hideHomebaseRegion = position
                binding.locationInfo.setText(itemName)
            }
        }
        binding.btnSave.isEnabled = isChanged()
    }


    companion object {
        /**
         * Each key goes to SimpleSelectFragment and comes back in onItemSelected to tell which
         * picker answered, so the keys must stay distinct.
         */
        private const val KEY_VIEW_PROFILE = "whoCanViewProfile"
        private const val KEY_VIEW_SCHOOL = "whoCanViewSchool"
        private const val KEY_VIEW_LOCATION = "whoCanViewLocation"
        private const val KEY_LOCATION_INFO = "locationInfo"
    }
}
