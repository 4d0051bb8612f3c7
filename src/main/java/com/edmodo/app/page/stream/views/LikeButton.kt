/*
 * A footer button that shows a message's like count and switches its text color and leading icon
 * between a liked and an unliked look, choosing dark or light color lists through isDarkTheme.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R

class LikeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMessageFooterButton(context, attrs, defStyleAttr) {
    /**
     * Toggle Button status.
     */
    fun toggleLikeStatus(likeCount: Int, isLiked: Boolean) {
        // Worked cases: 0 gives just the singular word, 1 gives "1" plus the singular word, and 3
        // gives "3" plus the plural word; a negative count falls into the else branch, like 0.
        text = if (likeCount > 0) {
            val likeString = if (likeCount > 1) {
                context.getString(R.string.likes)
            } else {
                context.getString(R.string.like)
            }
            "$likeCount $likeString"
        } else {
            context.getString(R.string.like)
        }
        if (isLiked) {
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    if (isDarkTheme) {
                        COLOR_SELECTED_DARK
                    } else {
                        COLOR_SELECTED
                    }
                )
            )
            // Relative placement puts the icon at the start edge, which follows layout direction
            // in right-to-left locales; the other three sides are cleared.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context, R.drawable.edm_icon_liked
                ), null, null, null
            )
        } else {
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    if (isDarkTheme) {
                        COLOR_UNSELECTED_DARK
                    } else {
                        COLOR_UNSELECTED
                    }
                )
            )
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context, R.drawable.edm_icon_like
                ), null, null, null
            )
        }
    }

    override fun getIconResId(): Int {
        return R.drawable.edm_icon_like
    }
}
