/*
 * Stream version of the app card: it keeps the same binding and click handling, adds a link cell
 * that shows the resource's URL, and hides the creator row entirely.
 */
package com.edmodo.app.page.discover2.card

import android.view.View

import com.edmodo.androidlibrary.databinding.Discover2CardAppAndGameBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

class AppAndGameStreamCardViewHolder(
        discover2CardAppAndGameBinding: Discover2CardAppAndGameBinding,
        onSingleResourceCardClickListener: OnSingleResourceCardClickListener?
) : AppAndGameCardViewHolder(discover2CardAppAndGameBinding, onSingleResourceCardClickListener) {

      private val mLinkViewHolder: CellLinkViewHolder =
            CellLinkViewHolder(discover2CardAppAndGameBinding.root)

      override fun setItem(singleResource: DiscoverSingleResource?) {
            super.setItem(singleResource)
            // This runs after the base bind, so a null item still reaches the link cell as a null
            // URL.
            mLinkViewHolder.setLink(singleResource?.url)
      }

      /**
       * The base method is not called, so the creator name and avatar are never filled, only
       * hidden.
       */
      override fun setCreator(singleResource: DiscoverSingleResource) {
            tvCreatorName.visibility = View.GONE
            ivCreatorAvatar.visibility = View.GONE
      }
}
