/*
 * Shows a bottom sheet where the user picks one reason for reporting content, then passes the
 * source id, chosen reason and resource type on to ReportReasonAdditionalDialogFragment. onCreate
 * reads the arguments written by newInstance. onViewCreated then builds the list, title and guide
 * link, and starts loading reasons. The loaded reasons are filtered by resource type, and any
 * reason passed in is pre-marked. Row taps go through onItemClick, which keeps one reason marked
 * and stores it in mSelectedReason for the Next button.
 */
package com.edmodo.app.page.report

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.report.ReportReasonNew
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ReportReasonSelectDialogFragment : ShowOnResumeBottomSheetDialogFragment() {
    private var mSourceId: Long = 0
    private var mReportResource: String? = null
    /**
     * Starts as the reason from the arguments and is replaced on every row tap; Next stays
     * disabled while it is null.
     */
    private var mSelectedReason: ReportReasonNew? = null
    private var mAdapter: ReportReasonSelectAdapter? = null
    override fun getLayoutId(): Int =
        R.layout.dialog_fragment_resource_flag_reason_select

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Row clicks are routed to onItemClick on the fragment that FragmentExtension.getFragment
        // returns for this one, cast back to this class.
        mAdapter = ReportReasonSelectAdapter(object : ReportReasonSelectViewHolder.OnItemClickViewHolderListener {
            override fun onItemClick(position: Int) {
                val fragment = FragmentExtension.getFragment(this@ReportReasonSelectDialogFragment) as ReportReasonSelectDialogFragment
                fragment.onItemClick(position)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
        // The follow-up dialog is shown before dismissing, while this fragment is still added and
        // parentFragmentManager is reachable; it receives mSelectedReason as it is at tap time.
        requireView().findViewById<Button>(R.id.btnNext).setOnClickListener {
            showFlagReasonAdditionalDialog()
            dismiss()
        }
        if (mSelectedReason == null) {
            requireView().findViewById<Button>(R.id.btnNext).isEnabled = false
        }
        requireView().findViewById<TextView>(R.id.tvReadGuide).text = readGuide
        requireView().findViewById<TextView>(R.id.tvReadGuide).movementMethod = LinkMovementMethod.getInstance()
        getFlagReason()

        // The title follows the resource type from the arguments; "discover_resource", null or any
        // unknown value falls through to the generic report text.
        requireView().findViewById<TextView>(R.id.tvTitle).text = when (mReportResource) {
            REPORT_RESOURCE_POST -> {
                getString(R.string.report_this_post)
            }
            REPORT_RESOURCE_COMMENT -> {
                getString(R.string.report_this_comment)
            }
            REPORT_RESOURCE_COMMENT_REPLY -> {
                getString(R.string.report_this_reply)
            }
            REPORT_RESOURCE_CHAT_MESSAGE -> {
                getString(R.string.report_this_message)
            }
            else -> {
                getString(R.string.report_this_content)
            }
        }
    }

    private fun showFlagReasonAdditionalDialog() {
        // parentFragmentManager throws when the fragment is detached, so a late tap does nothing.
        if (!isAdded) {
            return
        }

        val flagReasonAdditionalDialogFragment =
            ReportReasonAdditionalDialogFragment.newInstance(mSourceId, mSelectedReason, mReportResource)

        // show can throw IllegalStateException once state has been saved; it is only logged, so no
        // follow-up dialog appears while this sheet still closes.
        try {
            flagReasonAdditionalDialogFragment.show(parentFragmentManager, "ReportReasonAdditionalDialogFragment")
        } catch (illegalStateException: IllegalStateException) {
            illegalStateException.printStackTrace()
        }
    }

    /**
     * Builds "<read_edmodo> <community_guide>" with only the guide part linked; a tap opens the
     * community guidelines URL in a custom tab if an activity is still attached.
     */
    private val readGuide: Spannable?
        get() {
            val communityGuideText = getString(R.string.community_guide)
            val communityGuide = LinkifiedText(communityGuideText, LinkUtil.COLOR_LINK, false) {
                val activity = activity
                if (activity != null) {
                    BrowserUtil.launchEdmodoCustomTab(activity, AppSettings.current.communityGuidelinesUrl)
                }
            }
            val resourceText = "${getString(R.string.read_edmodo)} $communityGuideText"
            return LinkUtil.linkifyString(resourceText, communityGuide)
        }

    /**
     * Enables Next and walks every row once. For onItemClick(2) with row 0 already marked, row 0
     * is cleared and redrawn, then row 2 is marked, redrawn with the false payload and stored, so
     * at most one row stays marked. Tapping the row that is already marked only stores it again.
     */
    private fun onItemClick(position: Int) {
        requireView().findViewById<Button>(R.id.btnNext).isEnabled = true
        if (mAdapter != null) {
            val flags = mAdapter!!.list
            if (flags != null) {
                for (i in flags.indices) {
                    val reportReasonNew = flags[i] ?: continue
                    if (i == position) {
                        mSelectedReason = reportReasonNew
                        if (!reportReasonNew.isSelect) {
                            reportReasonNew.isSelect = true
                            mAdapter?.notifyItemChanged(position, false)
                        }
                    } else if (reportReasonNew.isSelect) {
                        reportReasonNew.isSelect = false
                        mAdapter?.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * Fetches all reasons inside withIO, then keeps only those whose reasonResource matches the
     * mapped type. The first reason whose id equals the preselected one is marked, even if the
     * filter then drops it. A null response adds nothing and skips setupPeekHeight.
     */
    private fun getFlagReason() {
        launchUI(FragmentExtension.getFragment(this)) {
            // Replies to comments share the reasons defined for comment replies
            val reason = if (mReportResource == REPORT_RESOURCE_COMMENT) REPORT_RESOURCE_COMMENT_REPLY else mReportResource
            val reportReasonNewList = withIO { OneAPI.service.reportReasons }
            if (reportReasonNewList != null) {
                var selected = false
                mAdapter?.let { adapter ->
                    val flags = ArrayList<ReportReasonNew?>()
                    for (reportReasonNew in reportReasonNewList) {
                        val selectedReason = mSelectedReason
                        if (selectedReason != null && !selected && reportReasonNew?.id == selectedReason.id) {
                            reportReasonNew?.isSelect = true
                            selected = true
                        }
                        if (reportReasonNew?.reasonResource == reason) {
                            flags.add(reportReasonNew)
                        }
                    }
                    adapter.add(flags)
                }

                setupPeekHeight()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written by newInstance; without arguments the id stays 0 and
        // the type and reason stay null.
        if (arguments != null) {
            mSourceId = requireArguments().getLong("source_id")
            mSelectedReason = requireArguments().getParcelable("flag_reason")
            mReportResource = requireArguments().getString("report_source")
        }
    }

    companion object {
        const val REPORT_RESOURCE_DISCOVER_RESOURCE = "discover_resource"
        const val REPORT_RESOURCE_POST = "post"
        const val REPORT_RESOURCE_COMMENT = "comment"
        const val REPORT_RESOURCE_COMMENT_REPLY = "comment_reply"
        const val REPORT_RESOURCE_CHAT_MESSAGE = "chat_message"
        /**
         * A null selectedReason opens the sheet with nothing marked and Next disabled.
         */
        fun newInstance(sourceId: Long, selectedReason: ReportReasonNew?, reportResource: String?): ReportReasonSelectDialogFragment {
            return ReportReasonSelectDialogFragment().applyArguments {
                putLong("source_id", sourceId)
                putParcelable("flag_reason", selectedReason)
                putString("report_source", reportResource)
            }
        }
    }
}
