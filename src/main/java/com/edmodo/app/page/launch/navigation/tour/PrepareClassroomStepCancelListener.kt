/*
 * Ends the prepare-classroom step when its dialog is cancelled. It cancels any fetch job held in
 * the shared reference, then resumes the waiting coroutine with CANCEL through resumeOrIgnore.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.DialogInterface
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.library.core.LogUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

/**
 * 取消回调
 */
internal class PrepareClassroomStepCancelListener(
    private val fetchJob: Ref.ObjectRef<Job?>,
    private val coroutine: CancellableContinuation<StepResult>
) :
        DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        LogUtil.d { "prepareClassroomStep cancel" }
        // The reference may still hold null if no fetch was started.
        fetchJob.element?.cancel()
        ActionHelper.resumeOrIgnore(coroutine, StepResult.CANCEL)
    }
}
