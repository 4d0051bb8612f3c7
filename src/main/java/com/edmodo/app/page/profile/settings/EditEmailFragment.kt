/*
 * Shows and edits the user's primary or secondary email address on a settings screen, choosing
 * which one from the title it was given. The fragment switches between a display mode and an edit
 * mode. Saving a primary email sends a verification code and opens a code-entry activity. Saving a
 * secondary email validates the address and then updates the user directly. After an update or a
 * resend, a Handler checks the server every three seconds until the address reports as verified,
 * and the screen is refreshed while it is in display mode.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

class EditEmailFragment : BaseFragment() {

    companion object {

        /**
         * Mode values are compared only for equality, so MODE_DISPLAY is 1 and MODE_EDIT is 1 shl
         * 4, which is 16.
         */
        private val MODE_DISPLAY = 1

        private val MODE_EDIT = 1 shl 4


        /**
         * A null title leaves arguments unset, so onCreate finds no title and the screen matches
         * neither the primary nor the secondary email branch.
         */
        fun newInstance(title: String?): EditEmailFragment {
            return EditEmailFragment().apply {
                title?.also {
                    val data = Bundle()
                    data.putString("title", title)
                    arguments = data
                }
            }
        }
    }

    /**
     * Compared against the primary and secondary email title strings to decide which address,
     * which server call and which validation rules apply.
     */
    internal var title: String? = null

    /**
     * Read by the polling runnable, which refreshes the views only when this is MODE_DISPLAY.
     */
    internal var mode = MODE_DISPLAY

    /**
     * Cached from AppSession by setEmail and read by setPageMode to decide whether the verify
     * controls appear.
     */
    private var email: String? = null

    private var isVerified: Boolean = false

    /**
     * Handler for checking email status later.
     */
    private val handler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_email
    }

    /**
     * Handles the result of the code-entry activity that sendEmailVerificationCode starts with
     * request code 206.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 206: result of EmailVerificationCodeActivity
        if (requestCode == Code.PROFILE_VERIFY_DIGIT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result without a "user" extra shows an error and returns early, so
                // the page stays in edit mode without refreshing.
                if (data?.getParcelableExtra<User>("user") == null) {
                    ToastUtil.showShort(R.string.error_general)
                    return
                }
                ToastUtil.showShort(R.string.save_success)
            }
            // Reached on success and on cancel: the address is reloaded from the session and the
            // page goes back to display mode.
            setEmail()
            setPageMode(MODE_DISPLAY)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before the arguments; if neither is present, title stays null.
        when {
            savedInstanceState != null -> {
                title = savedInstanceState.getString("title")
            }
            arguments != null -> {
                title = arguments?.getString("title")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setEmail must run before setPageMode, because setPageMode reads the email and isVerified
        // values that setEmail loads.
        requireView().findViewById<TextView>(R.id.tvEmailTitle).text = title
        setEmail()
        setPageMode(MODE_DISPLAY)
        requireView().findViewById<Button>(R.id.btnSendEmail).setOnClickListener {
            sendEmailVerificationLink()
        }
        requireView().findViewById<Button>(R.id.btnEdit).setOnClickListener {
            setPageMode(MODE_EDIT)
        }
        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener {
            sendUpdateRequest()
        }
        requireView().findViewById<EditText>(R.id.etEmailValue).addTextChangedListener(object : TextWatcherAdapter {

            // The visibility of tvEmailValueCheck doubles as the validation flag;
            // sendUpdateRequest refuses to save while it is visible.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isBlank()) {
                    // A blank primary email is an error, but a blank secondary email hides the
                    // warning so that the secondary address can be cleared.
                    if (title == getString(R.string.settings_primary_email)) {
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).text = getString(R.string.email_empty_check)
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.VISIBLE
                    } else if (title == getString(R.string.settings_secondary_email)) {
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.GONE
                    }
                } else if (!StringUtil.isEmail(s.toString())) {
                    requireView().findViewById<TextView>(R.id.tvEmailValueCheck).text = getString(R.string.not_an_email)
                    requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Sets every control's visibility and the editability of the field for the given mode; a value
     * that is neither mode only updates the mode field.
     */
    internal fun setPageMode(mode: Int) {
        this.mode = mode
        if (mode == MODE_DISPLAY) {
            requireView().findViewById<Button>(R.id.btnSendEmail).visibility = when {
                isVerified || email.isNullOrBlank() -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
            requireView().findViewById<TextView>(R.id.tvResendEmailDesc).visibility = requireView().findViewById<Button>(R.id.btnSendEmail)
                    .visibility
            requireView().findViewById<Button>(R.id.btnEdit).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnSave).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivVerified).visibility = when {
                isVerified -> {
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }
            requireView().findViewById<TextView>(R.id.tvVerifiedValue).visibility = when {
                isVerified -> {
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }
            // The unverified icon and label show only when the verified ones are hidden and there
            // is an email; a blank address therefore shows neither state.
            requireView().findViewById<ImageView>(R.id.ivUnverified).visibility = when {
                requireView().findViewById<ImageView>(R.id.ivVerified).visibility == View.VISIBLE -> {
                    View.GONE
                }
                email.isNullOrBlank() -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
            requireView().findViewById<TextView>(R.id.tvUnverifiedValue).visibility = when {
                requireView().findViewById<TextView>(R.id.tvVerifiedValue).visibility == View.VISIBLE -> {
                    View.GONE
                }
                email.isNullOrBlank() -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
            // In display mode the field is disabled and cannot take focus, so the only way to
            // change it is through the Edit button.
            requireView().findViewById<EditText>(R.id.etEmailValue).apply {
                isEnabled = false
                isFocusable = false
                isFocusableInTouchMode = false
            }
        } else if (mode == MODE_EDIT) {
            // Entering edit mode cancels a pending status check so that a poll cannot overwrite
            // the field while the user types.
            handler.removeCallbacks(runnable)
            requireView().findViewById<TextView>(R.id.tvResendEmailDesc).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSendEmail).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnEdit).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSave).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivVerified).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivUnverified).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvVerifiedValue).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvUnverifiedValue).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.etEmailValue).apply {
                isEnabled = true
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }
    }

    /**
     * Prepare email address to display to user.
     */
    internal fun setEmail() {
        // Only the primary branch sets the Edit button and the sync warning; a secondary title
        // keeps whatever tvEmailValueCheck currently shows.
        if (title == getString(R.string.settings_primary_email)) {
            isVerified = AppSession.isCurrentUserEmailVerified()
            email = AppSession.getCurrentUserEmail()
            requireView().findViewById<Button>(R.id.btnEdit).isEnabled = !forbidEditEmail()
            // For sync-enabled users this warning makes tvEmailValueCheck visible, which also
            // makes sendUpdateRequest return without saving.
            if (AppSession.isCurrentUserSyncEnabled()) {
                requireView().findViewById<TextView>(R.id.tvEmailValueCheck).text = getString(R.string.need_to_contact_it_department)
                requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.GONE
            }
        } else if (title == getString(R.string.settings_secondary_email)) {
            isVerified = AppSession.isCurrentUserSecondaryEmailVerified()
            email = AppSession.getCurrentUserSecondaryEmail()
        }
        // With a title that matches neither branch, email keeps its previous value, which is null
        // on first load.
        requireView().findViewById<EditText>(R.id.etEmailValue).setText(email)
    }

    /**
     * Check if current user has permission to edit primary email.
     */
    private fun forbidEditEmail(): Boolean {
        // Editing is forbidden when sync is enabled or when the permission check returns false; it
        // is allowed only when sync is off and permission is granted.
        return !(!AppSession.isCurrentUserSyncEnabled() && UserPermissionUtil.getCurrentUserCanChangePrimaryEmail(false))
    }

    /**
     * Send email update request to server.
     */
    private fun sendUpdateRequest() {
        // A visible check label means the watcher or an earlier server response flagged the input,
        // so nothing is sent.
        if (requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility == View.VISIBLE) {
            return
        }
        // The branch values are resource strings resolved at call time, so title must equal them
        // exactly to match.
        when (title) {
            getString(R.string.settings_primary_email) -> {
                sendEmailVerificationCode()
            }
            getString(R.string.settings_secondary_email) -> {
                updateSecondaryEmail()
            }
            else -> {
                setPageMode(MODE_DISPLAY)
            }
        }
    }

    /**
     * Send verification code to inputted email address for primary email update.
     */
    private fun sendEmailVerificationCode() {
        val email = requireView().findViewById<EditText>(R.id.etEmailValue).text?.toString()
        // A blank or unchanged address returns to display mode without any network call.
        if (email == null || email.isBlank() || email == AppSession.getCurrentUserEmail()) {
            setPageMode(MODE_DISPLAY)
            return
        }
        // The indicator is shown before the coroutine starts; the finally block hides it on every
        // exit path, including the early return@launchUI exits in the catch.
        showWaitIndicator()
        launchUI {
            try {
                withIO {
                    OneAPI.getService().registerVerifyEmail(email)
                }
                runOnActivity {
                    // On success the user continues in the code-entry activity; onActivityResult
                    // handles the outcome under the same request code.
                    ActivityUtil.startActivityForResult(
                            fragment,
                            EmailVerificationCodeActivity.createIntent(email),
                            Code.PROFILE_VERIFY_DIGIT_CODE)
                }
            } catch (e: NetworkError) {
                // Server errors are matched by substring: text containing "invalid" or "taken"
                // becomes an inline message, and anything else becomes a toast.
                val errors = NetworkErrorUtil.getErrors(e) ?: ""
                when {
                    errors.contains("invalid") -> {
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).text = getString(R.string.not_an_email)
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.VISIBLE
                        return@launchUI
                    }
                    errors.contains("taken") -> {
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).text = getString(R.string.email_is_already_taken)
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.VISIBLE
                        return@launchUI
                    }
                    else -> {
                        NetworkErrorHandler.showToast(e)
                    }
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Update secondary email for user.
     */
    private fun updateSecondaryEmail() {
        // A null text becomes an empty string, so a blank value skips validation below and is sent
        // as an empty secondary email.
        val newSecondaryEmail = requireView().findViewById<EditText>(R.id.etEmailValue).text?.toString() ?: ""
        // An unchanged address returns to display mode without calling the server.
        if (newSecondaryEmail == AppSession.getCurrentUserSecondaryEmail()) {
            setPageMode(MODE_DISPLAY)
            return
        }
        launchUI {
            showWaitIndicator()
            try {
                // If new secondary email is not blank, check if it is valid.
                if (!newSecondaryEmail.isBlank()) {
                    // A network failure during validation is shown as a toast and turned into
                    // null, which ends the coroutine before the update is attempted.
                    val validateEmail: ValidateEmail? = try {
                        withIO {
                            OneAPI.getService().verifyEmail(newSecondaryEmail)
                        }
                    } catch (e: NetworkError) {
                        NetworkErrorHandler.showToast(e)
                        null
                    }
                    if (validateEmail == null) {
                        return@launchUI
                    }
                    if (!validateEmail.valid) {
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).text = getString(R.string.not_an_email)
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.VISIBLE
                        return@launchUI
                    }
                    if (validateEmail.taken) {
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).text = getString(R.string.email_is_already_taken)
                        requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.VISIBLE
                        return@launchUI
                    }
                    // Once the server reports the address as valid and not taken, the warning is
                    // cleared so that the inline state matches.
                    requireView().findViewById<TextView>(R.id.tvEmailValueCheck).visibility = View.GONE
                }
                // Update secondary email.
                try {
                    withIO {
                        OneAPI.getService().updateUserInfo(
                                secondaryEmail = newSecondaryEmail
                        )
                    }
                    ToastUtil.showShort(R.string.save_success)
                    // The address is reloaded from AppSession, the page returns to display mode,
                    // and polling is restarted so that the verified marker appears once the new
                    // address is confirmed.
                    setEmail()
                    setPageMode(MODE_DISPLAY)
                    fetchEmailStatus()
                } catch (e: NetworkError) {
                    LogUtil.e { "Failed in updating secondary email of user." }
                    val errors = NetworkErrorUtil.getErrors(e)
                    // This one server message, matched by substring, gets a specific toast about
                    // admin approval; every other error uses the generic handler.
                    if (errors != null
                            && errors.contains("User under an Organization can change primary email when Org Admin approved")) {
                        ToastUtil.showShort(R.string.email_need_to_admin_approved)
                    } else {
                        NetworkErrorHandler.showToast(e)
                    }
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Send verification link to displayed email address.
     */
    private fun sendEmailVerificationLink() {
        // Reads the address from the field, which in display mode holds the value setEmail loaded.
        val email = requireView().findViewById<EditText>(R.id.etEmailValue).text?.toString()
        launchUI {
            try {
                showWaitIndicator()
                withIO {
                    OneAPI.getService().sendVerificationEmail(email)
                }
                // Polling restarts after a successful send so that the page updates once the user
                // clicks the link.
                fetchEmailStatus()
                ToastUtil.showShort(
                        getString(R.string.verification_email_has_been_sent, email))
            } catch (e: NetworkError) {
                // Every network failure is reported with the same toast, whatever the cause.
                ToastUtil.showShort(R.string.failed_to_send_email)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Restart the delayed email status check.
     */
    private fun fetchEmailStatus() {
        // Removing before posting keeps at most one check pending, even after repeated sends or
        // saves.
        handler.removeCallbacks(runnable)
        fetchEmailVerificationStatus()
    }

    /**
     * Check email verification status after a while.
     */
    internal fun fetchEmailVerificationStatus() {
        // Fetch account email verification status after 3 seconds.
        handler.postDelayed(runnable, 3000L)
    }

    /**
     * The runnable for checking if user verified email successfully.
     */
    private val runnable = Runnable {
        LogUtil.e { "Failed in fetching email verification status of current user." }
        launchUI {
            try {
                // Check if current email is verified.
                val user: User? = withIO {
                    OneAPI.getService().getMe()
                }
                when (title) {
                    getString(R.string.settings_primary_email) -> {
                        // A null user counts as unverified and triggers another check.
                        if (user != null && user.isEmailVerified) {
                            if (mode == MODE_DISPLAY && view != null) {
                                setEmail()
                                setPageMode(mode)
                            }
                        } else {
                            fetchEmailVerificationStatus()
                        }
                    }
                    getString(R.string.settings_secondary_email) -> {
                        if (user != null && user.isSecondaryEmailVerified) {
                            if (mode == MODE_DISPLAY && view != null) {
                                setEmail()
                                setPageMode(mode)
                            }
                        } else {
                            fetchEmailVerificationStatus()
                        }
                    }
                }
            } catch (e: NetworkError) {
                fetchEmailVerificationStatus()
            }
        }
    }

    /**
     * Removing the runnable here stops pending checks from running against a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
    }
}
