/*
 * A tappable tinted circle for picking a class color. It inflates a circle and a checkmark image
 * and tints the circle with the color resource from the class_color attribute, or core_blue when
 * that attribute is absent. A tap shows the checkmark and reports the color's name and hex string
 * to the listener. The listener is called before and after the checkmark appears, so a parent can
 * call removeCheck on other circles in beforeClassColorSelected.
 */
package com.edmodo.app.widget

import com.edmodo.androidlibrary.R
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.edmodo.app.util.UiUtil

class ClassCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mCircleCheckImageView: ImageView? = null
    private var mListener: ClassCircleListener? = null

    fun setListener(listener: ClassCircleListener?) {
        mListener = listener
    }

    interface ClassCircleListener {
        fun beforeClassColorSelected()

        fun afterClassColorSelected(colorName: String?, hexColor: String?)
    }

    fun removeCheck() {
        if (mCircleCheckImageView != null) {
            mCircleCheckImageView!!.visibility = GONE
        }
    }

    fun checkCircle() {
        if (mCircleCheckImageView != null) {
            mCircleCheckImageView!!.visibility = VISIBLE
        }
    }

    init {
        inflate(context, R.layout.class_circle, this)// Layout
        // UI components
        val circle = findViewById<ImageView>(R.id.imageViewCircle)
        mCircleCheckImageView = findViewById(R.id.imageViewCircleCheck)

        // Set custom attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClassCircle)
        // This is a resource id, not a color value, and the same id is used both for tinting and
        // for the ClassColorUtil name lookup.
        val classColor = typedArray.getResourceId(
            R.styleable.ClassCircle_class_color,
            R.color.core_blue
        )
        circle.setColorFilter(ContextCompat.getColor(context, classColor))

        // Events
        circle.setOnClickListener {
            // Callback - before
            if (null != mListener) {
                mListener!!.beforeClassColorSelected()
            }

            // Show Checkmark
            if (mCircleCheckImageView != null) {
                mCircleCheckImageView!!.visibility = VISIBLE
            }

            // Callback - after
            val colorName: String? = ClassColorUtil.getColorName(classColor)
            val hexColor: String = UiUtil.getHexColor(context, classColor)
            if (null != mListener) {
                mListener!!.afterClassColorSelected(colorName, hexColor)
            }
        }
        // The click listener captures only the classColor int, so the array can be recycled once
        // setup is done.
        typedArray.recycle()
    }
}
