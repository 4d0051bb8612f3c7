/*
 * The footer button that adds a message to the user's planner; it shows the calendar icon.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.util.AttributeSet
import com.edmodo.androidlibrary.R

class AddToPlanButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMessageFooterButton(context, attrs, defStyleAttr) {

    override fun getIconResId(): Int {
        return R.drawable.edm_icon_calendar
    }
}
