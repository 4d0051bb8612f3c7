/*
 * Collects optional free-text detail about content being reported, submits the report, then hands
 * off to a confirmation dialog. newInstance packs the target id and type into the arguments
 * bundle, onCreate copies them into fields, and onViewCreated fills the label and wires the report
 * button. A tap reads the text field and sends the report through ReportFlagService inside a UI
 * coroutine, with the network call wrapped in withIO. The done dialog and dismiss come after that
 * call in sequential coroutine code, so they run only once it returns.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ReportFlagService
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Dialog fragment for users to input more information about content that they want to report.
 *
 * Clicking the 'report' button submits the report and informs the user that the resource has been reported with the
 * FlagReasonSimpleDoneDialogFragment.
 */
class FlagReasonSimpleAdditionalDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    companion object {

        /**
         * Bundle keys shared by newInstance and onCreate; renaming one without the other leaves
         * the fields at their defaults.
         */
        private const val ARG_SOURCE_ID = "source_id"
        private const val ARG_TYPE = "type"

        // Report type constants
        const val TYPE_REPORT_USER: String = "user"
        /**
         * These values, like the user value above, are passed unchanged as the first argument of
         * reportObject; newInstance does not check that type is one of them.
         */
        const val TYPE_REPORT_POST: String = "post"
        const val TYPE_REPORT_COMMENT: String = "comment"
        const val TYPE_REPORT_REPLY: String = "reply"
        const val TYPE_REPORT_CHAT_CONVERSATION: String = "chat_conversation"

        /**
         * Creates a new instance of FlagReasonSimpleAdditionalDialogFragment and initializes it using the
         * arguments provided.
         *
         * @param sourceId The source id of the item to be reported.
         * @param type The type of content to be reported.
         * @return A new instance of fragment FlagReasonSimpleAdditionalDialogFragment.
         */
        @JvmStatic
        fun newInstance(sourceId: Long, type: String) : FlagReasonSimpleAdditionalDialogFragment {
            // Putting the values in the arguments bundle lets onCreate read them back, including
            // after the framework recreates the fragment.
            return FlagReasonSimpleAdditionalDialogFragment().applyArguments {
                putLong(ARG_SOURCE_ID, sourceId)
                putString(ARG_TYPE, type)
            }
        }
    }

    // Entity information for content to be reported:
    private var mSourceId: Long = 0
    /**
     * Stays null, and mSourceId stays 0, when no arguments were set; those defaults are still what
     * the report sends.
     */
    private var mType: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_resource_flag_reason_simple_additional
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label is built at runtime rather than in the layout because only its "(optional)"
        // part gets the gray styling.
        val tvProviderMoreInfoLabel: TextView = this.view!!.findViewById(R.id.tvProviderMoreInfoLabel)
        tvProviderMoreInfoLabel.text = getProviderMoreInfoLabel()

        val btnReport: Button = this.view!!.findViewById(R.id.btnReport)
        btnReport.setOnClickListener { onClickReportBtn() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With null arguments this block is skipped entirely.
        arguments?.also {
            // Retrieve the entity information to report and save it:
            mSourceId = it.getLong(ARG_SOURCE_ID)
            mType = it.getString(ARG_TYPE)
        }
    }

    /**
     * This method displays a fragment to let user know that the resource has been successfully reported. Called
     * after submitting the report.
     */
    private fun showFlagReasonDoneDialog() {

        val fragment = FlagReasonSimpleDoneDialogFragment.newInstance()

        try {
            // A null fragmentManager means the confirmation is silently not shown, though the
            // report was already sent.
            fragmentManager?.let { fm ->
                fragment.show(fm, "FlagReasonSimpleDoneDialogFragment")
            }
        }
        catch (e: IllegalStateException) {
            // show throws IllegalStateException if the manager has already saved its state; it is
            // only printed so the dismiss that follows still runs.
            e.printStackTrace()
        }

    }

    /**
     * Builds the label asking the user to provide more information, with the "(optional)" part styled in gray.
     *
     * @return A formatted, linkified Spannable to set the request additional information text to.
     */
    private fun getProviderMoreInfoLabel() : Spannable? {
        // Example: with "optional" and "Provide more information", text becomes "Provide more
        // information (optional)", and LinkifiedText marks the "(optional)" substring for the gray
        // color.
        val optionalText = "(" + getString(R.string.optional) + ")"

        val linkifiedText = LinkifiedText(optionalText, R.color.gray_content_text,
                false, null)

        val text = getString(R.string.provide_more_information) + " " + optionalText

        return LinkUtil.linkifyString(text, linkifiedText)
    }

    /**
     * onClick method for 'report' button. On click, this method reports the resource and displays a followup
     * dialog to inform user of a succesful report of the resource.
     */
    private fun onClickReportBtn() {
        // Retrieve the entered extra information:
        val etMoreInfo: EditText? = view!!.findViewById(R.id.etMoreInfo)
        // An empty field gives an empty string, so the extra information stays optional.
        val additional_info = etMoreInfo?.text.toString()

        // Report the provided source_id and type in a background thread:
        launchUI {
            // The id goes over as its decimal text, e.g. 42 becomes "42".
            withIO { (OneAPI.getService<ReportFlagService>()).reportObject(mType, mSourceId.toString(), additional_info) }

            // Display the reported dialog as an indication of reporting success:
            showFlagReasonDoneDialog()

            // Finish the dialog:
            dismiss()
        }
    }

}
