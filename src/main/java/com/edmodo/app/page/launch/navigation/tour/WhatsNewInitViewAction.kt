/*
 * A (View) -> Unit callback that, when it receives a view, calls postponeDismiss(false) and then
 * resumes the what's-new continuation with CANCEL through ActionHelper.resumeOrIgnore.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.view.View
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.CANCEL
import kotlinx.coroutines.CancellableContinuation

class WhatsNewInitViewAction(
        private val dialogInterface: PromptDialogInterface,
        private val continuation: CancellableContinuation<StepResult>

) : (View) -> Unit {
    override fun invoke(view: View) {
        dialogInterface.postponeDismiss(false)
        ActionHelper.resumeOrIgnore(continuation, CANCEL)
    }
}
