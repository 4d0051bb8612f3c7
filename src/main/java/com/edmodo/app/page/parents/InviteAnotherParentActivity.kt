/*
 * Collects an email address for inviting another parent to a student, checks it, and sends the
 * invitation from a coroutine. onCreate reads the student that createIntent put into the intent,
 * keeps only its id, and wires the send button. sendInvitation shows a wait indicator and runs the
 * network call on the IO side. On success it shows a toast and finishes; on a NetworkError it
 * picks an error toast from the HTTP status. The indicator is hidden in every case.
 */
package com.edmodo.app.page.parents

import android.content.Intent
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityInviteAnotherParentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ParentInvitationsService
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class InviteAnotherParentActivity :
    BaseActivity<ActivityInviteAnotherParentBinding>() {

    override fun createBinding(): ActivityInviteAnotherParentBinding =
        ActivityInviteAnotherParentBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show back button
        ActivityExtension.showBackButton(this)

        val student: User? = intent?.getParcelableExtra(EXTRA_STUDENT)
        // If the student extra is missing, the id falls back to 0, and that 0 is sent to the
        // service unchanged.
        val studentId = student?.id ?: 0L

        ViewUtil.setFocusAndShowKeyboard(this, binding.editTextEmail)
        binding.buttonSend.setOnClickListener {
            val email = binding.editTextEmail.text?.toString()
            // Null text, or text that fails StringUtil.isEmail, only shows a toast, and no request
            // is made.
            if (email == null || !StringUtil.isEmail(email)) {
                ToastUtil.showLong(R.string.not_an_email)
            } else {
                sendInvitation(studentId, email)
            }
        }
    }

    private fun sendInvitation(studentId: Long, email: String) {
        launchUI {
            try {
                // Set up sending invitation and toast status
                ActivityExtension.showWaitIndicator(
                    this@InviteAnotherParentActivity,
                    false
                )
                // The request runs inside withIO, and the coroutine waits for it to return. So the
                // success toast and finish() happen only after the call completes without
                // throwing.
                withIO {
                    OneAPI.getService<ParentInvitationsService>()
                        .inviteParentByEmail(studentId, email)
                }
                ToastUtil.showShort(R.string.parent_invitation_sent)
                finish()
            } catch (e: NetworkError) {
                LogUtil.e { "Failed to send parent invitation" }
                // Statuses 403 and 422 get their own messages, and any other status, such as 500,
                // gets the generic one. Only NetworkError is caught; other exceptions still pass
                // through finally.
                when (e.statusCode) {
                    403 -> ToastUtil.showLong(R.string.parent_email_on_error_try_too_many_toast_message)
                    422 -> ToastUtil.showLong(R.string.parent_email_on_error_maximum_or_exists_toast_message)
                    else -> ToastUtil.showLong(R.string.parent_email_on_error_toast_message)
                }
            } finally {
                // This runs after success, after a handled error, or after an uncaught exception,
                // so the wait indicator is always removed.
                ActivityExtension.hideWaitIndicator(this@InviteAnotherParentActivity)
            }
        }
    }

    companion object {
        private const val EXTRA_STUDENT: String = "student"

        @JvmStatic
        fun createIntent(student: User?): Intent {
            // The intent is built with the application instance as its context. The student goes
            // under EXTRA_STUDENT, which onCreate reads back.
            val intent = Intent(Edmodo.getInstance(), InviteAnotherParentActivity::class.java)
            intent.putExtra(EXTRA_STUDENT, student)
            return intent
        }
    }
}
