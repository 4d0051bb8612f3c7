/*
 * Provides a row of formatting buttons that edits an optional RichTextEditor and notifies an
 * optional listener. The init block first applies background, orientation and gravity from the
 * android-namespace attributes in the layout, then wires each button. Bold, italic and both list
 * buttons insert markdown into attachEditor first and notify listener second. The header button
 * only notifies, leaving any edit to the listener. Both properties are read at click time, so they
 * can be assigned or replaced any time after construction.
 */
package com.edmodo.app.util.markdown

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.RichTextIndicatorBinding

/**
 * A simple indicator view for indicate the action that user can take for the given
 * rich text editor.
 */
class RichTextIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Namespace used to read standard android attributes directly from the AttributeSet.
         */
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the clicks it
     * handles.
     */
    interface RichTextIndicatorListener {
        fun onHeaderClick(view: View) {}
        fun onBoldClick(view: View) {}
        fun onItalicClick(view: View) {}
        fun onUnOrderListClick(view: View) {}
        fun onOrderedListClick(view: View) {}
        fun onRichTextAddLinkClick(view: View){}
    }

    var listener: RichTextIndicatorListener? = null
    var attachEditor: RichTextEditor? = null

    /**
     * Inflating with this view as parent adds the layout's buttons as children of this
     * LinearLayout.
     */
    private val binding = RichTextIndicatorBinding.inflate(LayoutInflater.from(context), this)
    init {
        // getAttributeIntValue returns the supplied default when the attribute is absent, so a
        // layout without a background attribute gets white.
        if (attrs?.getAttributeValue(ANDROID_NAMESPACE, "background") == null) setBackgroundColor(
            if (attrs != null) {
                attrs.getAttributeIntValue(ANDROID_NAMESPACE,
                        "background",
                        ContextCompat.getColor(getContext(), R.color.white))
            } else {
                ContextCompat.getColor(getContext(), R.color.white)
            }
        )
        // Falls back to a horizontal row, both when no attributes are given and when orientation
        // is not set.
        orientation = if (attrs != null) {
            attrs.getAttributeIntValue(ANDROID_NAMESPACE,
                    "orientation",
                    HORIZONTAL)
        } else {
            HORIZONTAL
        }

        gravity = if (attrs != null) {
            attrs.getAttributeIntValue(ANDROID_NAMESPACE,
                    "gravity",
                    Gravity.CENTER)
        } else {
            Gravity.CENTER
        }

        // Unlike the other buttons, this one touches no editor; the listener decides what to do,
        // for example by showing a header choice.
        binding.btnHeader.setOnClickListener {
            listener?.onHeaderClick(it)
        }
        binding.btnBlod.setOnClickListener {
            // Markdown bold uses the double-asterisk delimiter, while italic below uses a single
            // asterisk.
            attachEditor?.insertRichTextSyntax("**")
            listener?.onBoldClick(it)
        }
        binding.btnItalic.setOnClickListener {
            attachEditor?.insertRichTextSyntax("*")
            listener?.onItalicClick(it)
        }
        binding.btnUnorderedList.setOnClickListener {
            attachEditor?.insertNonOrderList()
            listener?.onUnOrderListClick(it)
        }
        binding.btnOrderedList.setOnClickListener {
            attachEditor?.insertOrderList()
            listener?.onOrderedListClick(it)
        }
    }
}
