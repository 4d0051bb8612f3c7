/*
 * Renders a tappable header for one section of a collapsible chat-info list, with an upper-cased
 * title, a count badge and a chevron. Every tap goes through setCollapsed, which swaps the chevron
 * and then tells the registered listener the new state.
 */
package com.edmodo.app.page.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import java.util.Locale

/**
 * A view that displays a section (i.e. attachments) within
 * the collapsible list group for the CHAT info screen
 */
internal class ChatInfoCollapsingSectionHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0)
    : LinearLayout(context, attrs, defStyle, defStyleRes) {
    companion object {
        private val LAYOUT_ID = R.layout.chat_info_collapsing_section_header
    }

    private var mTitleView: TextView? = null
    private var mBadgeView: TextView? = null
    private var mCollapseIcon: ImageView? = null
    private var mChatListener: ChatInfoListener? = null

    private var mCollapsed: Boolean = false


    init {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true)

        mTitleView = findViewById(R.id.textviewSectionTitle)
        mBadgeView = findViewById(R.id.textviewSectionBadge)
        mCollapseIcon = findViewById(R.id.imageviewCollapse)

        setOnClickListener { toggleCollapsedState() }
    }


    interface ChatInfoListener {
        fun onCollapseToggled(collapsed: Boolean)
    }


    fun setListener(chatListener: ChatInfoListener?) {
        mChatListener = chatListener
    }


    /**
     * Sets the title for this section
     */
    fun setTitle(title: String) {
        // Locale.US keeps the upper-cased title the same whatever the device locale is.
        mTitleView?.text = title.uppercase(Locale.US)
    }


    /**
     * Sets the number of items in this section.
     */
    fun setBadgeCount(count: Int) {
        mBadgeView?.text = count.toString()
    }


    /**
     * The listener is notified on every call, including programmatic ones and ones that leave the
     * state unchanged.
     */
    fun setCollapsed(collapsed: Boolean) {
        mCollapsed = collapsed

        // Collapsed shows chevrondown_default and expanded shows chevron_default.
        mCollapseIcon?.setImageResource(if (mCollapsed)
            R.drawable.chevrondown_default else R.drawable.chevron_default)
        mChatListener?.onCollapseToggled(mCollapsed)
    }


    private fun toggleCollapsedState() {
        setCollapsed(!mCollapsed)
    }
}
