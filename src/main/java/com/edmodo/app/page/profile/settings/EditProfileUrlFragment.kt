/*
 * Shows the signed-in user's profile URL as the fixed site prefix followed by the vanity part, and
 * lets the user change the vanity part. Edit unlocks the field behind the prefix; Save is enabled
 * only for a non-blank vanity that differs from the stored one, and sends it through
 * ProfilesService.updateProfile, whose callback writes the returned profile to AppSession. A
 * refusal from the server is shown under the field (its first message) and the field stays open.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentEditProfileUrlBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class EditProfileUrlFragment : BaseFragment2<FragmentEditProfileUrlBinding>() {

    /**
     * The prefix is read from the current settings on every access; a missing prefix becomes an
     * empty string.
     */
    private val prefix: String get() = AppSettings.current.settingsProfileUrlPrefix ?: ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEditProfileUrlBinding {
        return FragmentEditProfileUrlBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvProfileUrlTitle.setText(R.string.settings_profile_url)
        binding.tvProfileUrlCheck.visibility = View.GONE
        binding.btnEdit.setText(R.string.edit)
        binding.btnSave.setText(R.string.save)
        // The field starts locked, showing the vanity part currently stored in the session.
        showVanity(AppSession.getCurrentUserVanity())
        setEditing(false)

        binding.etProfileUrl.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A server error shown earlier is hidden as soon as the text changes.
                binding.tvProfileUrlCheck.visibility = View.GONE
                // The input is trimmed before comparing, so typing " jsmith " when "jsmith" is
                // stored leaves Save disabled.
                val vanity = binding.etProfileUrl.contentText.trim()
                binding.btnSave.isEnabled = vanity.isNotEmpty() && vanity != AppSession.getCurrentUserVanity()
            }
        })
        binding.btnEdit.setOnClickListener(1000) {
            setEditing(true)
            binding.etProfileUrl.requestFocus()
        }
        binding.btnSave.setOnClickListener(2000) { save() }
    }

    private fun showVanity(vanity: String?) {
        // The prefix is shown as fixed text in gray9, with the vanity part after it. Save is
        // disabled because the field now matches what is stored.
        binding.etProfileUrl.setFixText(prefix, R.color.gray9, vanity ?: "")
        binding.btnSave.isEnabled = false
    }

    private fun setEditing(editing: Boolean) {
        // The field accepts input only while editing.
        binding.etProfileUrl.isEnabled = editing
        binding.btnEdit.visibility = if (editing) View.GONE else View.VISIBLE
        binding.btnSave.visibility = if (editing) View.VISIBLE else View.GONE
    }

    private fun save() {
        val vanity = binding.etProfileUrl.contentText.trim()
        // Blank input is ignored here as well as by the Save button's enabled state.
        if (vanity.isEmpty()) return
        DeviceUtil.hideVirtualKeyboard(activity)
        launchUI {
            try {
                showWaitIndicator()
                withIO {
                    OneAPI.getService<ProfilesService>().updateProfile(vanity = vanity)
                }
                hideWaitIndicator()
                ToastUtil.showShort(R.string.save_success)
                // The vanity is reread from AppSession, not taken from the typed text, so the
                // field shows what the update stored. The field is then locked again.
                showVanity(AppSession.getCurrentUserVanity())
                setEditing(false)
            } catch (e: NetworkError) {
                hideWaitIndicator()
                LogUtil.e(e) { "Failed to update the profile URL." }
                // A non-empty server message is shown under the field, and editing stays on so the
                // user can correct the value. Otherwise the generic network toast is shown.
                val message = NetworkErrorUtil.getErrors(e)
                if (message.isNullOrEmpty()) {
                    NetworkErrorHandler.showToast(e)
                } else {
                    binding.tvProfileUrlCheck.text = message
                    binding.tvProfileUrlCheck.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = EditProfileUrlFragment()
    }
}
