/*
 * A BitmapDrawable placeholder for a rich-text image that loads its URL asynchronously and then
 * draws the loaded drawable. onImageLoader must run first. It stores the application context and
 * weak references to the Refreshable host and the Resizeable width source, then starts
 * onLoadByUrl, which subclasses override. Glide callbacks route to showLoading, showError or
 * applyResource. These size the content, set both bounds and ask the host to refresh. If the host
 * is collected during a load, those lookups yield null and the steps are skipped.
 */
package com.edmodo.library.ui.richtext.getter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.core.callback.Refreshable
import com.edmodo.library.ui.richtext.core.callback.Resizeable

import java.lang.ref.WeakReference

open class UrlDrawable(@Suppress("CanBePrimaryConstructorProperty") open val url: String?) : BitmapDrawable(), IRichTextLoader {

    /**
     * Set in onImageLoader. applyResource reads it, so calling applyResource earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    private var refreshableRef: WeakReference<Refreshable>? = null
    fun getRefreshable(): Refreshable? {
        return refreshableRef?.get()
    }

    private var resizeableRef: WeakReference<Resizeable>? = null
    /**
     * 0 when no Resizeable is attached or it was collected. computeSize treats 0 as no limit.
     */
    private val limitWidth: Int
        get() = resizeableRef?.get()?.limitWidth ?: 0

    fun getResizeable(): Resizeable? {
        return resizeableRef?.get()
    }

    /**
     * Set to true when computeSize shrinks the content. Nothing here resets it to false.
     */
    var isScale = false
    private var drawable: Drawable? = null
    /**
     * -1 until the first applyResource. After that, these are the bounds shared by this drawable
     * and the loaded one.
     */
    private var interWidth = -1
    private var interHeight = -1

    /**
     * Draws nothing until applyResource stores a drawable.
     */
    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    protected open fun onLoadByUrl(ctx: Context, url: String?) {
        Glide.with(ctx).asDrawable().load(url).into(DrawableTarget(this))
    }

    override fun onImageLoader(context: Context, refreshable: Refreshable, resizeable: Resizeable) {
        this.appContext = context.applicationContext
        this.refreshableRef = WeakReference(refreshable)
        this.resizeableRef = WeakReference(resizeable)
        onLoadByUrl(context, url)
    }

    protected fun showLoading() {
        val loadingRes: Drawable? = refreshableRef?.get()?.loadingRes
        if (loadingRes != null) {
            applyResource(loadingRes, false)
        }
    }

    protected fun showError() {
        val errorRes: Drawable? = refreshableRef?.get()?.errorRes
        if (errorRes != null) {
            applyResource(errorRes, false)
        }
    }

    private fun requestRefresh() {
        refreshableRef?.get()?.refresh()
    }

    /**
     * With isResize, the intrinsic size is treated as dp and converted to pixels. Loading images,
     * error images and LaTeX bitmaps pass false.
     */
    @JvmOverloads
    protected fun applyResource(resource: Drawable?, isResize:Boolean = true) {
        // A null resource gives a 0x0 size, so the drawable collapses to empty bounds.
        var width: Int = resource?.intrinsicWidth ?: 0

        var height: Int = resource?.intrinsicHeight ?: 0

        if (isResize) {
            width = resizeDrawable(appContext, width)
            height = resizeDrawable(appContext, height)
        }
        this.drawable = resource

        // The limit is read on every call, so the Resizeable's current width applies.
        computeSize(width, height, this.limitWidth)

        setBounds(0, 0, interWidth, interHeight)
        // The inner drawable gets the same bounds, so draw paints it scaled into this drawable's
        // area.
        drawable?.setBounds(0, 0, interWidth, interHeight)
        requestRefresh()
    }

    private fun resizeDrawable(context: Context, width: Int): Int {
        return UiUtil.convertDpToPx(context, width)
    }


    private fun computeSize(width: Int, height: Int, limit: Int) {
        var pwidth = width
        // A limit of zero or less means the width itself, so nothing is scaled.
        val limitWidth = if (limit <= 0) pwidth else limit
        var pheight = height

        // Only shrinking happens, keeping the aspect ratio. For example, 800x600 with limit 400
        // gives 400x300, and a 300-wide image keeps its size.
        if (pwidth > limitWidth) {
            pheight = (pheight.toFloat() * (limitWidth.toFloat() / pwidth)).toInt()
            isScale = true
            pwidth = limitWidth
        }

        this.interWidth = pwidth
        this.interHeight = pheight
    }

    class DrawableTarget(private val urlDrawable: UrlDrawable?) : SimpleTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Uses the default isResize=true, so network images are converted from dp to pixels.
            urlDrawable?.applyResource(resource)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            urlDrawable?.showLoading()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)

            urlDrawable?.showError()
        }
    }
}
