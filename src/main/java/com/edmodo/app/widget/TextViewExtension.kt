/*
 * Extension functions that mark a TextView as a sort header: both sort states make the text bold
 * and put an up or down arrow drawable on the end side, and clearing restores the default typeface
 * and removes all compound drawables.
 */
package com.edmodo.app.widget

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R

fun TextView.clearSortStatus() {
    typeface = Typeface.DEFAULT
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
}

fun TextView.setSortUp() {
    typeface = Typeface.DEFAULT_BOLD
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        null,
        null,
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_svg_up_arrow_2_black
        ),
        null
    )
}

fun TextView.setSortDown() {
    typeface = Typeface.DEFAULT_BOLD
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        null,
        null,
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_svg_down_arrow_2_black
        ),
        null
    )
}
