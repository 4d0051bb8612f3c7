/*
 * Shows an icon, a text label and a capped count in one row. The row inflates its own layout into
 * itself, and init looks up the three child views by id. Each setter only forwards its value to
 * one child and does nothing if that child was not found.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.LogUtil

/**
 * View to display the icon, content text and the count text. The [setIcon], [setContent] and [setCount]
 * methods can be used to setup the view
 */
class NewContentCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var mIvIcon: ImageView? = null
    private var mTvContent: TextView? = null
    private var mTvCount: TextView? = null

    init {
        val layout = LayoutInflater.from(context)
                .inflate(R.layout.lib_view_new_content_count, this)
        mIvIcon = layout.findViewById(R.id.ivIcon)
        mTvContent = layout.findViewById(R.id.tvContent)
        mTvCount = layout.findViewById(R.id.tvCount)
    }

    fun setIcon(drawableIcon: Int) {
        mIvIcon?.setImageResource(drawableIcon)
    }

    fun setContent(contentRes: Int) {
        mTvContent?.setText(contentRes)
    }

    /**
     * Sets the count. If it is greater than 99 the more_than_99 string is shown, otherwise the number.
     * A negative count is logged as an error and ignored.
     */
    fun setCount(count: Int) {
        // A negative count leaves whatever count was shown before, e.g. setCount(5) followed by
        // setCount(-1) still shows 5.
        if (count < 0) {
            LogUtil.e { "Count must not be negative" }
            return
        }

        // The boundary is exclusive: 99 shows "99", while 100 shows the more_than_99 string.
        if (count > 99) {
            mTvCount?.setText(R.string.more_than_99)
        } else {
            mTvCount?.text = count.toString()
        }
    }
}
