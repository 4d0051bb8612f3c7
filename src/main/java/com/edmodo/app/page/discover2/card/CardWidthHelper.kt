/*
 * Sizes discover cards inside a RecyclerView. Horizontal lists get a fixed width taken from the
 * screen's shorter side, and vertical lists fill the parent width with fixed margins. Both methods
 * read the view's current layout params, change them and assign them back so that the new size
 * takes effect. They therefore expect the view to already carry layout params.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.UiUtil

import kotlin.math.max
import kotlin.math.min

object CardWidthHelper {

      /** Display related setting.  */
      private const val MIN_SCREEN_RATIO = 0.8f
      const val DEFAULT_SCREEN_RATIO = 0.9f

      /**
       * Set the card width for horizontal scroll.
       *
       * @param itemView card view
       * @param screenRatio the ratio value that the card width should cost of the screen's shorter
       * side. If this value is less than min ratio, the min one is used instead.
       */
      fun setHorizontalCardWidth(itemView: View?, screenRatio: Float) {
            if (itemView == null) {
                  return
            }

            val layoutParams = itemView.layoutParams
            layoutParams.width = getItemViewWidth(itemView, screenRatio)
            itemView.layoutParams = layoutParams
      }

      /**
       * Set the card width for vertical scroll, so that the item's width matches the `RecyclerView`.
       */
      fun setVerticalCardWidth(itemView: View?) {
            if (itemView == null) {
                  return
            }

            val layoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (layoutParams is RecyclerView.LayoutParams) {
                  val context = itemView.context
                  // Cards in a vertical list get horizontal margins from guide_spacing_16 and
                  // vertical margins from guide_spacing_8.
                  layoutParams.setMargins(
                        UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_16),
                        UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8),
                        UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_16),
                        UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8))
            }
            itemView.layoutParams = layoutParams
      }

      /** Card width from the screen's shorter side minus margins, capped at the max card width. */
      private fun getItemViewWidth(view: View, screenRatio: Float): Int {
            var screenRatio = screenRatio
            // A ratio below the floor is raised to it: 0.5 becomes 0.8, while 0.9 is kept.
            screenRatio = max(screenRatio, MIN_SCREEN_RATIO)
            val resources = view.resources
            val layoutParams = view.layoutParams
            var marginStart = 0
            var marginEnd = 0
            if (layoutParams is RecyclerView.LayoutParams) {
                  // Relative margins are used when they are positive; otherwise the left and right
                  // margins are used.
                  marginStart = if (layoutParams.marginStart > 0) layoutParams.marginStart else layoutParams.leftMargin
                  marginEnd = if (layoutParams.marginEnd > 0) layoutParams.marginEnd else layoutParams.rightMargin
            }
            val displayMetrics = resources.displayMetrics
            // Using the shorter side keeps the width the same in either orientation. On a
            // 1080x1920 screen with 16 px margins and a ratio of 0.9, the width is (1080 - 32) *
            // 0.9 = 943.2, truncated to 943 before the max width cap.
            val cardWidth =
                  ((min(displayMetrics.widthPixels, displayMetrics.heightPixels) - marginStart - marginEnd)
                        * screenRatio).toInt()
            val maxCardWidth = resources.getDimensionPixelSize(R.dimen.discover_card_max_width)
            return if (cardWidth > maxCardWidth) maxCardWidth else cardWidth
      }
}
