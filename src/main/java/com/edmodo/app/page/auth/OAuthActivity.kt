/*
 * Opens the OAuth sign-in screen for Office 365 or Google. It reads the provider, user type and
 * flow from the launching intent and hands them to a single OAuthFragment. createIntent packs
 * those values, and getSignInResultFromIntent reads back the OAuthResult stored under
 * oauth_result. When no title is supplied, the screen title falls back to a provider-specific
 * sign-in string.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.network.http.Guest

@Guest
class OAuthActivity: BaseSingleFragmentActivity() {

    companion object {
        const val PROVIDER_OFFICE365 = 0
        const val PROVIDER_GOOGLE = 1
        const val FLOW_SSO_CALLBACK_CODE = "flow_sso_callback"
        const val FLOW_LOGIN = "flow_login"
        const val FLOW_SIGN_UP = "flow_sign_up"
        const val FLOW_SSO = "flow_sso"

        /**
         * title may be null, in which case onCreate picks the provider's default title.
         */
        fun createIntent(provider: Int, userType: Int, title: String?, flow: String): Intent {
            return Intent(Edmodo.getInstance(), OAuthActivity::class.java).apply {
                putExtra("provider", provider)
                putExtra("user_type", userType)
                putExtra("title", title)
                putExtra("flow", flow)
            }
        }

        fun getSignInResultFromIntent(intent: Intent?): OAuthResult? {
            // Returns null when the intent is null or carries no oauth_result extra.
            return intent?.getParcelableExtra("oauth_result")
        }
    }

    private var provider: Int = PROVIDER_OFFICE365
    private var userType: Int = 0
    private var flow: String = FLOW_SIGN_UP

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so createMainContentFragment, if the base class
        // calls it there, sees them instead of the field defaults. A missing user_type becomes 1,
        // unlike the field's initial value of 0.
        provider = intent.getIntExtra("provider", PROVIDER_OFFICE365)
        userType = intent.getIntExtra("user_type", 1)
        flow = intent.getStringExtra("flow") ?: FLOW_SIGN_UP
        super.onCreate(savedInstanceState)
        showBackButton()
        title = intent.getStringExtra("title") ?: run {
            // Any provider other than PROVIDER_GOOGLE gets the Microsoft title.
            if(provider == PROVIDER_GOOGLE) getString(R.string.signin_with_google)
            else getString(R.string.signin_with_microsoft)
        }
    }

    override fun createMainContentFragment(): Fragment {
        return OAuthFragment.newInstance(provider, userType, flow)
    }

}
