/*
 * A composer strip of attachment buttons that forwards every click to a single
 * AddAttachmentViewListener supplied through setListener. The init block inflates the layout,
 * picks the library icon by user role, wires each button, and shows or hides the sketch highlight
 * dot. The GIF button starts without a handler and moves between three states. showGifAttachment
 * makes it clickable, hideGifAttachment clears and hides it, and disableGifAttachment swaps its
 * handler for an explanatory tooltip. toggleVisibility slides the whole container in or out.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.slideDown
import com.edmodo.app.util.slideUp
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.ui.widget.tooltip.EdmViewTooltip

class AddAttachmentView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val mRootView: View

    private val btnAddGif: ImageButton
    /**
     * Stays null until setListener is called; the safe calls in each click handler make earlier
     * clicks do nothing.
     */
    private var listener: AddAttachmentViewListener? = null

    init {
        inflate(context, R.layout.add_attachment_view, this)
        // The container found here is the view that toggleVisibility animates and hides, not the
        // outer LinearLayout itself.
        mRootView = findViewById(R.id.addAttachmentContainer)


        val buttonAddFromLibrary = findViewById<ImageButton>(R.id.buttonAddFromLibrary)
        // Students see a backpack icon and everyone else sees the library icon, but both trigger
        // onAddFromLibraryButtonClick.
        if (AppSession.isStudent()) {
            buttonAddFromLibrary.setImageResource(R.drawable.svg_ic_backpack)
        } else {
            buttonAddFromLibrary.setImageResource(R.drawable.svg_ic_library_small)
        }

        // click add from library
        buttonAddFromLibrary.setOnClickListener(2000L) {
            listener?.onAddFromLibraryButtonClick()
        }

        // click add non-media attachment
        val buttonAddNonMediaAttachment =
            findViewById<View>(R.id.buttonAddNonMediaAttachment)
        buttonAddNonMediaAttachment.setOnClickListener(2000L) {
            listener?.onAddNonMediaButtonClick()
        }

        // click add media attachment
        val buttonAddMediaAttachment = findViewById<View>(R.id.buttonAddMediaAttachment)
        buttonAddMediaAttachment.setOnClickListener(2000L) {
            listener?.onAddMediaButtonClick()
        }

        // click add sketch
        val buttonAddSketch = findViewById<View>(R.id.buttonAddSketch)
        buttonAddSketch.setOnClickListener(2000L) {
            listener?.onAddSketchButtonClick()
        }

        val highlightDot = findViewById<View>(R.id.highlightDot)
        // The dot's visibility is decided once, at construction, so a later change in
        // SketchTrackingUtil is not reflected until the view is rebuilt.
        if (SketchTrackingUtil.shouldHighlightComposerIconOption()) {
            highlightDot.visibility = View.VISIBLE
        } else {
            highlightDot.visibility = View.GONE
        }
        //gif icon
        btnAddGif = findViewById(R.id.buttonAddGif)
    }

    fun setListener(listener: AddAttachmentViewListener) {
        this.listener = listener
    }

    /**
     * Exposes the GIF button so callers can reach it directly, for example as an anchor.
     */
    val gifButton: ImageButton
        get() = btnAddGif

    fun toggleVisibility(isVisible: Boolean) {
        if (isVisible) {
            // Visibility is set explicitly right after the slide helper in both branches, so the
            // final state is fixed here.
            mRootView.slideUp()
            mRootView.visibility = View.VISIBLE
        } else {
            mRootView.slideDown()
            mRootView.visibility = View.GONE
        }
    }

    fun showGifAttachment() {
        with(btnAddGif) {
            setImageResource(R.drawable.ic_svg_gif_purple)
            setOnClickListener(2000L) {
                listener?.onAddGifButtonClick()
            }
            visibility = View.VISIBLE
        }
    }

    fun hideGifAttachment() {
        with(btnAddGif) {
            // Clearing the handler ensures a hidden button can no longer reach
            // onAddGifButtonClick.
            setOnClickListener(null)
            visibility = View.GONE
        }
    }

    fun disableGifAttachment() {
        // Only a visible button is changed, so calling this while the button is hidden leaves it
        // hidden and untouched. A visible button's handler is replaced, so clicks show the tooltip
        // instead of calling onAddGifButtonClick.
        if (btnAddGif.visibility == View.VISIBLE) {
            btnAddGif.setImageResource(R.drawable.ic_svg_gif_disable)
            btnAddGif.setOnClickListener(2000L) {
                (context as? BaseActivity<*>)?.requestNotAutoHideKeyboard()
                onDisableGifAttachmentClick(btnAddGif, Edmodo.getStringById(R.string.gif_disable_tooltips))
            }
        }
    }

    /**
     * Shows a tooltip anchored to the given view that does not auto-hide and closes on an outside
     * touch. Nothing is shown when the anchor is null or the text is empty.
     */
    private fun onDisableGifAttachmentClick(anchorView: View?, audiences: String) {
        if (anchorView != null) {
            if (audiences.isNotEmpty()) {
                EdmViewTooltip.on(anchorView)
                    .canceledOnTouchOutside(true)
                    .adjustPositionAutomatically(true)
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    .text(audiences)
                    .maxWidth(0.6F)
                    .autoHide(false, 0L)
                    .color(ContextCompat.getColor(context, R.color.black))
                    .animationDuration(250L)
                    .show()
            }
        }
    }

    /**
     * One callback per button; the GIF callback fires only after showGifAttachment has wired the
     * button.
     */
    interface AddAttachmentViewListener {

        fun onAddFromLibraryButtonClick()

        fun onAddNonMediaButtonClick()

        fun onAddMediaButtonClick()

        fun onAddSketchButtonClick()

        fun onAddGifButtonClick()
    }
}
