/*
 * A button that can swap its content for a spinner while work is in progress. Subclasses build
 * the content view in onInitView (called once, from the constructor) and return it from getView;
 * showProgressIndicator(true) hides it behind a centred spinner and ignores clicks until
 * showProgressIndicator(false).
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.edmodo.app.util.UiUtil

abstract class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val progressBar: ProgressBar

    /**
     * True while the spinner shows.
     */
    var isShowingProgress: Boolean = false
        private set

    init {
        onInitView(context, attrs, defStyle)
        getView()?.let { addView(it) }
        val size = UiUtil.convertDpToPx(context, 24)
        progressBar = ProgressBar(context).apply {
            isIndeterminate = true
            visibility = View.GONE
            layoutParams = LayoutParams(size, size).apply { addRule(CENTER_IN_PARENT) }
        }
        addView(progressBar)
        isClickable = true
    }

    /**
     * The content shown while no progress is shown.
     */
    abstract fun getView(): View?

    protected abstract fun onInitView(context: Context, attrs: AttributeSet?, defStyle: Int)

    fun showProgressIndicator(show: Boolean) {
        isShowingProgress = show
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        // INVISIBLE keeps the button's size while the spinner stands in for the content.
        getView()?.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    override fun performClick(): Boolean {
        if (isShowingProgress) {
            return false
        }
        return super.performClick()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        getView()?.isEnabled = enabled
    }
}
