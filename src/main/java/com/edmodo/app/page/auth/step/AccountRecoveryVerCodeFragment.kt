/*
 * Runs the code-entry step of account recovery. The fragment keeps an AccountRecovery, taken from
 * saved state or its arguments. A code entered by the user, either as a complete input or by
 * pressing the check button, goes through checkCode. checkCode sends the code with the recovery's
 * verification payload and, on success, hands the recovery to the host through
 * AccountRecoveryVerCodeFragmentListener. The resend link calls resetAccountRecovery and swaps in
 * the returned recovery, so later checks and saved state use it.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AccountRecoveryVerCodeFragmentBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.EdmVerificationCodeInputText

class AccountRecoveryVerCodeFragment : BaseFragment2<AccountRecoveryVerCodeFragmentBinding>(),
    EdmVerificationCodeInputText.EdmVerificationCodeInputTextListener {

    private var mListener: AccountRecoveryVerCodeFragmentListener? = null
    private var mAccountRecovery: AccountRecovery? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AccountRecoveryVerCodeFragmentBinding {
        return AccountRecoveryVerCodeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state comes before arguments, so a recovery replaced by a resend survives
        // recreation instead of reverting to the one passed to newInstance.
        var args: Bundle? = savedInstanceState
        if (args == null) args = arguments
        args?.let {
            mAccountRecovery = it.getParcelable(ARG_ACCOUNT_RECOVERY)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, mListener stays null and a successful check
        // then causes no further step.
        if (context is AccountRecoveryVerCodeFragmentListener) {
            mListener = context
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null recovery is not written, so on restore onCreate falls back to the original
        // arguments.
        mAccountRecovery?.let { outState.putParcelable(ARG_ACCOUNT_RECOVERY, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.verCodeInput.setEdmVerificationCodeInputTextListener(this)
        binding.buttonCheckCode.setOnClickListener(2000) {
            checkCode(binding.verCodeInput.getVerificationCode() ?: return@setOnClickListener)
        }

        binding.layoutResendCode.setOnClickListener(2000) {
            sendCode()
        }

        ViewUtil.setTextViewUnderLine(binding.tvResendCode)
    }

    override fun getTitle(): String {
        (activity as? BaseActivity<*>)?.setToolbarIcon(0)
        return ""
    }

    private fun sendCode() {
        // Without a recovery there is no id to resend for, so the click does nothing.
        if (mAccountRecovery != null) {
            launchUI {
                try {
                    // The response replaces the stored recovery, so the next checkCode uses its
                    // new codeVerification payload. If the call throws, the old recovery is kept.
                    mAccountRecovery = withIO {
                        OneAPI.getService().resetAccountRecovery(
                            mAccountRecovery?.id,
                            "resend_me_code"
                        )
                    }
                    ToastUtil.showShort(R.string.successfully_resend)
                } catch (e: NetworkError) {
                    // Only NetworkError is caught here, and any other exception propagates out of
                    // the coroutine.
                    ToastUtil.showShort(R.string.error_general)
                }
            }
        }
    }

    private fun checkCode(code: String) {
        launchUI {
            try {
                // Progress is shown before the request and hidden on both the success and the
                // NetworkError paths.
                binding.buttonCheckCode.showProgressIndicator(true)
                withIO {
                    OneAPI.getService().verifyPhoneCode(
                        code,
                        mAccountRecovery?.codeVerification?.payload
                    )
                }
                mListener?.onVerified(mAccountRecovery)
                binding.buttonCheckCode.showProgressIndicator(false)
            } catch (e: NetworkError) {
                // The server error text must match these strings exactly. Any other text falls
                // through to the generic handler.
                when (NetworkErrorUtil.getErrors(e)) {
                    "Invalid code" -> ToastUtil.showShort(getString(R.string.verify_phone_not_valid_code))
                    "Code attempt limit" -> ToastUtil.showShort(getString(R.string.verify_phone_code_times_limited))
                    "Expired code" -> ToastUtil.showShort(getString(R.string.verify_phone_code_expired))
                    "Daily rate limit" -> ToastUtil.showShort(getString(R.string.verify_phone_code_limited))
                    else -> NetworkErrorHandler.showToast(e)
                }
                binding.buttonCheckCode.showProgressIndicator(false)
            }
        }
    }

    /**
     * A completed input checks the code right away, without a button press. Both paths share
     * checkCode.
     */
    override fun onInputComplete(verificationCode: String) {
        checkCode(verificationCode)
    }

    override fun onInputValidityChanged(valid: Boolean) {
        // The check button is enabled only while the input reports a valid code.
        binding.buttonCheckCode.isEnabled = valid
    }

    interface AccountRecoveryVerCodeFragmentListener {
        fun onVerified(accountRecovery: AccountRecovery?)
    }

    companion object {
        private const val ARG_ACCOUNT_RECOVERY = "account_recovery"

        /**
         * A null recovery leaves the argument out, so mAccountRecovery stays null. sendCode then
         * does nothing, and checkCode sends a null payload.
         */
        fun newInstance(accountRecovery: AccountRecovery?): AccountRecoveryVerCodeFragment {
            return AccountRecoveryVerCodeFragment().applyArguments {
                accountRecovery?.let {
                    putParcelable(ARG_ACCOUNT_RECOVERY, it)
                }
            }
        }
    }
}
