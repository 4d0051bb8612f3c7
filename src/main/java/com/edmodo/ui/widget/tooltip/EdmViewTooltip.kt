/*
 * Tooltip bubble pointing at a view: on(view) starts a builder, the chained calls set text or a
 * custom view, colours, size, position and how the tooltip goes away, and show() adds it over the
 * screen. The bubble (TooltipView) and an optional dimming overlay with a hole around the target
 * (EdmOverlay) live in a full-size TooltipLayout that decides which taps dismiss them.
 */
package com.edmodo.ui.widget.tooltip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.edmodo.ui.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Sets up a TooltipView through chainable calls that each return this builder. show() then picks a
 * container, adds a full-size TooltipLayout to it and puts an optional EdmOverlay and the bubble
 * inside. The bubble is measured and placed later, in TooltipView.place, which turns the target's
 * screen position into the layout's coordinates. place may flip the bubble to the other side when
 * there is no room, keeps it inside the layout and records where the arrow points.
 * TooltipView.remove fades the bubble out, detaches it and its layout, and then calls the hide
 * listener.
 */
class EdmViewTooltip private constructor(private val targetView: View, private val rootView: View?) {

    enum class Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    interface ListenerHide {
        fun onHide(view: View)
    }

    companion object {
        /**
         * This is the default duration in TooltipView, so a tooltip hides itself after 4 s unless
         * autoHide changes it.
         */
        private const val DEFAULT_AUTO_HIDE_MS = 4000L
        private const val DEFAULT_ANIMATION_MS = 400L

        @JvmStatic
        fun on(view: View): EdmViewTooltip = EdmViewTooltip(view, null)

        @JvmStatic
        fun on(view: View, rootView: View?): EdmViewTooltip = EdmViewTooltip(view, rootView)

        /**
         * Walks the ContextWrapper chain, because a view's context may wrap the Activity; returns
         * null when no Activity is found.
         */
        private fun Context.findActivity(): Activity? {
            var context: Context? = this
            while (context is ContextWrapper) {
                if (context is Activity) return context
                context = context.baseContext
            }
            return null
        }
    }

    private val context: Context = targetView.context
    private val tooltipView = TooltipView(context)
    /**
     * Both stay null until showOverLay; only a colour makes show() add an overlay, and a null
     * radius still gives one.
     */
    private var overlayRadius: Float? = null
    private var overlayColorRes: Int? = null

    fun position(position: Position) = apply { tooltipView.position = position }

    fun text(text: CharSequence?) = apply { tooltipView.setText(text) }

    fun text(@StringRes textRes: Int) = apply { tooltipView.setText(context.getString(textRes)) }

    fun textColor(@ColorInt color: Int) = apply { tooltipView.textView.setTextColor(color) }

    fun textSize(unit: Int, size: Float) = apply { tooltipView.textView.setTextSize(unit, size) }

    fun color(@ColorInt color: Int) = apply { tooltipView.bubbleColor = color }

    /**
     * The widest the tooltip may be, as a fraction of the screen width.
     */
    fun maxWidth(fraction: Float) = apply { tooltipView.maxWidthFraction = fraction }

    /**
     * A fixed width, as a fraction of the screen width.
     */
    fun width(fraction: Float) = apply { tooltipView.widthFraction = fraction }

    /**
     * A fixed width in pixels.
     */
    fun width(widthPx: Int) = apply { tooltipView.widthPx = widthPx }

    /**
     * The target's width is read now; before the target is laid out it is 0, which place() treats
     * as no fixed width.
     */
    fun sameWidthWithTargetView() = apply { tooltipView.widthPx = targetView.width }

    fun clickToHide(clickToHide: Boolean) = apply { tooltipView.isClickToHide = clickToHide }

    fun canceledOnTouchOutside(cancel: Boolean) = apply { tooltipView.isCanceledOnTouchOutside = cancel }

    /**
     * Moves the tooltip to the opposite side when the chosen one has no room.
     */
    fun adjustPositionAutomatically(adjust: Boolean) = apply { tooltipView.adjustPosition = adjust }

    @JvmOverloads
    fun autoHide(autoHide: Boolean, duration: Long = DEFAULT_AUTO_HIDE_MS) = apply {
        // A duration of 0 or less also turns auto-hide off, because place() posts the hide only
        // for positive values.
        tooltipView.autoHideDuration = if (autoHide) duration else 0L
    }

    fun animationDuration(duration: Long) = apply { tooltipView.animationDuration = duration }

    /**
     * Dims the screen around the target; radius is the corner radius of the undimmed hole over
     * the target, null dims the target too.
     */
    fun showOverLay(radius: Float?, @ColorRes colorRes: Int) = apply {
        overlayRadius = radius
        overlayColorRes = colorRes
    }

    fun customView(view: View) = apply { tooltipView.setCustomView(view) }

    /**
     * Lets taps reach the custom view's own controls instead of being taken by the tooltip.
     */
    fun needActiveCustomViewEvent(need: Boolean) = apply { tooltipView.isNeedIntercept = !need }

    fun onHide(listener: ListenerHide) = apply { tooltipView.listenerHide = listener }

    /**
     * Adds the tooltip over rootView (when it is a FrameLayout) or over the activity's content.
     */
    fun show(): TooltipView {
        // If none of the containers is found, the tooltip is returned without ever being added or
        // shown.
        val container = (rootView as? FrameLayout)
            ?: context.findActivity()?.findViewById(android.R.id.content)
            ?: (targetView.rootView as? ViewGroup)
            ?: return tooltipView
        val layout = TooltipLayout(context)
        // The full-size layout goes in first, so the overlay and the bubble share its coordinates.
        container.addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlayColorRes?.let { colorRes ->
            val overlay = EdmOverlay(context, targetView, overlayRadius, ContextCompat.getColor(context, colorRes))
            // Added before the bubble, so it is drawn underneath it.
            layout.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        layout.addView(tooltipView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // attach only schedules placement; the view returned here is still invisible.
        tooltipView.attach(targetView, layout)
        return tooltipView
    }

    /**
     * The bubble: a rounded box with an arrow towards the target, holding a text view or a custom
     * view.
     */
    class TooltipView(context: Context) : FrameLayout(context) {

        private val density = resources.displayMetrics.density
        /**
         * At density 2 the arrow is 16 px deep and 32 px wide at its base, because it spans
         * arrowSize on each side of its centre.
         */
        private val arrowSize = 8 * density
        private val cornerRadius = 6 * density
        private val margin = (8 * density).roundToInt()
        private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        private val bubblePath = Path()

        /**
         * LinkMovementMethod makes links in the text respond to taps.
         */
        internal val textView = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            movementMethod = LinkMovementMethod.getInstance()
        }

        internal var position = Position.TOP
        internal var bubbleColor: Int = Color.DKGRAY
            set(value) {
                field = value
                // Redraws so that a colour change shows at once.
                invalidate()
            }
        /**
         * 0 means unset for these three; place() uses widthPx first, then widthFraction, and
         * otherwise wraps the content up to the maximum width.
         */
        internal var maxWidthFraction = 0f
        internal var widthFraction = 0f
        internal var widthPx = 0
        internal var adjustPosition = false
        internal var autoHideDuration = DEFAULT_AUTO_HIDE_MS
        internal var animationDuration = DEFAULT_ANIMATION_MS
        internal var listenerHide: ListenerHide? = null

        /** Taps on the tooltip are taken by its container rather than by the content. */
        var isNeedIntercept = true
            internal set
        /** A tap on the tooltip hides it. */
        var isClickToHide = true
            internal set
        /** A tap outside the tooltip hides it. */
        var isCanceledOnTouchOutside = false
            internal set

        /** Where the arrow points, as an x (TOP/BOTTOM) or y (LEFT/RIGHT) inside this view. */
        private var arrowCenter = 0f
        /**
         * Guards remove(), so a second call, such as auto-hide after a tap, starts no second fade
         * and does not call the listener twice.
         */
        private var removed = false

        init {
            id = R.id.edmTooltipView
            setWillNotDraw(false)
            addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        internal fun setText(text: CharSequence?) {
            textView.text = text
        }

        internal fun setCustomView(view: View) {
            // The text view is dropped too, so any text set earlier no longer shows, and the
            // custom view is first taken from any old parent, since a view can have only one
            // parent.
            removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        private fun applyPadding() {
            // Padding is 10 dp on every side, plus the arrow size on the side facing the target.
            // For example, at density 2, TOP gets 20 + 16 = 36 px at the bottom, which leaves room
            // for the arrow inside the view's bounds.
            val p = (10 * density).roundToInt()
            val a = arrowSize.roundToInt()
            when (position) {
                Position.TOP -> setPadding(p, p, p, p + a)
                Position.BOTTOM -> setPadding(p, p + a, p, p)
                Position.LEFT -> setPadding(p, p, p + a, p)
                Position.RIGHT -> setPadding(p + a, p, p, p)
            }
        }

        internal fun attach(target: View, layout: ViewGroup) {
            applyPadding()
            // The bubble stays hidden until place() has positioned it, so it never shows at the
            // wrong spot.
            visibility = INVISIBLE
            // Deferred with post so place() reads the layout's width and height later, not while
            // they are still unset right after addView.
            layout.post { place(target, layout) }
        }

        private fun place(target: View, layout: ViewGroup) {
            val layoutWidth = layout.width
            val layoutHeight = layout.height
            // A fixed width wins: widthPx first, then widthFraction of the layout width; 0 leaves
            // the width to measuring.
            val width = when {
                widthPx > 0 -> widthPx
                widthFraction > 0f -> (layoutWidth * widthFraction).roundToInt()
                else -> 0
            }
            // Without maxWidth, the bubble may span the layout minus an 8 dp margin on each side:
            // a 1080 px layout at density 3 allows 1080 - 48 = 1032 px.
            val maxWidth = if (maxWidthFraction > 0f) (layoutWidth * maxWidthFraction).roundToInt() else layoutWidth - 2 * margin
            val widthSpec = if (width > 0) {
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
            }
            measure(widthSpec, MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.AT_MOST))

            // The target's bounds in the layout's coordinates.
            val targetLocation = IntArray(2)
            val layoutLocation = IntArray(2)
            target.getLocationOnScreen(targetLocation)
            layout.getLocationOnScreen(layoutLocation)
            // Subtracting the layout's own screen position gives the same result whichever
            // container the layout was added to.
            val targetRect = Rect(
                targetLocation[0] - layoutLocation[0], targetLocation[1] - layoutLocation[1],
                targetLocation[0] - layoutLocation[0] + target.width, targetLocation[1] - layoutLocation[1] + target.height
            )

            if (adjustPosition) {
                position = when {
                    // The bubble flips only when the chosen side lacks room for its measured size.
                    // For example, TOP with the target 100 px down and a 150 px tall bubble
                    // becomes BOTTOM; the opposite side is taken without checking its room.
                    position == Position.TOP && targetRect.top < measuredHeight -> Position.BOTTOM
                    position == Position.BOTTOM && layoutHeight - targetRect.bottom < measuredHeight -> Position.TOP
                    position == Position.LEFT && targetRect.left < measuredWidth -> Position.RIGHT
                    position == Position.RIGHT && layoutWidth - targetRect.right < measuredWidth -> Position.LEFT
                    else -> position
                }
                // The padding moves to the new arrow side, so the bubble is measured again with
                // it.
                applyPadding()
                measure(widthSpec, MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.AT_MOST))
            }

            // These are the furthest the bubble's top-left corner may go and still stay inside the
            // layout; each is 0 when the bubble is larger than the layout.
            val maxX = max(0, layoutWidth - measuredWidth)
            val maxY = max(0, layoutHeight - measuredHeight)
            val x: Int
            val y: Int
            when (position) {
                Position.TOP, Position.BOTTOM -> {
                    // Centres the bubble on the target, a margin away from the edges. For example,
                    // a 600 px bubble in a 1080 px layout (maxX 480) over a target centred at 100
                    // gives -200, clamped to 24. When the free space is under two margins, both
                    // bounds become maxX / 2, which centres the bubble.
                    x = (targetRect.centerX() - measuredWidth / 2).coerceIn(min(margin, maxX / 2), max(maxX - margin, maxX / 2))
                    // TOP puts the bubble's bottom on the target's top; BOTTOM puts its top on the
                    // target's bottom.
                    y = if (position == Position.TOP) targetRect.top - measuredHeight else targetRect.bottom
                    // Arrow position inside the bubble: continuing the example, 100 - 24 = 76, and
                    // onDraw then keeps it clear of the corners.
                    arrowCenter = (targetRect.centerX() - x).toFloat()
                }
                Position.LEFT, Position.RIGHT -> {
                    x = if (position == Position.LEFT) targetRect.left - measuredWidth else targetRect.right
                    // For side positions, the vertical centring is clamped to the layout only,
                    // with no margin.
                    y = (targetRect.centerY() - measuredHeight / 2).coerceIn(0, maxY)
                    arrowCenter = (targetRect.centerY() - y).toFloat()
                }
            }
            // The bubble is placed by margins. The y of TOP/BOTTOM and the x of LEFT/RIGHT are
            // clamped here, so near an edge the bubble can end up over the target.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                this.width = if (width > 0) width else LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP or Gravity.START
                leftMargin = x.coerceIn(0, maxX)
                topMargin = y.coerceIn(0, maxY)
            }
            visibility = VISIBLE
            // Starts transparent and fades in over animationDuration.
            alpha = 0f
            // setListener(null) clears any listener left on this view's reused animator.
            animate().alpha(1f).setDuration(animationDuration).setListener(null).start()
            if (autoHideDuration > 0) {
                // Auto-hide counts from when the bubble appears, not from show().
                postDelayed({ remove() }, autoHideDuration)
            }
        }

        override fun onDraw(canvas: Canvas) {
            // The box reaches 10 dp beyond the padding: to the view's edge on three sides, and to
            // the arrow's base on the side facing the target.
            val left = paddingLeft - (10 * density)
            val top = paddingTop - (10 * density)
            val right = width - paddingRight + (10 * density)
            val bottom = height - paddingBottom + (10 * density)
            val box = RectF(left, top, right, bottom)
            bubblePath.reset()
            bubblePath.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW)
            when (position) {
                // The arrow's centre is clamped away from the rounded corners; at density 2 it
                // stays at least 12 + 16 = 28 px from each end of the box.
                Position.TOP -> arrow(arrowCenter.coerceIn(box.left + cornerRadius + arrowSize, box.right - cornerRadius - arrowSize), box.bottom, arrowSize)
                // A negative depth points the arrow up from the box's top edge, towards a target
                // above the bubble.
                Position.BOTTOM -> arrow(arrowCenter.coerceIn(box.left + cornerRadius + arrowSize, box.right - cornerRadius - arrowSize), box.top, -arrowSize)
                Position.LEFT -> arrowSide(box.right, arrowCenter.coerceIn(box.top + cornerRadius + arrowSize, box.bottom - cornerRadius - arrowSize), arrowSize)
                Position.RIGHT -> arrowSide(box.left, arrowCenter.coerceIn(box.top + cornerRadius + arrowSize, box.bottom - cornerRadius - arrowSize), -arrowSize)
            }
            bubblePaint.color = bubbleColor
            canvas.drawPath(bubblePath, bubblePaint)
            super.onDraw(canvas)
        }

        private fun arrow(centerX: Float, baseY: Float, depth: Float) {
            bubblePath.moveTo(centerX - arrowSize, baseY)
            bubblePath.lineTo(centerX, baseY + depth)
            bubblePath.lineTo(centerX + arrowSize, baseY)
            // Each arrow is closed as its own sub-path and filled together with the box in one
            // drawPath call.
            bubblePath.close()
        }

        private fun arrowSide(baseX: Float, centerY: Float, depth: Float) {
            bubblePath.moveTo(baseX, centerY - arrowSize)
            bubblePath.lineTo(baseX + depth, centerY)
            bubblePath.lineTo(baseX, centerY + arrowSize)
            bubblePath.close()
        }

        /**
         * Fades the tooltip out and takes it, its overlay and their container off the screen.
         */
        fun remove() {
            if (removed) return
            removed = true
            // Removal waits until the fade-out has ended.
            animate().alpha(0f).setDuration(animationDuration).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val container = parent as? ViewGroup
                    container?.removeView(this@TooltipView)
                    // The emptied TooltipLayout is removed as well, which also takes any overlay
                    // inside it off the screen.
                    if (container is TooltipLayout) {
                        (container.parent as? ViewGroup)?.removeView(container)
                    }
                    // The listener is called after removal, with the now-detached bubble.
                    listenerHide?.onHide(this@TooltipView)
                }
            }).start()
        }
    }

    /**
     * Dims everything but the target: a translucent layer with a rounded hole over the target
     * (no hole without a radius).
     */
    class EdmOverlay internal constructor(
        context: Context,
        private val target: View,
        private val radius: Float?,
        @ColorInt private val overlayColor: Int
    ) : View(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        init {
            id = R.id.edmOverlay
            // Drawing into its own software layer means the CLEAR mode below clears only this
            // layer's pixels, so what lies underneath shows through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(overlayColor)
            // Without a radius, the whole area stays dimmed, target included.
            val cornerRadius = radius ?: return
            val targetLocation = IntArray(2)
            val ownLocation = IntArray(2)
            target.getLocationOnScreen(targetLocation)
            getLocationOnScreen(ownLocation)
            // The target's bounds are worked out in this view's coordinates each time it draws.
            val left = (targetLocation[0] - ownLocation[0]).toFloat()
            val top = (targetLocation[1] - ownLocation[1]).toFloat()
            paint.xfermode = clearMode
            canvas.drawRoundRect(RectF(left, top, left + target.width, top + target.height), cornerRadius, cornerRadius, paint)
            // The xfermode is reset so the paint does not clear anything on later use.
            paint.xfermode = null
        }

        /**
         * This removes only the overlay; the bubble and its layout stay on screen.
         */
        fun remove() {
            (parent as? ViewGroup)?.removeView(this)
        }
    }
}
