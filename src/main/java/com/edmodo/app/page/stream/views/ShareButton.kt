/*
 * The footer button that shares a message; it shows the share icon and label.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.util.AttributeSet
import com.edmodo.androidlibrary.R

class ShareButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMessageFooterButton(context, attrs, defStyleAttr) {

    init {
        setText(R.string.share)
    }

    override fun getIconResId(): Int {
        return R.drawable.ic_svg_share_grey
    }
}
