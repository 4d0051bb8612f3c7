/*
 * Renders a LaTeX URL into a bitmap through Glide, drawing with the host's text paint, and feeds
 * the bitmap or the loading or error image back into the UrlDrawable base. onLoadByUrl replaces
 * the base class's Glide load. When LaTeX support is absent it starts nothing, so the drawable
 * stays empty.
 */
package com.edmodo.library.ui.richtext.getter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport
import com.edmodo.library.ui.util.glide.EdmLaTeXModel

class LaTeXDrawable(override val url: String?) : UrlDrawable(url) {

    override fun onLoadByUrl(ctx: Context, url: String?) {
        if (EdmLaTeXSupport.HAS_SUPPORT) {
            val builder = Glide.with(ctx.applicationContext).asBitmap()

            // Falls back to a solid black paint when no Refreshable was attached or its weak
            // reference was cleared.
            val textPaint = getRefreshable()?.textPaint
                    ?: TextPaint().apply {
                        color = Color.BLACK
                        style = Paint.Style.FILL_AND_STROKE
                        strokeWidth = 0f
                    }

            builder.load(EdmLaTeXModel(url, textPaint)).into(LaTeXTarget(this))
        }
    }

    class LaTeXTarget(private val laTeXDrawable: LaTeXDrawable?) : SimpleTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Passes false, so the bitmap's pixel size is kept rather than converted from dp. It
            // is still shrunk to the Resizeable's limit width.
            laTeXDrawable?.applyResource(BitmapDrawable(laTeXDrawable.appContext.resources, resource), false)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            // Shows the host's loading image in place of the formula if the host supplies one.
            laTeXDrawable?.showLoading()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            laTeXDrawable?.showError()
        }
    }
}
