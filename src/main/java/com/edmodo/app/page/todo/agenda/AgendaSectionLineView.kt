/*
 * The thin separator AgendaView puts after each section outside view mode. It is told apart from
 * the sections by its type when a section and its line are removed.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R

class AgendaSectionLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray6))
    }
}
