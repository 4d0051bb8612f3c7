/*
 * Binds one video resource to a card showing a cover image, title, subject, grade and a save/share
 * footer. init looks up the views once, and any id missing from the layout leaves its field null.
 * setItem checks each view before writing to it. A tap on the card sends the last bound resource
 * to the listener.
 */
package com.edmodo.app.page.discover.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.BottomSaveAndShareViewHolder
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.util.ImageUtil

@Deprecated("If Discover v2 is available, this can be deleted")
class VideoViewHolder private constructor(itemView: View, listener: DiscoverResourceViewHolderListener?) : RecyclerView.ViewHolder(itemView) {
    /**
     * The last item given to setItem; onItemClick reads it.
     */
    private var mVideo: DiscoverSingleResource? = null
    private val mViewHolderListener: DiscoverResourceViewHolderListener?
    private var mIvCover: ImageView? = null
    private var mTvTitle: TextView? = null
    private var mTvName: TextView? = null
    private var mTvGrade: TextView? = null
    private var mSaveAndShareViewHolder: BottomSaveAndShareViewHolder? = null
    /**
     * A tap does nothing when no item is bound or there is no listener.
     */
    private fun onItemClick() {
        val video = mVideo
        if (video != null && mViewHolderListener != null) {
            mViewHolderListener.onItemClick(video)
        }
    }

    fun setItem(video: DiscoverSingleResource?) {
        // The item is stored before the null check, so passing null clears it even though the
        // views keep their earlier content.
        mVideo = video
        if (video == null) {
            return
        }
        // If the resource has no content, it stays stored for clicks but no view is updated, so
        // the card keeps whatever it showed before.
        val content = video.content ?: return
        if (mIvCover != null) {
            ImageUtil.loadTopCornerImage(itemView.context,
                    video.thumbnailUrl, R.drawable.default_image_top_corner_preview_gray,
                    mIvCover!!)
        }
        if (mTvTitle != null) {
            mTvTitle!!.text = content.title
        }
        if (mTvName != null) {
            mTvName!!.text = video.subjectStr
        }
        if (mTvGrade != null) {
            mTvGrade!!.text = video.gradeStr
        }
        if (mSaveAndShareViewHolder != null) {
            // The footer gets the same resource, so save and share act on the item shown.
            mSaveAndShareViewHolder!!.setItem(mVideo)
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: DiscoverResourceViewHolderListener?): VideoViewHolder {
            return VideoViewHolder(ViewUtil.inflateView(R.layout.list_item_collection_video, parent), listener)
        }
    }

    init {
        mViewHolderListener = listener
        // This init block follows every property declaration, so these assignments replace the
        // null defaults above.
        mIvCover = itemView.findViewById<View?>(R.id.ivCover) as ImageView?
        mTvTitle = itemView.findViewById<View?>(R.id.tvTitle) as TextView?
        mTvName = itemView.findViewById<View?>(R.id.tvName) as TextView?
        mTvGrade = itemView.findViewById<View?>(R.id.tvGrade) as TextView?
        mSaveAndShareViewHolder = BottomSaveAndShareViewHolder(itemView, listener)
        // The whole card is the click target.
        itemView.setOnClickListener { onItemClick() }
    }
}
