/*
 * Toolbar menu item made of an icon and a badge view, where the badge shows either a plain dot or
 * a bubble with a count. Setting badgeCount or calling showBadgeDot switches the badge mode
 * through setMode, so whichever was called last decides the badge's background and text.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LayoutToolbarBadgeMenuBinding

class ToolbarBadgeMenu : FrameLayout {
    /**
     * The layout is inflated and attached to this view as the object is built, after the
     * superclass constructor has set context.
     */
    private val binding = LayoutToolbarBadgeMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var mode = MODE_BADGE_DOT
    var badgeCount = -1
        set(count) {
            field = count
            setMode(MODE_BADGE_COUNT)
            // A count of zero or below hides the badge, and a count of 150 is shown as 99+.
            binding.tvToolbarBadge.visibility = if (field > 0) VISIBLE else GONE
            binding.tvToolbarBadge.text = badgeCountStr
        }
    private val badgeCountStr: String
        get() = if (badgeCount > 99) "99+" else badgeCount.toString()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : super(context, attrs, defStyle) {
        // Resolves the theme's borderless selectable background, so the item gets the platform's
        // touch feedback.
        val styledAttributes = context.obtainStyledAttributes(
            intArrayOf(android.R.attr.selectableItemBackgroundBorderless)
        )
        val selectableDrawable = styledAttributes.getDrawable(0)
        styledAttributes.recycle()
        isClickable = true
        isFocusable = true
        background = selectableDrawable
    }

    private fun setMode(mode: Int) {
        this.mode = mode
        when (mode) {
            MODE_BADGE_DOT -> {
                // The dot shows no text, so any count left over from bubble mode is cleared here.
                binding.tvToolbarBadge.text = ""
                binding.tvToolbarBadge.setBackgroundResource(BG_BADGE_DOT_STYLE)
            }
            MODE_BADGE_COUNT -> binding.tvToolbarBadge.setBackgroundResource(BG_BADGE_BUBBLE_STYLE)
        }
    }

    fun setIcon(@DrawableRes drawableResId: Int) {
        binding.ivToolbarBadgeIcon.setImageResource(drawableResId)
    }

    fun showBadgeDot(visible: Boolean) {
        setMode(MODE_BADGE_DOT)
        binding.tvToolbarBadge.visibility = if (visible) VISIBLE else GONE
    }

    companion object {
        private val BG_BADGE_BUBBLE_STYLE = R.drawable.unread_notification_bg
        private val BG_BADGE_DOT_STYLE = R.drawable.verification_bg
        private const val MODE_BADGE_DOT = 1
        private const val MODE_BADGE_COUNT = 2
    }
}
