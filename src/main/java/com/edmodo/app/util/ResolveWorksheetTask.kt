/*
 * Resolves a worksheet attachment through the network service and hands the result on to
 * AttachmentsUtil. The optional callback brackets the whole call with start and stop loading,
 * whichever way it ends.
 */
package com.edmodo.app.util

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

class ResolveWorksheetTask(
    private val callback: AttachmentLoadingCallback?,
    private val fragment: Fragment,
    private val worksheet: Worksheet
) {

    suspend operator fun invoke() {
        try {
            callback?.startLoading()
            // The service call runs on the IO dispatcher, and the code after it resumes on the
            // caller's context.
            val worksheetCopy = withIO {
                OneAPI.service.resolveWorksheet(
                    worksheet.resourceType,
                    worksheet.originalResourceId,
                    worksheet.assignmentId
                )
            }
            // A null result and a NetworkError both show the same toast with the configured web
            // path.
            if (worksheetCopy != null) {
                AttachmentsUtil.onResolveWorksheetSuccess(worksheetCopy, fragment)
            } else ToastUtil.showShort(
                R.string.microsoft_worksheet_message_2,
                AppSettings.current.newWebPath
            )
        } catch (e: NetworkError) {
            ToastUtil.showShort(
                R.string.microsoft_worksheet_message_2,
                AppSettings.current.newWebPath
            )
        } finally {
            // Runs on success, failure and cancellation, so loading always stops once it has
            // started.
            callback?.stopLoading()
        }
    }
}
