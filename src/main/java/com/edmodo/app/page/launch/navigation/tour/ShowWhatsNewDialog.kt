/*
 * Shows the announcement campaign dialog as a suspending tour step and hands back a StepResult
 * once the dialog ends. It first rejects contexts that are not a FragmentActivity. It then asks
 * ActionHelper whether the campaign's Android version calls for an update, and that answer picks
 * the button set. The listener sends the button clicks to the caller's lambdas and fills in the
 * campaign content when the view is built. The suspended coroutine is resumed with CANCEL from
 * either the cancel callback or the close view. After the dialog is shown, a display event is
 * tracked.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.track.TrackAnnouncementModal
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun showWhatsNewDialog(
    context: Context,
    campaign: AnnouncementCampaign,
    cancelable: Boolean,
    updateNow: () -> Unit,
    learnMore: () -> Unit
): StepResult {
    if (context !is FragmentActivity) {
        LogUtil.d { "showWhatsNewDialog: context is not a FragmentActivity" }
        // No dialog is built on this path, so the caller gets FAIL at once instead of suspending.
        return StepResult.FAIL
    }
    val isNeedUpdate = ActionHelper.isNeedUpdate(campaign.androidVersion)
    return suspendCancellableCoroutine {
        val dialogFragment = PromptDialogFragment.newInstance(
            "WHAT_S_NEW_DIALOG", R.layout.dialog_what_s_new)
        // With an update pending, both buttons appear and the positive one means update now;
        // otherwise only the learn-more button is set.
        if (isNeedUpdate) {
            dialogFragment.setPositiveButton(ActionHelper.getString(R.string.update_now))
            dialogFragment.setNegativeButton(ActionHelper.getString(R.string.learn_more))
        } else {
            dialogFragment.setNegativeButton(ActionHelper.getString(R.string.learn_more))
        }
        dialogFragment.setTitle(ActionHelper.getString(R.string.what_s_new_on_edmodo))
        // Only touch-outside follows the cancelable argument; setCancelable(true) below keeps
        // back-press cancel on in every case.
        dialogFragment.setCanceledOnTouchOutside(cancelable)
        dialogFragment.setCancelable(true)
        dialogFragment.setDismissOnRecreate(true)
        dialogFragment.setPromptDialogEventListener(object : PromptDialogInterface.PromptDialogEventListener {
            // The button callbacks only run the caller's lambdas and do not resume the
            // continuation, so the step keeps waiting for a cancel or the close view.
            override fun onPositiveClick(dialogInterface: PromptDialogInterface, promptName: String?) {
                updateNow()
            }

            override fun onNegativeClick(dialogInterface: PromptDialogInterface, promptName: String?) {
                learnMore()
            }

            override fun onCancel(dialogInterface: PromptDialogInterface, promptName: String?) {
                ActionHelper.resumeOrIgnore(it, StepResult.CANCEL)
            }

            override fun onOrientationChanged(
                isPortrait: Boolean,
                dialogInterface: PromptDialogInterface,
                promptName: String?
            ) {
                // On phones the header image is shown only in portrait; on tablets it is left as
                // it is.
                if (!ActionHelper.isTablet(Edmodo.instance)) {
                    dialogInterface.setHeadImageViewVisibility(
                        if (isPortrait) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    )
                }
            }

            override fun onInitView(view: View, dialogInterface: PromptDialogInterface) {
                view.findViewById<View>(R.id.promptDialogClose)?.let { closeView ->
                    // Clicks are throttled to one per 2 seconds
                    closeView.setOnClickListener(2000L) { _ ->
                        dialogInterface.dismiss()
                        // Closing through this view ends the step with the same CANCEL result as a
                        // cancel.
                        ActionHelper.resumeOrIgnore(it, StepResult.CANCEL)
                    }
                }

                val imageView = view.findViewById<ImageView>(R.id.promptDialogHeadPic)
                val titleView = view.findViewById<TextView>(R.id.promptDialogSubtitle)
                val listView = view.findViewById<RecyclerView>(R.id.promptDialogList)

                ActionHelper.initCampaignInfo(campaign, imageView, titleView, listView)
            }
        })
        val fragmentActivity = context
        // An earlier instance returned by findLastShow is dismissed, allowing state loss, before
        // the new dialog is queued to show on resume.
        dialogFragment.findLastShow(fragmentActivity)?.dismissAllowingStateLoss()
        dialogFragment.showOnResume(fragmentActivity)
        TrackAnnouncementModal.ModalDisplay().send()
    }
}
