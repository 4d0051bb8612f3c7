/*
 * Builds and shows a prompt dialog that asks the user to verify their email and lets them resend
 * the verification link. needToVerifyEmail decides whether the prompt applies, and both show
 * overloads build a fresh dialog from createEmailVerificationDialog on every call. The positive
 * button runs the resend request in a coroutine and switches the dialog to its success state only
 * after the request returns.
 */
package com.edmodo.app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.EmailsService
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

object EmailVerificationUtil {

    /**
     * True only for teachers whose email is not yet verified; students and verified teachers get
     * false.
     */
    fun needToVerifyEmail(): Boolean {
        return !AppSession.isCurrentUserEmailVerified && AppSession.isTeacher
    }

    fun showEmailVerificationDialog(fragment: Fragment) {
        createEmailVerificationDialog().showOnResume(fragment)
    }

    fun showEmailVerificationDialog(activity: FragmentActivity) {
        createEmailVerificationDialog().showOnResume(activity)
    }

    /**
     * The success sign text and image set here stay hidden until onPositiveClick reveals them
     * after a successful resend.
     */
    private fun createEmailVerificationDialog(): PromptDialogFragment =
            PromptDialogFragment.newInstance("email_verification_prompt_dialog")
                    .setTitle(Edmodo.getStringById(R.string.verify_your_account))
                    .setMessage(Edmodo.getStringById(R.string.verify_account_message))
                    .setDelayDismissTimeMillis(1000)
                    .setHeadImageResId(R.drawable.ic_exclamation_mark)
                    .setSuccessSignAttributes(Edmodo.getStringById(R.string.sent), R.drawable.check_green)
                    .setPositiveButton(Edmodo.getStringById(R.string.resend_verification_link))
                    .setNegativeButton(Edmodo.getStringById(R.string.ok))
                    .setPromptDialogEventListener(object : PromptDialogInterface.PromptDialogEventListener {
                        override fun onPositiveClick(dialogInterface: PromptDialogInterface, which: String?) {
                            launchUI {
                                // The request runs inside withIO while the button shows loading.
                                // If it throws, the lines after it are skipped, so both buttons
                                // stay visible and the success sign never appears.
                                try {
                                    dialogInterface.setPositiveButtonShowLoading(true)
                                    withIO { (OneAPI.getService() as EmailsService).sendVerificationEmail() }
                                    dialogInterface.setPositiveButtonVisibility(View.INVISIBLE)
                                    dialogInterface.setNegativeButtonVisibility(View.INVISIBLE)
                                    dialogInterface.setSuccessSignVisibility(View.VISIBLE)
                                    dialogInterface.postponeDismiss(true)
                                } finally {
                                    // Runs on success and on failure alike, so the loading state
                                    // is always cleared.
                                    dialogInterface.setPositiveButtonShowLoading(false)
                                }
                            }
                        }

                        // Dismissing and cancelling both pass false to postponeDismiss, whereas
                        // the success path passes true.
                        override fun onNegativeClick(dialogInterface: PromptDialogInterface, which: String?) {
                            dialogInterface.postponeDismiss(false)
                        }

                        override fun onOrientationChanged(portrait: Boolean, dialogInterface: PromptDialogInterface, which: String?) {
                            dialogInterface.setHeadImageViewVisibility(if (portrait) View.VISIBLE else View.GONE)
                        }

                        override fun onCancel(dialogInterface: PromptDialogInterface, which: String?) {
                            dialogInterface.postponeDismiss(false)
                        }
                    })
}
