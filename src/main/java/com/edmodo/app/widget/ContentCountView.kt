/*
 * A two-line label pairing a text with a count badge. Init inflates the layout into this view and
 * keeps both text views; the setters then change the text, the colors and the badge background's
 * drawable level. Counts above 99 show a fixed string, and negative counts are logged and ignored.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IntRange
import androidx.annotation.StringRes

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.LogUtil

/***
 * 内容和计数的双线通知选择效果
 */
class ContentCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * Drawable levels applied to the count badge's background by setCircleDotLevel.
     */
    companion object {
        const val CIRCLE_DOT_LEVEL_BLUE = 0

        const val CIRCLE_DOT_LEVEL_RED = 1
    }

    private var mRootView: View?    = null

    private var mTvContent: TextView?    = null

    private var mTvCount: TextView?    = null

    init {
        mRootView = LayoutInflater.from(context).inflate(R.layout.lib_view_content_count, this)

        mTvContent = mRootView?.findViewById(R.id.tvContent) as TextView?

        mTvCount   = mRootView?.findViewById(R.id.tvCount) as TextView?
    }

    fun setContent(@StringRes posId: Int) {
        mTvContent?.setText(posId)
    }

    fun setContentColor(@ColorRes colorId: Int) {
        mTvContent?.setTextColor(resources.getColor(colorId))
    }

    fun setCountColor(@ColorRes colorId: Int) {
        mTvCount?.setTextColor(resources.getColor(colorId))
    }

    /**
     * Sets the level on the badge's background drawable; nothing happens if there is no
     * background.
     */
    fun setCircleDotLevel(@IntRange(from = CIRCLE_DOT_LEVEL_BLUE.toLong(), to = CIRCLE_DOT_LEVEL_RED.toLong()) level: Int) {
        mTvCount?.background?.level = level
    }

    /**
     * A negative count is logged and leaves the previous text in place; 100 shows the more_than_99
     * string and 42 shows "42".
     */
    fun setCount(@IntRange(from = 0) count: Int) {
        if (count < 0) {
            LogUtil.e { "set negative count in ${ContentCountView::class.java}" }

            return
        }

        if (count > 99) {
            mTvCount?.setText(R.string.more_than_99)
        } else {
            mTvCount?.setText(count.toString())
        }
    }
}
