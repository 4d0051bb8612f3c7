/*
 * Shows one publisher search result and handles its two taps. setData fills the name,
 * follower-count text, avatar and follow button from a PageResult, and stores the result and its
 * id. The click listeners set up in init read those stored values. Tapping the row opens the
 * publisher details. Tapping the follow button opens details when the user already follows the
 * publisher; otherwise it sends a follow request on the IO dispatcher, marks the result as
 * followed and posts two follow-change events.
 */
package com.edmodo.app.page.search.view

import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchPageResultItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.search.PageResult
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.PublishersService
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.util.ImageUtil

/**
 * 搜索结果，Publisher Search 的结果展示部分
 */
class PageResultViewHolder(private val binding: SearchPageResultItemBinding) : BaseViewHolder(binding) {

    /**
     * A value of zero means no result is bound, and the row click then does nothing.
     */
    private var mId: Long = 0L
    private var mPageResult: PageResult? = null

    init {
        itemView.setOnClickListener{
            if (mId != 0L) ActivityUtil.startActivity(itemView.context,
                    PublisherDetailsActivity.createIntent(mId))
        }

        binding.ivFollow.setSuspendOnClickListener {
            // The follow button does nothing until setData has stored a result.
            val result = mPageResult ?: return@setSuspendOnClickListener
            if (result.isFollowing()) {
                // already follow，go to Publisher Details Page
                ActivityUtil.startActivity(itemView.context, PublisherDetailsActivity.createIntent(mId))
            } else {
                // call one api and then refresh item
                withIO { OneAPI.getService<PublishersService>()
                        .updatePublisherFollowing(result.id, true)
                }
                // Only the model flag changes here; the button icon follows it the next time
                // setData runs.
                result.setFollowing(true)
                EventBusUtil.post(SubscribeEvent.TopicFollowerChanged())
                EventBusUtil.post(SubscribeEvent.PublishFollowChanged(result.id, result.isFollowing()))
            }
        }
    }

    override fun getBinding(): SearchPageResultItemBinding = binding

    fun setData(pageResult: PageResult?){
        if(pageResult == null){
            // Clearing both fields turns off both click handlers, while the views keep their old
            // content.
            mId = 0L
            mPageResult = null
            return
        }
        mPageResult = pageResult
        binding.tvName.text = pageResult.name

        // follower count text
        val followerCountPluralsText = Edmodo.getQuantityString(R.plurals.search_page_item_publisher_follower_count, pageResult.followerCount.toInt())
        binding.tvFollowerCount.text = followerCountPluralsText

        val thumbUrl = pageResult.avatarUrl
        if(!thumbUrl.isNullOrEmpty()){
            val decodeSize = UiUtil.getDimenInPixels(context, R.dimen.edm_user_avatar_large_size)
            ImageUtil.loadCornerImage(
                context,
                thumbUrl,
                R.drawable.ic_svg_default_page,
                ImageView.ScaleType.CENTER_CROP,
                decodeSize,
                binding.ivThumb
            )
        }else{
            // Without an avatar URL, the default page drawable is used as both the image and its
            // placeholder.
            ImageUtil.loadImage(context, R.drawable.ic_svg_default_page,
                    R.drawable.ic_svg_default_page,
                    ImageView.ScaleType.CENTER_CROP,
                    binding.ivThumb)
        }
        mId = pageResult.id
        // The activated state, the icon and the content description all follow isFollowing. So
        // after a follow tap, the next rebind switches the button from add to view.
        binding.ivFollow.isActivated = pageResult.isFollowing()
        if(pageResult.isFollowing()){
            binding.ivFollow.setImageResource(R.drawable.ic_svg_right_blue)
            binding.ivFollow.contentDescription = "button_view"
        }else{
            binding.ivFollow.setImageResource(R.drawable.svg_ic_add_white)
            binding.ivFollow.contentDescription = "button_add"
        }
        binding.tvDescription.text = pageResult.description
    }
}
