/*
 * Creates and binds rows for a popular-video list on top of BaseDetailAdapter. View type 2002 gets
 * a flag-reason banner, 2003 gets a video detail header, and any other type gets a popular video
 * card stretched to full width with dimension-based margins. Binding fetches the item for a
 * position and hands DiscoverSingleResource items to header or card holders. Banner holders and
 * other item types are left unbound here.
 */
package com.edmodo.app.page.discover.popular

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemDiscoverResourceFlagBannerBinding
import com.edmodo.androidlibrary.databinding.ListItemPopularVideoBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.page.discover2.detail.resource.BaseDetailAdapter
import com.edmodo.app.page.discover2.detail.resource.VideoDetailHeaderViewHolder
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonBannerViewHolder

@Deprecated("If Discover v2 is available, this can be deleted")
class PopularVideoListAdapter(private val mViewHolderListener: DiscoverResourceViewHolderListener) :
    BaseDetailAdapter<DiscoverSingleResource>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            // flag reason banner
            2002 -> {
                // The binding's static inflate(LayoutInflater, ViewGroup, boolean) is looked up
                // and invoked by reflection. Passing false leaves attaching to the RecyclerView,
                // and the result is cast to the concrete binding type.
                val binding = ListItemDiscoverResourceFlagBannerBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false)
                return FlagReasonBannerViewHolder(binding as ListItemDiscoverResourceFlagBannerBinding)
            }
            // video detail header
            2003 ->
                VideoDetailHeaderViewHolder.create(parent, mViewHolderListener)
            else -> {
                val binding = ListItemPopularVideoBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false)

                val videoItem =
                    PopularVideoViewHolder(binding as ListItemPopularVideoBinding, mViewHolderListener)

                // Sizing is applied only to video cards, right after inflation, so every card
                // carries full width and margins before it is laid out.
                setItemViewSize(videoItem.itemView)

                return videoItem
            }
        }
        return viewHolder
    }

    private fun setItemViewSize(itemView: View) {
        // This assumes the inflated root already has layout params, which inflating against the
        // parent supplies.
        var layoutParams = itemView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        if (layoutParams is RecyclerView.LayoutParams) {
            val spacing =
                itemView.resources.getDimensionPixelSize(R.dimen.guide_spacing_20)
            val topMargin =
                itemView.resources.getDimensionPixelSize(R.dimen.guide_spacing_10)

            layoutParams.setMargins(spacing, topMargin, spacing, topMargin)
            // Start and end are set too, so right-to-left layouts get the same horizontal spacing;
            // relative margins take precedence over left and right.
            layoutParams.marginStart = spacing
            layoutParams.marginEnd = spacing
        }

        itemView.layoutParams = layoutParams
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items come from getRealItem rather than the raw position, and anything that is not a
        // DiscoverSingleResource is skipped.
        val item = getRealItem(position)

        if (item is DiscoverSingleResource) {
            if (holder is VideoDetailHeaderViewHolder) {
                holder.setItem(item)
            } else if (holder is PopularVideoViewHolder) {
                holder.setItem(item)
            }
        }
    }
}
