/*
 * Shows a header row of late, upcoming and completed due counts. updateCount rebuilds the count
 * container from a DueCountStreamItem, adding one ContentCountView for each positive count in that
 * fixed order. When there is nothing to show, it falls back to an up-to-date message instead. Each
 * count view sends its own tracking event and calls the click listener. The second listener
 * receives the filled container after each rebuild.
 */
package com.edmodo.app.page.stream.list.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.track.TrackParents
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.ContentCountView

class MessageDueCountViewHolder private constructor(
    itemView: View,
    private val mCountClickListener: DueCountClickListener?,
    private val mMessageDueCountListener: MessageDueCountListener?
) : RecyclerView.ViewHolder(itemView) {

    private val mContext: Context
    private val mLlCountContainer: LinearLayout
    private val mTvUpToDate: TextView

    interface DueCountClickListener {
        fun toWhatIsDueUpcomingTab()

        fun toWhatIsDueCompletedTab()

        fun refreshWhatIsDueTab()
    }

    interface MessageDueCountListener {
        fun onShowDueCountLayout(rootView: View)
    }

    init {
        mContext = itemView.context
        mLlCountContainer = itemView.findViewById(R.id.llCountContainer)
        mTvUpToDate = itemView.findViewById(R.id.tvUpToDate)
    }

    fun updateCount(dueCount: DueCountStreamItem?) {
        // A null or isEmpty item shows the up-to-date text, hides the container and skips the
        // layout callback.
        if (dueCount == null || dueCount.isEmpty) {
            mTvUpToDate.visibility = View.VISIBLE
            mLlCountContainer.visibility = View.GONE
            return
        }
        // Clearing first keeps repeated calls from stacking duplicate count views.
        mLlCountContainer.removeAllViews()

        // This call order is the display order. Each setter adds nothing for a count of zero or
        // less, so if all three are non-positive, the container stays empty and keeps its previous
        // visibility.
        setLateCount(dueCount.late)
        setUpcomingCount(dueCount.upcoming)
        setCompletedCount(dueCount.completed)

        // This runs with the container even when no count view was added.
        mMessageDueCountListener?.onShowDueCountLayout(mLlCountContainer)
    }

    private fun setLateCount(count: Int) {
        if (count <= 0) {
            return
        }
        val contentCountView = createView()
        contentCountView.setOnClickListener {
            TrackParents.TrackDashboardLateClick().send()
            // A late count opens the upcoming tab, the same target as the upcoming count; only
            // completed has its own tab.
            mCountClickListener?.toWhatIsDueUpcomingTab()
        }
        // Only the late count gets red content, a white count and circle dot level 1; the other
        // counts keep ContentCountView's defaults.
        contentCountView.setContentColor(R.color.core_red)
        contentCountView.setCountColor(R.color.white)
        contentCountView.setContent(R.string.late)
        contentCountView.setCount(count)
        contentCountView.setCircleDotLevel(1)
    }

    private fun setUpcomingCount(count: Int) {
        if (count <= 0) {
            return
        }
        val contentCountView = createView()
        contentCountView.setOnClickListener {
            TrackParents.TrackDashboardUpcomingClick().send()
            mCountClickListener?.toWhatIsDueUpcomingTab()
        }
        contentCountView.setContent(R.string.upcoming)
        contentCountView.setCount(count)
    }

    private fun setCompletedCount(count: Int) {
        if (count <= 0) {
            return
        }
        val contentCountView = createView()
        contentCountView.setOnClickListener {
            TrackParents.TrackDashboardCompletedClick().send()
            mCountClickListener?.toWhatIsDueCompletedTab()
        }
        contentCountView.setContent(R.string.completed)
        contentCountView.setCount(count)
    }

    /**
     * Every created view makes the count row visible and hides the up-to-date text, so visibility
     * follows whether any count was added.
     */
    private fun createView(): ContentCountView {
        val view = ContentCountView(mContext)
        mLlCountContainer.addView(view)

        mLlCountContainer.visibility = View.VISIBLE
        mTvUpToDate.visibility = View.GONE

        // Every count after the first gets a leading margin.
        if (mLlCountContainer.childCount > 1) {
            // The margin is applied only when addView gave LinearLayout params. For example, with
            // late and completed shown, only the completed view gets the spacing_xsmall left
            // margin.
            val layoutParams = view.layoutParams
            val linearLayoutParams = if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams
            } else null

            if (linearLayoutParams != null) {
                linearLayoutParams.setMargins(mContext.resources.getDimensionPixelSize(R.dimen.spacing_xsmall), 0, 0, 0)
                view.layoutParams = linearLayoutParams
            }
        }

        return view
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: DueCountClickListener?,
            messageDueCountListener: MessageDueCountListener?
        ): RecyclerView.ViewHolder {
            // The constructor is private, so this is the only way to build the holder.
            val view = ViewUtil.inflateView(R.layout.recycle_header_message_due_count, parent)
            return MessageDueCountViewHolder(
                view,
                listener,
                messageDueCountListener
            )
        }
    }
}
