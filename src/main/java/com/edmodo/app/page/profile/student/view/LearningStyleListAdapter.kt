/*
 * Shows learning styles as RecyclerView rows and reports a tapped row's style to the listener
 * given to the adapter. The adapter inflates each row into a holder that shares this listener.
 * Each bind hands the holder the item at that position, and the holder stores it and fills the
 * icon, name and description from it.
 */
package com.edmodo.app.page.profile.student.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.profile.LearningStyle
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

class LearningStyleListAdapter(
    private val mListener: LearningStyleViewHolder.LearningStyleViewHolderListener
) : BaseRecyclerAdapter<LearningStyle>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching to the RecyclerView, which adds the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_learning_style_list_item, parent, false)

        return LearningStyleViewHolder(view, mListener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val learningStyleViewHolder = holder as LearningStyleViewHolder

        learningStyleViewHolder.setLearningStyle(getItem(position))
    }

    class LearningStyleViewHolder(
        v: View,
        listener: LearningStyleViewHolderListener
    ) : RecyclerView.ViewHolder(v) {

        private val mIconImageView: ImageView = v.findViewById(R.id.ivLearningStyle)
        private val mNameTextView: TextView = v.findViewById(R.id.tvLearningStyleName)
        private val mDescriptionTextView: TextView = v.findViewById(R.id.tvLearningStyleDesc)

        /**
         * Replaced on every bind and read only when the row is tapped, so a recycled holder
         * reports the item it last showed.
         */
        private var mLearningStyle: LearningStyle? = null

        init {
            // Set once per holder rather than on each bind; a tap before any bind, or after a null
            // style was bound, does nothing.
            v.setOnClickListener {
                mLearningStyle?.let { listener.onLearningStyleClick(it) }
            }
        }

        fun setLearningStyle(style: LearningStyle?) {
            mLearningStyle = style

            mIconImageView.setImageDrawable(null)
            style?.learningStyleImage?.let {
                ImageUtil.loadImage(
                    mIconImageView.context,
                    it,
                    0,
                    ImageView.ScaleType.FIT_CENTER,
                    mIconImageView
                )
            }
            // A null style sets null text, leaving both labels empty.
            mNameTextView.text = style?.type
            mDescriptionTextView.text = style?.description
        }

        interface LearningStyleViewHolderListener {
            fun onLearningStyleClick(learningStyle: LearningStyle?)
        }
    }
}
