/*
 * Tool button that swaps its icon between a default drawable and a selected drawable whenever its
 * selected state changes. Both drawables and the starting state are read from the
 * WritingToolButton styleable attributes.
 */
package com.edmodo.app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.composer.view.SketchpadToolPanelButton

open class WritingToolButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SketchpadToolPanelButton(context, attrs, defStyleAttr) {

    var selectedImageDrawable: Drawable? = null
        private set
    private var mDefaultImageDrawable: Drawable? = null

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // If the drawable for the current state is null, the icon is cleared; nothing happens
        // while mIconView is null.
        mIconView?.setImageDrawable(if (selected) selectedImageDrawable else mDefaultImageDrawable)
    }

    override fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(context, attrs, defStyleAttr)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.WritingToolButton, defStyleAttr, 0)
        mDefaultImageDrawable = typedArray.getDrawable(R.styleable.WritingToolButton_default_icon)
        selectedImageDrawable = typedArray.getDrawable(R.styleable.WritingToolButton_selected_icon)
        // This runs after both drawables are read, because assigning isSelected calls setSelected
        // above, which applies the matching drawable.
        isSelected = typedArray.getBoolean(R.styleable.WritingToolButton_selected_by_default, false)
        typedArray.recycle()
    }
}
