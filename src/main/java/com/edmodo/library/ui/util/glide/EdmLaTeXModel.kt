/*
 * Identifies a LaTeX image request by its url, text size, background color and text color.
 * Equality and hashing use only that combined key.
 */
package com.edmodo.library.ui.util.glide

import android.text.TextPaint

data class EdmLaTeXModel @JvmOverloads constructor(val url: String?, val paint: TextPaint, val bgColor: Int = 0)
        : EdmGlideModel {
    /**
     * For url "x^2", size 14f, bgColor 0 and text color 0, the key is "x^214.00_0". A null url contributes "null".
     */
    val cacheKey: String
        get() = url + paint.textSize + bgColor + "_" + paint.color

    override fun equals(other: Any?): Boolean {
        return (other is EdmLaTeXModel) && cacheKey == (other as? EdmLaTeXModel)?.cacheKey
    }

    override fun hashCode(): Int {
        return 31 * cacheKey.hashCode()
    }
}
