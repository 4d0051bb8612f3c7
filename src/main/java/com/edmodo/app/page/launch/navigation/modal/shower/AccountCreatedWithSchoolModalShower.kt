/*
 * Shows a prompt once, telling a teacher or student that their account was created with a school
 * still pending. As an IModalShower, prepare starts a background school-info request. isReadyShow
 * awaits that request and checks the role, either prompt flag and isSchoolPending. show builds the
 * dialog for the first activity on the stack, and showDone clears both flags and reports to
 * ModalController. The showing flag is raised once the dialog is queued and lowered when the user
 * confirms or cancels.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.isSchoolPending
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred

class AccountCreatedWithSchoolModalShower : IModalShower {
    /**
     * Holds the request started in prepare; it stays null when prepare returned early.
     */
    private var userProfileDeferred: Deferred<*>? = null
    private var showing = false

    override val isShowing get() = showing

    /**
     * Lets callers outside this class override the flag that show and showDone otherwise manage.
     */
    fun setShowing(isShowing: Boolean) {
        showing = isShowing
    }

    override suspend fun prepare() {
        withIO {
            if (!AppSession.isTeacher() && !AppSession.isStudent()) {
                return@withIO
            }
            // No request is made unless at least one prompt flag is set. For example, with both
            // false, prepare returns early.
            if (!SharedPref.get(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG) &&
                !SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP)
            ) {
                return@withIO
            }
            userProfileDeferred = asyncIO {
                try {
                    // A failed request is swallowed, so awaiting it in isReadyShow doesn't throw,
                    // and the result still depends on the checks below.
                    OneAPI.getService().getUserSchoolInfo(AppSession.getCurrentUserId())
                } catch (e: Exception) { }
            }
        }
    }

    override suspend fun isReadyShow(page: Page) = withIO {
        userProfileDeferred?.await()
        // Cleared after awaiting so a later readiness check doesn't wait on the same request
        // again.
        userProfileDeferred = null
        (AppSession.isTeacher() || AppSession.isStudent()) &&
            (SharedPref.get(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG) ||
                    SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP)) &&
            isSchoolPending()
    }

    override suspend fun show() {
        // Takes the first entry of the activity stack. If it isn't a FragmentActivity, nothing is
        // shown and showing stays false.
        val activity = ActivityStackUtil.firstOrNull { true }
        if (activity !is FragmentActivity) {
            return
        }
        val isTeacher = withIO {
            AppSession.isTeacher()
        }
        val user = Edmodo.getStringById(
            if (isTeacher) {
                R.string.teacher_lowercase
            } else {
                R.string.student_lowercase
            }
        )
        val school = AppSession.getCurrentUserSchoolName()

        // Only teachers get the contact text; students pass an empty string as the message's third
        // argument.
        val contact = if (isTeacher) {
            Edmodo.getStringById(R.string.contact_with_admin)
        } else {
            ""
        }

        PromptDialogFragment.newInstance(
            PROMPT_NAME,
            R.layout.dialog_account_created_with_school
        )
            .setTitle(Edmodo.getStringById(R.string.account_has_been_created))
            .setMessage(
                Edmodo.getStringById(R.string.account_has_been_create_tips, user, school, contact)
            )
            .setPositiveButton(Edmodo.getStringById(R.string.okay))
            .setDismissOnRecreate(true)
            .setPromptDialogEventListener(object : PromptDialogInterface.DefaultPromptDialogEventListener {
                override fun onPositiveClick(dialogInterface: PromptDialogInterface, promptName: String?) {
                    dialogInterface.postponeDismiss(false)
                    showDone()
                }

                override fun onCancel(dialogInterface: PromptDialogInterface, promptName: String?) {
                    showDone()
                }
            })
            .showOnResume(activity)

        // Set once showOnResume is called, which may be before the dialog is actually visible.
        showing = true
    }

    /**
     * Called on both confirm and cancel. It clears both flags so later prepare and isReadyShow
     * calls won't show the prompt again, then notifies ModalController on the UI dispatcher.
     */
    internal fun showDone() {
        launchUI {
            showing = false
            withIO {
                SharedPref.set(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG, false)
                SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, false)
            }
            ModalController.onModalDone(this@AccountCreatedWithSchoolModalShower)
        }
    }

    companion object {
        const val PROMPT_NAME = "account_created_with_school_prompt_dialog"

        private const val SCHOOL_STATUS_PENDING = "pending"
    }
}
