/*
 * Renders HTML as styled text with images that load later. setRichText cancels any running
 * EdmRichTextTask and starts a new one. The task hands back a Spanned through onCreateSpanned,
 * where the load callback may replace it. It then calls afterCreateSpanned, which shows the text
 * and installs link handling. Image loads are posted to the view's message queue, and refresh
 * re-assigns the current text so loaded drawables appear. The task and loadCallback are shared
 * state that setRichText replaces and detaching clears.
 */
package com.edmodo.library.ui.richtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.edmodo.library.ui.R
import com.edmodo.library.ui.richtext.core.EdmRichTextTask
import com.edmodo.library.ui.richtext.core.JellyBeanSpanFixTextView
import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.core.callback.LinkHitable
import com.edmodo.library.ui.richtext.core.callback.Refreshable
import com.edmodo.library.ui.richtext.core.callback.Resizeable
import com.edmodo.library.ui.richtext.getter.LocalLinkMovementMethod
import com.edmodo.library.ui.richtext.span.ClickableImageSpan

/**
 * 公式图片等自定义图片展示控件
 * 1. 公式图片加载交由外部实现
 */
class EdmRichTextView : JellyBeanSpanFixTextView, LinkHitable, Refreshable, Resizeable, EdmRichTextTask.Callback,
    ClickableImageSpan.OnClickListener {


    /**
     * Read only when a task is created, so a change after setRichText takes effect on the next
     * call.
     */
    @Gravity
    var imageAlign = 2
    /**
     * 是否允许链接点击
     */
    override var isLinkHitable = true
    /**
     * Consumed by onTouchEvent, which resets it, so one set flag routes exactly one touch event to
     * the movement method.
     */
    override var isLinkHit = false
    override var loadingRes: Drawable? = null
    override var errorRes: Drawable? = null
    /**
     * Holds only the latest task; an earlier one is cancelled if it is still loading.
     */
    private var task: EdmRichTextTask? = null
    private var lastConfig: Config? = null
    private var resumeConfig: Config? = null
    /**
     * Cleared on detach; afterwards onCreateSpanned returns its input unchanged and the other
     * callbacks do nothing.
     */
    private var loadCallback: EdmRichTextLoadCallback? = null

    /**
     * LaTeX点击事件
     */
    var latexClickListener: EdmLaTeXClickListener? = null

    /**
     * 获取TextView Paint
     */
    override val textPaint: TextPaint
        get() = paint

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Without attrs, the field defaults above remain, including link clicks enabled.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.EdmRichTextView)
            imageAlign =
                ta.getInteger(R.styleable.EdmRichTextView_edm_img_gravity, 2)
            loadingRes = ta.getDrawable(R.styleable.EdmRichTextView_edm_img_loading)
            errorRes = ta.getDrawable(R.styleable.EdmRichTextView_edm_img_error)
            isLinkHitable = ta.getBoolean(R.styleable.EdmRichTextView_edm_link_clickable, true)
            // The typed array must be recycled after its values are read.
            ta.recycle()
        }
    }

    /**
     * Usable text width, for example 500 wide with compound paddings of 16 and 16 gives 468; it is
     * 0 before layout.
     */
    override val limitWidth: Int
        get() = width - compoundPaddingLeft - compoundPaddingRight

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both flags must hold. Otherwise the normal TextView touch handling runs.
        return if (isLinkHit && isLinkHitable) {
            isLinkHit = false
            // A text that is not Spannable reaches the movement method as null.
            movementMethod.onTouchEvent(this, text as? Spannable, event)
        } else super.onTouchEvent(event)
    }

    override fun onLatexClick(view: View, url: String) {
        // The click is dropped when links are disabled.
        if (isLinkHitable && latexClickListener != null) {
            latexClickListener?.onLaTeXClick(view, url)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val config = resumeConfig
        resumeConfig = null
        if (config != null) setRichText(config)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val running = task
        if (running != null && running.isLoading()) {
            running.cancelSubscribe()
            resumeConfig = lastConfig
        }
        loadCallback = null
    }

    override fun onCreateSpanned(spanned: Spanned): Spanned {
        // The load callback may return a different Spanned, and that result is what gets
        // displayed.
        return loadCallback?.onCreateSpanned(spanned) ?: spanned
    }

    override fun afterCreateSpanned(spanned: Spanned) {
        // Text is set before the movement method is installed and before the callback runs, so the
        // callback sees what is shown.
        text = spanned
        movementMethod = LocalLinkMovementMethod
        loadCallback?.afterCreateSpanned(spanned)
    }

    override fun postDrawableFromUrl(loader: IRichTextLoader) {
        // Posting defers the loader to the view's message queue instead of running it inside the
        // task's callback.
        post { loader.onImageLoader(context, this, this) }
    }

    /**
     * 当图片加载完成后回调
     * 通过重新setText的方式来更新TextView
     */
    override fun refresh() {
        doRefresh()
    }

    private fun doRefresh() {
        val curText = text
        // Assigning the same text again makes the view lay out and draw the spans anew, picking up
        // newly loaded images.
        text = curText
        loadCallback?.onRefreshContent(curText)
    }

    /**
     * 设置内容
     * @param html  支持HTML内容
     */
    fun setRichText(html: String?) {
        setRichText(Config(html, false, null))
    }

    /**
     * 设置内容
     * @param config 配置类
     */
    fun setRichText(config: Config?) {
        // Cancelling first stops a stale task from overwriting the new content.
        if (task != null && task!!.isLoading()) task!!.cancelSubscribe()
        lastConfig = config
        resumeConfig = null
        val html = config?.html
        // An empty input clears the view and returns before loadCallback is replaced, so the
        // previous callback stays attached.
        if (config == null || html.isNullOrEmpty()) {
            text = ""
            return
        }
        loadCallback = config.loadCallback
        // The view acts as both callbacks passed to the task.
        task = EdmRichTextTask(context, html, this, this, imageAlign, config.useLocalDrawables)
        task!!.subscribe()
    }

    /**
     * 内容配置类
     */
    class Config(html: String? = null, useLocalDrawables: Boolean = false, loadCallback: EdmRichTextLoadCallback? = null) {
        /**
         * HTML源码
         */
        var html: String? = html

        /**
         * 是否使用本地Drawable
         */
        var useLocalDrawables = useLocalDrawables

        /**
         * 内容加载完成的回调
         */
        var loadCallback: EdmRichTextLoadCallback? = loadCallback


        /**
         * Collects the same three values as the constructor and creates a new Config on each
         * build.
         */
        class Builder {
            private var html: String? = null
            private var useLocalDrawables = false
            private var loadCallback: EdmRichTextLoadCallback? = null

            fun html(html: String?): Builder {
                this.html = html
                return this
            }

            fun useLocalDrawables(useLocalDrawables: Boolean): Builder {
                this.useLocalDrawables = useLocalDrawables
                return this
            }

            fun loadCallback(loadCallback: EdmRichTextLoadCallback?): Builder {
                this.loadCallback = loadCallback
                return this
            }

            fun build(): Config {
                return Config(html, useLocalDrawables, loadCallback)
            }
        }
    }

    /**
     * LaTeX图片点击事件接口
     */
    interface EdmLaTeXClickListener {
        /**
         * 点击事件回调
         * @param view      View
         * @param url       对应的URL
         */
        fun onLaTeXClick(view: View, url: String)
    }

    /**
     * 内容加载回调，内容显示正式开始之前及内容成功显示回调
     */
    interface EdmRichTextLoadCallback {
        /**
         * 内容加载完毕，正式展示到TextView之前回调，处理自定义内容
         * (根据需求自由地进行SpannableString的处理)
         */
        fun onCreateSpanned(result: Spanned): Spanned {
            // The default passes the content through unchanged.
            return result
        }

        /**
         * 内容完成显示后回调
         * @param finalResult       最终的内容
         */
        fun afterCreateSpanned(finalResult: Spanned) {}

        /**
         * 更新内容回调，处理自定义内容创建过程中的一些属性设置
         * @param content  显示的源内容
         */
        fun onRefreshContent (content: CharSequence) {

        }
    }

    /**
     * 内容回调适配器，可定义需要关注的回调事件
     */
    open class EdmRichTextLoadCallbackAdapter: EdmRichTextLoadCallback
}
