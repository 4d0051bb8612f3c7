/*
 * Looks up an Html image source as a drawable resource name, first in the app package and then in
 * the framework package. It returns the drawable bounded to its intrinsic size, or null.
 */
package com.edmodo.library.ui.richtext.getter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html

class LocalImageGetter(private val context: Context) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable? {
        var id = context.resources.getIdentifier(source, "drawable", context.packageName)
        // getIdentifier returns 0 when no resource matches.
        if (id == 0) {
            id = context.resources.getIdentifier(source, "drawable", "android")
        }
        if (id == 0) {
            return null
        }
        val d = context.resources.getDrawable(id)
        d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        return d
    }
}
