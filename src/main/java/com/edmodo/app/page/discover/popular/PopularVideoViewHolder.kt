/*
 * Shows one popular video card with a fixed heading, a thumbnail with rounded top corners and a
 * title. Save and share controls are delegated to a BottomSaveAndShareViewHolder built on the same
 * root view. The last bound resource is kept so that a click on the whole card can report it to
 * the listener.
 */
package com.edmodo.app.page.discover.popular

import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemPopularVideoBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.BottomSaveAndShareViewHolder
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

@Deprecated("If Discover v2 is available, this can be deleted")
class PopularVideoViewHolder(
    private val binding: ListItemPopularVideoBinding,
    private val viewHolderListener: DiscoverResourceViewHolderListener?
) : BaseViewHolder(binding) {

    private var discoverSingleResource: DiscoverSingleResource? = null
    private var mSaveAndShareViewHolder: BottomSaveAndShareViewHolder

    init {
        mSaveAndShareViewHolder = BottomSaveAndShareViewHolder(binding.root, viewHolderListener)

        binding.tvName.setText(R.string.popular_video)

        // Clicks do nothing before any item is bound, after null is bound, or when there is no
        // listener.
        binding.root.setOnClickListener {
            viewHolderListener?.let {
                discoverSingleResource?.let { resource ->
                    it.onItemClick(resource)
                }
            }
        }
    }

    override fun getBinding(): ListItemPopularVideoBinding = binding

    private val ivCover: ImageView
        get() = binding.ivCover

    private val tvTitle: TextView
        get() = binding.tvTitle

    fun setItem(item: DiscoverSingleResource?) {
        // The field is updated before the null check, so binding null also clears what the click
        // listener reports, while the visible views keep their previous content.
        discoverSingleResource = item

        if (item == null) {
            return
        }

        ImageUtil.loadTopCornerImage(
            ivCover.context, item.thumbnailUrl,
            R.drawable.default_image_top_corner_preview_gray, ivCover
        )

        tvTitle.setText(item.title)
        mSaveAndShareViewHolder.setItem(discoverSingleResource)
    }
}
