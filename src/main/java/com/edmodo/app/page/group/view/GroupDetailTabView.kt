/*
 * Builds one tab for a group detail screen from an inflated layout that holds a name label and a
 * badge. Selection changes restyle the name's color and weight. The badge count lives in
 * mBadgeCount, and every change goes through setBadgeCount, which updates the badge's visibility
 * and text together.
 */
package com.edmodo.app.page.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R

/**
 * Group Top Tab View.
 *
 */
class GroupDetailTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These are resource ids, resolved against the view's context only when applied.
     */
    companion object {

        private val COLOR_ACTIVE = R.color.core_purple

        private val COLOR_INACTIVE = R.color.navigation_tab_text_inactive

    }

    private val mBadgeTextView: TextView

    private val mNameTextView: TextView

    private var mBadgeCount: Int = 0

    init {
        // Attaching to this view makes the layout's root a child here, so the lookups below search
        // it.
        val view = LayoutInflater.from(context).inflate(R.layout.group_detail_tab_item, this, true)
        mBadgeTextView = view.findViewById(R.id.textViewBadge)
        mNameTextView = view.findViewById(R.id.textViewTabName)
    }

    /**
     * Framework selection calls end up here, so the styling stays in step with isSelected.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (selected) {
            onTabSelected()
        } else {
            onTabUnselected()
        }
    }

    fun onTabSelected() {
        setNameTextColor(COLOR_ACTIVE)
        setNameTextBold(true)
    }

    fun onTabUnselected() {
        setNameTextColor(COLOR_INACTIVE)
        setNameTextBold(false)
    }

    fun setLabel(@StringRes stringResId: Int) {
        mNameTextView.setText(stringResId)
    }

    fun setBadgeCount(count: Int) {
        mBadgeCount = count
        // A zero or negative count hides the badge, but its text is still updated.
        setBadgeVisible(count > 0)
        mBadgeTextView.text = getBadgeCountString()
    }

    fun setBadgeVisible(visible: Boolean) {
        mBadgeTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun incrementBadgeCount(increment: Int) {
        setBadgeCount(mBadgeCount + increment)
    }

    private fun setNameTextColor(@ColorRes colorResId: Int) {
        mNameTextView.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    private fun setNameTextBold(bold: Boolean) {
        // This turns on fake bold on the existing paint rather than switching typeface.
        mNameTextView.paint.isFakeBoldText = bold
    }

    private fun getBadgeCountString(): String {
        // Counts above 99 are capped, so 150 gives "99+" and 42 gives "42".
        return if (mBadgeCount > 99) "99+" else mBadgeCount.toString()
    }
}
