/*
 * Underlines a TextView's text through its paint.
 */
package com.edmodo.ui.utils

import android.graphics.Paint
import android.widget.TextView

object EdmViewUtil {

    /**
     * Set a TextView with an under line
     */
    fun setTextViewUnderLine(textView: TextView) {
        // Assigning the flags replaces every other paint flag, so anti-aliasing has to be set
        // again afterward.
        textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        textView.paint.isAntiAlias = true
    }
}
