/*
 * Shows the bottom sheet that confirms a resource report was sent. Its title and description are
 * replaced only when they are passed as arguments. A tappable "community guide" link opens the
 * guidelines URL from AppSettings in a custom tab. The Done button closes the sheet.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import android.os.Bundle

class FlagReasonDoneDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_resource_flag_reason_done
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvReadGuide).run {
            text = getReadGuide()
            // Without LinkMovementMethod, the clickable span in the guide text would not get taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
            dismiss()
        }
        // The layout's own title and description stay unless an argument was given, because
        // newInstance stores only non-null values.
        arguments?.getString(ARG_TITLE)?.let {
            requireView().findViewById<TextView>(R.id.tvTitle).text = it
        }

        arguments?.getString(ARG_DESCRIPTION)?.let {
            requireView().findViewById<TextView>(R.id.tvDesc).text = it
        }
    }

    /**
     * Builds "<read edmodo> <community guide>" and makes only the guide text a colored link.
     */
    private fun getReadGuide(): Spannable? {
        val guide = getString(R.string.community_guide)
        val linkifiedComment = LinkifiedText(
            guide,
            LinkUtil.COLOR_LINK,
            false,
            { _ ->
                activity?.let {
                    BrowserUtil.launchEdmodoCustomTab(it, AppSettings.current.communityGuidelinesUrl)
                }
            }
        )

        val text = getString(R.string.read_edmodo) + " " + guide

        return LinkUtil.linkifyString(
            text,
            linkifiedComment
        )
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"

        /**
         * Both arguments default to null, which is how the report sheet calls it to get the
         * layout's own wording.
         */
        fun newInstance(
            title: String? = null,
            desc: String? = null
        ) = FlagReasonDoneDialogFragment().applyArguments {
            title?.let {
                putString(ARG_TITLE, it)
            }
            desc?.let {
                putString(ARG_DESCRIPTION, it)
            }
        }
    }
}
