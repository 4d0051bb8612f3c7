/*
 * Lets the user ask the account-recovery service to text reset instructions to a phone number. The
 * recovery record comes in through the arguments set by newInstance and is read in onCreate. Both
 * the keyboard's done action and the reset button call sendRequest. sendRequest checks the field,
 * hides the keyboard, shows progress, then runs the service call on an IO context and resumes on
 * the UI. A sent text notifies the host listener captured in onAttach; any other outcome puts a
 * general error on the phone field.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.LayoutRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AccountRecoveriesService
import com.edmodo.app.page.auth.step.AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class AccountRecoveryByTextFragment : NewEditTextFragment() {
    /**
     * Set only when the host context implements the listener; otherwise it stays null, and a
     * confirmed request notifies no one.
     */
    private var mCallback: AccountRecoveryConfirmListener? = null
    private var mAccountRecovery: AccountRecovery? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AccountRecoveryConfirmListener) {
            mCallback = context
        } else {
            // Logs the cast problem instead of throwing, so the fragment still attaches and works
            // without a host callback.
            ExceptionLogUtil.log(ClassCastException("$context must implement the AccountRecoveryConfirmListener"))
        }
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.account_recovery_by_text_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The done action consumes the event by returning true; other IME actions return false so
        // the default handling still runs.
        this.view!!.findViewById<EditText>(R.id.editTextPhoneNumber)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendRequest(mAccountRecovery)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        this.view!!.findViewById<ProgressTextButton>(R.id.buttonReset)?.setOnClickListener {
            sendRequest(mAccountRecovery)
        }
    }

    override fun getTitle(): String = getString(R.string.account_recovery)

    override fun getFocusChangedEditTexts(): List<EditText> =
        listOf(view!!.findViewById<EditText>(R.id.editTextPhoneNumber))

    private fun sendRequest(accountRecovery: AccountRecovery?) {

        val phoneNumberEditText = view!!.findViewById<EditText>(R.id.editTextPhoneNumber)
        // Comparing with != false treats a missing field (null) the same as empty text, so blank
        // input never reaches the network.
        if (phoneNumberEditText?.text?.isEmpty() != false) {
            phoneNumberEditText?.error = getString(R.string.fill_in_all_fields)
            return
        }

        DeviceUtil.hideVirtualKeyboard(activity as Context, view!!.findViewById<EditText>(R.id.editTextPhoneNumber))

        view!!.findViewById<ProgressTextButton>(R.id.buttonReset)?.showProgressIndicator(true)

        // The number is read before the coroutine starts, so the request uses the text as it was
        // when the user submitted.
        val phoneNumber = view!!.findViewById<EditText>(R.id.editTextPhoneNumber)?.text.toString()
        launchUI {
            try {
                // withIO moves the service call off the main thread and hands its result back to
                // this UI coroutine.
                val result = withIO {
                    (OneAPI.getService<AccountRecoveriesService>()).resetAccountRecovery(
                        accountRecovery?.id,
                        "text_me_instructions",
                        phoneNumber
                    )
                }
                // A null result and a false flag both fall through to the general error; on
                // success the listener is called with its default contact type of 0.
                if (result?.isTextSent== true) {
                    mCallback?.onAccountRecoveryConfirmed()
                    return@launchUI
                }
                view!!.findViewById<ProgressTextButton>(R.id.buttonReset)?.showProgressIndicator(false)
                view!!.findViewById<EditText>(R.id.editTextPhoneNumber)?.error =
                    getString(R.string.error_general)
            } catch (exception: NetworkError) {
                view!!.findViewById<ProgressTextButton>(R.id.buttonReset)?.showProgressIndicator(false)
                view!!.findViewById<EditText>(R.id.editTextPhoneNumber)?.error =
                    getString(R.string.error_general)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the arguments hold no record, mAccountRecovery stays null and the request is sent
            // with a null id.
            mAccountRecovery = it.getParcelable(KEY_TYPE)
        }
    }

    companion object {
        private const val KEY_TYPE = "account_recovery"


        @JvmStatic
        fun newInstance(accountRecovery: AccountRecovery) = AccountRecoveryByTextFragment().applyArguments {
            putParcelable(KEY_TYPE, accountRecovery)
        }
    }
}
