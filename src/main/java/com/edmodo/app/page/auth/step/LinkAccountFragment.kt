/*
 * Shows a form that links an existing account to a Google or Microsoft 365 sign-in. When an email
 * argument is given, the form fills in the username and locks it. The hosting context is captured
 * in onAttach, and forgot-password, login, terms and privacy clicks are all forwarded to it. If
 * the host lacks the listener, those clicks are silently dropped. The login button stays disabled
 * until both fields are complete, and failed login results come back through onInvalidCredentials
 * to flag the password field.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LinkAccountFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import java.util.regex.Pattern

class LinkAccountFragment : BaseFragment2<LinkAccountFragmentBinding>(), LoginFailedListener {

    /**
     * The host context must implement this for clicks to reach anything; onLoadWebView is
     * inherited from GoPrivacyPolicyListener.
     */
    interface AccountMergeFragmentListener : GoPrivacyPolicyListener {
        fun onForgotPasswordButtonClick()
        fun onLinkAccount(username: String, password: String)
    }
    
    override fun getTitle(): CharSequence {
        return ""
    }

    companion object {
        /**
         * The argument keys written here must match the ones read back in onViewCreated.
         */
        @JvmStatic
        fun newInstance(email: String?, accountType: Int): LinkAccountFragment {
            val args = Bundle().apply {
                putString("email", email)
                putInt("link_account_type", accountType)
            }
            return LinkAccountFragment().apply {
                arguments = args
            }
        }
    }

    private var callback: AccountMergeFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callback null when the host does not implement the listener, so
        // every callback?. call below becomes a no-op.
        callback = context as? AccountMergeFragmentListener
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LinkAccountFragmentBinding {
        return LinkAccountFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emailOrUsername = arguments?.getString("email")
        // Null arguments give null here, and a missing key gives 0; both fall into the else branch
        // below.
        val accountType = arguments?.getInt("link_account_type")
        // Account type 1 is Google, anything else is Microsoft 365
        val accountTypeName = when (accountType) {
            1 -> getString(R.string.google)
            else -> getString(R.string.microsoft_365)
        }
        // A blank or absent email leaves the username field editable and keeps the default
        // description text.
        if (!emailOrUsername.isNullOrBlank()) {
            binding.edittextUsernameOrEmail.apply {
                isEnabled = false
                setText(emailOrUsername)
            }

            binding.tvLinkAccountDescription.apply {
                // Pattern.quote makes the email match literally, so characters like '.' or '+' in
                // an address are not treated as regex syntax.
                text = LinkUtil.linkifyString(
                    getString(R.string.link_account_description_2, emailOrUsername, accountTypeName),
                    LinkifiedRule(Pattern.compile(Pattern.quote(emailOrUsername)), R.color.edm_body_text_color_1, true, false, null)
                )
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            binding.edittextUsernameOrEmail.isEnabled = true
        }

        binding.textviewForgotPassword.apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            setOnClickListener(1000L) {
                callback?.onForgotPasswordButtonClick()
            }
        }

        // The button starts disabled, and the text watchers below recompute it on every edit, so
        // it only enables once areFieldsComplete holds.
        binding.buttonLogin.isEnabled = false

        binding.edittextUsernameOrEmail.addTextChangedListener(object :
            TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.buttonLogin.isEnabled = areFieldsComplete()
            }
        })

        binding.edittextPassword.apply {
            editText.addTextChangedListener(object : TextWatcherAdapter {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    this@LinkAccountFragment.binding.buttonLogin.isEnabled = areFieldsComplete()
                    // Every password edit also calls resetState on the password widget, right
                    // after the button state is recomputed.
                    resetState()
                }
            })
        }

        binding.buttonLogin.setOnClickListener(1000L) {
            val usernameOrEmail = binding.edittextUsernameOrEmail.text.toString()
            val password = binding.edittextPassword.text

            // The fields are checked again here, because the button state only changes from the
            // text watchers.
            if (usernameOrEmail.isNotBlank() && password.isNotBlank()) {
                callback?.onLinkAccount(usernameOrEmail, password)
            } else {
                ToastUtil.showShort(R.string.fill_in_all_fields)
            }
        }

        val termsOfService = getString(R.string.terms_of_service)
        val privacyPolicy = getString(R.string.privacy_policy)

        binding.textviewUserPolicy.apply {
            text = LinkUtil.linkifyString(
                getString(R.string.signing_up_terms_of_service_and_privacy_policy, termsOfService, privacyPolicy),
                LinkifiedText(termsOfService, LinkUtil.COLOR_LINK, true, true) {
                    // Index 0 opens the terms of service, and index 1 below opens the privacy
                    // policy.
                    callback?.onLoadWebView(0)
                },
                LinkifiedText(privacyPolicy, LinkUtil.COLOR_LINK, true, true) {
                    callback?.onLoadWebView(1)
                }
            )
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The username must contain a non-whitespace character, and the password widget must report
     * isComplete; a username of "  " yields false.
     */
    private fun areFieldsComplete(): Boolean {
        val username = binding.edittextUsernameOrEmail.text
        return !username.isNullOrBlank() && binding.edittextPassword.isComplete()
    }

    /**
     * 401 marks the password as incorrect. 403 is split by a substring of errorMessage, and a null
     * message falls to login_disabled because of the == true check. Any other code, such as 500,
     * shows only a long toast and leaves the field unchanged.
     */
    override fun onInvalidCredentials(statusCode: Int, errorMessage: String?) {
        when (statusCode) {
            401 -> {
                binding.edittextPassword.showInValidState(getString(R.string.incorrect_password_2))
            }
            403 -> {
                if (errorMessage?.contains("has been forcibly logged out") == true) {
                    binding.edittextPassword.showInValidState(getString(R.string.login_force_logout))
                } else {
                    binding.edittextPassword.showInValidState(getString(R.string.login_disabled))
                }
            }
            else -> ToastUtil.showLong(R.string.error_authenticating_user)
        }
    }
}
