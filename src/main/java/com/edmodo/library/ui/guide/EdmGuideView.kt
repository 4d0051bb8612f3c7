/*
 * Draws a translucent overlay across its bounds, punches a rounded hole over a highlight
 * rectangle, lays out guide children around that rectangle, and turns taps into highlight or
 * overlay callbacks. Callers get the single instance through create or find, then call
 * setHighlightArea with a view or a rectangle. That call clears every child, so guide children
 * must be added after it. On each measure pass, the custom LayoutParams of each child become
 * RelativeLayout rules and margins computed from the padded highlight rectangle, and views on the
 * same side are chained. dispatchDraw paints the overlay into an offscreen layer, clears the hole,
 * reports visibility changes and draws children only while an overlay is shown, while onTouchEvent
 * consumes ACTION_DOWN events and routes them to the listeners.
 */
package com.edmodo.library.ui.guide

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.Px
import androidx.core.view.children

import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.R

import kotlin.math.roundToInt

/**
 * EdmGuideView is a view that draws an overlay to attract users' attention to a specific area and cringe out the rest of the user actions
 * on the screen. If the highlight area exists, a hit detection and a callback are provided.
 *
 * - A highlight area is a rect part of this view that stands out from an overlay color or a back drop layer.
 * - A hit is a user's action on this view. An action is inside of the highlight area is called as a highlight area hit. An action is
 *   outside of the highlight area is called an overlay hit.
 * - Hits and callbacks are only available when the highlight area isn't empty or the overlay is permanent. An overlay hit is only
 *   reported when the [outsideClickable] attribute is `false`.
 *
 * XML format: \
 * `<com.edmodo.library.ui.guide.EdmGuideView ... />`
 *
 * XML attributes: \
 * - `highlightPadding` - A padding around the highlight area.
 * - `highlightPaddingStart` - A padding around the highlight area that relative to `start` side of the highlight area.
 * - `highlightPaddingTop` - A padding around the highlight area that relative to top of the highlight area.
 * - `highlightPaddingEnd` - A padding around the highlight area that relative to `end` side of the highlight area.
 * - `highlightPaddingBottom` - A padding around the highlight area that relative to bottom of the highlight area.
 * - `highlightCornerRadius` - A radius of a highlight area.
 * - `overlayColor` - A color of an overlay -- a semi transparent layer that occupies the whole view to place away attention from
 *   unrelated views.
 * - `outsideClickable` - Whether to disable default hit detection. `false` by default.
 */
class EdmGuideView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Holds the default overlay color and the lookup helpers; both helpers search the given parent
     * or, when none is given, the activity's content view for the view with id edmGuideView.
     */
    companion object {
        // semi-transparent dark color
        @ColorInt
        private const val DEFAULT_OVERLAY_COLOR = 0x7F1C1E27

        /**
         * @return Existing or new default [EdmGuideView]. Note: `null` can be returned if `parentView` = `null` and the activity's
         * window doesn't exist yet.
         */
        @JvmStatic
        @JvmOverloads
        fun create(activity: Activity, parentView: ViewGroup? = null): EdmGuideView? =
                (parentView ?: activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))?.apply {
                    // Adds a guide view only when none is present, so repeated calls reuse one
                    // instance per parent; the trailing findViewById then returns the existing or
                    // newly added view, and a null container makes the whole expression null.
                    if (findViewById<EdmGuideView>(R.id.edmGuideView) == null) {
                        // The view is built on the application context and sized MATCH_PARENT with
                        // FrameLayout params, so it covers the whole container.
                        addView(EdmGuideView(activity.applicationContext).apply {
                            // find and the lookup above rely on this id; without it every call
                            // would add another overlay.
                            this.id = R.id.edmGuideView
                        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                }?.findViewById(R.id.edmGuideView)

        /**
         * @return Existing [EdmGuideView]. Note: `null` can be returned if `parentView` = `null`, the activity's window doesn't exist yet,
         * or the window doesn't have [EdmGuideView].
         */
        @JvmStatic
        @JvmOverloads
        fun find(activity: Activity, parentView: ViewGroup? = null): EdmGuideView? =
                (parentView ?: activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))?.findViewById(R.id.edmGuideView)
    }

    /**
     * Layout params read by onMeasure: relativePosition picks the side of the padded highlight
     * rectangle, align picks where along that side the child sits, and the offsets shift it in
     * pixels; children whose params are not this type are skipped by onMeasure and keep their
     * plain RelativeLayout rules.
     */
    class LayoutParams : RelativeLayout.LayoutParams {
        /**
         * Position of a view in relative to the highlight area
         */
        var relativePosition = RelativePosition.BELOW

        /**
         * Alignment of a view in relative to the highlight area
         */
        var align = Align.ANCHOR_CENTER

        /**
         * X offset from aligned position of the view
         */
        var offsetX = 0

        /**
         * Y offset from aligned position of the view
         */
        var offsetY = 0

        /**
         * Inflation constructor; relativePosition, align and the offsets keep their defaults
         * (BELOW, ANCHOR_CENTER, zero) because no attributes are read for them.
         */
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        constructor(width: Int, height: Int) : super(width, height)

        @Suppress("unused")
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    /**
     * Shared by drawOverlay and drawHighlightLayer, which each set color and xfermode before
     * drawing, so neither depends on what the other left behind.
     */
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    /**
     * Both modes erase the layer where the highlight shape is drawn: CLEAR ignores the source
     * color, while DST_OUT removes the destination by the source alpha, which is full because
     * drawHighlightLayer paints opaque white.
     */
    private val highlightXfermode by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
    }

    /**
     * A radius of a highlight area.
     */
    @FloatRange(from = 0.0)
    var cornerRadius = 0f
        set(value) {
            field = value
            // Redraws only while a highlight is shown, since with an empty area no rounded hole is
            // drawn for the radius to affect.
            if (!highlightArea.isEmpty) {
                postInvalidate()
            }
        }

    /**
     * Permanent overlay stays on screen even when there's no highlighted area.
     */
    var isPermanentOverlay = false

    /**
     * Called on ACTION_DOWN inside the highlight rectangle; nothing happens if it was never set.
     */
    private var onHighlightClickListener: OnHighlightClickListener? = null

    /**
     * Called from dispatchDraw whenever the highlight rectangle differs from the one drawn last
     * time.
     */
    private var onHighlightVisibilityChangedListener: OnHighlightVisibilityChangedListener? = null

    /**
     * Called on ACTION_DOWN outside the highlight that hits no child, and only when
     * outsideClickable is false.
     */
    private var onOverlayClickListener: OnOverlayClickListener? = null

    /**
     * Snapshot of highlightArea from the previous draw; dispatchDraw compares against it to detect
     * a change. It starts empty, so the first non-empty area reports true.
     */
    private var lastHighlightArea = Rect()
    /**
     * Highlight rectangle in window coordinates as built by the setHighlightArea overloads, before
     * padding; an empty rect turns off the hole and hit handling, and also the overlay unless it
     * is permanent.
     */
    private val highlightArea = Rect()

    /**
     * An overlay/view area which depends on view's position and size
     */
    private val overlayArea = Rect()

    /**
     * ID of the left view of this highlight area
     */
    private var lastLeftOfViewId = -1

    /**
     * ID of the right view of this highlight area
     */
    private var lastRightOfViewId = -1

    /**
     * ID of the top view of this highlight area
     */
    private var lastAboveViewId = -1

    /**
     * ID of the bottom view of this highlight area
     */
    private var lastBelowViewId = -1

    /**
     * Color of the overlay view
     */
    @ColorInt
    var overlayColor = DEFAULT_OVERLAY_COLOR

    /**
     * Start padding of the [highlightArea].
     */
    private var highlightPaddingStart = 0

    /**
     * Top padding of the [highlightArea].
     */
    private var highlightPaddingTop = 0

    /**
     * End padding of the [highlightArea].
     */
    private var highlightPaddingEnd = 0

    /**
     * Bottom padding of the [highlightArea].
     */
    private var highlightPaddingBottom = 0

    /**
     * Determines whether outside clicking is available. If false, all clicks inside the view area with be possible to detect;
     * otherwise, those clicks will be dispatched to other eligible views of the activity.
     */
    var outsideClickable = false

    init {
        // Reads XML attributes; each side padding falls back to highlightPadding, so
        // highlightPadding 8dp with highlightPaddingTop 4dp gives 4dp on top and 8dp on the other
        // sides, each rounded to whole pixels.
        context.obtainStyledAttributes(attrs, R.styleable.EdmGuideView, defStyle, 0).apply {
            val allSidesHighlightPadding = getDimension(R.styleable.EdmGuideView_highlightPadding, 0f)
            highlightPaddingStart = getDimension(R.styleable.EdmGuideView_highlightPaddingStart, allSidesHighlightPadding).roundToInt()
            highlightPaddingTop = getDimension(R.styleable.EdmGuideView_highlightPaddingTop, allSidesHighlightPadding).roundToInt()
            highlightPaddingEnd = getDimension(R.styleable.EdmGuideView_highlightPaddingEnd, allSidesHighlightPadding).roundToInt()
            highlightPaddingBottom = getDimension(R.styleable.EdmGuideView_highlightPaddingBottom, allSidesHighlightPadding).roundToInt()
            // Goes through the cornerRadius setter, which skips postInvalidate here because
            // highlightArea is still empty.
            cornerRadius = getDimension(R.styleable.EdmGuideView_highlightCornerRadius, 0f)
            overlayColor = getColor(R.styleable.EdmGuideView_overlayColor, DEFAULT_OVERLAY_COLOR)
            outsideClickable = getBoolean(R.styleable.EdmGuideView_outsideClickable, false)
        }.recycle()
    }

    /**
     * Window position of the parent as [x, y]; it stays [0, 0] when the parent is missing or not a
     * ViewGroup. setHighlightArea(View) adds it to the target's bounds.
     */
    private fun getParentOffset() = IntArray(2).also {
        (parent as? ViewGroup)?.getLocationInWindow(it)
    }

    /**
     * Returns a padded copy and leaves highlightArea unchanged; start and end paddings map to left
     * and right by layout direction. Example: area (100, 200, 300, 260) with start 8, top 4, end
     * 12, bottom 4 gives (92, 196, 312, 264) in LTR and (88, 196, 308, 264) in RTL.
     */
    private fun getActualHighlightArea(): Rect {
        val isRtl = isRtl

        return Rect(highlightArea).apply {
            left -= if (isRtl) highlightPaddingEnd else highlightPaddingStart
            top -= highlightPaddingTop
            right += if (isRtl) highlightPaddingStart else highlightPaddingEnd
            bottom += highlightPaddingBottom
        }
    }

    /**
     * This view's own window position, recomputed on every read; onTouchEvent uses it to place
     * child bounds for hit testing.
     */
    private val mOffsets: IntArray
        get() = IntArray(2).also {
            getLocationInWindow(it)
        }

    /**
     * True while a non-empty highlight rectangle is set, regardless of isPermanentOverlay.
     */
    val isHighlightVisible: Boolean
        get() = !highlightArea.isEmpty

    /**
     * Rebuilds each child's rules from its LayoutParams before RelativeLayout measures them, so
     * positions follow the current highlight and padding. Children on one side form a stack in
     * child order: the first is pinned to a parent edge with a margin reaching the highlight, and
     * each later one is anchored by id to the previous child on that side.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Resets the stack heads so this pass starts fresh; without it the first child of a side
        // would be anchored to the last child from the previous pass.
        initializeVariables()

        // Overlay bounds come from the measure spec sizes and serve both for drawing and for
        // deciding which half of the screen holds the highlight center.
        overlayArea.set(0, 0, parentWidth, parentHeight)
        val isRtl = isRtl
        val actualHighlightArea = getActualHighlightArea()

        for (i in 0 until childCount) {
            getChildAt(i)?.also { child ->
                val layoutParams = child.layoutParams as? LayoutParams ?: return@also

                when (layoutParams.relativePosition) {
                    RelativePosition.ABOVE -> {
                        if (lastAboveViewId == -1) {
                            layoutParams.addRule(ALIGN_PARENT_BOTTOM)
                            // First child above the highlight is pinned to the parent bottom with
                            // its bottom edge at the padded top. Example: parentHeight 1000,
                            // padded top 300 and offsetY 10 give bottomMargin 690, so the bottom
                            // edge lands at 310; a positive offset moves it down.
                            layoutParams.bottomMargin = parentHeight - actualHighlightArea.top - layoutParams.offsetY
                        } else {
                            layoutParams.addRule(ABOVE, lastAboveViewId)
                            // Later children stack above the previous one; negating offsetY keeps
                            // a positive offset moving the view down, as in the first case.
                            layoutParams.bottomMargin = -layoutParams.offsetY
                        }

                        // A child without an id has id -1 (View.NO_ID), so the next child on this
                        // side is treated as the first again.
                        lastAboveViewId = child.id

                        measureChildHorizontalAlign(layoutParams, parentWidth, actualHighlightArea)
                    }
                    RelativePosition.BELOW -> {
                        if (lastBelowViewId == -1) {
                            layoutParams.addRule(ALIGN_PARENT_TOP)
                            // Top edge goes to the padded bottom plus offsetY, e.g. bottom 264 and
                            // offset 8 give topMargin 272.
                            layoutParams.topMargin = actualHighlightArea.bottom + layoutParams.offsetY
                        } else {
                            layoutParams.addRule(BELOW, lastBelowViewId)
                            layoutParams.topMargin = layoutParams.offsetY
                        }

                        lastBelowViewId = child.id

                        measureChildHorizontalAlign(layoutParams, parentWidth, actualHighlightArea)
                    }
                    RelativePosition.LEFT_OF -> {
                        if (lastLeftOfViewId == -1) {
                            layoutParams.addRule(ALIGN_PARENT_RIGHT)
                            // Right edge lands at the padded left edge: parentWidth 1080, left 92
                            // and offsetX 0 give rightMargin 988.
                            layoutParams.rightMargin = parentWidth - actualHighlightArea.left - layoutParams.offsetX
                        } else {
                            layoutParams.addRule(LEFT_OF, lastLeftOfViewId)
                            layoutParams.rightMargin = -layoutParams.offsetX
                        }

                        lastLeftOfViewId = child.id

                        measureChildVerticalAlign(layoutParams, parentHeight, actualHighlightArea)
                    }
                    RelativePosition.RIGHT_OF -> {
                        if (lastRightOfViewId == -1) {
                            layoutParams.addRule(ALIGN_PARENT_LEFT)
                            // Left edge goes to the padded right edge plus offsetX.
                            layoutParams.leftMargin = actualHighlightArea.right + layoutParams.offsetX
                        } else {
                            layoutParams.addRule(RIGHT_OF, lastRightOfViewId)
                            layoutParams.leftMargin = layoutParams.offsetX
                        }

                        lastRightOfViewId = child.id

                        measureChildVerticalAlign(layoutParams, parentHeight, actualHighlightArea)
                    }
                    RelativePosition.START_OF -> {
                        val startBasedViewId: Int

                        // START_OF and END_OF share the left and right stacks with LEFT_OF and
                        // RIGHT_OF, chosen by layout direction, so in LTR a START_OF child
                        // continues the same chain as LEFT_OF children.
                        if (isRtl) {
                            // in case of RTL, start is on the right
                            startBasedViewId = lastRightOfViewId
                            lastRightOfViewId = child.id
                        } else {
                            // otherwise, start is on the left
                            startBasedViewId = lastLeftOfViewId
                            lastLeftOfViewId = child.id
                        }

                        if (startBasedViewId == -1) {
                            layoutParams.addRule(ALIGN_PARENT_END)
                            // Puts the view's end edge at the highlight's start edge: in LTR end
                            // is the right side, so the margin is parentWidth minus the padded
                            // left; in RTL end is the left side, so the margin is the padded right
                            // itself.
                            layoutParams.marginEnd = (if (isRtl) getStart(actualHighlightArea) else parentWidth - getStart(actualHighlightArea)) - layoutParams.offsetX
                        } else {
                            layoutParams.addRule(START_OF, startBasedViewId)
                            // Negating offsetX makes a positive offset move the view toward the
                            // end side, matching the first case.
                            layoutParams.marginEnd = -layoutParams.offsetX
                        }

                        measureChildVerticalAlign(layoutParams, parentHeight, actualHighlightArea)
                    }
                    RelativePosition.END_OF -> {
                        val endBasedViewId: Int

                        if (isRtl) {
                            // in case of RTL, end is on the left
                            endBasedViewId = lastLeftOfViewId
                            lastLeftOfViewId = child.id
                        } else {
                            // otherwise, end is on the right
                            endBasedViewId = lastRightOfViewId
                            lastRightOfViewId = child.id
                        }

                        if (endBasedViewId == -1) {
                            layoutParams.addRule(ALIGN_PARENT_START)
                            // Mirrors START_OF: the view's start edge goes to the highlight's end
                            // edge, measured from the left in LTR and from the right in RTL.
                            layoutParams.marginStart = (if (isRtl) parentWidth - getEnd(actualHighlightArea) else getEnd(actualHighlightArea)) + layoutParams.offsetX
                        } else {
                            layoutParams.addRule(END_OF, endBasedViewId)
                            layoutParams.marginStart = layoutParams.offsetX
                        }

                        measureChildVerticalAlign(layoutParams, parentHeight, actualHighlightArea)
                    }
                }
            }
        }

        // Runs after rules and margins are set, so RelativeLayout measures children with the new
        // values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Vertical (y-axis) alignment of a widget which is to the left or right of the highlight area
     */
    private fun measureChildVerticalAlign(layoutParams: LayoutParams, parentHeight: Int, actualHighlightArea: Rect) {

        // PARENT values align to the top or bottom of this view, and ANCHOR values to the padded
        // highlight's top, center or bottom; in every branch a positive offsetY moves the view
        // down.
        when (layoutParams.align) {
            Align.PARENT_START -> {
                layoutParams.addRule(ALIGN_PARENT_TOP)
                layoutParams.topMargin = layoutParams.offsetY
            }
            Align.ANCHOR_START -> {
                layoutParams.addRule(ALIGN_PARENT_TOP)
                layoutParams.topMargin = actualHighlightArea.top + layoutParams.offsetY
            }
            Align.ANCHOR_CENTER -> {
                val areaCenterY = actualHighlightArea.centerY()

                // A fixed pixel height allows exact centering: center 500, height 80 and offsetY 0
                // give topMargin 460. MATCH_PARENT and WRAP_CONTENT are negative and zero is
                // excluded, so those go to the else branch.
                if (layoutParams.height > 0) {
                    // If a view height is static (>0), we can calculate a middle position through a pure view height
                    layoutParams.addRule(ALIGN_PARENT_TOP)
                    layoutParams.topMargin = areaCenterY - (layoutParams.height shr 1) + layoutParams.offsetY
                } else {
                    val overlayCenterY = overlayArea.centerY()

                    // Rules from an earlier pass may point to the other half, so they are cleared
                    // before the current one is added.
                    layoutParams.removeRule(ALIGN_PARENT_TOP)
                    layoutParams.removeRule(ALIGN_PARENT_BOTTOM)
                    layoutParams.removeRule(CENTER_VERTICAL)

                    // Without a known height, the view is anchored to the highlight edge nearer
                    // the screen center, so it extends into the larger free half.
                    if (areaCenterY < overlayCenterY) {
                        // in case of area is on the top side of the screen, then we should place view below its
                        // top boundary of the area
                        layoutParams.addRule(ALIGN_PARENT_TOP)
                        layoutParams.topMargin = actualHighlightArea.top + layoutParams.offsetY
                    } else if (areaCenterY > overlayCenterY) {
                        // in case of area is on the bottom side, then we should place the view above its bottom
                        // boundary of the area
                        layoutParams.addRule(ALIGN_PARENT_BOTTOM)
                        layoutParams.bottomMargin = parentHeight - actualHighlightArea.bottom - layoutParams.offsetY
                    } else {
                        // in case of area is exactly in the middle, then we should place the view in its middle
                        layoutParams.addRule(CENTER_VERTICAL)
                    }
                }


            }
            Align.ANCHOR_END -> {
                layoutParams.addRule(ALIGN_PARENT_BOTTOM)
                // Bottom edge goes to the padded bottom, e.g. parentHeight 1000, bottom 264 and
                // offsetY 0 give bottomMargin 736.
                layoutParams.bottomMargin = parentHeight - actualHighlightArea.bottom - layoutParams.offsetY
            }
            Align.PARENT_END -> {
                layoutParams.addRule(ALIGN_PARENT_BOTTOM)
                layoutParams.bottomMargin = -layoutParams.offsetY
            }
        }
    }

    /**
     * Horizontal (x-axis) alignment of a view which is above or below the highlight area
     */
    private fun measureChildHorizontalAlign(layoutParams: LayoutParams, parentWidth: Int, actualHighlightArea: Rect) {
        // Horizontal counterpart of the vertical alignment, in start and end terms so it follows
        // layout direction.
        when (layoutParams.align) {
            Align.PARENT_START -> {
                layoutParams.addRule(ALIGN_PARENT_START)
                layoutParams.marginStart = layoutParams.offsetX
            }
            Align.ANCHOR_START -> {
                // Start margin is measured from the parent's start side: the padded left in LTR,
                // parentWidth minus the padded right in RTL.
                layoutParams.marginStart = (if (isRtl) parentWidth - getStart(actualHighlightArea) else getStart(actualHighlightArea)) + layoutParams.offsetX
            }
            Align.ANCHOR_CENTER -> {

                val areaCenterX = actualHighlightArea.centerX()

                if (layoutParams.width > 0) {
                    // If a view width is static (>0), we can calculate a middle position through a pure view width
                    if (!isRtl) {
                        layoutParams.addRule(ALIGN_PARENT_START)
                        // Example: center 200, width 120 and offsetX 10 give marginStart 150, so
                        // the view spans 150 to 270.
                        layoutParams.marginStart = areaCenterX - (layoutParams.width shr 1) + layoutParams.offsetX
                    } else {
                        layoutParams.addRule(ALIGN_PARENT_END)
                        // In RTL the end side is the left, so the same left-edge distance goes
                        // into marginEnd and offsetX is subtracted.
                        layoutParams.marginEnd = areaCenterX - (layoutParams.width shr 1) - layoutParams.offsetX
                    }
                } else {
                    val overlayCenterX = overlayArea.centerX()

                    // Rules from an earlier pass may point to the other half, so they are cleared
                    // before the current one is added.
                    layoutParams.removeRule(ALIGN_PARENT_START)
                    layoutParams.removeRule(ALIGN_PARENT_END)
                    layoutParams.removeRule(CENTER_HORIZONTAL)

                    // Centers are compared in screen x, so in RTL the left half still means the
                    // left of the screen.
                    if (areaCenterX < overlayCenterX) {
                        // in case of area is on the left side of the screen, then we should place a complaint view under its
                        // start side
                        if (!isRtl) {
                            layoutParams.addRule(ALIGN_PARENT_START)
                            layoutParams.marginStart = getStart(actualHighlightArea) + layoutParams.offsetX
                        } else {
                            layoutParams.addRule(ALIGN_PARENT_END)
                            // In RTL end is the left side, so marginEnd equals the padded left
                            // edge.
                            layoutParams.marginEnd = getEnd(actualHighlightArea) - layoutParams.offsetX
                        }
                    } else if (areaCenterX > overlayCenterX) {
                        // in case of area is on the right side, then we should place the view under its end side
                        if (!isRtl) {
                            layoutParams.addRule(ALIGN_PARENT_END)
                            layoutParams.marginEnd = parentWidth - getEnd(actualHighlightArea) - layoutParams.offsetX
                        } else {
                            layoutParams.addRule(ALIGN_PARENT_START)
                            // In RTL start is the right side, so this is the distance from the
                            // right screen edge to the padded right edge, plus offsetX.
                            layoutParams.marginStart = parentWidth - getStart(actualHighlightArea) + layoutParams.offsetX
                        }

                    } else {
                        // in case of area is exactly in the middle, then we should center a view
                        layoutParams.addRule(CENTER_HORIZONTAL)
                    }
                }
            }
            Align.ANCHOR_END -> {
                layoutParams.addRule(ALIGN_PARENT_END)
                // Puts the view's end edge at the highlight's end edge.
                layoutParams.marginEnd = (if (isRtl) getEnd(actualHighlightArea) else parentWidth - getEnd(actualHighlightArea)) - layoutParams.offsetX
            }
            Align.PARENT_END -> {
                layoutParams.addRule(ALIGN_PARENT_END)
                layoutParams.marginEnd = -layoutParams.offsetX
            }
        }
    }

    /**
     * Children are drawn only together with the overlay, so with no highlight and no permanent
     * overlay the view shows nothing, not even its children.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas ?: return

        // Visibility is reported on the next draw after a change, not when the area is set, and it
        // fires for every new rectangle, so moving between two non-empty areas reports true again.
        if (lastHighlightArea != highlightArea) {
            lastHighlightArea.set(highlightArea)
            onHighlightVisibilityChangedListener?.onHighlightVisibilityChanged(!highlightArea.isEmpty)
        }

        // draw overlay only when it's a permanent or highlight area exists
        if (isPermanentOverlay || !highlightArea.isEmpty) {
            // The offscreen layer lets the clearing paint erase only the overlay just drawn, not
            // content the window has already drawn underneath.
            canvas.saveLayer(RectF(overlayArea), null).also { layer ->
                drawOverlay(canvas)

                if (!highlightArea.isEmpty) {
                    drawHighlightLayer(canvas)
                }

                // Restoring composites the overlay and its hole onto the canvas; children are
                // drawn afterwards, so they appear above the overlay.
                canvas.restoreToCount(layer)
            }

            super.dispatchDraw(canvas)
        }
    }

    private fun drawOverlay(canvas: Canvas) {
        // Set transparent color overlay
        // Clean shader
        paint.xfermode = null
        // Color and mode are reset on each call because drawHighlightLayer leaves the shared paint
        // white with the clearing mode set.
        paint.color = overlayColor

        canvas.drawRect(overlayArea, paint)
    }

    private fun drawHighlightLayer(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.xfermode = highlightXfermode

        // The hole uses the padded rectangle with cornerRadius on both axes.
        canvas.drawRoundRect(RectF(getActualHighlightArea()), cornerRadius, cornerRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.x ?: 0f
        val y = event?.y ?: 0f

        // Only ACTION_DOWN is handled here; other actions, a null event, or no highlight without a
        // permanent overlay fall to RelativeLayout's default handling.
        return if (event?.action != MotionEvent.ACTION_DOWN || (highlightArea.isEmpty && !isPermanentOverlay)) {
            super.onTouchEvent(event)
        } else if (isHit(highlightArea, x, y)) {
            onHighlightClickListener?.onHighlightClick(this)

            // Returning true consumes the down event, so it does not reach views under the guide.
            true
        } else if (outsideClickable) {
            // With outsideClickable set, the default result is returned, which lets the touch
            // reach other views when this layout does not consume it.
            super.onTouchEvent(event)
        } else {
            // A touch on a guide child is consumed without calling the overlay listener; only a
            // touch that hits no child, checked in child order, triggers onOverlayClick.
            mOffsets.let { parentOffset ->
                children.firstOrNull { isHit(it.toRect(parentOffset[0], parentOffset[1]), x, y) }
            } ?: onOverlayClickListener?.onOverlayClick(this)

            // The down event is consumed in both cases, which blocks views under the overlay.
            true
        }
    }

    /**
     * Padding arround the current highlighted area.
     * @param start Padding relative to the start side of the view.
     * @param top Padding relative to the top.
     * @param end Padding relative to the end side of the view.
     * @param bottom Padding relative to the bottom.
     */
    fun setHighlightPaddingRelative(@Px start: Int, @Px top: Int, @Px end: Int, @Px bottom: Int) {
        // postInvalidate redraws the hole with the new padding, but children use the new values
        // only on the next measure pass.
        highlightPaddingStart = start
        highlightPaddingTop = top
        highlightPaddingEnd = end
        highlightPaddingBottom = bottom

        if (!highlightArea.isEmpty) {
            postInvalidate()
        }
    }

    /**
     * Set the highlighted area of the [EdmGuideView].
     * @param targetParentView Parent view of the new highlight area.
     * @param targetWidth New highlight area width.
     * @param targetHeight New highlight area height.
     * @param parentOffsetX Left offset of the new highlight area.
     * @param parentOffsetY Top offset of the new highlight area.
     * @param offsetX Additional offset relative to [parentOffsetX] for the new highlight area.
     * @param offsetY Additional offset relative to [parentOffsetY] for the new highlight area.
     * @see android.view.View.getLocationInWindow
     * @see getParentOffset
     */
    @JvmOverloads
    fun setHighlightArea(
            targetParentView: ViewGroup,
            @Px targetWidth: Int,
            @Px targetHeight: Int,
            @Px parentOffsetX: Int = 0,
            @Px parentOffsetY: Int = 0,
            @Px offsetX: Int = 0,
            @Px offsetY: Int = 0
    ) {
        // Takes the rect from toRect with the parent offsets, then sets its size to targetWidth by
        // targetHeight and shifts it; if toRect yields top-left (40, 100), a 200 by 60 size with
        // offsets (0, 8) gives (40, 108, 240, 168).
        setHighlightArea(targetParentView.toRect(parentOffsetX, parentOffsetY).apply {
            right = left + targetWidth
            bottom = top + targetHeight
            offset(offsetX, offsetY)
        })
    }

    /**
     * Set the highlighted area that follows a specific view.
     * @param target Anchor view that the highlighted area will follow to.
     * @param offsetX Additional offset relative to parent view's offset plus [target]'s left bound.
     * @param offsetY Additional offset relative to parent view's offset plus [target]'s top bound.
     * @see android.view.View.getLocationInWindow
     * @see getParentOffset
     */
    @JvmOverloads
    fun setHighlightArea(target: View, @Px offsetX: Int = 0, @Px offsetY: Int = 0) =
            getParentOffset().let {
                // Passes the parent's window position plus the extra offsets to toRect, so the
                // area is in the window coordinates the other overloads use.
                setHighlightArea(target.toRect(it[0] + offsetX, it[1] + offsetY))
            }

    /**
     * Set the highlighted area of the [EdmGuideView].
     * @param area New area to highlight.
     */
    fun setHighlightArea(area: Rect) = cleanAndResetHighlightArea(area)

    /**
     * Helper function to clean the highlighted area.
     */
    fun cleanHighlightArea() = cleanAndResetHighlightArea(Rect())

    /**
     * One listener per kind is kept, and a later call replaces the earlier one.
     */
    fun setOnHighlightAreaClickListener(onHighlightClickListener: OnHighlightClickListener) {
        this.onHighlightClickListener = onHighlightClickListener
    }

    fun setOnOverlayClickListener(onOverlayClickListener: OnOverlayClickListener) {
        this.onOverlayClickListener = onOverlayClickListener
    }

    fun setOnHighlightVisibilityChangedListener(onHighlightVisibilityChangedListener: OnHighlightVisibilityChangedListener) {
        this.onHighlightVisibilityChangedListener = onHighlightVisibilityChangedListener
    }

    /**
     * Clean the current state of the highlighted area and replace it by a new area.
     */
    private fun cleanAndResetHighlightArea(area: Rect) {
        initializeVariables()
        this.highlightArea.set(area)
        // Every area change removes all guide children, so callers must add their children after
        // setting or clearing the area.
        removeAllViews()
        // postInvalidate may be called from any thread; the visibility listener fires during the
        // resulting draw.
        postInvalidate()
    }

    /**
     * Sets all four stack heads to -1, which onMeasure reads as no previous child on that side.
     */
    private fun initializeVariables() {
        lastLeftOfViewId = -1
        lastAboveViewId = -1

        lastRightOfViewId = -1
        lastBelowViewId = -1
    }

    fun interface OnHighlightClickListener {
        fun onHighlightClick(v: EdmGuideView)
    }

    fun interface OnOverlayClickListener {
        fun onOverlayClick(v: EdmGuideView)
    }

    fun interface OnHighlightVisibilityChangedListener {
        fun onHighlightVisibilityChanged(visible: Boolean)
    }

    /**
     * Read from UiUtil on each access and not cached; onMeasure and getActualHighlightArea copy it
     * to a local so one call sees one value.
     */
    private val isRtl
        get() = UiUtil.isRtl()

    /**
     * End edge of a rect in layout terms: left in RTL, right in LTR; getStart is the mirror.
     */
    private fun getEnd(rect: Rect) = if (isRtl) rect.left else rect.right

    private fun setEnd(rect: Rect, value: Int) {
        if (isRtl) {
            rect.left = value
        } else {
            rect.right = value
        }
    }

    private fun getStart(rect: Rect) = if (isRtl) rect.right else rect.left

    private fun setStart(rect: Rect, value: Int) {
        if (isRtl) {
            rect.right = value
        } else {
            rect.left = value
        }
    }

    /**
     * Touch coordinates are rounded before Rect.contains, which includes left and top but excludes
     * right and bottom, so a touch at x 299.6 counts as 300 and misses a rect whose right edge is
     * 300.
     */
    private fun isHit(rect: Rect, x: Float, y: Float) = rect.contains(x.roundToInt(), y.roundToInt())
}
