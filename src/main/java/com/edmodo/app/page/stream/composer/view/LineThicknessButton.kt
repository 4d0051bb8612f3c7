/*
 * Writing-tool button that reads, from its layout attributes, which dimension resource gives the
 * stroke thickness it stands for, falling back to the normal sketchpad thickness when the
 * attribute is absent.
 */
package com.edmodo.app.page.stream.composer.view

import android.content.Context
import android.util.AttributeSet

import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.WritingToolButton

/**
 * A button to indicate the line thickness.
 */
class LineThicknessButton : WritingToolButton {
    /**
     * Holds a dimension resource ID, not a pixel value.
     */
    var lineThicknessDimenResId: Int = 0
        private set

    /**
     * {@inheritDoc}
     */
    constructor(context: Context) : this(context, null, 0) {}

    /**
     * {@inheritDoc}
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    /**
     * {@inheritDoc}
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * Set up view based on given attributes.
     */
    override fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(context, attrs, defStyleAttr)

        val attributeArray = context.obtainStyledAttributes(
            attrs,
            com.edmodo.androidlibrary.R.styleable.LineThicknessButton
        )
        // getResourceId returns the normal-thickness ID when the attribute is missing or is not a
        // resource reference.
        lineThicknessDimenResId =
            attributeArray.getResourceId(R.styleable.LineThicknessButton_line_thickness, R.dimen.sketchpad_line_thickness_normal)
        attributeArray.recycle()
    }


}
