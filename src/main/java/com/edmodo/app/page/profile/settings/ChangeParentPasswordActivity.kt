/*
 * Reuses the BasePasswordActivity screen so the signed-in user can change their own password. It
 * sets the title, button text and hints, and shows the current-password field. Submitting sends
 * the change for the session's user id. Success shows a toast and posts ResetPasswordChanged, and
 * errors show the wrong-current-password toast.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle

import androidx.core.view.isVisible

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil

class ChangeParentPasswordActivity : BasePasswordActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = getString(R.string.reset_my_password)
        // Made visible here because this flow asks for the current password.
        binding.currentPassword.isVisible = true
        binding.currentPassword.hint = getString(R.string.current_password_hint)
        binding.newPassword.hint = getString(R.string.new_password_hint)
        binding.confirmPassword.hint = getString(R.string.confirm_password_hint)
        binding.changePasswordButton.text = getString(R.string.password_submit_button)
        binding.changePasswordButton.setOnClickListener {
            // The user id is read from AppSession each time the button is tapped, not when the
            // screen is created.
            makeChangePasswordRequest(AppSession.getCurrentUserId())
        }
    }

    override fun changePasswordSuccess() {
        ToastUtil.showShort(R.string.change_password_success_toast)
        // The event is posted so subscribers elsewhere can react, and nothing in this method
        // closes the activity.
        EventBusUtil.post(SubscribeEvent.ResetPasswordChanged())
    }

    override fun changePasswordError() {
        // Any error routed here is shown as a wrong current password, whatever its cause.
        ToastUtil.showShort(R.string.wrong_current_password_toast)
    }
}
