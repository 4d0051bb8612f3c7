/*
 * Gives message-footer buttons a shared look: a single line of text led by an icon. Subclasses
 * supply only the start icon through getIconResId. Construction applies the padding, the
 * unselected color, the pixel text size, vertical centering and end ellipsis, and isDarkTheme
 * later swaps between the light and dark unselected color lists.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R

/**
 * Base class for the footer buttons of a message.
 *
 */
abstract class BaseMessageFooterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Sets the text color by switching which available color tint is applied.
     */
    var isDarkTheme: Boolean = false
        set(darkTheme) {
            field = darkTheme
            setTextColor(
                if (darkTheme) {
                    ContextCompat.getColorStateList(context, COLOR_UNSELECTED_DARK)
                } else {
                    ContextCompat.getColorStateList(context, COLOR_UNSELECTED)
                }
            )
        }

    init {
        // This runs during base construction, before subclass property initializers, so
        // getIconResId must return a resource without reading subclass fields.
        init()
    }


    @DrawableRes
    protected abstract fun getIconResId(): Int

    /**
     * Initializes common behavior shared between all footer buttons.
     */
    protected fun init() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            AppCompatResources.getDrawable(context, getIconResId()),
            null,
            null,
            null
        )
        val r = resources
        // getDimension returns pixels, and toInt drops any fraction.
        compoundDrawablePadding = r.getDimension(DIMEN_DRAWABLE_PADDING).toInt()
        setTextColor(ContextCompat.getColorStateList(context, COLOR_UNSELECTED))
        // The size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled again as
        // sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(TEXT_SIZE))
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    companion object {

        @JvmField
        @ColorRes
        val COLOR_UNSELECTED = R.color.message_action_item_normal
        @JvmField
        @ColorRes
        val COLOR_SELECTED = R.color.message_action_item_selected
        @JvmField
        @ColorRes
        val COLOR_UNSELECTED_DARK = R.color.message_action_item_normal_dark
        @JvmField
        @ColorRes
        val COLOR_SELECTED_DARK = R.color.message_action_item_selected_dark
        @DimenRes
        private val TEXT_SIZE = R.dimen.edm_font_body_12
        @DimenRes
        private val DIMEN_DRAWABLE_PADDING = R.dimen.spacing_xxsmall
    }

}
