/*
 * Asks the user to re-enter their password and checks it by sending a login request for the
 * current session's username. If the request returns without throwing, the dialog closes and the
 * listener's onPasswordVerified is called. If it throws a NetworkError, an incorrect-password tip
 * is shown and the dialog stays open for another try. A text watcher ties the confirm button and
 * error tip to the field's contents.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogVerifyPasswordBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OauthService
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class VerifyPasswordDialog(val listener: VerifyPasswordListener) : ShowOnResumeDialogFragment() {

    interface VerifyPasswordListener {
        fun onPasswordVerified()
    }

    private var binding: DialogVerifyPasswordBinding? = null

    /**
     * Used only by the fragment manager when it re-creates this fragment. The listener is not
     * kept, so a re-created instance closes itself in onCreate.
     */
    constructor() : this(object : VerifyPasswordListener {
        override fun onPasswordVerified() {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogVerifyPasswordBinding.inflate(LayoutInflater.from(context),
            null, false)
        val builder =
            AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(binding?.root)
        isCancelable = true
        binding?.etPassword?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit hides a tip left by a failed attempt. The confirm button is enabled only
            // while the field holds at least one character, so an empty entry cannot be submitted
            // from the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding?.tvErrorTip?.visibility = View.GONE
                binding?.btnConfirmPassword?.isEnabled = !s.isNullOrEmpty()
            }

        })
        binding?.ivCancel?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btnConfirmPassword?.setOnClickListener { verifyPassword() }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun verifyPassword() {
        // The null-or-empty check below repeats the button guard and returns before any request is
        // made.
        binding?.etPassword?.text?.toString().let { password ->
            if (password.isNullOrEmpty()) {
                return
            }
            // The keyboard is hidden first. The login call is wrapped in withIO, and its return
            // value is ignored: only whether it throws decides success or failure.
            launchUI {
                DeviceUtil.hideVirtualKeyboard(activity, binding?.etPassword)
                try {
                    withIO {
                        (OneAPI.service as OauthService).login(
                            AppSession.getCurrentUsername(),
                            password
                        )
                    }
                    // Reached only when login did not throw. The dialog is closed before the
                    // listener runs, so the listener never acts while the prompt is still showing.
                    dismissAllowingStateLoss()
                    listener.onPasswordVerified()
                } catch (e: NetworkError) {
                    binding?.tvErrorTip?.visibility = View.VISIBLE
                    binding?.tvErrorTip?.text = getString(R.string.incorrect_password_2)
                }
            }
        }
    }

    companion object {

        /**
         * Simply forwards to the constructor. The listener is held as a constructor property and
         * is not stored in arguments.
         */
        @JvmStatic
        fun newInstance(listener: VerifyPasswordListener): VerifyPasswordDialog {
            return VerifyPasswordDialog(listener)
        }

    }

}
