/*
 * Implements a finger-drawing surface that records each stroke as a step with its own paint copy,
 * supports undo and redo, and can export the result as a PNG. Touch events flow through
 * onTouchEvent: single-pointer events build mCurrentPath, and lifting the finger turns it into a
 * DrawStep appended to mDrawHistory. When a background image is set, two-finger gestures go to the
 * scale and gesture detectors, which update mScale and mTransX/mTransY; toX/toY map screen touches
 * back into canvas coordinates. onDraw replays the history over mCanvasBitmap, and savingDraw
 * burns the history into that bitmap before saveDrawingToFile compresses it.
 */
package com.edmodo.app.page.stream.composer.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.LogUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date

/**
 * Listens to its own scale and gesture detectors, so zooming and panning callbacks arrive on this
 * view after onTouchEvent forwards multi-touch events.
 */
class DrawingView(context: Context, attrs: AttributeSet?)
    : View(context, attrs), ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener {

    /**
     * Controls coordinate mapping, the pan and zoom transform in onDraw, and whether multi-touch
     * is handled at all.
     */
    var isBackgroundSet = false
        private set

    /**
     * Holds the background image when one is set; otherwise it is a blank view-sized bitmap from
     * initCanvas. The saving canvas draws into it.
     */
    private var mCanvasBitmap: Bitmap? = null
    private lateinit var mPaint: Paint
    /**
     * Both lists start with capacity UNDO_LIST_MAX_SIZE + 1; undo moves the last element from
     * history to redo, and redo moves it back.
     */
    private val mDrawHistory = ArrayList<DrawStep?>(UNDO_LIST_MAX_SIZE + 1)
    private val mRedoSteps = ArrayList<DrawStep?>(UNDO_LIST_MAX_SIZE + 1)

    /**
     * Indicates whether or not the first ACTION_MOVE after an ACTION_DOWN
     * has occurred.
     *
     * This helps to prevent in certain cases when having just one ACTION_DOWN
     * and one ACTION_UP as composite of the current step.
     */
    private var mHasDrawn: Boolean = false

    /**
     * Indicates whether or not there is ongoing zoom or scale.
     */
    private var mIsScaling: Boolean = false
    /**
     * Set by onScroll and cleared on the next ACTION_DOWN. While true, moves are not added to the
     * path and the live path is hidden.
     */
    private var mIsScrolling: Boolean = false

    /**
     * Used to draw on mCanvasBitmap.
     */
    private var mCanvasPaint: Paint? = null

    /**
     * Xfermode used by the eraser.
     */
    private lateinit var mEraserXferMode: Xfermode

    /**
     * Current step of draw.
     */
    private var mCurrentStep: DrawStep? = null

    /**
     * The stroke in progress. It is copied into mCurrentStep on finger up, on a second finger
     * down, or when the paint changes mid-stroke.
     */
    private val mCurrentPath = Path()

    /**
     * Last touch point in canvas coordinates. modifyPaint uses it to restart the stroke at the
     * finger, and it is -1 when no stroke is active.
     */
    private var mCurrentX = -1f
    private var mCurrentY = -1f

    /**
     * Requested width in screen pixels. mPaint.strokeWidth holds this value divided by mScale, so
     * lines look equally thick at any zoom.
     */
    private var mStrokeWidth: Float = 0f

    private var mListener: DrawingViewListener? = null

    private var mScaleGestureDetector: ScaleGestureDetector? = null
    private var mGestureDetector: GestureDetector? = null

    /**
     * Upper zoom limit; onScale clamps mScale to the range 1 to 4.
     */
    private val mLargeScale = 4f
    private var mScale = 1f

    /**
     * Current draw position translation.
     */
    private var mTransX: Float = 0f
    private var mTransY: Float = 0f

    /**
     * Half the amount by which the zoomed image exceeds the view on each axis, which is the
     * furthest mTransX/mTransY may move from zero.
     */
    private var mCurrentMaxOffsetX: Float = 0f
    private var mCurrentMaxOffsetY: Float = 0f

    /**
     * Screen position of the canvas origin after zooming about the view center and panning;
     * toX/toY subtract it.
     */
    private var mCurrentCanvasLeft: Float = 0f
    private var mCurrentCanvasTop: Float = 0f

    /**
     * The actual background image size after it is re-sized.
     */
    private var mAdaptWidth: Float = 0f
    private var mAdaptHeight: Float = 0f

    /**
     * The location of the re-sized background image on the canvas.
     */
    private var mAdjustTransX: Float = 0f
    private var mAdjustTransY: Float = 0f

    /**
     * Zoom pivot, set to half the view size in onSizeChanged.
     */
    private var mCenterX: Float = 0f
    private var mCenterY: Float = 0f

    /**
     * Wraps mCanvasBitmap so savingDraw can paint strokes into it. It is nulled whenever the
     * bitmap is replaced, so initCanvas builds a new one.
     */
    private var mSavingCanvas: Canvas? = null
    /**
     * Captured only if the view background is a plain color. It is restored when the image is
     * cleared and used to fill exported sketches that have no image.
     */
    private var mOriginalBackgroundColor: Int? = null

    init {
        mStrokeWidth = UiUtil.getDimenInPixels(context, R.dimen.sketchpad_line_thickness_thin).toFloat()
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mStrokeWidth
        mPaint.color = Color.BLACK
        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeCap = Paint.Cap.ROUND

        mCanvasPaint = Paint(Paint.DITHER_FLAG)
        mEraserXferMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        mScaleGestureDetector = ScaleGestureDetector(context, this)
        mGestureDetector = GestureDetector(context, this)
    }

    /*****************
     * Layout section
     *****************/

    private fun toX(touchX: Float): Float {
        // Example: with mCurrentCanvasLeft -540 and mScale 2, a touch at x 100 maps to (100 + 540)
        // / 2 = 320.
        return (touchX - mCurrentCanvasLeft) / mScale
    }

    private fun toY(touchY: Float): Float {
        return (touchY - mCurrentCanvasTop) / mScale
    }

    /**
     * Applies a pan delta per axis. An axis whose move would pass the max offset is dropped
     * entirely rather than clamped, and the origin is recomputed only if something moved.
     */
    private fun setTrans(transXIn: Float, transYIn: Float) {
        var transX = transXIn
        var transY = transYIn
        val oldTransX = mTransX
        val oldTransY = mTransY
        // When the image is narrower than the view, the max offset is negative, so any nonzero
        // move on that axis is rejected and the image stays put.
        if ((oldTransX + transX > mCurrentMaxOffsetX && transX > 0
                || oldTransX + transX < -mCurrentMaxOffsetX && transX < 0)) {
            transX = 0f
        }

        if ((oldTransY + transY > mCurrentMaxOffsetY && transY > 0
                || oldTransY + transY < -mCurrentMaxOffsetY && transY < 0)) {
            transY = 0f
        }

        if (transX != 0f || transY != 0f) {
            mTransX += transX
            mTransY += transY
            // Same zoom-about-center formula as onScale, so toX/toY stay consistent with the
            // transform that onDraw applies.
            mCurrentCanvasLeft = mCenterX - mCenterX * mScale + mTransX
            mCurrentCanvasTop = mCenterY - mCenterY * mScale + mTransY
            invalidate()
        }
    }

    /**
     * Also restores the paint width to the unscaled value, because the width is divided by mScale.
     */
    private fun resetScaleAndTrans() {
        mTransX = 0f
        mTransY = 0f
        mAdjustTransX = 0f
        mAdjustTransY = 0f
        mCurrentCanvasLeft = 0f
        mCurrentCanvasTop = 0f
        mScale = 1f
        mPaint.strokeWidth = mStrokeWidth
    }

    /**
     * Calculates the Maximum offset of current view before it will overflow.
     */
    private fun calculateMaxOffset() {
        // Example: scale 2, image width 1080, view width 1080 gives (2160 - 1080) / 2 = 540 pixels
        // of allowed pan each way.
        mCurrentMaxOffsetX = (mScale * mAdaptWidth - width) / 2
        mCurrentMaxOffsetY = (mScale * mAdaptHeight - height) / 2
    }

    /**
     * Called when onScale. As the center of zooming is always the view center,
     * current view is restricted to the original display domain.
     */
    private fun adjustLocation(detector: ScaleGestureDetector) {
        // Pans so that the gesture focus stays under the fingers, because the zoom itself pivots
        // on the view center.
        val scaleFactor = detector.scaleFactor
        val diffScale = scaleFactor - 1
        // Example: focusX 340, center 540, no pan, factor 1.1 gives 200 * 0.1 = 20, a 20-pixel
        // shift.
        val diffCenterX = mCenterX - detector.focusX + mTransX
        val diffCenterY = mCenterY - detector.focusY + mTransY

        var adjustTransX = diffCenterX * diffScale
        var adjustTransY = diffCenterY * diffScale

        // When zooming out, the focus correction is replaced on each axis where one edge has left
        // the view while the other has moved inside it; the image is snapped back to that inner
        // edge.
        if (detector.scaleFactor < 1) {
            val actualLeftX = mCenterX - mAdaptWidth * mScale / 2 + mTransX
            val actualTopY = mCenterY - mAdaptHeight * mScale / 2 + mTransY
            val actualRightX = mCenterX + mAdaptWidth * mScale / 2 + mTransX
            val actualBottomY = mCenterY + mAdaptHeight * mScale / 2 + mTransY

            // Left edge off-screen but right edge inside the view: shift right until the right
            // edge meets the view's right side.
            if (actualLeftX < 0 && actualRightX < width) {
                adjustTransX = (width - actualRightX).toFloat()
            } else if (actualLeftX > 0 && actualRightX > width) {
                adjustTransX = (0 - actualLeftX).toFloat()
            }

            if (actualTopY < 0 && actualBottomY < height) {
                adjustTransY = (height - actualBottomY).toFloat()
            } else if (actualTopY > 0 && actualBottomY > height) {
                adjustTransY = (0 - actualTopY).toFloat()
            }
        }

        if (adjustTransX != 0f || adjustTransY != 0f) {
            setTrans(adjustTransX, adjustTransY)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Center must be known before any zoom math; initCanvas then needs the new width and
        // height to size the blank bitmap.
        mCenterX = width / 2.0f
        mCenterY = height / 2.0f

        initCanvas()

        (background as? ColorDrawable)?.run { mOriginalBackgroundColor = color }
    }

    override fun onDraw(canvas: Canvas) {
        // Without a background image no transform is applied, matching the raw touch coordinates
        // used in that mode.
        if (isBackgroundSet) {
            canvas.translate(mTransX, mTransY)
            canvas.scale(mScale, mScale, mCenterX, mCenterY)
        }

        // Draws background image.
        mCanvasBitmap?.let {
            // The bitmap sits at the centering offset; clipping to its bounds keeps strokes from
            // showing on the letterbox area.
            canvas.drawBitmap(it, mAdjustTransX, mAdjustTransY, mCanvasPaint)
            canvas.clipRect(mAdjustTransX.toInt(), mAdjustTransY.toInt(),
                    it.width + mAdjustTransX.toInt(), it.height + mAdjustTransY.toInt())
        }

        // Strokes go into a separate layer, so an eraser step using CLEAR removes only stroke
        // pixels and leaves the background bitmap intact.
        canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), mCanvasPaint)
        for (step in mDrawHistory) {
            step?.draw(canvas)
        }

        // The live path is hidden during a pinch or pan, because the finger motion is not drawing.
        if (!mIsScrolling && !mIsScaling) {
            canvas.drawPath(mCurrentPath, mPaint)
        }

        canvas.restore()
    }

    /**
     * Draw to mSavingCanvas, which will be used to produce background image
     * when saved.
     */
    private fun savingDraw() {
        // Does nothing until initCanvas has created the saving canvas.
        val canvas = mSavingCanvas ?: return

        // Without an image the bitmap is transparent, so it is first filled with the captured view
        // color.
        if (!isBackgroundSet) {
            mOriginalBackgroundColor?.let {
                canvas.drawColor(it)
            }
        }

        canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), mCanvasPaint)

        // Translating using mAdjustTrans
        canvas.translate(-mAdjustTransX, -mAdjustTransY)
        // Strokes are stored in view coordinates while the bitmap's origin sits at mAdjustTrans;
        // for example, with mAdjustTransY 500, a point at y 600 lands on bitmap row 100.
        for (step in mDrawHistory) {
            step?.draw(canvas)
        }

        canvas.restore()
    }

    /**
     * Always reports the event as consumed except for unhandled single-pointer actions, which
     * return false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount == 1) {
            // Raw coordinates are used only when no image transform exists.
            val x = if (!isBackgroundSet) event.x else toX(event.x)
            val y = if (!isBackgroundSet) event.y else toY(event.y)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The gesture detector sees the down event so that later scroll detection has
                    // a start point.
                    mGestureDetector?.onTouchEvent(event)
                    mListener?.onCanvasTouched()

                    // Any new stroke discards the redo stack, so undone steps cannot return after
                    // new drawing.
                    clearRedoSteps()

                    // Start designating new step.
                    mCurrentX = x
                    mCurrentY = y
                    // The step copies mPaint now, so paint changes made later do not alter this
                    // stroke unless modifyPaint splits it.
                    mCurrentStep = DrawStep(x, y, mPaint)
                    mCurrentPath.moveTo(x, y)

                    mIsScaling = false
                    mIsScrolling = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // MOVE/DRAW point to point.
                    if (!mIsScaling && !mIsScrolling) {
                        mCurrentX = x
                        mCurrentY = y
                        mCurrentPath.lineTo(x, y)
                        mHasDrawn = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // A tap with no move is never recorded, because mHasDrawn stays false.
                    if (!mIsScaling && !mIsScrolling && mHasDrawn) {
                        mCurrentStep?.addPath(mCurrentPath)
                        addStepToDrawHistory(mCurrentStep)
                    }
                    mHasDrawn = false
                    mCurrentStep = null
                    mCurrentPath.reset()
                    mCurrentX = -1f
                    mCurrentY = -1f
                    return true
                }
                else -> return false
            }

            invalidate()
        } else if (isBackgroundSet) {
            // A second finger commits the stroke drawn so far, so the pinch or pan that follows
            // does not extend or lose it.
            when (event.actionMasked) {
                // Indicates when the second finger goes down while drawing.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    if (mHasDrawn) {
                        mCurrentStep?.addPath(mCurrentPath)
                        addStepToDrawHistory(mCurrentStep)

                        mHasDrawn = false
                        mCurrentStep = null
                        mCurrentPath.reset()
                        mCurrentX = -1f
                        mCurrentY = -1f
                    }
                }
            }

            // Multi-pointer events reach the detectors only when an image is set; otherwise they
            // are consumed without effect.
            mScaleGestureDetector?.onTouchEvent(event)
            mGestureDetector?.onTouchEvent(event)
        }

        return true
    }

    fun setOptionsListener(listener: DrawingViewListener?) {
        mListener = listener
    }

    fun isDrawHistoryEmpty() = mDrawHistory.isEmpty()

    fun isRedoStepsEmpty() = mRedoSteps.isEmpty()

    fun saveDrawingToFile(): File? {
        // Paints the history into mCanvasBitmap first, so the exported PNG contains the strokes;
        // those strokes stay in the bitmap afterward.
        savingDraw()

        try {
            val file = FileUtil.createTempFile(generateSketchFileName(), ".png")
            val fos = FileOutputStream(file)

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            mCanvasBitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)

            fos.flush()
            fos.close()

            return file
        } catch (e: IOException) {
            LogUtil.e(e) { "DrawingView.saveDrawingToFile" }
        }

        return null
    }

    /**
     * Passing false skips recreating the bitmap, for callers such as setBackgroundImage that
     * supply their own.
     */
    fun startOver(shouldInitCanvas: Boolean = true) {
        mCurrentPath.reset()
        clearDrawHistory()
        clearRedoSteps()

        // clearBackground resets state but does not invalidate, so a redraw is requested only when
        // no image was cleared.
        if (!clearBackground(shouldInitCanvas)) {
            invalidate()
        }
    }

    fun setPaintColor(color: Int) {
        modifyPaint(color, mPaint.alpha, mStrokeWidth, mPaint.xfermode)
    }

    fun setPaintAlpha(alpha: Int) {
        modifyPaint(mPaint.color, alpha, mStrokeWidth, mPaint.xfermode)
    }

    fun setLineThickness(lineThicknessDimenResId: Int) {
        val thickness = UiUtil.getDimenInPixels(context, lineThicknessDimenResId)
        modifyPaint(mPaint.color, mPaint.alpha, thickness.toFloat(), mPaint.xfermode)
    }

    fun setPorterDuffXfermode(isEraser: Boolean) {
        modifyPaint(mPaint.color, mPaint.alpha, mStrokeWidth, if (isEraser) mEraserXferMode else null)
    }

    /**
     * If a stroke is in progress, it is split: the part drawn so far is committed with the old
     * paint, and a new step begins at the finger with the new paint.
     */
    private fun modifyPaint(color: Int, alpha: Int, strokeWidth: Float, xferMode: Xfermode?) {
        if (mCurrentStep != null) {

            mCurrentStep?.addPath(mCurrentPath)
            addStepToDrawHistory(mCurrentStep)

            // Reset the current path.
            mCurrentPath.reset()

            mPaint.color = color
            mPaint.alpha = alpha
            mStrokeWidth = strokeWidth
            // Example: a 12-pixel width at zoom 2 becomes 6 canvas units, which render as 12
            // screen pixels.
            mPaint.strokeWidth = strokeWidth / mScale
            mPaint.xfermode = xferMode

            // Start drawing from the same spot that the user's finger is currently
            // touching.
            mCurrentStep = DrawStep(mCurrentX, mCurrentY, mPaint)
            mCurrentPath.moveTo(mCurrentX, mCurrentY)

            invalidate()
        } else {
            mPaint.color = color
            mPaint.alpha = alpha
            mStrokeWidth = strokeWidth
            mPaint.strokeWidth = strokeWidth / mScale
            mPaint.xfermode = xferMode
        }
    }

    /**
     * Get the last step of draw this does not include the step being drawn
     * currently.
     */
    fun undo() {
        // Moves the newest finished step to the redo stack; a stroke still in progress is not
        // affected.
        if (mDrawHistory.isEmpty()) return

        mRedoSteps.add(mDrawHistory.removeAt(mDrawHistory.size - 1))
        invalidate()

        // Notifies the listener only when undo availability changes: redo just became possible or
        // history just emptied.
        if (mRedoSteps.size == 1 || mDrawHistory.isEmpty()) {
            mListener?.updateOptions()
        }
    }

    fun redo() {
        if (mRedoSteps.isEmpty()) return

        mDrawHistory.add(mRedoSteps.removeAt(mRedoSteps.size - 1))
        invalidate()

        // Mirrors undo: the redo stack just emptied or history just became non-empty.
        if (mRedoSteps.isEmpty() || mDrawHistory.size == 1) {
            mListener?.updateOptions()
        }
    }

    /**
     * Requires the view to be laid out, because resizing and centering use width and height.
     */
    fun setBackgroundImage(bitmap: Bitmap) {
        // Reset the current path, draw history and re-draw the entire canvas.
        startOver(false)
        // Black fills the letterbox bands around the fitted image.
        setBackgroundColor(Color.BLACK)
        mCanvasBitmap = getResizedCopyOfBitmap(bitmap)

        mCanvasBitmap?.let {
            // Centers the fitted image; for example, a 1000x500 image in a 1000x1500 view gets a
            // vertical offset of 500.
            mAdjustTransX = (width - it.width) / 2.0f
            mAdjustTransY = (height - it.height) / 2.0f

            isBackgroundSet = true
        }

        if (mTransX != 0f || mTransY != 0f || mScale != 1f) {
            resetScaleAndTrans()
        }
        // Needs mAdaptWidth/mAdaptHeight from the resize above and the scale reset just before it.
        calculateMaxOffset()

        // Dropping the old saving canvas makes initCanvas wrap the new bitmap instead of the old
        // one.
        mSavingCanvas = null

        initCanvas()
    }

    /**
     * Clears the background image. This will inadvertently clear the drawing
     * canvas, as well.
     *
     * @return Whether or not the background image was cleared.
     */
    fun clearBackground(shouldInitCanvas: Boolean = true): Boolean {
        // Always resets zoom and pan, even when no image is set.
        var wasBackgroundSet = false

        // Reset scale.
        resetScaleAndTrans()

        if (isBackgroundSet) {
            wasBackgroundSet = true
            // A recycled bitmap makes initCanvas allocate a fresh blank one sized to the view.
            mCanvasBitmap?.recycle()
            mSavingCanvas = null

            if (shouldInitCanvas) {
                initCanvas()
            }

            mOriginalBackgroundColor?.let {
                setBackgroundColor(it)
            }

            isBackgroundSet = false
        }

        return wasBackgroundSet
    }

    fun clearSketch() {
        clearDrawHistory()
        clearRedoSteps()
        invalidate()
    }

    fun areDefaultLayoutParamsSet(): Boolean {
        // The cast requires the parent to supply FrameLayout.LayoutParams and throws otherwise.
        val layoutParams = layoutParams as FrameLayout.LayoutParams
        return layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Create canvas and bitmap according to view size.
     */
    private fun initCanvas() {
        // Reuses an existing live bitmap, so after setBackgroundImage only the saving canvas is
        // created.
        if (mCanvasBitmap == null || mCanvasBitmap!!.isRecycled) {
            mCanvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }

        if (mSavingCanvas == null) {
            mCanvasBitmap?.run {
                mSavingCanvas = Canvas(this)
            }
        }
    }

    private fun addStepToDrawHistory(step: DrawStep?) {
        mDrawHistory.add(step)
        // A size of one means history just went from empty to non-empty, which enables undo.
        if (mDrawHistory.size == 1) {
            mListener?.updateOptions()
        }
    }

    /**
     * Notifies the listener only if something was actually removed.
     */
    private fun clearDrawHistory() {
        val prevDrawHistorySize = mDrawHistory.size
        mDrawHistory.clear()
        if (prevDrawHistorySize > 0) {
            mListener?.updateOptions()
        }
    }

    private fun clearRedoSteps() {
        val prevRedoStepsSize = mRedoSteps.size
        mRedoSteps.clear()
        if (prevRedoStepsSize > 0) {
            mListener?.updateOptions()
        }
    }

    /**
     * The name is a fixed prefix followed by a timestamp of the current time.
     */
    private fun generateSketchFileName() = "Sketchpad" + DateUtil.getFileNameTimestampFromDate(Date())

    /**
     * Scales the image to fit the view while keeping its aspect ratio, records the fitted size,
     * and recycles the source, so callers must not use it again.
     */
    private fun getResizedCopyOfBitmap(bitmap: Bitmap): Bitmap {
        val scale: Float
        val bWidth = bitmap.width
        val bHeight = bitmap.height
        val bitmapScale: Float

        // Determines the best scale based on the dimensions of the bitmap and view.
        if (bWidth.toFloat() / bHeight > width.toFloat() / height) {
            // Example: a 2000x1000 image in a 1000x1500 view has ratio 2, which exceeds 0.67, so
            // it is fit to width with scale 0.5, giving 1000x500.
            scale = width.toFloat()
            bitmapScale = scale / bWidth
        } else {
            scale = height.toFloat()
            bitmapScale = scale / bHeight
        }

        // Adjust to the only effective width or height.
        mAdaptWidth = bitmap.width * bitmapScale
        mAdaptHeight = bitmap.height * bitmapScale

        // Create matrix and set previously designated scale.
        val matrix = Matrix()
        matrix.setScale(bitmapScale, bitmapScale)

        var copy: Bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)

        // createBitmap may return the source itself, which is recycled below, so make a mutable copy.
        if (copy == bitmap) {
            // The copy is mutable, as the saving canvas requires.
            copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }

        bitmap.recycle()

        return copy
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        mIsScaling = true
        // Already at a limit and pushing further: the pinch is marked as scaling but no transform
        // changes.
        if (detector.scaleFactor < 1f && mScale == 1f) return true
        if (detector.scaleFactor > 1f && mScale == mLargeScale) return true

        // Scale Transformation formula:
        // mCurrentCanvasLeft = mCenterX - mCenterX * mScale + mTransX;
        // mCurrentCanvasTop = mCenterY - mCenterY * mScale + mTransY;
        mScale *= detector.scaleFactor
        // Example: mScale 3.5 times factor 1.2 gives 4.2, which is clamped to 4.
        mScale = Math.max(mScale, 1f)
        mScale = Math.min(mScale, mLargeScale)
        mCurrentCanvasLeft = mCenterX - mCenterX * mScale + mTransX
        mCurrentCanvasTop = mCenterY - mCenterY * mScale + mTransY

        calculateMaxOffset()
        // Max offsets must be updated for the new scale before adjustLocation pans, because
        // setTrans checks against them.
        adjustLocation(detector)
        // adjustLocation redraws only when it pans, so the new zoom is drawn here.
        invalidate()

        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // The width is applied once the pinch ends, so strokes after zooming keep their on-screen
        // thickness.
        mPaint.strokeWidth = mStrokeWidth / mScale
    }

    /**
     * Returning false here does not stop later scroll callbacks, which the detector derives from
     * the move events.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * The detector reports distance as the previous position minus the current one, so it is
     * negated to make the content follow the finger.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        setTrans(-distanceX, -distanceY)
        mIsScrolling = true
        return true
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /*********************
     * Classes
     *********************/

    /**
     * Represents one drawing's step to construct the whole drawing.
     */
    private class DrawStep(private val mStartX: Float, private val mStartY: Float, paint: Paint) {
        /**
         * Copies the paint's settings, so later changes to the shared paint do not restyle strokes
         * already recorded.
         */
        private val mPaint = Paint(paint)
        private val mPath = Path()

        /**
         * Adds the given path to this step.
         */
        fun addPath(path: Path) {
            mPath.addPath(path)
        }

        fun draw(canvas: Canvas) {
            // A step whose path is empty, such as one split off by modifyPaint before any further
            // move, draws a dot at its start point.
            if (mPath.isEmpty) {
                // When path is empty, just take care of a single point drawing.
                canvas.drawPoint(mStartX, mStartY, mPaint)
            } else {
                canvas.drawPath(mPath, mPaint)
            }
        }
    }

    /**
     * Callback interface for communication with [DrawingView].
     */
    interface DrawingViewListener {
        /**
         * Called on drawing canvas' ACTION_DOWN.
         */
        fun onCanvasTouched()

        /**
         * Enable/disable the undo/redo options as necessary.
         */
        fun updateOptions()
    }

    /**
     * Sets the initial capacity of the history and redo lists, which are created with room for
     * this many steps plus one.
     */
    companion object {
        /**
         * The size that undo/redo lists can go up to.
         */
        private const val UNDO_LIST_MAX_SIZE = 10
    }
}
