/*
 * Renders a list of PopupOption rows, each with an icon, a name and a radio button, and sends
 * every tap on a row or its radio button to the listener. The listener both receives clicks and
 * decides which row counts as selected. The adapter keeps no selection of its own, so the owner
 * must refresh it after changing its choice.
 */
package com.edmodo.app.page.stream.composer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.setTextColorResource

/**
 * With a null listener every row draws as unselected and taps do nothing.
 */
class PublishRecipientsAdapter(private val mListener: PublishRecipientsListener?) : BaseRecyclerAdapter<PopupOption>() {
    interface PublishRecipientsListener {
        fun onItemClick(selectOption: PopupOption?)
        fun isSelect(selectOption: PopupOption?): Boolean
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_publish_recipients, parent, false)
        return PublishRecipientsViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: ViewHolder, position: Int) {
        val option = getItem(position)
        // Only this holder type gets bound; any other holder the base adapter supplies is left as
        // it is.
        if (holder is PublishRecipientsViewHolder) {
            holder.setShareOption(option)
        }
    }

    private inner class PublishRecipientsViewHolder(itemView: View) :
        ViewHolder(itemView) {
        private val ivAudience: ImageView = itemView.findViewById(R.id.ivAudienceIcon)
        private val mTvName: TextView = itemView.findViewById(R.id.tvName)
        private val mRbSelect: RadioButton = itemView.findViewById(R.id.rbSelect)
        /**
         * The click listeners are attached once in init, so they read this field to report
         * whichever option the recycled holder was last bound to.
         */
        private var mPopupOption: PopupOption? = null

        fun setShareOption(option: PopupOption?) {
            mPopupOption = option
            // A null option clears the stored option, so taps then report null, but the views keep
            // whatever the previous binding drew.
            if (option == null) {
                return
            }
            ivAudience.setImageResource(option.audienceIcon)
            mTvName.text = option.name
            if (mListener != null && mListener.isSelect(option)) {
                mRbSelect.isChecked = true
                mTvName.setTextColorResource(R.color.black)
                // Disabling the row view stops a tap on the row itself from choosing the same
                // option again. The radio button child keeps its own enabled state.
                itemView.isEnabled = false
            } else {
                mRbSelect.isChecked = false
                mTvName.setTextColorResource(R.color.gray_content_text)
                itemView.isEnabled = true
            }
        }

        /**
         * The click listeners are set up once per holder rather than on every bind.
         */
        init {
            mRbSelect.setOnClickListener { v: View? -> mListener?.onItemClick(mPopupOption) }
            itemView.setOnClickListener { v: View? -> mListener?.onItemClick(mPopupOption) }
        }
    }
}
