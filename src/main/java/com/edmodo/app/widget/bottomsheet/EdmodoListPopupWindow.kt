/*
 * Preconfigures a ListPopupWindow as a modal dropdown centered in the available space. It uses a
 * rounded white background and a rounded blue highlight as the list selector. The extra
 * constructor also sets an adapter and anchor view in one call.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ListAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat

/**
 * List-popup window to display a list of options in a popup window.
 */
class EdmodoListPopupWindow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.listPopupWindowStyle)
    : ListPopupWindow(context, attrs, defStyleAttr) {

    /**
     * Delegates to the primary constructor first, so the init block's styling is applied before
     * the adapter and anchor are set.
     */
    constructor(context: Context, listAdapter: ListAdapter?, anchorView: View?) : this(context) {
        setAdapter(listAdapter)
        setAnchorView(anchorView)
    }

    init {
        init(context)
    }

    private fun init(context: Context) {
        //to make the popup modal be responding to the outside touches.
        isModal = true
        //to center the popup within the available space
        setDropDownGravity(Gravity.CENTER)

        // Both drawables come from the shared library resources, so every instance looks the same
        // whichever constructor is used.
        setBackgroundDrawable(ContextCompat.getDrawable(context, com.edmodo.androidlibrary.R.drawable.bg_white_rounded_corners_normal))
        setListSelector(ContextCompat.getDrawable(context, com.edmodo.androidlibrary.R.drawable.bg_blue_highlight_rounded))
    }
}
