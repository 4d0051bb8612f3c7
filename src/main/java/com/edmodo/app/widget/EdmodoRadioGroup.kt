/*
 * A vertical group of option views where one option is chosen at a time: tapping a child marks it
 * selected, clears the others and tells the item click listener which option was tapped.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class EdmodoRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onItemClickListener: OnClickListener? = null

    private val childClickListener = OnClickListener { child ->
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = getChildAt(i) == child
        }
        onItemClickListener?.onClick(child)
    }

    init {
        orientation = VERTICAL
    }

    fun setOnItemClickListener(listener: OnClickListener?) {
        onItemClickListener = listener
    }

    /**
     * The option selected last, or null.
     */
    val selectedItem: View?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.isSelected }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener(childClickListener)
    }
}
