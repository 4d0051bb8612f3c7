/*
 * Shows a rotating card of marquee items with a fade between entries, a row of indicator bars, and
 * an optional attachment preview with a count of extra attachments. setData stores the items,
 * rebuilds one indicator per item and renders the first entry at once. After that, a main-thread
 * Handler message fires every update interval and calls updateMarqueeContent, which renders the
 * item at currentIndex, animates the indicators and schedules the next message. The view observes
 * the owner's lifecycle, so onStop cancels the pending message and onStart reschedules it. Clicks
 * on the card, the preview and the indicators are resolved against the item currently on screen.
 */
package com.edmodo.ui.marquee

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmMarqueeViewBinding
import com.edmodo.ui.utils.getDimensionPixelSize

/**
 * Implements DefaultLifecycleObserver so the rotation can pause and resume with the owner given to
 * setData; the XML attributes supply the two icons and the update interval.
 */
class EdmMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
), DefaultLifecycleObserver {

    /**
     * Callbacks for the host. setImage loads the thumbnail into the preview view, because this
     * class does no image loading itself. The two click callbacks receive the institutionType or
     * id of the item on screen, either of which may be null.
     */
    interface Listener {
        fun setImage(url: String?, @DrawableRes defaultThumbRes: Int?, view: AppCompatImageView)

        fun onAnnouncementClick(institutionType: Int?)

        fun onAnnouncementAttachmentPreviewClick(announcementId: Long?)
    }

    private val binding =
        EdmMarqueeViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created lazily on the main looper so every update runs on the UI thread; the callback
     * consumes every message, but only WHAT triggers an update.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            if (msg.what == WHAT) {
                updateMarqueeContent()
            }
            true
        })
    }

    /**
     * True until the first item of a list is rendered; that first render sets text and visibility
     * directly, while later ones fade.
     */
    private var isFirstUpdate = true
    private var renderContent: ((tv: TextView, value: String) -> Unit)? = null
    private var updateIntervalTime: Long = DEFAULT_UPDATE_INTERVAL.toLong()
    private var listener: Listener? = null
    private var marqueeItems: List<MarqueeItem> = emptyList()
    /**
     * Index of the item the next update will show, not the one on screen. After each update with
     * more than one item it has already been advanced, so the visible item is currentIndex - 1,
     * wrapping to lastIndex at 0. With a single item it stays 0.
     */
    private var currentIndex = 0
    /**
     * Set by onStop so that onStart does nothing unless a stop came first, which keeps the timer
     * from being scheduled twice.
     */
    private var isStop = false

    companion object {
        const val WHAT = 1
        const val DEFAULT_UPDATE_INTERVAL = 5000
        const val FADE_ANIMATION_DURATION = 300L
    }

    init {
        val marqueeAttr =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.EdmMarqueeView,
                defStyleAttr, 0
            )
        // 设置左侧图标
        marqueeAttr.getDrawable(R.styleable.EdmMarqueeView_marquee_left_icon)?.let {
            binding.ivLeftIcon.setImageDrawable(it)
        }

        // 设置右侧图标
        marqueeAttr.getDrawable(R.styleable.EdmMarqueeView_marquee_right_icon)?.let {
            binding.ivRightIcon.setImageDrawable(it)
        }

        // Interval in milliseconds, since it is passed straight to sendEmptyMessageDelayed; 5000
        // when the attribute is absent.
        updateIntervalTime = marqueeAttr.getInteger(
            R.styleable
                .EdmMarqueeView_marquee_update_interval,
            DEFAULT_UPDATE_INTERVAL
        ).toLong()

        marqueeAttr.recycle()

        // 附件预览图
        binding.ivPreviewAttachment.setOnClickListener {
            onAttachmentPreviewClick()
        }

        // item 点击
        binding.csCard.setOnClickListener {
            onItemClick()
        }
    }

    /**
     * @param marqueeItems 需要展示的数据
     * @param lifecycleOwner 跟随 lifecycleOwner 生命周期启停轮播
     * @param renderContent 自定义渲染内容实现，如果为空时直接显示 item.content 内容
     */
    fun setData(
        marqueeItems: List<MarqueeItem>,
        lifecycleOwner: LifecycleOwner,
        renderContent: ((tv: TextView, value: String) -> Unit)? = null
    ) {
        // An empty list returns before anything is reset, so the previous items, timer and
        // indicators stay as they were.
        if (marqueeItems.isEmpty()) return
        this.renderContent = renderContent
        lifecycleOwner.lifecycle.addObserver(this)
        // Resetting this makes the first item of a new list appear without a fade.
        isFirstUpdate = true
        isStop = false
        this.marqueeItems = marqueeItems
        currentIndex = 0
        // Old bars are removed first so the child count always equals the item count, which
        // updateIndicator relies on when it looks children up by index.
        binding.llIndicator.removeAllViews()
        generateIndicators()
        // Replaced even with null when the owner is not a Listener, so a listener given to
        // setListener before setData is overwritten here.
        listener = lifecycleOwner as? Listener
        updateMarqueeContent()
    }

    /**
     * 设置监听
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onStart(owner: LifecycleOwner) {
        // 避免切后台又回来时重复调用
        if (isStop) {
            if (marqueeItems.size > 1) {
                mHandler.sendEmptyMessageDelayed(WHAT, updateIntervalTime)
            }
            isStop = false
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        isStop = true
        if (marqueeItems.size > 1) {
            mHandler.removeMessages(WHAT)
        }
    }

    // 生成指示器
    private fun generateIndicators() {
        val size = marqueeItems.size
        for (i in 0 until size) {
            // 默认第一个为大背景
            val bgWidth =
                if (i == 0) {
                    R.dimen.edm_guide_spacing_24
                } else {
                    R.dimen.edm_guide_spacing_12
                }
            val view = View(context)
            val params = LinearLayout.LayoutParams(
                view.context.getDimensionPixelSize(bgWidth),
                view.context.getDimensionPixelSize(R.dimen.edm_guide_spacing_6),
            ).apply {
                marginStart = if (i == 0) {
                    0
                } else {
                    view.context.getDimensionPixelSize(R.dimen.edm_guide_spacing_8)
                }
            }
            view.layoutParams = params
            view.background =
                AppCompatResources.getDrawable(view.context, R.drawable.edm_bg_marquee_indicator)
            view.alpha = if (i == 0) 1f else 0.3f
            view.setOnClickListener {
                // currentIndex already points past the shown item, so the shown one is found by
                // stepping back one with wraparound; with 3 items and currentIndex 0, the shown
                // item is 2.
                val previousIndex = currentIndex.let {
                    if (it == 0) marqueeItems.lastIndex else it - 1
                }
                // Tapping the bar of the item already shown does nothing. Otherwise the tapped
                // item is shown at once and the previous bar is passed explicitly, because it need
                // not be the one just before i. The update also restarts the timer, so the next
                // auto-advance comes a full interval after the tap.
                if (previousIndex != i) {
                    currentIndex = i
                    updateMarqueeContent(lastIndex = previousIndex)
                }
            }
            binding.llIndicator.addView(view)
        }
    }

    // 更新 item 内容
    private fun updateMarqueeContent(lastIndex: Int? = null) {
        val item = marqueeItems[currentIndex]
        // On the first render the preview shows whenever attachmentSize is non-null, and the count
        // label shows only when it exceeds 1; for example, 4 attachments show "+3".
        if (isFirstUpdate) {
            renderContent?.invoke(binding.tvContent, item.content) ?: kotlin.run {
                binding.tvContent.text = item.content
            }
            binding.ivPreviewAttachment.visibility = View.GONE
            binding.tvMoreAttachmentsCount.visibility = View.GONE
            binding.ivPreviewAttachment.alpha = 1f
            binding.tvMoreAttachmentsCount.alpha = 1f
            item.attachmentSize?.let {
                if (it > 1) {
                    binding.tvMoreAttachmentsCount.text = "+${it - 1}"
                    binding.tvMoreAttachmentsCount.visibility = View.VISIBLE
                }
                binding.ivPreviewAttachment.visibility = View.VISIBLE
                listener?.setImage(item.thumbUrl, item.defaultThumbRes, binding.ivPreviewAttachment)
            }
            isFirstUpdate = false
        } else {
            // Without an explicit lastIndex, the previous bar is the one just before currentIndex,
            // which holds for timer-driven steps: with 3 items, showing item 0 shrinks bar 2.
            val updateLastIndex = lastIndex ?: when (currentIndex) {
                0 -> marqueeItems.lastIndex
                else -> currentIndex - 1
            }
            // 更新文本
            updateTextWithFade(binding.tvContent, item.content)
            // 更新附件预览
            updateImageWithFade(binding.ivPreviewAttachment, item)
            // 更新附件数量
            updateImageWithFade(binding.tvMoreAttachmentsCount, item)
            // 更新指示器
            updateIndicator(currentIndex, updateLastIndex)
        }
        // 更新下一次显示链接的 item 索引
        if (marqueeItems.size > 1) {
            // Removing pending messages before sending keeps only one update queued, even when
            // this run came from an indicator tap. With 3 items, the index moves 1, 2, 0 after
            // showing items 0, 1 and 2.
            currentIndex = (currentIndex + 1) % marqueeItems.size
            mHandler.removeMessages(WHAT)
            mHandler.sendEmptyMessageDelayed(WHAT, updateIntervalTime)
        }
    }

    // 切换指示器状态
    private fun updateIndicator(currentIndex: Int, lastIndex: Int) {
        // Bars and items share positions, so the same index addresses both.
        val currentView = binding.llIndicator.getChildAt(currentIndex)
        animateViewWidthAndAlpha(
            currentView,
            context.getDimensionPixelSize(R.dimen.edm_guide_spacing_12),
            context.getDimensionPixelSize(R.dimen.edm_guide_spacing_24),
            0.3f,
            1f,
            duration = FADE_ANIMATION_DURATION
        )
        val lastView = binding.llIndicator.getChildAt(lastIndex)
        animateViewWidthAndAlpha(
            lastView,
            context.getDimensionPixelSize(R.dimen.edm_guide_spacing_24),
            context.getDimensionPixelSize(R.dimen.edm_guide_spacing_12),
            1f,
            0.3f,
            duration = FADE_ANIMATION_DURATION
        )
    }

    // 切换文本
    private fun updateTextWithFade(textView: TextView, newValue: String) {
        // 第一个动画：从 1 变到 0
        ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f).apply {
            duration = FADE_ANIMATION_DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    renderContent?.invoke(textView, newValue) ?: kotlin.run {
                        textView.text = newValue
                    }
                    ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).apply {
                        duration = FADE_ANIMATION_DURATION
                    }.start()
                }
            })
        }.start()
    }

    // 切换图片
    private fun updateImageWithFade(view: View, item: MarqueeItem) {
        // Nothing to animate when the view is already hidden and the new item has no attachments.
        if (view.isVisible.not() && item.attachmentSize == null) return
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = FADE_ANIMATION_DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // After the fade-out, a null attachmentSize hides the view without fading it
                    // back in. Otherwise the count label shows +(n-1) or hides when n is at most
                    // 1, and the preview is made visible and reloaded through the listener.
                    item.attachmentSize?.let {
                        if (view is TextView) {
                            if (it > 1) {
                                view.text = "+${it - 1}"
                                view.visibility = View.VISIBLE
                            } else {
                                view.visibility = View.GONE
                            }
                        }
                        if (view is AppCompatImageView) {
                            view.visibility = View.VISIBLE
                            listener?.setImage(item.thumbUrl, item.defaultThumbRes, view)
                        }
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                            duration = FADE_ANIMATION_DURATION
                        }.start()
                    } ?: kotlin.run {
                        view.visibility = View.GONE
                    }
                }
            })
        }.start()
    }

    // 切换指示器动画
    private fun animateViewWidthAndAlpha(
        view: View,
        startWidth: Int,
        endWidth: Int,
        startAlpha: Float,
        endAlpha: Float,
        duration: Long
    ) {
        val widthAnimator = ValueAnimator.ofInt(startWidth, endWidth).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // Reassigning the layout params on each frame makes the LinearLayout lay the bar
                // out again, so neighbouring bars shift with the changing width.
                val layoutParams = view.layoutParams
                layoutParams.width = value
                view.layoutParams = layoutParams
            }
        }
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha)

        AnimatorSet().apply {
            playTogether(widthAnimator, alphaAnimator)
            // The set's duration is applied to both child animators, so width and alpha finish
            // together.
            this.duration = duration
        }.start()
    }

    private fun onItemClick() {
        // Maps back to the item on screen in the same way as the indicator tap; with a single
        // item, currentIndex stays 0 and lastIndex is also 0.
        val currentRealIndex = when (currentIndex) {
            0 -> marqueeItems.lastIndex
            else -> currentIndex - 1
        }
        listener?.onAnnouncementClick(marqueeItems[currentRealIndex].institutionType)
    }

    private fun onAttachmentPreviewClick() {
        val currentRealIndex = when (currentIndex) {
            0 -> marqueeItems.lastIndex
            else -> currentIndex - 1
        }
        listener?.onAnnouncementAttachmentPreviewClick(marqueeItems[currentRealIndex].id)
    }
}
