/*
 * Connects prompt dialog callbacks to a suspended coroutine: the positive button resumes it with
 * SUCCESS, and the negative button or a dialog cancel resumes it with CANCEL. Every resume goes
 * through ActionHelper.resumeOrIgnore rather than through the continuation directly. Orientation
 * changes only change the header image, and only on devices that are not tablets.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.view.View
import com.edmodo.app.Edmodo
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface.PromptDialogEventListener
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.CANCEL
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.SUCCESS
import kotlinx.coroutines.CancellableContinuation

class AskDialogEventListener(
        private val continuation: CancellableContinuation<StepResult>
) : PromptDialogEventListener {
    override fun onInitView(v: View, pdi: PromptDialogInterface) {
        super.onInitView(v, pdi)
    }

    override fun onPositiveClick(dialogInterface: PromptDialogInterface, promptName: String?) {
        // Both button handlers call postponeDismiss(false) before resuming; onCancel does not.
        dialogInterface.postponeDismiss(false)
        ActionHelper.resumeOrIgnore(continuation, SUCCESS)
    }

    override fun onNegativeClick(dialogInterface: PromptDialogInterface, promptName: String?) {
        dialogInterface.postponeDismiss(false)
        ActionHelper.resumeOrIgnore(continuation, CANCEL)
    }

    override fun onCancel(dialogInterface: PromptDialogInterface, promptName: String?) {
        // A dialog cancel ends the wait the same way as the negative button.
        ActionHelper.resumeOrIgnore(continuation, CANCEL)
    }

    override fun onOrientationChanged(portrait: Boolean, dialogInterface: PromptDialogInterface, promptName: String?) {
        // On devices that are not tablets, the header image is visible in portrait and GONE,
        // taking no layout space, in landscape. Tablets keep it as it is.
        if (!ActionHelper.isTablet(Edmodo.getInstance())) {
            dialogInterface.setHeadImageViewVisibility(if (portrait) View.VISIBLE else View.GONE)
        }
    }
}
