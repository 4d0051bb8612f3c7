/*
 * Html image getter for rich text: a latex:// source becomes a LaTeXDrawable, any other source a
 * UrlDrawable. The drawable starts empty and is handed to the callback, which starts its load.
 */
package com.edmodo.library.ui.richtext.getter

import android.graphics.drawable.Drawable
import android.text.Html
import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport

class UrlImageGetter(private val callback: Callback) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val drawable = if (EdmLaTeXSupport.checkLaTeXUrl(source)) {
            LaTeXDrawable(source)
        } else {
            UrlDrawable(source)
        }
        callback.loadImage(drawable)
        return drawable
    }

    interface Callback {
        fun loadImage(loader: IRichTextLoader)
    }
}
