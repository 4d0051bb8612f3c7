/*
 * Lets the user link or unlink a Google or Microsoft account from a settings screen. When the view
 * is created it shows each provider's stored account email with a disconnect link, replacing that
 * provider's connect button. Clicks hand the work to the GoogleLogin or OfficeLogin owned by the
 * hosting BaseActivity, which report back through the callback methods below. The callbacks say
 * nothing about which provider they answer, so the shared flag mIsGoogle, set on every click,
 * decides which provider's views and preference key get updated.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SsoConnectingFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.pref.CURRENT_USER_GOOGLE_ACCOUNT
import com.edmodo.app.model.pref.CURRENT_USER_OFFICE_ACCOUNT
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.auth.login.OAuthLogin
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.setOnClickListener

class SSOConnectionFragment : BaseFragment2<SsoConnectingFragmentBinding>(),
    OfficeLogin.OneDriveCallback, GoogleLogin.GoogleDriveCallback {

    /**
     * Null when the fragment is detached or its activity is not a BaseActivity, so the matching
     * connect and disconnect clicks then do nothing.
     */
    private val officeLogin: OfficeLogin?
        get() {
            val activity = this.activity
            return if (activity is BaseActivity<*>) {
                activity.officeLogin
            } else null
        }
    private val googleLogin: GoogleLogin?
        get() {
            val activity = this.activity
            return if (activity is BaseActivity<*>) {
                activity.googleLogin
            } else null
        }

    /**
     * Reflects only the most recent click, and the link and unlink callbacks branch on it to
     * choose Google or Microsoft.
     */
    private var mIsGoogle: Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SsoConnectingFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtil.setTextViewUnderLine(binding.tvDisconnectGoogle)
        ViewUtil.setTextViewUnderLine(binding.tvDisconnectMicrosoft)

        // An empty value leaves that provider's views as inflated; a non-empty one hides the
        // connect button and shows the email plus a disconnect link.
        val currentUserGoogleAccount = AppSession.currentUserGoogleAccount
        if (!currentUserGoogleAccount.isNullOrEmpty()) {
            binding.connectGoogle.visibility = View.GONE
            binding.tvGoogleEmail.text = currentUserGoogleAccount
            binding.tvGoogleEmail.visibility = View.VISIBLE
            binding.tvDisconnectGoogle.visibility = View.VISIBLE
        }
        val currentUserOfficeAccount = AppSession.currentUserOfficeAccount
        if (!currentUserOfficeAccount.isNullOrEmpty()) {
            binding.connectMicrosoft.visibility = View.GONE
            binding.tvMicrosoftEmail.text = currentUserOfficeAccount
            binding.tvMicrosoftEmail.visibility = View.VISIBLE
            binding.tvDisconnectMicrosoft.visibility = View.VISIBLE
        }

        binding.apply {
            connectMicrosoft.setOnClickListener(2000L) {
                mIsGoogle = false
                officeLogin?.linkDrive(this@SSOConnectionFragment)
            }

            tvDisconnectMicrosoft.setOnClickListener(2000L) {
                mIsGoogle = false
                // Unlinking shows the wait indicator, which both unlink callbacks hide again once
                // the result arrives.
                showWaitIndicator(false)
                officeLogin?.unlinkDrive(fragment as OfficeLogin.OneDriveCallback)
            }

            connectGoogle.setOnClickListener(2000L) {
                mIsGoogle = true
                googleLogin?.linkDrive(this@SSOConnectionFragment)
            }

            tvDisconnectGoogle.setOnClickListener(2000L) {
                mIsGoogle = true
                showWaitIndicator(false)
                googleLogin?.unlinkDrive(fragment as GoogleLogin.GoogleDriveCallback)
            }
        }
    }

    /**
     * Sign-on status, sign-on errors and the argument-free link success cause no change on this
     * screen.
     */
    override fun onSingleSignOnStatus(isExists: Boolean) {

    }

    /**
     * Swaps the connect button for the returned email and stores that account under the provider's
     * preference key; a null account is written as it is.
     */
    override fun onLinkDriveSuccess(account: String?) {
        hideWaitIndicator()
        if (mIsGoogle) {
            binding.connectGoogle.visibility = View.GONE
            binding.tvDisconnectGoogle.visibility = View.VISIBLE
            binding.tvGoogleEmail.text = account
            binding.tvGoogleEmail.visibility = View.VISIBLE
            SharedPref.set(CURRENT_USER_GOOGLE_ACCOUNT, account)
        } else {
            binding.connectMicrosoft.visibility = View.GONE
            binding.tvDisconnectMicrosoft.visibility = View.VISIBLE
            binding.tvMicrosoftEmail.text = account
            binding.tvMicrosoftEmail.visibility = View.VISIBLE
            SharedPref.set(CURRENT_USER_OFFICE_ACCOUNT, account)
        }
    }

    override fun onLinkDriveError(code: Int) {
        hideWaitIndicator()
        // Code 101 and any unlisted code give the same short authentication error; only 102 shows
        // the longer account-already-merged message.
        when (code) {
            OAuthLogin.CODE_UNKNOWN_ERROR -> ToastUtil.showShort(R.string.error_authenticating_user)
            OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED -> ToastUtil.showLong(R.string.account_already_merged_message)
            else -> ToastUtil.showShort(R.string.error_authenticating_user)
        }
    }

    /**
     * Shows the connect button again, hides the email and disconnect link, and writes null to the
     * provider's preference key; the old email text stays in the hidden view.
     */
    override fun onUnlinkDriveSuccess() {
        hideWaitIndicator()
        if (mIsGoogle) {
            binding.connectGoogle.visibility = View.VISIBLE
            binding.tvDisconnectGoogle.visibility = View.GONE
            binding.tvGoogleEmail.visibility = View.GONE
            SharedPref.set(CURRENT_USER_GOOGLE_ACCOUNT, null)
        } else {
            binding.connectMicrosoft.visibility = View.VISIBLE
            binding.tvDisconnectMicrosoft.visibility = View.GONE
            binding.tvMicrosoftEmail.visibility = View.GONE
            SharedPref.set(CURRENT_USER_OFFICE_ACCOUNT, null)
        }
    }

    override fun onUnlinkDriveError(code: Int) {
        hideWaitIndicator()
        // Code 104 shows the message about the last sign-on not being removable; every other code
        // shows the generic disconnect failure.
        when (code) {
            OAuthLogin.CODE_LAST_SSO_CANNOT_DISCONNECT -> ToastUtil.showShort(R.string.last_sso_cannot_disconnect)
            else -> ToastUtil.showShort(R.string.disconnect_fail)
        }
    }

    override fun onLinkDriveSuccess() {

    }

    override fun onSingleSignOnError(code: Int) {

    }

}
