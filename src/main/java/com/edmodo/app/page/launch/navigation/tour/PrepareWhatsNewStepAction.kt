/*
 * Shows the what's-new announcement dialog for a tour step and turns the dialog's outcome into the
 * step's result. invoke is an extension on CoroutineScope so that the scope can be passed to
 * WhatsNewUpdateFeaturesSeenAction. The step is cancelled before any dialog appears unless the
 * context is a FragmentActivity and the container's payload is an AnnouncementCampaign. A cancelled dialog
 * records the campaign's features as seen and still returns SUCCESS, FAIL passes through, and any
 * other result becomes SUCCESS.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.CANCEL
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.FAIL
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.SUCCESS
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import kotlinx.coroutines.CoroutineScope

class PrepareWhatsNewStepAction(
        private val context: Context,
        private val stepContainer: TourStepContainer,
) {
    suspend operator fun CoroutineScope.invoke(): StepResult {
        // showWhatsNewDialog needs a FragmentActivity, so a plain Context ends the step with
        // CANCEL and shows nothing.
        if (context !is FragmentActivity) return CANCEL
        // A null payload, or a payload of another type, also cancels the step.
        val campaign: AnnouncementCampaign = stepContainer.payload as? AnnouncementCampaign
                ?: return CANCEL

        val learnMore = WhatsNewLearnMoreAction(context)
        val updateNow = WhatsNewUpdateNowAction(context)
        // The receiver CoroutineScope of invoke is passed here, not a new scope.
        val updateFeaturesSeenAction = WhatsNewUpdateFeaturesSeenAction(this, campaign)
        // Set to false to add the help center tip after the dialog is cancelled.
        val skipHelpCenterTip = true
        // Suspends until the dialog reports a StepResult. The container's cancelable flag and both
        // button actions are passed in.
        val result = ActionHelper.showWhatsNewDialog(
                context, campaign, stepContainer.cancelable, learnMore, updateNow
        )
        // Cancelling the dialog does not stop the tour: CANCEL becomes SUCCESS here, so only FAIL
        // reaches the caller as a failure.
        return when (result) {
            CANCEL -> {
                // Features are marked as seen only on the CANCEL branch.
                updateFeaturesSeenAction()
                if (!skipHelpCenterTip) {
                    val errorLinkText = ActionHelper.getString(R.string.looking_for_whats_new_bold)
                    stepContainer.addPreStep(TourStep(action = whatsNewOpenDrawLayoutStep))
                    stepContainer.addStep(TourStep(
                            desc = ViewDesc.TagDesc("home_page_help_center"),
                            tipInfo = TipText(errorLinkText,
                                    ActionHelper.getString(R.string.looking_for_whats_new, errorLinkText)),
                            action = whatsNewScrollToStepStep,
                            padding = Padding(
                                    Padding.DEFAULT_PADDING,
                                    Padding.POSITIVE_PADDING
                            )
                    ))
                    stepContainer.syncControl()
                }
                SUCCESS
            }
            FAIL -> FAIL
            else -> SUCCESS
        }
    }
}
