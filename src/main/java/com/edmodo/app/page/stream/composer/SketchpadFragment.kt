/*
 * Runs a sketchpad screen where the user draws on a DrawingView, optionally over an image passed
 * in the "attachment" argument, and returns the saved drawing to the calling activity as a result.
 * onViewCreated starts the image load, registers itself as the DrawingView listener, builds the
 * bottom-sheet tool panel and its pen, thickness, colour and background buttons, then selects the
 * pen, medium line and red colour. The DrawingView calls back updateOptions, which leads to
 * onPrepareOptionsMenu refreshing undo and redo, and onCanvasTouched, which collapses the panel.
 * Every method looks the DrawingView up again through requireView, so none of them may run before
 * the view exists or after it is destroyed.
 */
package com.edmodo.app.page.stream.composer

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.stream.composer.view.DrawingView
import com.edmodo.app.page.stream.composer.view.LineThicknessButton
import com.edmodo.app.page.stream.composer.view.PenTypeButton
import com.edmodo.app.page.stream.composer.view.SketchpadColorButton
import com.edmodo.app.page.stream.composer.view.SketchpadToolPanelButton
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Implementing DrawingViewListener lets the drawing view report history changes and canvas touches
 * back to this fragment.
 */
class SketchpadFragment : BaseFragment(), DrawingView.DrawingViewListener {

    /**
     * Keyed by the TOOL_* constants; setSelectedPenType finds the eraser through its key, and
     * applyDefaultOptions finds the pen the same way.
     */
    private val mPenTypeButtons = LinkedHashMap<String, PenTypeButton>()
    /**
     * Keyed by the LINE_* constants; the LINE_MEDIUM entry is the default thickness.
     */
    private val mLineThicknessButtons = LinkedHashMap<String, LineThicknessButton>()
    /**
     * Filled in layout order by initColorButtons; selecting one colour clears the selected state
     * on all the others.
     */
    private val mColorButtons = ArrayList<SketchpadColorButton>()

    /**
     * Points to the red button once initColorButtons runs; until then it is null, and
     * setSelectedColor returns early on null.
     */
    private var mDefaultColorButton: SketchpadColorButton? = null
    /**
     * Both menu items are assigned in onCreateOptionsMenu; the null-safe calls in
     * onPrepareOptionsMenu cover the time before the menu is inflated.
     */
    private var mUndoMenuItem: MenuItem? = null
    private var mRedoMenuItem: MenuItem? = null
    /**
     * Created in initBottomSheetToolPanel; before that every ?. access to it does nothing.
     */
    private var mToolPanelBottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * True only when a DrawingView is found and its draw history is empty; a missing view reports
     * false, not empty.
     */
    val isDrawingEmpty: Boolean
        get() {
            val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
            return drawingView != null && drawingView.isDrawHistoryEmpty()
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sketchpad
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only an attachment whose fileCategory is "image" and which is a File gets loaded; any
        // other attachment, or none, leaves the canvas without a background.
        val uri = arguments?.getParcelable<Attachable>("attachment")
        if (uri?.fileCategory == "image") {
            if (uri is File) {
                // Glide decodes the download URL into a Bitmap asynchronously, so the background
                // can arrive after the defaults are applied or after the user has started drawing.
                Glide.with(fragment).asBitmap().load(uri.downloadUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                fragment.launchUI {
                                    // Bitmap.createBitmap runs on the IO dispatcher, and its
                                    // result is handed to setBackgroundImage back on the UI
                                    // coroutine.
                                    val bitmap = withIO {
                                        Bitmap.createBitmap(resource)
                                    }
                                    setBackgroundImage(bitmap)
                                }
                            }
                        })
            }

        }

        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
        // Without this registration, updateOptions and onCanvasTouched are never called, and the
        // undo and redo items would not follow the drawing history.
        drawingView.setOptionsListener(this)

        // applyDefaultOptions must come after initExpandedMenuViews because it reads the button
        // maps and mDefaultColorButton; called earlier, it would find empty maps and a null
        // default and select nothing.
        initBottomSheetToolPanel()
        initExpandedMenuViews()
        applyDefaultOptions()

        // Starting collapsed means only the compact summary row and the peek height show when the
        // screen opens.
        mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun updateOptions() {
        // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which re-reads
        // the undo and redo history.
        this.activity?.invalidateOptionsMenu()
    }

    override fun onCanvasTouched() {
        // Only an expanded panel is closed; a panel that is dragging, settling or already
        // collapsed is left alone.
        if (mToolPanelBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The open event is sent only on a fresh creation, not when the fragment is recreated from
        // saved state; the "type" value may be null.
        if (savedInstanceState == null) {
            if (arguments != null) {
                val e = TrackSketch.SketchOnPadOpened()
                e.send(arguments?.getString("type"))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_draw_sketch_fragment, menu)
        mUndoMenuItem = menu.findItem(R.id.actionUndo)
        mRedoMenuItem = menu.findItem(R.id.actionRedo)
    }

    /**
     * Alpha 130 of 255 dims a disabled icon, and 255 restores it; if no DrawingView is found, both
     * items end up enabled.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
        if (drawingView != null && drawingView.isDrawHistoryEmpty()) {
            mUndoMenuItem?.isEnabled = false
            mUndoMenuItem?.icon?.alpha = 130
        } else {
            mUndoMenuItem?.isEnabled = true
            mUndoMenuItem?.icon?.alpha = 255
        }

        if (drawingView != null && drawingView.isRedoStepsEmpty()) {
            mRedoMenuItem?.isEnabled = false
            mRedoMenuItem?.icon?.alpha = 130
        } else {
            mRedoMenuItem?.isEnabled = true
            mRedoMenuItem?.icon?.alpha = 255
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up navigation cancels without saving, whatever is on the canvas.
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
            R.id.actionSave -> {
                // The save runs in a coroutine: the wait indicator shows while saveDrawingToFile
                // runs on the IO dispatcher. A non-null file becomes a RESULT_OK intent built by
                // FileUtil, and a null file, from a failed save or a missing view, shows an error
                // toast and keeps the screen open.
                launchUI {
                    showWaitIndicator()
                    val file = withIO {
                        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
                        if (drawingView != null) {
                            drawingView.saveDrawingToFile()
                        } else null
                    }

                    hideWaitIndicator()

                    if (file != null) {
                        setResult(Activity.RESULT_OK, FileUtil.getSafeIntentWithFileUri(context, file))
                        finish()
                    } else {
                        ToastUtil.showShort(getString(R.string.sketchpad_file_save_error))
                    }
                }

                // Returns at once; the save and finish complete later inside the coroutine.
                return true
            }
            R.id.actionClear -> {
                showStartOverOptions()
                return true
            }
            R.id.actionUndo -> {
                val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
                drawingView?.undo()
                return true
            }
            R.id.actionRedo -> {
                val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
                drawingView?.redo()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called from the Glide callback; it does nothing when the layout has no DrawingView.
     */
    fun setBackgroundImage(bitmap: Bitmap) {
        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
        drawingView?.setBackgroundImage(bitmap)
    }

    fun clearBackground() {
        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
        drawingView?.clearBackground()
    }

    /**
     * Removing the background while keeping the sketch, as the host's "keep sketch" choice asks.
     */
    fun saveDrawing() {
        clearBackground()
    }

    /**
     * Removing the background and the sketch with it, as the host's "discard sketch" choice asks.
     */
    fun saveDrawingAndClearSketch() {
        startOver()
    }

    /**
     * Used by both start-over dialogs in showStartOverOptions to reset the canvas through the
     * DrawingView.
     */
    fun startOver() {
        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
        drawingView?.startOver()
    }

    private fun initExpandedMenuViews() {
        initPenTypeButtons()
        initLineThicknessButtons()
        initBackgroundImportButton()
        initColorButtons()
    }

    private fun initPenTypeButtons() {
        mPenTypeButtons[TOOL_PEN] = requireView().findViewById(R.id.buttonPen)
        mPenTypeButtons[TOOL_HIGHLIGHTER] = requireView().findViewById(R.id.buttonHighlighter)
        mPenTypeButtons[TOOL_ERASER] = requireView().findViewById(R.id.buttonEraser)

        for (penTypeButton in mPenTypeButtons.values) {
            // Each listener captures its own button, so a click selects exactly the button that
            // was tapped.
            penTypeButton.setOnClickListener { setSelectedPenType(penTypeButton) }
        }
    }

    private fun initLineThicknessButtons() {
        //thin line button
        mLineThicknessButtons[LINE_THIN] = requireView().findViewById(R.id.buttonThinLine)
        //medium line button
        mLineThicknessButtons[LINE_MEDIUM] = requireView().findViewById(R.id.buttonMediumLine)
        //thick line button
        mLineThicknessButtons[LINE_THICK] = requireView().findViewById(R.id.buttonThickLine)

        for (lineThicknessButton in mLineThicknessButtons.values) {
            lineThicknessButton.setOnClickListener { setSelectedLineThickness(lineThicknessButton) }
        }
    }

    private fun initBackgroundImportButton() {
        val bottomSheetOptions = ArrayList<BottomSheetOption>()
        // The option ids tell the bottom sheet's receiver which choice was made; the
        // clear-background option is built once so that later contains and remove calls match the
        // same instance.
        bottomSheetOptions.add(BottomSheetOption(Code.ATTACHMENT_NEW_PHOTO,
                getString(R.string.option_take_photo)))
        bottomSheetOptions.add(BottomSheetOption(Code.ATTACHMENT_GALLERY_IMAGE,
                getString(R.string.picture_from_camera_roll)))

        val clearBackgroundOption = BottomSheetOption(
                Code.ATTACHMENT_CLEAR_BACKGROUND,
                getString(R.string.option_clear_background))


        val buttonAddBackground = requireView().findViewById<SketchpadToolPanelButton>(R.id.buttonAddBackground)
                ?: return
        // The options list is shared across clicks and changed in place: the clear option is
        // appended when a background exists and removed when none does. With no DrawingView, the
        // list keeps its previous contents.
        buttonAddBackground.setOnClickListener {
            // The clear option is offered only while a background is set
            val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
            if (drawingView != null && drawingView.isBackgroundSet) {
                if (!bottomSheetOptions.contains(clearBackgroundOption)) {
                    bottomSheetOptions.add(clearBackgroundOption)
                }
            } else {
                if (drawingView != null && !drawingView.isBackgroundSet) {
                    bottomSheetOptions.remove(clearBackgroundOption)
                }
            }

            val listSelectionBottomSheetFragment = ListSelectionBottomSheetFragment.newInstance(
                    getString(R.string.title_set_background), bottomSheetOptions)

            listSelectionBottomSheetFragment.showOnResume(this@SketchpadFragment)
            // Opening the background chooser also collapses the tool panel.
            mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun initColorButtons() {
        val yellow = requireView().findViewById<SketchpadColorButton>(R.id.yellow)
        mColorButtons.add(yellow)
        val buttonColorBlue = requireView().findViewById<SketchpadColorButton>(R.id.blue)
        mColorButtons.add(buttonColorBlue)
        val buttonColorGreen = requireView().findViewById<SketchpadColorButton>(R.id.green)
        mColorButtons.add(buttonColorGreen)
        val buttonColorRed = requireView().findViewById<SketchpadColorButton>(R.id.red)
        mColorButtons.add(buttonColorRed)
        val buttonColorBlack = requireView().findViewById<SketchpadColorButton>(R.id.black)
        mColorButtons.add(buttonColorBlack)
        // Looks up R.id.red a second time, so the default is the same button that was added to
        // mColorButtons just above.
        mDefaultColorButton = requireView().findViewById(R.id.red)

        for (colorButton in mColorButtons) {
            colorButton.setOnClickListener { setSelectedColor(colorButton) }
        }
    }

    private fun setSelectedPenType(selectedPenButton: PenTypeButton) {
        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
        // The paint alpha comes from the button's opacity. The eraser blend mode is switched on
        // only when the chosen button is the one stored under TOOL_ERASER, and switched off for
        // the pen or highlighter.
        drawingView?.setPaintAlpha(selectedPenButton.opacity)
        drawingView.setPorterDuffXfermode(selectedPenButton == mPenTypeButtons[TOOL_ERASER])

        for (penType in mPenTypeButtons.values) {
            penType.isSelected = selectedPenButton === penType
        }
        val imageviewSelectedPenType = requireView().findViewById<ImageView>(R.id.imageviewSelectedPenType)
        // The chosen tool's drawable is mirrored into the preview image on the collapsed panel.
        imageviewSelectedPenType?.setImageDrawable(selectedPenButton.selectedImageDrawable)
    }

    private fun setSelectedLineThickness(selectedThicknessButton: LineThicknessButton) {
        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
        // The thickness is passed as a dimension resource id, which the DrawingView resolves
        // itself.
        drawingView?.setLineThickness(selectedThicknessButton.lineThicknessDimenResId)
        for (thickness in mLineThicknessButtons.values) {
            thickness.isSelected = thickness === selectedThicknessButton
        }

        val imageviewSelectedLineThickness = requireView().findViewById<ImageView>(R.id.imageviewSelectedLineThickness)
        imageviewSelectedLineThickness?.setImageDrawable(selectedThicknessButton.selectedImageDrawable)
    }

    private fun setSelectedColor(selectedColorButton: SketchpadColorButton?) {
        // The null case covers mDefaultColorButton before initColorButtons runs or when R.id.red
        // is not found.
        if (selectedColorButton == null) {
            return
        }

        val context = selectedColorButton.context ?: return
        val colorResId = selectedColorButton.colorResId
        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
        if (drawingView != null) {
            drawingView.setPaintColor(
                    ContextCompat.getColor(context, colorResId))
        }

        for (buttonColor in mColorButtons) {
            buttonColor.isSelected = buttonColor === selectedColorButton
        }

        val color = ContextCompat.getColor(context, colorResId)

        val imageviewSelectedColor = requireView().findViewById<ImageView>(R.id.imageviewSelectedColor)
        val bgShape = imageviewSelectedColor?.background
        // The collapsed-panel swatch changes colour only when its background is a
        // GradientDrawable; any other background leaves the swatch as it was.
        if (bgShape is GradientDrawable) {
            bgShape.setColor(color)
        }
    }

    /**
     * The defaults are the pen, the medium line and the red colour; a missing button skips its
     * default without an error.
     */
    private fun applyDefaultOptions() {
        val defaultPenTypeButton = mPenTypeButtons[TOOL_PEN]
        if (defaultPenTypeButton != null) {
            setSelectedPenType(defaultPenTypeButton)
        }

        val defaultLineThicknessButton = mLineThicknessButtons[LINE_MEDIUM]
        if (defaultLineThicknessButton != null) {
            setSelectedLineThickness(defaultLineThicknessButton)
        }

        setSelectedColor(mDefaultColorButton)
    }

    private fun initBottomSheetToolPanel() {
        mToolPanelBottomSheetBehavior = BottomSheetBehavior.from(
                requireView().findViewById<FrameLayout>(R.id.bottomSheetToolPanel))
        // A non-hideable sheet can't be swiped off screen, so at least the peek height of the
        // panel always stays visible.
        mToolPanelBottomSheetBehavior?.isHideable = false

        mToolPanelBottomSheetBehavior?.peekHeight = UiUtil.getDimenInPixels(context, R.dimen.sketchpad_collapsed_toolpanel_height)
        mToolPanelBottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> showExpandedToolPanelLayout()

                    BottomSheetBehavior.STATE_COLLAPSED -> showCollapsedToolPanelLayout()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded. Dragging the sheet
                // 20% of the way up (0.2 ≥ 0.15) already swaps in the expanded layout, before the
                // sheet settles.
                if (slideOffset >= 0.15) {
                    showExpandedToolPanelLayout()
                } else {
                    showCollapsedToolPanelLayout()
                }
            }

            private fun showCollapsedToolPanelLayout() {
                // INVISIBLE rather than GONE keeps both layouts measured, so swapping them does
                // not reflow the panel.
                requireView().findViewById<LinearLayout>(R.id.sketchpadMenuExpanded)?.visibility = View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.sketchpadMenuCollapsed)?.visibility = View.VISIBLE
            }

            private fun showExpandedToolPanelLayout() {
                requireView().findViewById<LinearLayout>(R.id.sketchpadMenuCollapsed)?.visibility = View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.sketchpadMenuExpanded)?.visibility = View.VISIBLE
            }
        })

        // A tap toggles only between collapsed and expanded; while the sheet is dragging or
        // settling, the tap does nothing.
        val toolPanelClickListener = View.OnClickListener {
            val state = mToolPanelBottomSheetBehavior?.state

            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                mToolPanelBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        requireView().findViewById<LinearLayout>(R.id.sketchpadMenuCollapsed)?.setOnClickListener(toolPanelClickListener)
        requireView().findViewById<ImageView>(R.id.imageviewCollapse)?.setOnClickListener(toolPanelClickListener)
    }

    private fun showStartOverOptions() {
        val drawingView = requireView().findViewById<DrawingView>(R.id.drawingView)
                ?: return

        val isDrawingEmpty = isDrawingEmpty
        // The background counts as empty only if none is set and the DrawingView still reports its
        // default layout params.
        val isBackgroundEmpty = !drawingView.isBackgroundSet && drawingView.areDefaultLayoutParamsSet()

        // With both strokes and a background, a three-option dialog is shown. When both are empty,
        // nothing happens. When exactly one is present, for example strokes on a blank canvas, a
        // single confirmation runs startOver.
        val startOverNoBackground = !isDrawingEmpty && !isBackgroundEmpty
        if (startOverNoBackground) {
            BaseAlertDialogFactory.showThreeOptionDialog(activity, R.string.title_confirm_start_over, R.string.message_confirm_start_over_with_options,
                    R.string.option_keep_background, R.string.option_start_over_completely) { dialogInterface, option ->
                when (option) {
                    // Positive calls startOver, negative clears only the sketch through
                    // clearSketch, and neutral cancels the dialog.
                    DialogInterface.BUTTON_POSITIVE -> startOver()

                    DialogInterface.BUTTON_NEGATIVE -> {
                        val drawingViewFinal = requireView().findViewById<DrawingView>(R.id.drawingView)
                        drawingViewFinal.clearSketch()
                    }

                    DialogInterface.BUTTON_NEUTRAL -> dialogInterface.cancel()
                }
            }
        } else if (isDrawingEmpty && isBackgroundEmpty) {
            return
        } else {
            BaseAlertDialogFactory.showConfirmActionDialog(activity, R.string.title_confirm_start_over, R.string.message_confirm_start_over,
                    R.string.action_start_over) { _, _ -> startOver() }
        }
    }

    companion object {

        /**
         * These keys only index the button maps; their string values are not sent to the drawing
         * view.
         */
        private const val TOOL_PEN = "pen"
        private const val TOOL_HIGHLIGHTER = "highlighter"
        private const val TOOL_ERASER = "eraser"
        private const val LINE_THIN = "thin"
        private const val LINE_MEDIUM = "medium"
        private const val LINE_THICK = "thick"

        /**
         * "type" is read in onCreate for the open event, and "attachment" is read in onViewCreated
         * for the background; either may be null.
         */
        fun newInstance(postType: String?,
                        attachment: Attachable?): SketchpadFragment {

            return SketchpadFragment().applyArguments {
                putString("type", postType)
                putParcelable("attachment", attachment)
            }
        }
    }
}
