/*
 * A text view that draws eDmoji codes as their images. Every text set on it, from the layout or in
 * code, goes through EdmojiUtil.edmojify: a text that is a single code shows the large image, and
 * codes inside longer text show the small one. Spans already on the text, such as links, are kept.
 */
package com.edmodo.app.page.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.app.util.EdmojiUtil

class EdmojiTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Empty text has no code to replace and is passed on as it is.
        super.setText(if (text.isNullOrEmpty()) text else EdmojiUtil.edmojify(context, text, false), type)
    }
}
