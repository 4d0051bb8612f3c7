/*
 * Binds a DiscoverSingleResource to an app or game card showing a thumbnail, creator, title and an
 * optional action button. Every click listener is wired once in init and reads the singleResource
 * field at click time. Each therefore acts on the item last passed to setItem, and does nothing
 * before the first bind, after a null bind or without a listener. setActionBtnVisible only records
 * a flag that the next setItem applies, so it must be called before binding. More button
 * visibility and the background apply at once. setCreator is open so that subclasses can change
 * how the creator row is shown.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.Discover2CardAppAndGameBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

/** View holder for cards that show an app thumbnail and an "Open" button.  */
open class AppAndGameCardViewHolder(
      private val binding: Discover2CardAppAndGameBinding,
      private val onSingleResourceCardClickListener: OnSingleResourceCardClickListener?
) : BaseViewHolder(binding), ISingleResourceCardViewHolder {

      /**
       * These are protected so that subclasses can reach them, for example to hide the creator
       * row.
       */
      protected var tvCreatorName: TextView
      private var ivMore: ImageView
      private var thumbnailViewHolder: CellThumbnailViewHolder
      protected var ivCreatorAvatar: ImageView
      private var tvTitle: TextView

      /**
       * This holds the item from the latest setItem and is read by every click listener.
       */
      private var singleResource: DiscoverSingleResource? = null

      /**
       * This flag is read only inside setItem, so changing it has no effect until the next bind.
       */
      private var isActionBtnVisible = false

      init {
            // The thumbnail cell shares the card's root view; its click forwards the current item
            // to onThumbnailClick.
            thumbnailViewHolder = CellThumbnailViewHolder(
                  binding.root,
                  object : CellThumbnailViewHolder.OnCellThumbnailClickListener {
                        override fun onThumbnailClick() {
                              singleResource?.let {
                                    onSingleResourceCardClickListener?.onThumbnailClick(it)
                              }
                        }
                  }
            )

            tvCreatorName = binding.tvCreatorName
            ivMore = binding.ivMore
            ivCreatorAvatar = binding.ivCreatorAvatar
            tvTitle = binding.tvTitle


            // The null checks make the later !! hold: a click before any bind, or after a null
            // bind, is ignored.
            ivMore.setOnClickListener(View.OnClickListener {
                  if (null == onSingleResourceCardClickListener
                        || null == singleResource) {
                        return@OnClickListener
                  }

                  onSingleResourceCardClickListener.onMoreClick(singleResource!!)
            })

            ivCreatorAvatar.setOnClickListener(View.OnClickListener {
                  if (null == onSingleResourceCardClickListener
                        || null == singleResource) {
                        return@OnClickListener
                  }

                  onSingleResourceCardClickListener.onTypeIconClick(singleResource!!)
            })

            tvTitle.setOnClickListener(View.OnClickListener {
                  if (null == onSingleResourceCardClickListener
                        || null == singleResource) {
                        return@OnClickListener
                  }

                  onSingleResourceCardClickListener.onTitleClick(singleResource!!)
            })

            binding.root.setOnClickListener {
                  if (null == onSingleResourceCardClickListener
                        || null == singleResource) {
                        return@setOnClickListener
                  }

                  onSingleResourceCardClickListener.onItemClick(singleResource!!)
            }
      }

      override fun getBinding(): Discover2CardAppAndGameBinding {
            return binding
      }

      /**
       * The field is stored before the null check, so a null bind stops the listeners while the
       * views keep their previous content.
       */
      override fun setItem(singleResource: DiscoverSingleResource?) {
            this.singleResource = singleResource
            if (singleResource == null) {
                  return
            }

            thumbnailViewHolder.setItem(singleResource.thumbnailUrl)
            setCreator(singleResource)
            tvTitle.text = singleResource.title

            // When the flag is on, the thumbnail shows the rocket icon with the open label; when
            // it is off, the button is hidden.
            if (isActionBtnVisible) {
                  thumbnailViewHolder.setActionBtn(R.drawable.svg_ic_rocket_white, R.string.open)
            } else {
                  thumbnailViewHolder.setActionBtnVisibility(false)
            }
      }

      open fun setCreator(singleResource: DiscoverSingleResource) {
            // If the resource has no creator, the name and avatar views are cleared.
            val creator = singleResource.creator
            if (creator == null) {
                  tvCreatorName.text = null
                  ivCreatorAvatar.setImageDrawable(null)
                  return
            }
            tvCreatorName.text = creator.name
            ImageUtil.loadUserAvatarImage(ivCreatorAvatar.context, creator.avatarUrl, ivCreatorAvatar)
      }

      override fun setActionBtnVisible(isVisible: Boolean) {
            isActionBtnVisible = isVisible
      }

      override fun setMoreBtnVisible(isVisible: Boolean) {
            ivMore.visibility = if (isVisible) View.VISIBLE else View.GONE
      }

      override fun setCardBackground(drawableResId: Int) {
            itemView.setBackgroundResource(drawableResId)
      }
}
