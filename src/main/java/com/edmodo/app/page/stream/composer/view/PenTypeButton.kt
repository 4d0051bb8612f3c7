/*
 * Writing-tool button that reads a pen opacity from its layout attributes, defaulting to 255 when
 * none is given.
 */
package com.edmodo.app.page.stream.composer.view

import android.content.Context
import android.util.AttributeSet

import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.WritingToolButton

/**
 * A tool-panel button that stands for a pen type.
 */
class PenTypeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WritingToolButton(context, attrs, defStyleAttr) {

    /**
     * Set only during construction from the opacity attribute; it keeps the default when the
     * attribute is missing.
     */
    var opacity: Int = 0
        private set

    init {

        val attributeArray = context.obtainStyledAttributes(
            attrs,
            com.edmodo.androidlibrary.R.styleable.PenTypeButton
        )
        opacity = attributeArray.getInt(R.styleable.PenTypeButton_opacity, 255)
        attributeArray.recycle()
    }
}
