/*
 * Shows a one-time announcement prompt dialog on an activity from ActivityStackUtil and reports
 * completion to ModalController. show reads the session role off the main thread to choose student
 * or teacher wording, tracks the display, attaches a listener and queues the dialog with
 * showOnResume. Both the positive click and cancel end in showDone, which clears isShowing, stores
 * a preference flag and then tells ModalController this modal is done.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Modal dialog to discover something new notice
 */
class DiscoverSomethingNewModalShower : IModalShower {
    companion object {
        const val PROMPT_NAME = "discover_something_new_prompt_dialog"
    }

    override var isShowing = false

    override suspend fun isReadyShow(page: Page) = withIO {
        false
    }

    override suspend fun show() {
        // Takes the first activity from ActivityStackUtil and returns without showing anything or
        // setting isShowing if there is none or it is not a FragmentActivity, because the dialog
        // needs a FragmentActivity host.
        val activity = ActivityStackUtil.firstOrNull { true } ?: return
        if (activity !is FragmentActivity) {
            return
        }
        val isStudent = withIO {
            AppSession.isStudent()
        }
        // The display event is sent before the dialog is built, so it is tracked even though the
        // dialog only appears once the activity resumes.
        TrackDiscover.ActionDiscoverAnnouncementDialogDisplay().send()
        val promptDialog = if (isStudent) {
            PromptDialogFragment.newInstance(PROMPT_NAME)
                .setHeadImageResId(R.drawable.ic_spaceship)
                .setTitle(Edmodo.getStringById(R.string.discover_something_new))
                .setMessage(Edmodo.getStringById(R.string.discover_something_message))
                .setPositiveButton(Edmodo.getStringById(R.string.check_it_out_uppercase))
        } else {
            PromptDialogFragment.newInstance(PROMPT_NAME)
                .setHeadImageResId(R.drawable.ic_spaceship)
                .setTitle(Edmodo.getStringById(R.string.introducing_discover))
                .setMessage(Edmodo.getStringById(R.string.discover_something_message_teacher))
                .setPositiveButton(Edmodo.getStringById(R.string.check_it_out_uppercase))
        }
        promptDialog.setDismissOnRecreate(true)
        promptDialog.setPromptDialogEventListener(object :
            PromptDialogInterface.DefaultPromptDialogEventListener {
            override fun onPositiveClick(dialogInterface: PromptDialogInterface, promptName: String?) {
                dialogInterface.postponeDismiss(false)
                TrackDiscover.ActionDiscoverAnnouncementDialogClick().send()
                // This event and the click tracking are the only things the positive path adds
                // over cancel; both paths then finish through showDone.
                EventBusUtil.post(SubscribeEvent.SwitchTabEvent(107))
                showDone()
            }

            override fun onCancel(dialogInterface: PromptDialogInterface, promptName: String?) {
                showDone()
            }
        })
        promptDialog.showOnResume(activity)
        // isShowing turns true as soon as the dialog is queued, not when it becomes visible.
        isShowing = true
    }

    override suspend fun prepare() {
        // do nothing
    }

    private fun showDone() {
        // The preference write finishes on IO before onModalDone is called, so ModalController is
        // notified only after the flag is stored.
        launchUI {
            isShowing = false
            withIO {
                SharedPref.set(SharedPrefKey.DISCOVER_SOMETHING_NEW_PROMPT_DIALOG, true)
            }
            ModalController.onModalDone(this@DiscoverSomethingNewModalShower)
        }
    }
}
