/*
 * Reuses the password-change screen to set a new password for a student passed in the launch
 * intent. The student arrives as a parcelable extra. Its username fills the title, and its id is
 * sent with the change request when the button is tapped. The current-password field is hidden, so
 * only the new and repeated passwords are entered. Success or failure is reported with a short
 * toast.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.ToastUtil

class ResetStudentPasswordActivity : BasePasswordActivity() {
    companion object {
        private const val EXTRA_STUDENT = "student"

        @JvmStatic
        fun createIntent(student: User?): Intent {
            val intent = Intent(Edmodo.getInstance(), ResetStudentPasswordActivity::class.java)
            intent.putExtra(EXTRA_STUDENT, student)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
        val studentalss: User? = intent.getParcelableExtra(EXTRA_STUDENT)
        val studentUserName = studentalss?.username ?: ""
        // Without a student extra, the title uses an empty name and the request is made with id 0.
        val studentId = studentalss?.id ?: 0L
        binding.tvTitle.text = getString(R.string.kids_reset_password_title, studentUserName)
        binding.textInputLayoutCurrent.visibility = View.GONE
        binding.newPassword.hint = getString(R.string.new_password)
        binding.confirmPassword.hint = getString(R.string.repeat_password)
        binding.changePasswordButton.text = getString(R.string.password_submit_button)
        binding.changePasswordButton.setOnClickListener { v: View? -> makeChangePasswordRequest(studentId) }
    }

    override fun changePasswordSuccess() {
        ToastUtil.showShort(R.string.change_password_success_toast)
    }

    override fun changePasswordError() {
        ToastUtil.showShort(R.string.kids_password_not_set)
    }
}
