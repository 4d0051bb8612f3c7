/*
 * Shows the bottom sheet where a user adds optional details to a flag on a resource and sends the
 * report. It gets the source id and the chosen FlagReason from its arguments, fills in the reason
 * and label text, and offers two ways out. Back reopens the reason picker with the same id and
 * reason. Report sends the typed text to the flagged-resources service on an IO thread, then shows
 * the done sheet, posts a success event and closes itself.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.flag.FlagReason
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.FlaggedResourcesService
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class FlagReasonAdditionalDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    /**
     * Id of the resource being flagged, read from arguments in onCreate; it stays 0 if no
     * arguments were set.
     */
    private var mSourceId: Long = 0L
    /**
     * Reason picked in the previous sheet; it may be null because newInstance accepts null.
     */
    private var mSelectedFlagReason: FlagReason? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_resource_flag_reason_additional
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSourceId = it.getLong(ARG_SOURCE_ID)
            mSelectedFlagReason = it.getParcelable(ARG_FLAG_REASON)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back hands the same id and reason to the select sheet, so the earlier choice carries
        // over, and then closes this sheet.
        requireView().findViewById<Button>(R.id.btnBack).setOnClickListener {
            showFlagReasonSelectedDialog()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvSelectedReason).text = getSelectedReason()

        requireView().findViewById<TextView>(R.id.tvProviderMoreInfoLabel).text = getProviderMoreInfoLabel()

        requireView().findViewById<ProgressTextButton>(R.id.btnReport).setOnClickListener {
            onClickReportBtn()
        }
    }

    /**
     * An IllegalStateException from show is caught and printed, so the picker just does not
     * appear.
     */
    private fun showFlagReasonSelectedDialog() {
        val dialog = FlagReasonSelectDialogFragment.newInstance(mSourceId, mSelectedFlagReason)
        try {
            fragmentManager?.run {
                dialog.show(this, "FlagReasonSelectDialogFragment")
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun showFlagReasonDoneDialog() {
        val dialog = FlagReasonDoneDialogFragment.newInstance()
        try {
            fragmentManager?.run {
                dialog.show(this, "FlagReasonDoneDialogFragment")
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds "<Selected>: <reason>" and colors only the title part gray, since LinkUtil styles the
     * text given in the LinkifiedText.
     */
    private fun getSelectedReason(): Spannable? {
        val title = getString(R.string.selected)
        val linkifiedComment = LinkifiedText(title, R.color.gray_content_text, false, null)
        val text = StringBuilder().run {
            append(title)
            append(": ")
            append(mSelectedFlagReason?.reasonTranslationFallback)
            toString()
        }
        return LinkUtil.linkifyString(text, linkifiedComment)
    }

    /**
     * Produces "<provide more information> (<optional>)", with the bracketed part shown in gray.
     */
    private fun getProviderMoreInfoLabel(): Spannable? {
        val optional = "(" + getString(R.string.optional) + ")"
        val linkifiedComment = LinkifiedText(optional, R.color.gray_content_text, false, null)
        val text = getString(R.string.provide_more_information) + " " + optional
        return LinkUtil.linkifyString(text, linkifiedComment)
    }

    private fun onClickReportBtn() {
        // The text is read on the main thread before the coroutine starts, so the request carries
        // what was typed at the moment of the tap.
        val moreInfo = requireView().findViewById<EditText>(R.id.etMoreInfo)?.text.toString()
        launchUI {
            withIO {
                OneAPI.getService<FlaggedResourcesService>().reportFlaggedResource(
                    sourceId = mSourceId,
                    flaggingReasonId = mSelectedFlagReason?.id ?: 0L,
                    moreInfo = moreInfo
                )
            }
            // This code runs only after the IO call returns without throwing, so a failed request
            // shows no done sheet and posts no event.
            showFlagReasonDoneDialog()
            EventBusUtil.post(SubscribeEvent.ResourceReportSuccess(mSourceId))
            dismiss()
        }
    }

    companion object {
        private const val ARG_SOURCE_ID = "source_id"
        private const val ARG_FLAG_REASON = "flag_reason"

        /**
         * Both values go into the fragment's arguments, so onCreate can read them again after the
         * fragment is recreated.
         */
        @JvmStatic
        fun newInstance(sourceId: Long, selectedFlagReason: FlagReason?) =
            FlagReasonAdditionalDialogFragment().applyArguments {
                putLong(ARG_SOURCE_ID, sourceId)
                putParcelable(ARG_FLAG_REASON, selectedFlagReason)
            }
    }
}
