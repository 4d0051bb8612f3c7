/*
 * A text view that works as a dropdown. Clicking it shows a modal ListPopupWindow anchored to the
 * view, which lists the adapter's items. Picking an item does three things in order: it sets the
 * view's text through the adapter, runs the selection callback, then dismisses the popup. An
 * optional events listener hears about each open and close, and every close comes from the popup's
 * dismiss listener. The popup's background, width and offsets come from XML attributes at
 * construction, or from the setters later.
 */
package com.edmodo.ui.spinner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ListAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ListPopupWindow
import com.edmodo.ui.R

/**
 * A custom spinner to provide extra features, like detecting popup window open/close status.
 */
class EdmSpinner
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

  private var mAdapter: ListAdapter? = null
  private var mOnItemSelected: ((Int) -> Unit)? = null
  private var mListener: OnSpinnerEventsListener? = null
  val popupWindow = ListPopupWindow(context)

  init {
    // Made clickable so taps reach performClick, which is what opens the popup.
    isClickable = true

    popupWindow.run {
      anchorView = this@EdmSpinner
      isModal = true
      // This runs on every dismissal, whether from an item pick or anything else, so
      // onSpinnerClosed is the single close signal.
      setOnDismissListener {
        mListener?.onSpinnerClosed()
      }
    }

    context.obtainStyledAttributes(
            attrs,
            R.styleable.EdmSpinner,
            defStyleAttr, 0).run {
      getDrawable(R.styleable.EdmSpinner_popupBackground)?.let { drawable ->
        popupWindow.setBackgroundDrawable(drawable)
      }
      // Values of 0 or less are ignored, which keeps the popup's defaults. This includes the 0
      // default used when the attribute is absent. For example, 200px is applied, but match_parent
      // (-1) is dropped.
      getLayoutDimension(R.styleable.EdmSpinner_dropDownWidth, 0).takeIf { it > 0 }?.let {
        popupWindow.setContentWidth(it)
      }
      getLayoutDimension(R.styleable.EdmSpinner_dropDownVerticalOffset, 0).takeIf { it > 0 }?.let {
        popupWindow.verticalOffset = it
      }
      getLayoutDimension(R.styleable.EdmSpinner_dropDownHorizontalOffset, 0).takeIf { it > 0 }?.let {
        popupWindow.horizontalOffset = it
      }
      // The TypedArray must be recycled once all attributes are read.
      recycle()
    }
  }

  override fun performClick(): Boolean {
    // The listener is notified before show. super.performClick then runs any ordinary click
    // listener.
    mListener?.onSpinnerOpened()
    popupWindow.show()
    return super.performClick()
  }

  var adapter: ListAdapter?
  get() = mAdapter
  set(value) {
    // Also kept in mAdapter so setSpinnerText can check it for OnGetSpinnerText.
    mAdapter = value
    popupWindow.setAdapter(value)
  }

  fun setOnItemSelectedListener(onItemSelected: (Int) -> Unit) {
    this.mOnItemSelected = onItemSelected
    // The item-click handler is only installed here. Until this is called, picking an item neither
    // updates the text nor dismisses the popup.
    popupWindow.setOnItemClickListener { _, _, position, _ ->
      setSpinnerText(position)
      mOnItemSelected?.invoke(position)
      popupWindow.dismiss()
    }
  }

  fun setSpinnerEventsListener(onSpinnerEventsListener: OnSpinnerEventsListener?) {
    mListener = onSpinnerEventsListener
  }

  // Updates the text and fires the callback without opening or closing the popup. The position is
  // passed through unchecked.
  fun setSelection(position: Int) {
    setSpinnerText(position)
    mOnItemSelected?.invoke(position)
  }

  fun setDropDownWidth(pixels: Int) {
    if (pixels > 0) {
      popupWindow.setContentWidth(pixels)
    }
  }

  fun setDropDownBackgroundResource(drawable: Drawable?) {
    popupWindow.setBackgroundDrawable(drawable)
  }

  fun setDropDownVerticalOffset(pixels: Int) {
    // As with the XML attributes, non-positive values are ignored, so an offset cannot be set back
    // to 0 here.
    if (pixels > 0) {
      popupWindow.verticalOffset = pixels
    }
  }

  fun setDropDownHorizontalOffset(pixels: Int) {
    if (pixels > 0) {
      popupWindow.horizontalOffset = pixels
    }
  }

  private fun setSpinnerText(position: Int) {
    // Adapters that don't implement OnGetSpinnerText leave the text unchanged. A null result also
    // keeps the old text.
    if (mAdapter is OnGetSpinnerText) {
      val spinnerText = (mAdapter as OnGetSpinnerText).getSpinnerText(position)
      spinnerText?.let { text = it }
    }
  }

  interface OnSpinnerEventsListener {
    fun onSpinnerOpened()
    fun onSpinnerClosed()
  }

  interface OnGetSpinnerText {
    fun getSpinnerText(position: Int): String?
  }
}
