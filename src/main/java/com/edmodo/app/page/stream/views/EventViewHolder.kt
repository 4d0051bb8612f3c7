/*
 * Renders a stream message that carries a calendar event. The view references are looked up once
 * at construction. setItem reads the Event from the message's TimelineItem content and fills in
 * the name, provider icon, start time and a button that reports to the callback. When no valid
 * event is present, the row switches to a deleted-event notice instead. Both branches set the
 * icon, name visibility, date text and button visibility, so a reused row keeps little of the
 * previous message's state.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.setTextColorResource
import java.util.Date

class EventViewHolder(
    view: View,
    callback: MessageCallback?,
    viewStatus: Int
) : BaseMessageViewHolder(view, callback, viewStatus) {
    /**
     * Assigned in initView during init, so they are set before any setItem call.
     */
    private lateinit var mDueDateTextView: TextView
    private lateinit var mActionButton: Button
    private lateinit var mEventIconImageView: ImageView
    private lateinit var mEventIconBackgroundImageView: ImageView
    private lateinit var mEventNameTextView: TextView

    init {
        initView(view)
    }

    private fun initView(view: View) {
        mEventIconImageView = view.findViewById(R.id.imageViewThumbnail)
        mEventIconBackgroundImageView = view.findViewById(R.id.circleCrop)
        mEventNameTextView = view.findViewById(R.id.textViewEventName)
        mDueDateTextView = view.findViewById(R.id.tvDueDate)
        mActionButton = view.findViewById(R.id.btnGo)
    }

    override fun containsAttachments(): Boolean = false

    override fun containsBodyText(): Boolean = false

    override fun containsImagePreview(): Boolean = false

    override fun setItem(message: Message?) {
        super.setItem(message)
        if (message != null) {
            setContent(message)
        }
    }

    private fun setContent(message: Message) {
        // The class color fills the background view, and bringToFront keeps the icon drawn above
        // it.
        mEventIconBackgroundImageView.setBackgroundColor(getClassColor(message))
        mEventIconImageView.bringToFront()
        val context: Context = mEventNameTextView.context
        val timelineItem: TimelineItem? =
            message.content as? TimelineItem
        val event: Event? = timelineItem?.content as? Event
        // Content that is not a TimelineItem holding an Event, or an event whose id is zero or
        // negative, takes the deleted branch.
        if (event != null && event.id > 0) {
            mEventNameTextView.visibility = View.VISIBLE
            mEventNameTextView.text =
                if (event.title.isNullOrBlank()) {
                    event.description
                } else {
                    event.title
                }
            // Zoom is checked before Teams, so an event flagged as both gets the Zoom icon.
            if (event.isZoom) {
                mEventIconImageView.setImageResource(R.drawable.ic_zoom_b)
            } else if (event.isTeams) {
                mEventIconImageView.setImageResource(R.drawable.teams_mask_28)
            } else {
                mEventIconImageView.setImageResource(R.drawable.svg_ic_event)
            }
            mActionButton.visibility = View.VISIBLE
            mActionButton.setText(R.string.view_event)
            // The listener is replaced on every bind and captures this message, so a reused row
            // reports the right one.
            mActionButton.setOnClickListener { mCallback?.onEventActionButtonClick(message) }
            setView(timelineItem)
        } else {
            mEventIconImageView.setImageResource(R.drawable.svg_ic_event)
            mEventNameTextView.visibility = View.GONE
            // The date text view is reused to show the deletion notice.
            mDueDateTextView.setText(context.getString(R.string.delete_event_successfully))
            mActionButton.visibility = View.GONE
        }
    }

    private fun setView(timelineItem: TimelineItem?) {
        val event: Event? = timelineItem?.content as? Event
        // startsAt may be null here and is passed to DateUtil as is.
        val startDate: Date? = event?.startsAt

        val context: Context = mDueDateTextView.getContext()
        val string: String = context.getString(
            R.string.starts_x, DateUtil.getDateTimeString(startDate)

        )
        mDueDateTextView.text = string
        mDueDateTextView.setTextColorResource(R.color.black2)
    }

    companion object {
        @JvmField
        val LAYOUT_ID: Int = R.layout.stream_layout_event
    }
}
