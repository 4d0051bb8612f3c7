/*
 * Adapts a list of discover cards whose items may be single resources, collections or publishers.
 * getItemViewType maps each item to a view-type code, and onCreateItemViewHolder builds the
 * matching holder and sizes it by the adapter's content type. onBindItemViewHolder then picks the
 * binding by the holder's interface and passes the item only when its class matches. Codes that
 * have no card build an UnknownTypeViewHolder. The click listener given at construction goes to
 * every holder that is created.
 */
package com.edmodo.app.page.discover2.card

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.Discover2CardAppAndGameBinding
import com.edmodo.androidlibrary.databinding.Discover2CardFileBinding
import com.edmodo.androidlibrary.databinding.Discover2CardPublisherBinding
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverPublisher
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

/**
 * In the code here, mContentType is used only to choose between vertical and horizontal card
 * width.
 */
open class SectionCardAdapter<T : Parcelable>(private val mContentType: Int,
                                              protected var mOnSingleResourceCardClickListener: OnSingleResourceCardClickListener?)
    : BaseRecyclerAdapter<T>() {

    companion object {
        /**
         * onCreateItemViewHolder switches on these codes. The 404 and 2001 values returned by
         * getItemViewType match none of them, so they build the unknown holder.
         */
        const val TYPE_VIDEO = 2002
        const val TYPE_APP_AND_GAME = 2003
        const val TYPE_WEB_LINK = 2004
        const val TYPE_FILE = 2005
        const val TYPE_QUIZ = 2006
        const val TYPE_COLLECTION = 2007
        const val TYPE_PUBLISHER = 2008
    }

    override fun getItemViewType(position: Int, item: T?): Int {
        if (item is DiscoverSingleResource) {
            // The strings "app" and "game" share TYPE_APP_AND_GAME. "poll" returns 404 without
            // logging. Any other string is logged as an IllegalArgumentException and also returns
            // 404, so an unexpected type still gets a view instead of throwing.
            return when (item.contentType) {
                "video" -> TYPE_VIDEO
                "app", "game" -> TYPE_APP_AND_GAME
                "weblink" -> TYPE_WEB_LINK
                "file" -> TYPE_FILE
                "quiz" -> TYPE_QUIZ
                "poll" -> 404
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid type: " + item.contentType))
                    404
                }
            }
        } else if (item is DiscoverCollection) {
            return TYPE_COLLECTION
        } else if (item is DiscoverPublisher) {
            return TYPE_PUBLISHER
        }
        // Unknown item type
        return TYPE_NORMAL
    }

    override fun getHeaderPlaceholderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The header placeholder is a blank view at least 1 pixel tall and guide_spacing_12 wide,
        // so it adds only fixed horizontal space.
        val placeholderView = View(parent.context)
        placeholderView.minimumHeight = 1
        placeholderView.minimumWidth = placeholderView.resources.getDimensionPixelSize(R.dimen.guide_spacing_12)
        return object : RecyclerView.ViewHolder(placeholderView) {}
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            TYPE_VIDEO -> VideoCardViewHolder.create(parent, mOnSingleResourceCardClickListener)
            TYPE_APP_AND_GAME -> AppAndGameCardViewHolder(Discover2CardAppAndGameBinding.inflate(LayoutInflater.from(parent.context), parent, false), mOnSingleResourceCardClickListener)
            TYPE_WEB_LINK -> WebLinkCardViewHolder.create(parent, mOnSingleResourceCardClickListener)
            TYPE_FILE -> FileCardViewHolder(Discover2CardFileBinding.inflate(LayoutInflater.from(parent.context), parent, false), mOnSingleResourceCardClickListener)
            TYPE_QUIZ -> QuizCardViewHolder.create(parent, mOnSingleResourceCardClickListener)
            TYPE_COLLECTION -> CollectionCardViewHolder.create(parent, mOnSingleResourceCardClickListener)
            // The publisher holder receives the same listener through a nullable cast, so a null
            // listener stays null.
            TYPE_PUBLISHER -> PublisherCardViewHolder(Discover2CardPublisherBinding.inflate(LayoutInflater.from(parent.context), parent, false), mOnSingleResourceCardClickListener as OnDiscoverItemClickListener?)
            else -> UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
        }
        // Every created holder, including the unknown-type one, is sized before it is returned.
        checkViewHolderSize(viewHolder)
        return viewHolder
    }

    /**
     * Manually set item width here.
     */
    protected open fun checkViewHolderSize(holder: RecyclerView.ViewHolder) {
        // Private discover content types get the vertical card width; all others get the
        // horizontal width with the 0.9f factor.
        if (DiscoverHomeResource.isPrivateDiscover(mContentType)) {
            CardWidthHelper.setVerticalCardWidth(holder.itemView)
        } else {
            CardWidthHelper.setHorizontalCardWidth(holder.itemView, 0.9f)
        }
    }

    public override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are matched by type, with the publisher holder checked first. An item of the
        // wrong class is passed as null rather than cast, so that holder stores null and leaves
        // its views as they were. Holders matching none of these types, such as the unknown-type
        // holder, are not bound.
        if (holder is PublisherCardViewHolder) {
            val item = getItem(position)
            holder.setItem(if (item is DiscoverPublisher) item else null)
        } else if (holder is ISingleResourceCardViewHolder) {
            val item = getItem(position)
            // QuizCardViewHolder and its stream subclass are bound through this branch.
            holder.setItem(if (item is DiscoverSingleResource) item else null)
        } else if (holder is ICollectionCardViewHolder) {
            val item = getItem(position)
            holder.setItem(if (item is DiscoverCollection) item else null)
        }
    }

}
