/*
 * The bottom sheet that confirms a report of a post, reply, comment, user or chat was sent (after
 * FlagReasonSimpleAdditionalDialogFragment). Its layout carries its own wording; a tappable
 * "community guide" link opens the guidelines URL from AppSettings in a custom tab, and Done
 * closes the sheet.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText

class FlagReasonSimpleDoneDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_resource_flag_reason_simple_done
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tvReadGuide).run {
            text = getReadGuide()
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Builds "<read edmodo> <community guide>" with only the guide text as a link.
     */
    private fun getReadGuide(): Spannable? {
        val guide = getString(R.string.community_guide)
        val linkifiedGuide = LinkifiedText(guide, LinkUtil.COLOR_LINK, false) { _ ->
            activity?.let {
                BrowserUtil.launchEdmodoCustomTab(it, AppSettings.current.communityGuidelinesUrl)
            }
        }
        return LinkUtil.linkifyString(getString(R.string.read_edmodo) + " " + guide, linkifiedGuide)
    }

    companion object {
        @JvmStatic
        fun newInstance() = FlagReasonSimpleDoneDialogFragment()
    }
}
