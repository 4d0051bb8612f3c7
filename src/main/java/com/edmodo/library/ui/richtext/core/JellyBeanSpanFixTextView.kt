/*
 * TextView that survives the IndexOutOfBoundsException some platform versions throw while
 * measuring or drawing text with spans: the failed pass is retried with the plain text.
 */
package com.edmodo.library.ui.richtext.core

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.library.core.LogUtil

open class JellyBeanSpanFixTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.e(e) { "Measuring spanned text failed, falling back to plain text" }
            fallbackToPlainText()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.e(e) { "Drawing spanned text failed, falling back to plain text" }
            fallbackToPlainText()
            super.onDraw(canvas)
        }
    }

    private fun fallbackToPlainText() {
        text = text?.toString()
    }
}
