/*
 * Shows a bottom sheet listing flag reasons, lets the user pick exactly one and then hands the
 * source id and chosen reason to FlagReasonAdditionalDialogFragment. Arguments are read in
 * onCreate; onViewCreated then wires the list, the Next button and the guideline link, and starts
 * loading the reasons. Row clicks come back from the view holders as positions, and onItemClick
 * keeps each item's isSelect flag and mSelectedFlagReason in step. When the loaded list arrives,
 * the reason passed in is marked again by id, so reopening the sheet keeps the earlier choice.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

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
import com.edmodo.app.model.datastructure.flag.FlagReason
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.FlaggingReasonsService
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * This is reason select page, which will display a list for selection of flag reason.
 */
class FlagReasonSelectDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    companion object {

        /**
         * New instance for [FlagReasonSelectDialogFragment].
         *
         * @param[sourceId] [Long], the flagged resource id.
         * @param[selectedFlagReason] [FlagReason?], the selected flag reason.
         * @return [FlagReasonSelectDialogFragment]
         */
        fun newInstance(sourceId: Long, selectedFlagReason: FlagReason?): FlagReasonSelectDialogFragment =
            FlagReasonSelectDialogFragment()
                .applyArguments {
                    putLong("source_id", sourceId)
                    // A null reason may be stored here, and it then reads back as null in
                    // onCreate.
                    putParcelable("flag_reason", selectedFlagReason)
                }
    }

    /**
     * Holds the loaded reasons, whose isSelect flags are the single source for the checked state
     * of each row.
     */
    private var mAdapter: FlagReasonSelectAdapter? = null
    private var mSourceId: Long = 0
    /**
     * Starts as the reason passed in, and afterwards tracks the last clicked row; it is what the
     * next dialog receives.
     */
    private var mSelectedFlagReason: FlagReason? = null

    override fun getLayoutId(): Int = R.layout.dialog_fragment_resource_flag_reason_select

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Each row click is forwarded as an adapter position to this fragment's onItemClick.
        mAdapter = FlagReasonSelectAdapter(object : FlagReasonSelectViewHolder.OnItemClickViewHolderListener {
            override fun onItemClick(position: Int) {
                (FragmentExtension.getFragment(this@FlagReasonSelectDialogFragment) as
                        FlagReasonSelectDialogFragment).onItemClick(position)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // With no animator, selection changes rebind rows in place without the default change
        // animation.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null

        requireView().findViewById<Button>(R.id.btnNext).setOnClickListener {
            // The next dialog is shown before this one dismisses, so it uses this fragment's
            // manager while it is still attached.
            showFlagReasonAdditionalDialog()
            dismiss()
        }

        // Next stays disabled until a reason exists, either passed in or clicked.
        if (mSelectedFlagReason == null) {
            requireView().findViewById<Button>(R.id.btnNext).isEnabled = false
        }

        requireView().findViewById<TextView>(R.id.tvReadGuide).text = getReadGuide()
        // Without LinkMovementMethod the clickable span in the guide text would not react to taps.
        requireView().findViewById<TextView>(R.id.tvReadGuide).movementMethod = LinkMovementMethod.getInstance()

        getFlagReason()
    }
    private fun showFlagReasonAdditionalDialog() {
        val flagReasonAdditionalDialog =
            FlagReasonAdditionalDialogFragment.newInstance(mSourceId, mSelectedFlagReason)
        try {
            // If no fragment manager is available, the method returns without showing anything; a
            // show after state is saved throws IllegalStateException, which is only logged here.
            flagReasonAdditionalDialog.show(
                fragmentManager ?: return, "FlagReasonAdditionalDialogFragment")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
    private fun getReadGuide(): Spannable? {
        val linkCommunityGuide = getString(R.string.community_guide)
        // The listener acts only while an activity is attached.
        val communityGuide = LinkifiedText(
            textToLink = linkCommunityGuide,
            linkColorRes = LinkUtil.COLOR_LINK,
            bold = false,
            underline = false,
            onClickListener = {
                activity?.let {
                    BrowserUtil.launchEdmodoCustomTab(
                        it,
                        AppSettings.current.communityGuidelinesUrl
                    )
                }
            })
        // For example, this becomes "<read_edmodo text> <community_guide text>", and linkifyString
        // makes the second part the link.
        val readGuide = "${getString(R.string.read_edmodo)} $linkCommunityGuide"
        return LinkUtil.linkifyString(readGuide, communityGuide)
    }

    private fun onItemClick(position: Int) {
        // Any click enables Next, because the clicked row always becomes the selection.
        requireView().findViewById<Button>(R.id.btnNext).isEnabled = true
        // For example, with A selected and a click on position 1, A is cleared and rebound at 0, B
        // becomes selected and rebound at 1, and C is left untouched.
        mAdapter?.list?.forEachIndexed { index, flagReason ->
            if (flagReason == null) return@forEachIndexed
            when {
                index == position -> {
                    mSelectedFlagReason = flagReason
                    if (!flagReason.isSelect) {
                        flagReason.isSelect = true
                        // A payload is passed for the newly selected row, while the cleared row
                        // gets a plain change notification.
                        mAdapter?.notifyItemChanged(position, false)
                    }
                }
                flagReason.isSelect -> {
                    flagReason.isSelect = false
                    mAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    private fun getFlagReason() {
        // The request runs inside withIO, and the results are applied back in the launchUI block.
        FragmentExtension.getFragment(this).launchUI {
            val list = withIO {
                OneAPI.getService<FlaggingReasonsService>().getFlaggingReason()
            }

            // A null result leaves the list empty and Next unchanged.
            list?.let {
                mSelectedFlagReason?.let { reason ->
                    it.find { flagReason -> flagReason?.id == reason.id }?.isSelect = true
                }
                mAdapter?.add(it.toMutableList())
                // The peek height is set after the rows are added.
                setupPeekHeight()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so the Next button state there can see the reason passed
        // in.
        arguments?.let {
            mSourceId = it.getLong("source_id")
            mSelectedFlagReason = it.getParcelable("flag_reason")
        }
    }
}
