/*
 * Shows a bottom sheet where the user confirms a report reason chosen earlier, adds optional text
 * and sends the report. The arguments set by newInstance are read back in onCreate into three
 * fields, and onViewCreated uses them to fill the reason line, the label and the title. The back
 * button rebuilds the reason-selection sheet from those same fields and dismisses this one.
 * Submitting sends the reason id, source id and text on the IO context. On success it shows a done
 * sheet. On a network error it shows a toast and then an error sheet. In both cases this sheet
 * dismisses itself afterward.
 */
package com.edmodo.app.page.report

import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.report.ReportReasonNew
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonDoneDialogFragment
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ReportReasonAdditionalDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    private var mSelectedReason: ReportReasonNew? = null
    private var mSourceId = 0L
    private var mReportResource: String? = null

    override fun getLayoutId(): Int = R.layout.dialog_fragment_resource_flag_reason_additional

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reopens the selection sheet with the current source id, reason and resource type, so the
        // earlier choice carries back, then closes this sheet.
        requireView().findViewById<Button>(R.id.btnBack).setOnClickListener {
            showFlagReasonSelectedDialog()

            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvSelectedReason).text = getSelectedReason()
        requireView().findViewById<TextView>(R.id.tvProviderMoreInfoLabel).text = getProviderMoreInfoLabel()
        requireView().findViewById<ProgressTextButton>(R.id.btnReport).setOnClickListener {
            onClickReportBtn()
        }

        // The title comes from the resource type string; a null or unlisted value falls through to
        // the generic content title.
        requireView().findViewById<TextView>(R.id.tvTitle).text = when (mReportResource) {
            "comment_reply" -> getString(R.string.report_this_reply)
            "chat_message" -> getString(R.string.report_this_message)
            "post" -> getString(R.string.report_this_post)
            "comment" -> getString(R.string.report_this_comment)
            else -> getString(R.string.report_this_content)
        }
    }

    private fun showFlagReasonSelectedDialog() {
        val fragment = ReportReasonSelectDialogFragment.newInstance(mSourceId, mSelectedReason, mReportResource)
        // show throws IllegalStateException when called after the host's state is saved; the
        // exception is only printed, so no sheet appears.
        try {
            fragment.show(parentFragmentManager, "ReportReasonSelectDialogFragment")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun showFlagReasonDoneDialog() {
        val fragment = FlagReasonDoneDialogFragment.newInstance()
        try {
            fragment.show(parentFragmentManager, "ReportReasonSelectDialogFragment")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun showErrorDialog() {
        val fragment = FlagReasonDoneDialogFragment.newInstance(getString(R.string.oops), getString(R.string.report_fail))
        try {
            fragment.show(parentFragmentManager, "ReportReasonSelectDialogFragment")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults: source id 0, and a null reason and
        // resource type.
        arguments?.let { args ->
            mSourceId = args.getLong(ARG_SOURCE_ID)
            mSelectedReason = args.getParcelable(ARG_FLAG_REASON)
            mReportResource = args.getString(ARG_REPORT_SOURCE)
        }
    }

    private fun getSelectedReason(): Spannable? {
        val selected = getString(R.string.selected)
        val selectedStr = LinkifiedText(
            selected,
            R.color.gray_content_text,
            false,
            false,
            null)
        // Only the "Selected" prefix is passed as the span target, so only it is grayed; with a
        // null reason the text reads "null" after the colon.
        return LinkUtil.linkifyString("$selected: ${mSelectedReason?.reasonValue}", selectedStr)
    }

    private fun getProviderMoreInfoLabel(): Spannable? {
        // The parentheses are built into the string here so the gray span covers all of
        // "(optional)" appended after the label.
        val optional = "(${getString(R.string.optional)})"
        val optionalStr = LinkifiedText(
            optional,
            R.color.gray_content_text,
            false,
            false,
            null)
        return LinkUtil.linkifyString(
            "${getString(R.string.provide_more_information)} $optional", optionalStr)
    }

    private fun onClickReportBtn() {
        val et = requireView().findViewById<EditText>(R.id.etMoreInfo)
        // An empty field yields an empty string, and that is still sent with the report.
        val additionalInfo = et?.text.toString()

        // The progress indicator stays on until the finally block, which runs after both success
        // and a caught NetworkError.
        requireView().findViewById<ProgressTextButton>(R.id.btnReport).showProgressIndicator(true)
        launchUI {
            try {
                withIO {
                    // A null reason sends id 0.
                    OneAPI.getService().report(mSelectedReason?.id ?: 0L, mSourceId, additionalInfo)
                }
                showFlagReasonDoneDialog()
            } catch (e: NetworkError) {
                e.printStackTrace()
                // A duplicate report is detected only by matching the message text; any other
                // error shows whatever NetworkErrorUtil extracts, and either path then shows the
                // error sheet.
                if (e.message?.contains("You have already reported this item") == true) {
                    ToastUtil.showLong(R.string.report_duplicate)
                } else {
                    NetworkErrorUtil.getErrors(e)?.let { ToastUtil.showLong(it) }
                }
                showErrorDialog()
            } finally {
                // Clears the progress and closes this sheet whatever the outcome, leaving the done
                // or error sheet on screen.
                view?.findViewById<ProgressTextButton>(R.id.btnReport)?.showProgressIndicator(false)
                if (isAdded) dismiss()
            }
        }
    }

    companion object {
        private const val ARG_SOURCE_ID = "source_id"
        private const val ARG_FLAG_REASON = "flag_reason"
        private const val ARG_REPORT_SOURCE = "report_source"

        @JvmStatic
        fun newInstance(sourceId: Long, selectedReason: ReportReasonNew?, reportResource: String?) =
            ReportReasonAdditionalDialogFragment().applyArguments {
                // Stores the three values under the same keys that onCreate reads back.
                putLong(ARG_SOURCE_ID, sourceId)
                putParcelable(ARG_FLAG_REASON, selectedReason)
                putString(ARG_REPORT_SOURCE, reportResource)
            }
    }
}
