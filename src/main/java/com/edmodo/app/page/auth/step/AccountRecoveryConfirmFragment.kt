/*
 * Shows a confirmation screen whose wording and buttons depend on an integer contact type. The
 * type comes from the saved state or the arguments in onCreate and is saved again in
 * onSaveInstanceState, so a recreated screen shows the same variant. onViewCreated picks the text
 * and help-link behavior. The back button always reopens AuthActivity and finishes this fragment.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AccountRecoveryConfirmFragmentBinding
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

class AccountRecoveryConfirmFragment : BaseFragment2<AccountRecoveryConfirmFragmentBinding>() {
    /**
     * Values 1, 2 and 3 select specific variants; 0 and any other value take the else branch in
     * onViewCreated.
     */
    private var mContactType = 0

    /**
     * Reading the title has a side effect: it clears the host toolbar icon when the host is a
     * BaseActivity, and it always returns an empty string.
     */
    override fun getTitle(): String? {
        (activity as? BaseActivity<*>)?.setToolbarIcon(0)
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so the value survives recreation; if both are null
        // the type stays 0.
        val bundle = savedInstanceState ?: arguments
        if (null != bundle) {
            mContactType = bundle.getInt(KEY_TYPE, 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TYPE, mContactType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, newInstance(1) shows the reset-success text with a Login button and no help
        // link, while 0 or 5 shows a Done button with an underlined help link.
        when (mContactType) {
            1 -> {
                binding.tvDescription.setText(R.string.reset_password_success)
                binding.backToHome.setText(R.string.login)
                binding.tvHelp.visibility = View.GONE
            }
            2 -> {
                binding.tvDescription.setText(R.string.choose_teacher_confirm)
                binding.tvHelp.visibility = View.GONE
            }
            3 -> {
                binding.tvDescription.setText(R.string.choose_parent_confirm)
                binding.tvHelp.visibility = View.GONE
            }
            else -> {
                binding.backToHome.setText(R.string.done)
                // The help link opens a help-center article in the in-app web view, built from the
                // current settings' help path.
                binding.tvHelp.setOnClickListener(2000L) {
                    ActivityUtil.startActivity(
                        activity as Context,
                        EdmodoWebViewActivity.createIntent(
                            null,
                            AppSettings.current.helpCenterPath + "/en-gb/articles/205011854-Can-t-find-the-password-reset-email",
                            null
                        )
                    )
                }
                ViewUtil.setTextViewUnderLine(binding.tvHelp)
            }
        }
        // This runs for every type, and the activity is started before the fragment is finished.
        binding.backToHome.setOnClickListener(2000L) {
            ActivityUtil.startActivity(activity as Context, AuthActivity.createIntent())
            FragmentExtension.finish(this)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountRecoveryConfirmFragmentBinding =
        AccountRecoveryConfirmFragmentBinding.inflate(inflater, container, false)

    companion object {
        private const val KEY_TYPE = "type"


        @JvmStatic
        fun newInstance(type: Int) = AccountRecoveryConfirmFragment().applyArguments {
            // onCreate reads this value back under the same key, with 0 as the default.
            putInt(KEY_TYPE, type)
        }
    }

    /**
     * Host callback notified once an account recovery request has been confirmed.
     */
    interface AccountRecoveryConfirmListener {
        /**
         * The default of 0 lets callers omit the type; the text recovery fragment calls it with no
         * argument.
         */
        fun onAccountRecoveryConfirmed(contactType: Int = 0)
    }
}
