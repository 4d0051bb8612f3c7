/*
 * Provides a formatting toolbar that edits an attached RichTextEditor and reports each tap to an
 * optional listener. The layout is inflated straight into this LinearLayout, and the constructor
 * reads background, orientation and gravity from the XML attributes. Bold, italic and the two list
 * buttons first change the editor's text and then notify the listener, while header and link taps
 * only reach the listener. Both attachEditor and listener can be set or swapped at any time,
 * because each click reads them anew.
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
import com.edmodo.androidlibrary.databinding.NewRichTextIndicatorBinding

class NewRichTextIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }

    /**
     * Inflating with this as the parent attaches the layout's views to the indicator itself.
     */
    private val binding: NewRichTextIndicatorBinding = 
        NewRichTextIndicatorBinding.inflate(LayoutInflater.from(context), this)

    var attachEditor: RichTextEditor? = null
    var listener: RichTextIndicator.RichTextIndicatorListener? = null

    init {
        // When no attribute set is given, or it lacks these entries, background defaults to white,
        // orientation to horizontal and gravity to centered.
        if (attrs?.getAttributeValue(ANDROID_NAMESPACE, "background") == null) setBackgroundColor(attrs?.getAttributeIntValue(
            ANDROID_NAMESPACE, 
            "background", 
            ContextCompat.getColor(context, R.color.white)
        ) ?: ContextCompat.getColor(context, R.color.white))
        
        orientation = attrs?.getAttributeIntValue(ANDROID_NAMESPACE, "orientation", LinearLayout.HORIZONTAL) 
            ?: LinearLayout.HORIZONTAL
        gravity = attrs?.getAttributeIntValue(ANDROID_NAMESPACE, "gravity", Gravity.CENTER) 
            ?: Gravity.CENTER

        binding.llHeader.setOnClickListener {
            listener?.onHeaderClick(it)
        }

        binding.btnBold.setOnClickListener {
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

        binding.btnLink.setOnClickListener {
            listener?.onRichTextAddLinkClick(it)
        }
    }

    fun hideAddLinkBtn() {
        // The divider is hidden and shown together with the link button so no stray separator is
        // left behind.
        binding.btnLink.visibility = View.GONE
        binding.viewLinkDivider.visibility = View.GONE
    }

    fun showAddLinkBtn() {
        binding.btnLink.visibility = View.VISIBLE
        binding.viewLinkDivider.visibility = View.VISIBLE
    }
}
