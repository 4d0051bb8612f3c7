/*
 * Tool-panel button that shows a color swatch: init reads a color resource from its attributes
 * (black by default) and tints the inherited icon with it, and selection enlarges the icon.
 * setSelected first lets the base class paint the pressed or selected background, then swaps the
 * icon's width and height between the normal and the selected circle dimensions.
 */
package com.edmodo.app.page.stream.composer.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.UiUtil

/**
 * A toolpanel button display a color.
 */
class SketchpadColorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SketchpadToolPanelButton(context, attrs, defStyleAttr) {

    var colorResId: Int = 0
        private set

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // Change the size
        val layoutParams = if (mIconView != null) mIconView!!.layoutParams else null
        val layoutParamsToUpdate =
            if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
        val sizeDimenResId =
            if (selected) R.dimen.color_circle_size_selected else R.dimen.color_circle_size
        // The same pixel size goes to both height and width, so the swatch keeps equal sides at
        // either size.
        val sizeInPixel = UiUtil.getDimenInPixels(context, sizeDimenResId)
        if (layoutParamsToUpdate != null) {
            layoutParamsToUpdate.height = sizeInPixel
        }
        if (layoutParamsToUpdate != null) {
            layoutParamsToUpdate.width = sizeInPixel
        }
        if (mIconView != null) mIconView!!.layoutParams = layoutParamsToUpdate
    }

    override fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(context, attrs, defStyleAttr)

        val attributeArray = context.obtainStyledAttributes(
            attrs,
            com.edmodo.androidlibrary.R.styleable.SketchpadColorButton, defStyleAttr, 0
        )
        // Only the resource ID is stored; the color is resolved once below and applied as a
        // single-color tint list, so the tint is the same in every view state.
        colorResId = attributeArray.getResourceId(
            R.styleable.SketchpadColorButton_edmodo_color,
            R.color.black
        )
        attributeArray.recycle()

        if (mIconView != null) {
            val colorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    colorResId
                )
            )
            ImageViewCompat.setImageTintList(mIconView!!, colorStateList)
        }
    }


}
