/*
 * Shows a tour ask prompt and suspends until the user answers, then returns the StepResult that
 * AskDialogEventListener resumes with. A context that is not a FragmentActivity is logged and
 * cancels the step at once. Otherwise a PromptDialogFragment is built from the dialog_tour_ask
 * layout with the given image, texts and cancelability. Its listener is bound to the continuation,
 * any earlier prompt is dismissed, and the new one is shown.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.CANCEL
import com.edmodo.library.core.LogUtil
import kotlinx.coroutines.suspendCancellableCoroutine

class ShowAskDialogAction(private val context: Context,
                          private val bgResId: Int,
                          private val positiveButtonText: String,
                          private val title: String,
                          private val message: String?,
                          private val cancelable: Boolean,
) {
    suspend operator fun invoke(): StepResult {
        if (context !is FragmentActivity) {
            LogUtil.d(ShowAskDialogNotActivityLog)
            return CANCEL
        }

        // The caller stays suspended until a listener callback resumes cont. Because the wait is
        // cancellable, cancelling the calling coroutine also ends it.
        return suspendCancellableCoroutine { cont ->
            PromptDialogFragment.newInstance("ASK_DIALOG", R.layout.dialog_tour_ask).apply {
                setHeadImageResId(bgResId)
                setPositiveButton(positiveButtonText)
                setTitle(title)
                setMessage(message)
                // cancelable controls both outside-touch and back-key cancelling, and both reach
                // onCancel as CANCEL.
                setCanceledOnTouchOutside(cancelable)
                isCancelable = cancelable
                setDismissOnRecreate(true)
                setPromptDialogEventListener(AskDialogEventListener(cont))
                // Any prompt already shown for this activity is closed first.
                // dismissAllowingStateLoss lets this happen even after the activity's state has
                // been saved.
                findLastShow(this@ShowAskDialogAction.context)?.dismissAllowingStateLoss()
                // Showing comes last, after the listener is attached, so no user callback can
                // arrive before cont is wired.
                showOnResume(this@ShowAskDialogAction.context)
            }
        }
    }
}
