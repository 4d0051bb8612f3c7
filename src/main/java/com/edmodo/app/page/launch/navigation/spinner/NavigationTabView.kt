/*
 * Custom tab view that inflates its own layout into itself: an icon on a background frame, a name,
 * a badge number and a dot. Selection changes the name colour and the selected state of the icon's
 * background frame. A stored badge count decides whether the number, the dot or nothing is shown.
 */
package com.edmodo.app.page.launch.navigation.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.util.ImageUtil

class NavigationTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mIconImageView: ImageView
    private val mBadgeTextView: TextView
    private val mViewMessageDot: View
    private val mNameTextView: TextView
    private val mIconBg: FrameLayout
    /**
     * Kept between calls to setBadgeCount and incrementBadgeCount. It may drop below zero through
     * negative increments, which hides the badge.
     */
    private var mBadgeCount: Int = 0

    init {
        // With attachToRoot set to true, the layout is added as a child of this FrameLayout, and
        // the views below are looked up inside it.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.navigation_tab_item, this, true)

        mIconImageView = view.findViewById(R.id.imageViewIcon)
        mBadgeTextView = view.findViewById(R.id.textViewBadge)
        mViewMessageDot = view.findViewById(R.id.viewMessageDot)
        mNameTextView = view.findViewById(R.id.textViewTabName)
        mIconBg = view.findViewById(R.id.flIconBg)
    }

    fun onTabSelected() {
        setNameTextColor(COLOR_ACTIVE)
        // Setting isSelected changes the frame's drawable state, which state-list backgrounds can
        // respond to.
        mIconBg.isSelected = true
    }

    fun onTabUnselected() {
        setNameTextColor(COLOR_INACTIVE)
        mIconBg.isSelected = false
    }

    fun setIcon(@DrawableRes drawableResId: Int) {
        mIconImageView.setImageResource(drawableResId)
    }

    fun setAccountIcon() {
        // Loads the current user's large avatar URL into the icon view, passing the default avatar
        // drawable and a size of 20dp converted to pixels.
        ImageUtil.loadDrawable(context, AppSession.currentUserAvatarLargeImageUrl,
                0, R.drawable.edm_avatar_default_40, UiUtil.convertDpToPx(context, 20), true, mIconImageView)
    }

    fun setAccountIconBg() {
        mIconBg.setBackgroundResource(R.drawable.bg_account_icon)
    }

    fun setLabel(@StringRes stringResId: Int) {
        mNameTextView.setText(stringResId)
    }

    fun setBadgeCount(count: Int) {
        mBadgeCount = count
        setBadgeShowStyleByStatus()
    }

    /**
     * Adds to the stored count rather than replacing it, so increments accumulate. For example, 3
     * followed by +8 gives 11.
     */
    fun incrementBadgeCount(increment: Int) {
        mBadgeCount += increment
        setBadgeShowStyleByStatus()
    }

    private fun setBadgeShowStyleByStatus() {
        // Counts from 1 to 9 show the number, 10 and above show only the dot, and 0 or less hides
        // both. For example, 9 shows "9" while 10 switches to the dot.
        when {
            mBadgeCount < 1 -> {
                mBadgeTextView.visibility = View.GONE
                mViewMessageDot.visibility = View.GONE
            }
            mBadgeCount < 10 -> {
                mBadgeTextView.text = mBadgeCount.toString()
                mBadgeTextView.visibility = View.VISIBLE
                mViewMessageDot.visibility = View.GONE
            }
            else -> {
                mBadgeTextView.visibility = View.GONE
                mViewMessageDot.visibility = View.VISIBLE
            }
        }
    }

    private fun setNameTextColor(@ColorRes colorResId: Int) {
        mNameTextView.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    companion object {
        @ColorRes
        private val COLOR_ACTIVE = R.color.navigation_tab_text_active

        @ColorRes
        private val COLOR_INACTIVE = R.color.navigation_tab_text_inactive
    }
}
