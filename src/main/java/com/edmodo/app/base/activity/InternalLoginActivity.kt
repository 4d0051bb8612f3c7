/*
 * Lazily creates the Google, Office and Edmodo login helpers for this activity and routes activity
 * results and saved state to the Google and Office helpers. A result goes first to Google, then to
 * Office, and reaches the superclass only when neither consumes it. On restore, a helper is
 * created on demand when the bundle holds its key, so an interrupted sign-in can continue. Logout
 * cancels the tour, clears the sessions and blocked-user data, then opens the auth screen in a
 * fresh task.
 */
package com.edmodo.app.base.activity

import android.content.Intent
import android.os.Bundle
import com.edmodo.app.application.env.AppLogout
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.util.ActivityUtil

abstract class InternalLoginActivity: InternalHideKeyboardActivity(), AppLogout {

    //----------------------------------------------------- google login -----------------------------------------------------

    private val googleLoginLazy = lazy { GoogleLogin.create(this) }

    /**
     * Reading this property creates the helper on first access.
     */
    val googleLogin: GoogleLogin get() = googleLoginLazy.value

    //----------------------------------------------------- office login -----------------------------------------------------

    private val officeLoginLazy = lazy { OfficeLogin.create(this) }

    val officeLogin: OfficeLogin get() = officeLoginLazy.value

    //----------------------------------------------------- edmodo login -----------------------------------------------------

    private val edmodoLoginLazy = lazy { EdmodoLogin.create(this) }

    val edmodoLogin: EdmodoLogin get() = edmodoLoginLazy.value

    //----------------------------------------------------- lifecycle -----------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The isInitialized check keeps a helper that was never used from being built just to
        // ignore a result it could not have started.
        if (googleLoginLazy.isInitialized() && googleLogin.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        if (officeLoginLazy.isInitialized() && officeLogin.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only helpers that already exist write their state.
        if (googleLoginLazy.isInitialized()) {
            googleLogin.onSaveInstanceState(outState)
        }
        if (officeLoginLazy.isInitialized()) {
            officeLogin.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Reading googleLogin here creates the helper when the saved bundle shows a Google flow
        // was in progress.
        if (savedInstanceState.containsKey("google_login_flow")) {
            googleLogin.onRestoreInstanceState(savedInstanceState)
        }
        if (savedInstanceState.containsKey("office_login_flow")) {
            officeLogin.onRestoreInstanceState(savedInstanceState)
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    //----------------------------------------------------- utilities -----------------------------------------------------

    open fun cleanSession() {
        // Subclasses may override this to clear more session state.
        edmodoLogin.logout()
        googleLogin.logoutGoogle()
    }

    override fun logout() {
        TourStepController.cancelTour()
        cleanSession()
        BlockUserHelper.clean()
        showLoginActivity()
    }

    open fun showLoginActivity() {
        ActivityUtil.startActivity(this, AuthActivity.createIntent().apply {
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
            // return to signed-in screens.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
        finish()
    }

}
