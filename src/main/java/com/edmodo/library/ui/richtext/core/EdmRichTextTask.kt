/*
 * Turns an HTML string into a styled Spanned inside a coroutine started by launchIO, then hands it
 * to a Callback. subscribe takes one of two paths: a plain parse with local drawables, or
 * generateSpanned, which runs ConvertManager pre-processing, parses with Html.fromHtml and
 * HtmlTagHandler, swaps image spans, colours links and runs post-processing. onCreateSpanned may
 * replace the result before afterCreateSpanned receives it inside withUI. compositeJob is the
 * state shared by subscribe, isLoading and cancelSubscribe. Context, callback and click listener
 * are held weakly, so once one is collected its calls are silently skipped.
 */
package com.edmodo.library.ui.richtext.core

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan

import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.richtext.convert.ConvertManager
import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport
import com.edmodo.library.ui.richtext.getter.LocalImageGetter
import com.edmodo.library.ui.richtext.getter.UrlImageGetter
import com.edmodo.library.ui.richtext.span.AlignImageSpan
import com.edmodo.library.ui.richtext.span.ClickableImageSpan

import java.lang.ref.WeakReference

import kotlinx.coroutines.Job

/**
 * @Des 生成 spanned 任务
 */
class EdmRichTextTask(
    ctx: Context,
    private val html: String?,
    latexClickListener: ClickableImageSpan.OnClickListener,
    taskCallback: Callback,
    private val imgAlign: Int,
    private val useLocalDrawables: Boolean = false,
    private val appContext: Context = ctx.applicationContext,
    private val context: WeakReference<Context> = WeakReference(ctx),
    private val callback: WeakReference<Callback> = WeakReference(taskCallback),
    private val onLatexClickListener: WeakReference<ClickableImageSpan.OnClickListener> =
        WeakReference(latexClickListener)
) {

    /**
     * Replaced on each subscribe call and cleared only by cancelSubscribe.
     */
    private var compositeJob: Job? = null

    fun isLoading(): Boolean {
        // True only while a job exists and is still active; false before subscribe, after
        // completion or after cancelling.
        return compositeJob?.isActive == true
    }

    fun subscribe() {
        compositeJob = launchIO {
            // A null html becomes empty text for both the converting path and the fallback.
            val safeHtml = html ?: ""
            // Any exception while parsing falls back to the raw text as an unstyled SpannedString,
            // so the callback always gets a result.
            val spanned: Spanned = try {
                if (useLocalDrawables) {
                    val imageGetter: Html.ImageGetter = LocalImageGetter(appContext)
                    Html.fromHtml(html, imageGetter, HtmlTagHandler())
                } else {
                    generateSpanned(safeHtml)
                }
            } catch (e: Exception) {
                SpannedString(safeHtml)
            }
            // A null return from onCreateSpanned, or a collected callback, keeps the original
            // spanned.
            val result = callback.get()?.onCreateSpanned(spanned) ?: spanned
            withUI {
                // The weak reference is read again here because the callback may have been
                // collected while parsing ran.
                callback.get()?.afterCreateSpanned(result)
            }
        }
    }

    /**
     * 生成 spanned
     */
    private fun generateSpanned(htmlContent: String): Spanned {
        // LaTeX support is initialised with the application context before any conversion runs.
        EdmLaTeXSupport.init(appContext)
        val preContent = ConvertManager.preProcess(htmlContent)
        val imageGetter: Html.ImageGetter = UrlImageGetter(object : UrlImageGetter.Callback {
            override fun loadImage(loader: IRichTextLoader) {
                // Image loading is delegated to the callback; if it has been collected, the loader
                // is dropped.
                callback.get()?.postDrawableFromUrl(loader)
            }
        })
        val spanned = Html.fromHtml(
            preContent,
            imageGetter,
            HtmlTagHandler()
        )
        //替换 ClickImageSpan、删除 内置的 ImageSpan
        val imageSpans = spanned.getSpans(0, spanned.length, ImageSpan::class.java)
        for (i in imageSpans.indices) {
            val imageSpan = imageSpans[i]
            val start = spanned.getSpanStart(imageSpan)
            val end = spanned.getSpanEnd(imageSpan)
            // The cast relies on Html.fromHtml returning a Spannable.
            val builder = spanned as Spannable
            val imgEntity = imageSpan.drawable
            val imgSrc = imageSpan.source
            //移除原来默认的 ImageSpan
            builder.removeSpan(imageSpan)
            //添加对齐的 ImageSpan
            builder.setSpan(
                AlignImageSpan(
                    imgEntity,
                    imageSpan.source ?: "",
                    imgAlign
                ), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            //添加 可点击的 ImageSpan
            builder.setSpan(
                ClickableImageSpan(
                    context.get(),
                    imgSrc,
                    imgEntity,
                    onLatexClickListener.get()
                ),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        //替换 a 标签的颜色
        val urls = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        if (urls != null && urls.isNotEmpty()) {
            for (i in urls.indices) {
                val uri = urls[i]
                val start = spanned.getSpanStart(uri)
                val end = spanned.getSpanEnd(uri)
                val builder = spanned as Spannable
                //新建一个前景色为蓝色 的 ForegroundColorSpan
                val blueSpan = ForegroundColorSpan(Color.BLUE)
                builder.setSpan(blueSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        val processedStr = ConvertManager.sufProcess(spanned)
        //文件末尾追加 \u200B
        (processedStr as? SpannableStringBuilder)?.append("\u200B")
        return spanned
    }

    /**
     * 取消任务
     */
    fun cancelSubscribe() {
        // Only an active job is cancelled; a finished job stays referenced, and isLoading already
        // reports it as not loading.
        if (compositeJob?.isActive == true) {
            compositeJob?.cancel()
            compositeJob = null
        }
    }

    /**
     * onCreateSpanned runs inside the launched coroutine, afterCreateSpanned inside withUI, and
     * postDrawableFromUrl each time UrlImageGetter requests an image.
     */
    interface Callback {
        fun onCreateSpanned(spanned: Spanned): Spanned?
        fun afterCreateSpanned(spanned: Spanned)
        fun postDrawableFromUrl(loader: IRichTextLoader)
    }
}
