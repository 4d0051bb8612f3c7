/*
 * Defines the hooks a stream message view reports clicks and updates to. Most hooks are abstract,
 * so every implementer must handle them. The rest have default bodies that do nothing, return a
 * fixed value, or call a shared helper using only their arguments. By default onLinkMoreClick
 * forwards to onLinkBrandClick, so overriding only the brand handler changes both. The interface
 * keeps no state of its own.
 */
package com.edmodo.app.page.stream.detail

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.Check
import com.edmodo.ui.widget.tooltip.EdmViewTooltip

interface MessageCallback {
    /**
     * Callback whenever the avatar, name, or profile icon is clicked for a user.
     */
    fun onAvatarClick(user: User?)

    /**
     * Callback whenever the avatar, name or profile icon is clicked for a group.
     */
    fun onCommunityClick(user: User?)

    /**
     * Callback whenever the avatar, name or profile icon is clicked for a group.
     */
    fun onCommunityClick(community: Community?)

    /**
     * Callback whenever the stream item is collapsed.
     */
    fun onCollapseItem(streamItem: StreamItem?) {}

    /**
     * Callback when a user clicks on the like count text.
     */
    fun onLikeCountTextClick(message: Message?)

    /**
     * Optional callback for a successful like request.
     */
    fun onLikeRequestSuccess(message: Message?) {}

    /**
     * Callback for updating the like button.
     */
    fun onLikeUpdated(message: Message?)

    /**
     * Callback for situations when the comment button is clicked.
     */
    fun onCommentButtonClick(message: Message?)

    /**
     * Callback for situations when the social sharing button is clicked.
     */
    fun onShareButtonClick(message: Message?)

    /**
     * Called when clicked more button is clicked.
     */
    fun onMenuClick(message: Message?)

    /**
     * Callback when the poll vote button for a given option is clicked.
     */
    fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer)

    /**
     * Callback when result part of poll is clicked.
     */
    fun onPollStatResultClick(message: Message?, poll: Poll?, index: Int) {

    }

    /**
     * Opens the poll link in a custom tab.
     */
    fun onPollWebLinkClick(v: View, url: String) {
        // The default takes the context from the clicked view, so an implementer needs no Context
        // of its own to open the URL.
        BrowserUtil.launchEdmodoCustomTab(v.context, url)
    }

    /**
     * Called when link content is clicked.
     */
    fun onLinkContentClick(link: Link?)

    /**
     * Called when link brand area is clicked.
     */
    fun onLinkBrandClick(link: Link?)

    /**
     * Called when link more button is clicked (settings).
     */
    fun onLinkMoreClick(link: Link?) = onLinkBrandClick(link)

    /**
     * Callback for the when add to plan task is clicked for a specific message.
     */
    fun onAddToPlanButtonClick(context: Context?, message: Message?) {
        // Both arguments may be null and are passed unchecked to the application singleton's
        // task-creation starter.
        Edmodo
            .getInstance()
            .startTaskCreationActivity(context, message)
    }

    /**
     * Callback for situations when a given link is clicked.
     */
    fun onBodyLinkClicked(url: String): Boolean {
        // Every URL gets false unless an implementer overrides this method, and the caller
        // receives that Boolean unchanged.
        return false
    }

    /**
     * The default ignores the play request; the parent view group and attachment list go unused.
     */
    fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>) {

    }

    /**
     * Callback when a user clicks the item in the Discover Stream section.
     */
    fun onDiscoverItemClick(discoverCard: IDiscoverCard?) {}

    /**
     * Callback when the assignment action button is clicked.
     */
    fun onAssignmentActionButtonClick(message: Message?)

    /**
     * Callback when the event action button is clicked.
     */
    fun onEventActionButtonClick(message: Message?)

    /**
     * Callback when a checklist is clicked.
     */
    fun onChecklistClick(strId: Long) {

    }

    /**
     * Implementers that don't name their stream source report the literal "NONE".
     */
    fun getStreamFrom(): String = "NONE"

    /**
     * position is the index of the tapped media preview item within the message.
     */
    fun onMediaPreviewItemClick(message: Message?, position: Int)

    fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?)

    fun onQuizActionButtonClick(message: Message?)

    fun onMessageTeacherClick(message: Message?)

    /**
     * The default answers false for every creator, including a null one, until an implementer
     * overrides it.
     */
    fun isShowMsgTeacherBtn(creator: User?): Boolean = false

    /**
     * To show "who can see this" functionality in stream detail page.
     */
    fun onRecipientSignClick(anchorView: View?, audiences: String?) {
        // A null anchor ends the call with no tooltip; inside the block, it and anchorView are the
        // same view.
        anchorView?.let {
            // Resources supply the tooltip color, so null resources also skip the tooltip.
            anchorView.resources?.let { resources ->
                if (!Check.isNullOrEmpty(audiences)) {
                    // The tooltip shows only for a non-empty audiences string. It closes on an
                    // outside touch, repositions itself, uses 12sp black text, takes 0.6f as its
                    // maximum width, never auto-hides, and animates over 250.
                    EdmViewTooltip.on(it)
                            .canceledOnTouchOutside(true)
                            .adjustPositionAutomatically(true)
                            .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            .text(audiences)
                            .maxWidth(0.6f)
                            .autoHide(false, 0)
                            .color(resources.getColor(R.color.black))
                            .animationDuration(250)
                            .show()
                }
            }
        }
    }
}
