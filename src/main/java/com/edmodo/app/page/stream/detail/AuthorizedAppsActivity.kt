/*
 * Hosts the authorized apps list and opens a chosen app in a web view signed in with a one-time
 * token. The activity supplies AuthorizedAppsFragment as its content and acts as that fragment's
 * click listener, so a tap on a row arrives at onAuthorizedAppClick.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.getActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.AuthorizedApp
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class AuthorizedAppsActivity : BaseSingleFragmentActivity(),
    AuthorizedAppsFragment.AuthorizedAppsFragmentListener {
    companion object {
        fun createIntent(): Intent{
            return Intent(Edmodo.getInstance(), AuthorizedAppsActivity::class.java)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    /**
     * Create the fragment with the associated list.
     */
    override fun createMainContentFragment(): Fragment {
        return AuthorizedAppsFragment()
    }

    override fun onAuthorizedAppClick(authorizedApp: AuthorizedApp?) {
        // The token request runs on the IO dispatcher through withIO, and the result is handled
        // back on the UI coroutine. The web view opens only when both the token and the app are
        // non-null. The finally block hides the wait indicator whether the request succeeds,
        // returns null or throws; an exception is not caught here.
        launchUI {
            try {
                //Request a one-time token for this particular app.
                val oneTimeToken: OneTimeToken? = withIO {
                    OneAPI.getService().getOneTimeToken()
                }
                if (oneTimeToken != null && authorizedApp != null) {
                    //Start the WebView for this Url using the one-time token.
                    ActivityUtil.startActivity(getActivity(),
                        OneTimeTokenWebViewActivity.createIntent(authorizedApp.authorizeUrl, authorizedApp.name, oneTimeToken = oneTimeToken.token)
                    )
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }
}
