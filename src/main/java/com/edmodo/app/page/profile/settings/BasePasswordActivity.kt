/*
 * Base screen for changing a password. It inflates the change-password layout, checks the new
 * password fields and sends the change request. Subclasses call makeChangePasswordRequest with a
 * user ID and decide what happens on success or failure through the two abstract callbacks. The
 * network call runs off the main thread, and the callbacks run back on the UI coroutine.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityChangePasswordBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

abstract class BasePasswordActivity : BaseActivity<ActivityChangePasswordBinding>() {

    override fun createBinding() = ActivityChangePasswordBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        binding.newPassword.hint = getString(R.string.new_password)
        binding.confirmPassword.hint = getString(R.string.repeat_password)
    }

    /**
     * Called when the request fails with NetworkError; the screen stays open.
     */
    protected abstract fun changePasswordError()
    /**
     * Called after the request succeeds, just before the activity finishes.
     */
    protected abstract fun changePasswordSuccess()

    protected fun makeChangePasswordRequest(userId: Long) {
        // A blank current password is sent as null rather than as whitespace.
        val oldPassword =
            binding.currentPassword.text?.toString()?.takeIf { it.isNotBlank() }
        val newPassword = binding.newPassword.text?.toString()
        val confirmPassword = binding.confirmPassword.text?.toString()

        // The mismatch check runs before the length check. So "abc" typed twice gets the length
        // toast, while "abcdef" against "abcdeg" gets the mismatch toast.
        if (newPassword.isNullOrEmpty() || newPassword != confirmPassword) {
            ToastUtil.showShort(R.string.confirm_password_toast)
            return
        }

        if (newPassword.length < MINIMUM_PASSWORD_LENGTH) {
            ToastUtil.showShort(R.string.password_doesnot_meet_length_criteria)
            return
        }

        launchUI {
            try {
                binding.changePasswordButton.showProgressIndicator(true)
                try {
                    withIO {
                        OneAPI.service.changePassword(userId, oldPassword, newPassword)
                    }
                    changePasswordSuccess()
                    finish()
                } catch (e: NetworkError) {
                    changePasswordError()
                }
            } finally {
                // Runs on every outcome, including exceptions other than NetworkError, so the
                // button leaves its progress state.
                binding.changePasswordButton.showProgressIndicator(false)
            }
        }

    }

    companion object {
        private const val MINIMUM_PASSWORD_LENGTH = 6
    }

}
