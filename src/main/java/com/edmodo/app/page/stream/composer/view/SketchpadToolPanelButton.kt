/*
 * Frame-layout button for the sketchpad tool panel that inflates an icon layout, sets an optional
 * icon from attributes, and paints its background dark gray while pressed or selected and
 * transparent otherwise. Construction calls the overridable init, which subclasses extend after
 * calling super, so mIconView is found before they use it. Touch handling and setSelected both go
 * through setBackgroundColor, which recolors the background only when it is a GradientDrawable.
 */
package com.edmodo.app.page.stream.composer.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R

/**
 * Button used in sketchpad toolpanel.
 */
open class SketchpadToolPanelButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    protected var mIconView: ImageView? = null

    init {
        init(context, attrs, defStyleAttr)
    }

    /**
     * `{@inheritDoc}`
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A press shows the dark background at once; every later event (move, up, cancel) restores
        // the color for the current selection state, so releasing an unselected button clears the
        // highlight.
        if (event.action == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(true)
        } else {
            setSelected(isSelected)
        }
        return super.onTouchEvent(event)
    }

    /**
     * `{@inheritDoc}`
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setBackgroundColor(selected)
    }

    /**
     * Set up view based on given attributes.
     */
    protected open fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, R.layout.sketchpad_toolpanel_button, this)
        // setBackgroundColor can recolor this drawable only if it loads as a GradientDrawable.
        background = ContextCompat.getDrawable(context, R.drawable.bg_sketchpad_toolpanel_button)

        mIconView = findViewById<ImageView>(R.id.imageviewIcon)

        // Read the attributes if it is provided.
        val attributeArray =
            context.obtainStyledAttributes(attrs, R.styleable.SketchpadToolPanelButton)
        val iconDrawable = attributeArray.getDrawable(R.styleable.SketchpadToolPanelButton_icon)
        if (iconDrawable != null) {
            mIconView?.setImageDrawable(iconDrawable)
        }

        attributeArray.recycle()
    }

    /**
     * Set the background color. Selected items show darkgray background.
     *
     * @param pressedOrSelected true if it is pressed or being selected
     */
    private fun setBackgroundColor(pressedOrSelected: Boolean) {
        val backgroundColorResId =
            if (pressedOrSelected) R.color.sketchpad_toolpanel_dark_gray else android.R.color.transparent
        val backgroundColorId = ContextCompat.getColor(context, backgroundColorResId)
        val background = background
        val drawable = if (background is GradientDrawable) background.mutate() as GradientDrawable else null
        drawable?.setColor(backgroundColorId)
    }
}
