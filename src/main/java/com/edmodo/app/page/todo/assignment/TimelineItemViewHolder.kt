/*
 * Base RecyclerView holder for timeline rows that looks up the thumbnail, due-date and name views
 * and turns a tap on the whole row into a listener call. Subclasses bind data through setItem; the
 * click handler reports whatever mTimelineItem holds at the moment of the tap, which is null until
 * a subclass assigns it.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem

abstract class TimelineItemViewHolder(v: View, listener: TimelineItemViewHolderListener?) :
    RecyclerView.ViewHolder(v) {

    protected val mThumbnailImageView: ImageView = v.findViewById(R.id.imageViewThumbnail)
    protected val mItemDueTextView: TextView = v.findViewById(R.id.textViewDueDate)
    protected val mItemNameTextView: TextView = v.findViewById(R.id.textViewName)

    protected var mTimelineItem: TimelineItem? = null

    init {
        // The item is read when the tap happens, not when the holder is built, so a recycled
        // holder reports its latest bound item; the detail title is always passed as null here.
        v.setOnClickListener {
            listener?.onTimelineItemClick(mTimelineItem, null)
        }
    }

    abstract fun setItem(item: TimelineItem)

    protected fun setUnknownTimeline() {
        // GONE removes the row from layout entirely, so it takes up no space in the list.
        itemView.visibility = View.GONE
    }

    /**
     * Only onTimelineItemClick must be implemented; the other two callbacks have empty defaults.
     */
    interface TimelineItemViewHolderListener {

        /**
         * Called when a timeline item is clicked.
         */
        fun onTimelineItemClick(timelineItem: TimelineItem?, detailTitle: String?)

        /**
         * Called when a top section of the page is expanded or collapsed.
         *
         * @param expanded
         * True if top section is expanded; otherwise, it is collapsed.
         */
        fun onTopSectionExpandStatusChanged(expanded: Boolean) {
            /* No-op */
        }

        /**
         * Called when visit planner item is clicked.
         */
        fun onVisitPlannerItemClick() {
            /* No-op */
        }
    }
}
