/*
 * Sets a TextView's text color from a color resource, resolved against the context's theme so
 * themed colors apply.
 */
package com.edmodo.library.core.kotlin

import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

fun TextView.setTextColorResource(@ColorRes colorRes: Int) {
    setTextColor(
        ResourcesCompat.getColor(
            resources,
            colorRes,
            context.theme
        )
    )
}
