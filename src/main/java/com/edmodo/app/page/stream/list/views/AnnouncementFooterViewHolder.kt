/*
 * Adapts the shared message footer for announcements: the like and comment buttons follow only the
 * flags passed in, and the add-to-plan control is always hidden.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.views.MessageFooterViewHolder

class AnnouncementFooterViewHolder(
    view: View, type: Int, callback: MessageCallback?,
    showLikeButton: Boolean, showCommentButton: Boolean, showFooterMenu: Boolean
) : MessageFooterViewHolder(view, type, callback, showLikeButton, showCommentButton, showFooterMenu) {

    /**
     * Hidden here and again in updateAddToPlanButton, so any refresh the base class runs cannot
     * show it.
     */
    init {
        // announcement don't have add to my plan button
        mAddToPlanContainer.visibility = View.GONE
    }

    override fun isShowCommentButton(): Boolean {
        return mShowCommentButton
    }

    override fun isShowLikeButton(): Boolean {
        return mShowLikeButton
    }

    /**
     * Set whether to show comment button
     *
     * @param isShow
     */
    fun setAnnouncementCommentButtonShow(isShow: Boolean) {
        // Only stores the flag; the visible buttons change when the base class next consults
        // isShowCommentButton.
        mShowCommentButton = isShow
    }

    /**
     * 'x liked this' is also controlled by mShowLikeButton flag
     */
    override fun isShowLikedPostText(reactionCount: Int): Boolean {
        // The text appears only when the base rule allows it and mShowLikeButton is true, so
        // hiding likes also hides the count text.
        var isShow = super.isShowLikedPostText(reactionCount)
        isShow = isShow && mShowLikeButton
        return isShow
    }

    override fun updateAddToPlanButton() {
        mAddToPlanContainer.visibility = View.GONE
    }
}
