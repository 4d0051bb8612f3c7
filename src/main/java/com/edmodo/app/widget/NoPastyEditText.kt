/*
 * An edit text whose text context menu refuses to paste.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * [AppCompatEditText] that ignores the paste action of the text context menu.
 */
class NoPastyEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Returning false without calling super means the paste is never run; every other menu
        // item goes to the normal handling.
        return if (id == android.R.id.paste) {
            false
        } else super.onTextContextMenuItem(id)

    }
}
