/*
 * Shows the new-password step of account recovery and sends the reset request. The AccountRecovery
 * comes in through the fragment arguments and is saved again across recreation. The validator
 * watches both password inputs and calls back into onAllFieldChanged to enable the update button.
 * On success, the host activity is told through the listener interface.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AccountRecoveryResetPasswordFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class AccountRecoveryResetPasswordFragment: BaseFragment2<AccountRecoveryResetPasswordFragmentBinding>(),
    EdmUserRegValidator.OnFieldChangedWatcher {

    private var mListener: AccountRecoveryResetPasswordFragmentListener? = null
    private var mValidator: EdmUserRegValidator? = null
    private var mAccountRecovery: AccountRecovery? = null

    interface AccountRecoveryResetPasswordFragmentListener {
        fun onResetSuccess()
    }

    override fun getTitle(): String {
        return ""
    }

    companion object {
        fun newInstance(accountRecovery: AccountRecovery?): AccountRecoveryResetPasswordFragment {
            // The parcelable is stored only when non-null. With no argument, mAccountRecovery
            // stays null and the request later sends null id and payload.
            return AccountRecoveryResetPasswordFragment().applyArguments {
                accountRecovery?.let { recovery ->
                    putParcelable("account_recovery", recovery)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): AccountRecoveryResetPasswordFragmentBinding {
        return AccountRecoveryResetPasswordFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state is preferred over the arguments, so a recreated fragment reads the copy
        // written in onSaveInstanceState.
        val savedState = savedInstanceState ?: arguments
        savedState?.let {
            mAccountRecovery = it.getParcelable("account_recovery")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is used only if it implements the listener; otherwise a successful reset is not
        // reported to anyone.
        if (context is AccountRecoveryResetPasswordFragmentListener) {
            mListener = context
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mAccountRecovery?.let { outState.putParcelable("account_recovery", it) }
        // mValidator is null when the view was never created, so its state is saved only once
        // onViewCreated has run.
        mValidator?.onSaveInstanceState(outState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this registers the fragment as the OnFieldChangedWatcher that receives
        // onAllFieldChanged.
        mValidator = EdmUserRegValidator(
            this,
            null,
            binding.textInputNewPassword,
            binding.textInputConfirmPassword
        )

        binding.buttonUpdatePassword.setOnClickListener(2000L) {
            resetPassword()
        }

        // The restore must come after the validator is constructed; before that, mValidator is
        // null and the safe call would skip it.
        mValidator?.onRestoreInstanceState(savedInstanceState)
    }


    private fun resetPassword() {
        launchUI {
            binding.buttonUpdatePassword.showProgressIndicator(true)
            try {
                // Only the network call runs on the IO dispatcher; the button and listener updates
                // around it stay on the UI coroutine.
                withIO {
                    OneAPI.getService().resetPassword(
                        mAccountRecovery?.id,
                        binding.textInputNewPassword.text,
                        binding.textInputConfirmPassword.text,
                        mAccountRecovery?.codeVerification?.payload
                    )
                }
                mListener?.onResetSuccess()
                binding.buttonUpdatePassword.showProgressIndicator(false)
            } catch (e: NetworkError) {
                ToastUtil.showShort(R.string.error_general)
                binding.buttonUpdatePassword.showProgressIndicator(false)
            }
        }
    }

    override fun onAllFieldChanged() {
        // The button is enabled only when a validator exists and it reports every field filled.
        binding.buttonUpdatePassword.setEnabled(mValidator != null && mValidator!!.areFieldsFilled())
    }
}
