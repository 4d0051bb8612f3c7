/*
 * Binds a stream header row with a scheduled-posts switch and a count label. The switch state
 * comes from the callback rather than the item, and clicks are wired once in init to report the
 * new state back through that same callback.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.ScheduledPostsSwitchStreamItem
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.getString

class ScheduledPostSwitchViewHolder(
    itemView: View,
    val callback: MessageStreamCallback?
) : RecyclerView.ViewHolder(itemView) {

    private val mSwitchScheduledPost: SwitchCompat = itemView.findViewById(R.id.switchScheduledPost)
    private val mTvScheduledPostCount: TextView = itemView.findViewById(R.id.tvScheduledPostCount)

    init {
       // isChecked is read when the click is handled, so the callback receives the switch state at
       // that moment.
       mSwitchScheduledPost.setOnClickListener(2000L) {
           callback?.onScheduledPostSwitchChanged(mSwitchScheduledPost.isChecked)
       }
    }

    fun setViews(item: ScheduledPostsSwitchStreamItem) {
        // The count is capped for display: 150 shows "99+", while 99 shows "99".
        val countStr = if (item.count > 99) {
            "99+"
        } else {
            item.count.toString()
        }

        // With no callback, the switch shows off. Setting isChecked in code does not trigger the
        // click listener, so binding never reports a change.
        val isChecked = callback?.isScheduledPostSwitchChecked() ?: false

        mSwitchScheduledPost.isChecked = isChecked
        mTvScheduledPostCount.text = getString(R.string.scheduled_posts_count, countStr)
    }

    companion object {
        val LAYOUT_ID = R.layout.stream_scheduled_post_switch_header_item
    }
}
