/*
 * A TabLayout that tells one optional callback about every tab added through this addTab overload.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

class CallbackOnAddTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private var callback: Callback? = null

    fun setOnAddTabCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // This runs after super, so the tab is already at position when the callback sees it.
        callback?.onAddTab(tab, position, setSelected)
    }

    interface Callback {

        fun onAddTab(tab: Tab, position: Int, selected: Boolean)
    }
}
