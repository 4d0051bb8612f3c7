/*
 * The host of rich-text images: the paint formulas are drawn with, the drawables shown while an
 * image loads or after it failed, and refresh, called when an image has arrived.
 */
package com.edmodo.library.ui.richtext.core.callback

import android.graphics.drawable.Drawable
import android.text.TextPaint

interface Refreshable {
    val textPaint: TextPaint
    val loadingRes: Drawable?
    val errorRes: Drawable?
    fun refresh()
}
