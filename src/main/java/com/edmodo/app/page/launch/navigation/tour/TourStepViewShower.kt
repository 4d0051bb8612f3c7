/*
 * Shows one step of a guided tour over the current screen. showTipView measures the highlighted
 * view and the overlay in screen coordinates and decides whether the tip goes above or below the
 * highlight and how it lines up sideways. It then builds an arrow and an inflated tip card and
 * adds both to the guide overlay. The caller's next, back and cancel callbacks are wired to the
 * tip's buttons, to taps on the highlight or overlay, and to the back key, so the caller keeps the
 * step sequence. createMask attaches a permanent overlay to an activity, and destroyMask detaches
 * it and clears its highlight and key listener.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepTip
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.guide.Align
import com.edmodo.library.ui.guide.EdmArrowView
import com.edmodo.library.ui.guide.EdmGuideView
import com.edmodo.library.ui.guide.RelativePosition
import kotlin.math.abs

object TourStepViewShower : TourStepController.IViewShower {
    /**
     * buildStepTipView multiplies the step padding by these factors to get negative horizontal tip
     * padding. DOUBLE_MULTI (6) goes on the side away from the aligned edge, and BASE_MULTI (3)
     * goes on both sides when the tip is centred.
     */
    private const val BASE_MULTI = 3
    private const val DOUBLE_MULTI = BASE_MULTI * 2

    /**
     * These sizes are converted from dp to pixels once, on first use, and reused. The arrow is
     * 16dp by 8dp, and buildArrowView swaps width and height depending on which side of the
     * highlight it sits.
     */
    private val arrow16 by lazy { UiUtil.convertDpToPx(Edmodo.instance, 16) }
    private val arrow8 by lazy { UiUtil.convertDpToPx(Edmodo.instance, 8) }
    /**
     * The arrow is shifted by this many pixels along the axis of its relative position. The sign
     * depends on the side, for example negative Y for ABOVE and positive Y for BELOW.
     */
    private val offsetArrow by lazy { UiUtil.convertDpToPx(Edmodo.instance, 7) }
    private val cornerRadius by lazy { UiUtil.convertDpToPx(Edmodo.instance, 6).toFloat() }
    /**
     * Tolerance in pixels: when the gaps left and right of the highlight differ by no more than
     * this, the tip is centred on the anchor.
     */
    private val ALIGN_DP_RANGE by lazy { UiUtil.convertDpToPx(Edmodo.instance, 3).toFloat() }

    override fun showTipView(
        context: Context,
        tourStepTip: TourStepTip,
        next: () -> Unit, back: () -> Unit,
        cancel: () -> Unit
    ) {
        val step = tourStepTip.step
        val highlightView = tourStepTip.highlightView
        val guideView = tourStepTip.guideView

        val highlightRect = Rect()
        // Both rects are taken in global coordinates, so the gaps between them can be compared
        // directly.
        highlightView.getGlobalVisibleRect(highlightRect)
        val maskRect = Rect()
        guideView.getGlobalVisibleRect(maskRect)
        // If the guide view has zero width or height, the parent's visible rect is used as the
        // mask area instead, so the position math has a real area to work with.
        if (guideView.width == 0 || guideView.height == 0) {
            (guideView.parent as? View)?.getGlobalVisibleRect(maskRect)
        }

        LogUtil.d { "highlightRect: $highlightRect" }
        LogUtil.d { "maskRect: $maskRect" }

        val isRtl = UiUtil.isRtl(context)

        // The position is computed first because both the alignment and the arrow depend on it.
        val relativePosition: RelativePosition = calcRelativePosition(maskRect, highlightRect)
        val viewAlign: Align = calcViewAlign(maskRect, highlightRect, relativePosition, isRtl)

        LogUtil.d { "align: $viewAlign" }

        val arrowView: EdmArrowView = buildArrowView(context, relativePosition)

        // This is null when the step's tip is TourStep.Empty. In that case neither the tip nor the
        // arrow is added below.
        val stepTipView: View? = buildStepTipView(
            context, tourStepTip, viewAlign, next, back, cancel, isRtl
        )
        guideView.setOnHighlightAreaClickListener(object : EdmGuideView.OnHighlightClickListener {
            override fun onHighlightClick(v: EdmGuideView) {
                if (step.nextOnHighlight) {
                    next()
                }
            }
        })
        // nextOnOverlay wins over cancelable. If neither flag is set, the tap is ignored.
        guideView.setOnOverlayClickListener {
            if (step.nextOnOverlay) {
                next()
            } else if (step.cancelable) {
                cancel()
            }
        }
        // The back key is consumed on both down and up, so it never reaches the activity, and it
        // acts only on ACTION_UP so one press fires once. Other keys return false and pass
        // through.
        guideView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (step.nextOnOverlay) {
                        next()
                    } else if (step.cancelable) {
                        cancel()
                    }
                }
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        val padding = step.padding
        guideView.setHighlightPaddingRelative(
            padding.left, padding.top,
            padding.right, padding.bottom
        )
        guideView.cornerRadius = cornerRadius
        guideView.setHighlightArea(highlightView)
        if (stepTipView != null) {
            // The arrow is added first. The tip reuses its inflated layout params with the same
            // position and alignment, so both sit on the same side of the highlight.
            guideView.addView(arrowView)
            guideView.addView(
                stepTipView,
                createEdmGuideViewLayoutParams(stepTipView.layoutParams, relativePosition, viewAlign)
            )
        }
        // The overlay must hold focus for the key listener above to receive the back key.
        guideView.isFocusable = true
        guideView.isFocusableInTouchMode = true
        guideView.requestFocus()
    }

    /**
     * Returns null when there is no activity or EdmGuideView.create yields none.
     */
    override fun createMask(activity: Activity): EdmGuideView? {
        return activity?.let {
            EdmGuideView.create(it)?.apply {
                isPermanentOverlay = true
            }
        }
    }

    /**
     * Does nothing if the activity has no overlay attached.
     */
    override fun destroyMask(activity: Activity) {
        activity?.let {
            EdmGuideView.find(it)?.let {
                it.cleanHighlightArea()
                it.setOnKeyListener(null)
                (it.parent as? ViewGroup)?.removeView(it)
            }
        }
    }

    private fun buildStepTipView(
        context: Context,
        tourStepTip: TourStepTip,
        align: Align,
        next: () -> Unit, back: () -> Unit,
        cancel: () -> Unit,
        isRtl: Boolean
    ): View? {
        val layoutInflater = LayoutInflater.from(context)
        val guideView = tourStepTip.guideView
        val step = tourStepTip.step
        val padding = step.padding
        val tipPadding = step.tipPadding

        if (step.tipInfo is TourStep.Empty) {
            return null
        }

        // Inflated against guideView without attaching, so the tip gets layout params that
        // createEdmGuideViewLayoutParams later copies.
        val tipView = layoutInflater.inflate(R.layout.layout_tour_tip, guideView, false)

        // Without explicit tip padding, negative padding is derived from the step padding.
        // Example: left and right padding of 10 with PARENT_START in LTR gives setPadding(-10, 0,
        // -60, 0). In RTL the multipliers swap sides.
        if (tipPadding == null) {
            when (align) {
                Align.PARENT_START -> {
                    if (isRtl) {
                        tipView.setPadding(
                            -padding.left * DOUBLE_MULTI, 0,
                            -padding.right, 0
                        )
                    } else {
                        tipView.setPadding(
                            -padding.left, 0,
                            -padding.right * DOUBLE_MULTI, 0
                        )
                    }
                }
                Align.ANCHOR_CENTER -> {
                    tipView.setPadding(
                        -padding.left * BASE_MULTI, 0,
                        -padding.right * BASE_MULTI, 0
                    )
                }
                Align.PARENT_END -> {
                    if (isRtl) {
                        tipView.setPadding(
                            -padding.left, 0,
                            -padding.right * DOUBLE_MULTI, 0
                        )
                    } else {
                        tipView.setPadding(
                            -padding.left * DOUBLE_MULTI, 0,
                            -padding.right, 0
                        )
                    }
                }
                else -> {
                }
            }
        } else {
            // Explicit tipPadding is mirrored in RTL by swapping left and right, since setPadding
            // takes physical sides.
            if (isRtl) {
                tipView.setPadding(
                    tipPadding.right, tipPadding.top,
                    tipPadding.left, tipPadding.bottom
                )
            } else {
                tipView.setPadding(
                    tipPadding.left, tipPadding.top,
                    tipPadding.right, tipPadding.bottom
                )
            }
        }

        val tipInfo = step.tipInfo
        // Only TipText carries content. Its bold portion is linkified in black inside the full
        // text.
        if (tipInfo is TipText) {
            val spannableString = LinkUtil.linkifyString(
                tipInfo.all,
                LinkifiedText(tipInfo.bold, R.color.black, true, null)
            )
            tipView.findViewById<TextView>(R.id.tvContent).text = spannableString
        }

        val btnNext: Button = tipView.findViewById(R.id.btnNext)
        val btnBack: Button = tipView.findViewById(R.id.btnBack)
        btnNext.setOnClickListener(2000L) {
            next()
        }
        btnBack.setOnClickListener(2000L) {
            back()
        }
        // stepIndex is zero-based, so currentStep is one-based. Back is hidden on step 1, and the
        // last step relabels Next as done.
        val currentStep = tourStepTip.stepIndex + 1
        btnBack.visibility = if (currentStep == 1) {
            GONE
        } else {
            VISIBLE
        }
        if (currentStep == tourStepTip.totalStep) {
            btnNext.setText(R.string.done)
        }
        // A null next hides the Next button. Non-empty text replaces the label, even "done". Empty
        // text keeps whatever label was already set.
        if (tipInfo is TipText) {
            if (tipInfo.next == null) {
                btnNext.visibility = GONE
            } else if (tipInfo.next?.isNotEmpty()!!) {
                btnNext.setText(tipInfo.next)
            }
        }

        val tvStep: TextView = tipView.findViewById(R.id.tvStep)
        // A one-step tour hides the counter. Otherwise stepIndex 1 of 4 shows step 2 of 4.
        if (tourStepTip.totalStep == 1) {
            tvStep.visibility = GONE
        } else {
            tvStep.text = context.getString(
                R.string.step_x_of_y,
                currentStep, tourStepTip.totalStep
            )
        }
        return tipView
    }

    /**
     * Puts the tip on the side with more room, so only ABOVE or BELOW come out of here. Example:
     * mask 0..2000 and highlight 1500..1600 give 400 below against 1500 above, so the result is
     * ABOVE. Equal space gives BELOW.
     */
    private fun calcRelativePosition(
        maskRect: Rect,
        highlightRect: Rect
    ) =
        if (maskRect.bottom - highlightRect.bottom < highlightRect.top - maskRect.top) {
            RelativePosition.ABOVE
        } else {
            RelativePosition.BELOW
        }

    private fun calcViewAlign(
        maskRect: Rect,
        highlightRect: Rect,
        relativePosition: RelativePosition,
        isRtl: Boolean
    ): Align {
        // Sideways positions are always centred on the anchor.
        return when (relativePosition) {
            RelativePosition.START_OF, RelativePosition.LEFT_OF -> {
                Align.ANCHOR_CENTER
            }
            RelativePosition.END_OF, RelativePosition.RIGHT_OF -> {
                Align.ANCHOR_CENTER
            }
            RelativePosition.BELOW, RelativePosition.ABOVE -> {
                // Example: mask 0..1080 and highlight 100..300 give gaps of 100 and 780. The tip
                // lines up with the nearer edge: PARENT_START in LTR and PARENT_END in RTL, since
                // start is on the right there.
                val stepToLeft = highlightRect.left - maskRect.left
                val stepToRight = maskRect.right - highlightRect.right
                when {
                    abs(stepToLeft - stepToRight) <= ALIGN_DP_RANGE -> {
                        Align.ANCHOR_CENTER
                    }
                    stepToLeft < stepToRight -> {
                        if (isRtl) {
                            Align.PARENT_END
                        } else {
                            Align.PARENT_START
                        }
                    }
                    else -> {
                        if (isRtl) {
                            Align.PARENT_START
                        } else {
                            Align.PARENT_END
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the size from the inflated params and adds the guide placement. The offsets default
     * to zero.
     */
    private fun createEdmGuideViewLayoutParams(
        sourceLayoutParams: ViewGroup.LayoutParams,
        relativePosition: RelativePosition,
        align: Align,
        offsetX: Int = 0,
        offsetY: Int = 0
    ): EdmGuideView.LayoutParams {
        val layoutParams = EdmGuideView.LayoutParams(sourceLayoutParams)
        layoutParams.relativePosition = relativePosition
        layoutParams.align = align
        layoutParams.offsetX = offsetX
        layoutParams.offsetY = offsetY
        return layoutParams
    }

    /**
     * The initial values serve BELOW, which sets only the size and offsetY and keeps direction
     * code 3.
     */
    private fun buildArrowView(
        context: Context,
        relativePosition: RelativePosition
    ): EdmArrowView {
        var offsetX = 0
        var offsetY = 0
        var width = arrow8
        var height = arrow16
        // direction code passed to EdmArrowView.setDirection
        var arrowDirection = 3

        when (relativePosition) {
            RelativePosition.RIGHT_OF -> {
                width = arrow8
                height = arrow16
                arrowDirection = 1
                offsetX = -offsetArrow
            }
            RelativePosition.END_OF -> {
                width = arrow8
                height = arrow16
                arrowDirection = 2
                offsetX = -offsetArrow
            }
            RelativePosition.LEFT_OF -> {
                width = arrow8
                height = arrow16
                arrowDirection = 4
                offsetX = offsetArrow
            }
            RelativePosition.START_OF -> {
                width = arrow8
                height = arrow16
                arrowDirection = 5
                offsetX = offsetArrow
            }
            RelativePosition.ABOVE -> {
                width = arrow16
                height = arrow8
                arrowDirection = 6
                offsetY = -offsetArrow
            }
            RelativePosition.BELOW -> {
                width = arrow16
                height = arrow8
                offsetY = offsetArrow
            }
        }
        // Each arrow gets a freshly generated id, is white, and is always centred on the anchor
        // whatever the tip's alignment.
        return createArrowView(
            context, View.generateViewId(), width, height, arrowDirection, Color.WHITE,
            relativePosition, Align.ANCHOR_CENTER, offsetX, offsetY
        )
    }

    private fun createArrowView(
        context: Context,
        id: Int,
        width: Int,
        height: Int,
        direction: Int,
        arrowColor: Int,
        relativePosition: RelativePosition,
        align: Align,
        offsetX: Int,
        offsetY: Int
    ): EdmArrowView {
        return EdmArrowView(context).apply {
            this.id = id
            setDirection(direction)
            setArrowColor(arrowColor)
            // The arrow's layout params are built from the explicit pixel size rather than from an
            // inflated layout.
            layoutParams = EdmGuideView.LayoutParams(width, height).apply {
                this.relativePosition = relativePosition
                this.align = align
                this.offsetX = offsetX
                this.offsetY = offsetY
            }
        }
    }
}
