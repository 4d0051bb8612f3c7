/*
 * Binds a DiscoverCollection to the collection header row: cover image, name, a feedback-count
 * view and a description. create inflates the row layout, and the private constructor looks up the
 * child views once, so setItem only writes values on each bind. Every looked-up view is nullable,
 * and each write is skipped when its view is absent from the layout.
 */
package com.edmodo.app.page.discover2.detail.collection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.page.discover.collection.CollectionFindUsefulCountView
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.ExpandableTextView
import com.edmodo.library.ui.util.ImageUtil

/**
 * Collection Detail View holder for [CollectionDetailListAdapter]
 */
class CollectionDetailViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mIvCover: ImageView?
    private val mTvName: TextView?
    private val mFindUsefulCountView: CollectionFindUsefulCountView?
    private val mTvDescription: ExpandableTextView?


    init {
        mIvCover = itemView.findViewById(R.id.ivCover)
        mTvName = itemView.findViewById(R.id.tvName)
        mFindUsefulCountView = itemView.findViewById(R.id.findUsefulCountView)
        mTvDescription = itemView.findViewById(R.id.tvDescription)

        // Limits the description to five lines. This is set once here instead of on every bind.
        mTvDescription?.maxLines = 5
    }

    fun setItem(discoverCollection: DiscoverCollection?) {
        // A null collection leaves the views showing whatever they held before.
        if (discoverCollection == null) {
            return
        }
        mIvCover?.let {
            ImageUtil.loadImage(mIvCover.context, discoverCollection.imageUrl,
                    R.drawable.default_image_top_corner_preview_gray, ImageView.ScaleType.CENTER_CROP, mIvCover)
        }
        mTvName?.text = discoverCollection.name
        // The feedback count appears only when the session user type equals 1. Both branches set
        // visibility, so a reused holder never keeps the previous state.
        if (AppSession.getCurrentUserType() == 1) {
            mFindUsefulCountView?.visibility = View.VISIBLE
            mFindUsefulCountView?.showFeedbackUser(discoverCollection.feedback)
            mFindUsefulCountView?.setFindUsefulCountTextViewColor(R.color.gray32)
        } else {
            mFindUsefulCountView?.visibility = View.GONE
        }

        mTvDescription?.text = discoverCollection.longDescription
    }

    companion object {
        fun create(parent: ViewGroup): CollectionDetailViewHolder {
            val view = ViewUtil.inflateView(R.layout.list_item_discover_collection_detail, parent)
            return CollectionDetailViewHolder(view)
        }
    }

}
