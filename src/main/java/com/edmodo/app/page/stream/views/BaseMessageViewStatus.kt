/*
 * Packs per-screen display options into one Int: each private constant is a single bit, each is*
 * function tests its bit, and the public constants are ready-made combinations passed as a view
 * status to message view holders. One value therefore carries every layout choice for a screen,
 * and holders read the same Int repeatedly.
 */
package com.edmodo.app.page.stream.views

object BaseMessageViewStatus {
    /**
     * Presets are read bit by bit. CLASSROOM_DETAIL 0xFFE2 sets divider 0x2, like button 0x20 and
     * menu 0x40 but not stream 0x10 or root click 0x8. CLASSROOM_STREAM 0xFFBD sets stream, like
     * button and root click but not menu or divider.
     */
    const val CLASSROOM_DETAIL = 0xFFE2
    const val CLASSROOM_STREAM = 0xFFBD

    const val ANNOUNCEMENT_DETAIL = 0xFFAA
    const val ANNOUNCEMENT_STREAM = 0xFFBD

    const val PARENTS_STREAM = 0xFC3D
    const val PARENTS_DETAIL = 0xFC22

    const val SHARED_POST = 0xFBBD

    private const val COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS = 1
    private const val SHOW_DIVIDER_FOR_REPLY_DETAIL = 1 shl 1
    private const val COLLAPSE_TOO_LONG_BODY_TEXT = 1 shl 2
    private const val BIND_ROOT_VIEW_CLICK_LISTENER = 1 shl 3
    private const val TYPE_STREAM = 0x10
    private const val SHOW_LIKE_BUTTON = 0x20
    private const val SHOW_MENU = 0x40
    private const val SHOW_NON_MEDIA_QUIZ_CONTENTS = 0x80
    private const val SHOW_NON_MEDIA_ASSIGNMENTS = 0x100
    private const val SHOW_NON_MEDIA_WORKSHEETS = 0x200
    private const val SHOW_FOOTER_MENU = 0x400
    private const val SHOW_DATE_TEXT = 0x800
    private const val SHOW_SHARED_POST = 0x1000
    private const val SHOW_COMMENT_BUTTON = 0x2000
    private const val ALL = 0xFFFF

    fun isCollapseTooLongBodyText(viewStatus: Int): Boolean {
        // The infix and binds tighter than !=, so this reads as (viewStatus and mask) != 0, and
        // the result is true whenever that bit is set, whatever the other bits are.
        return viewStatus and COLLAPSE_TOO_LONG_BODY_TEXT != 0
    }

    fun isTypeStream(viewStatus: Int): Boolean {
        return viewStatus and TYPE_STREAM != 0
    }

    fun isShowLikeButton(viewStatus: Int): Boolean {
        return viewStatus and SHOW_LIKE_BUTTON != 0
    }

    fun isShowNonMediaQuizContents(viewStatus: Int): Boolean {
        return viewStatus and SHOW_NON_MEDIA_QUIZ_CONTENTS != 0
    }

    fun isShowNonMediaAssignments(viewStatus: Int): Boolean {
        return viewStatus and SHOW_NON_MEDIA_ASSIGNMENTS != 0
    }

    fun isShowNonMediaWorksheets(viewStatus: Int): Boolean {
        return viewStatus and SHOW_NON_MEDIA_WORKSHEETS != 0
    }

    fun isShowFooterMenu(viewStatus: Int): Boolean {
        return viewStatus and SHOW_FOOTER_MENU != 0
    }

    fun isShowDateText(viewStatus: Int): Boolean {
        return viewStatus and SHOW_DATE_TEXT != 0
    }

    fun isShowSharedPost(viewStatus: Int): Boolean {
        return viewStatus and SHOW_SHARED_POST != 0
    }

    fun isShowCommentButton(viewStatus: Int): Boolean {
        return viewStatus and SHOW_COMMENT_BUTTON != 0
    }

    fun isCollapseTooMuchNonImageAttachments(viewStatus: Int): Boolean {
        return viewStatus and COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS != 0
    }

    fun isShowDividerForReplyDetail(viewStatus: Int): Boolean {
        return viewStatus and SHOW_DIVIDER_FOR_REPLY_DETAIL != 0
    }

    fun isBindRootViewClickListener(viewStatus: Int): Boolean {
        return viewStatus and BIND_ROOT_VIEW_CLICK_LISTENER != 0
    }

    fun isShowMenu(viewStatus: Int): Boolean {
        return viewStatus and SHOW_MENU != 0
    }


    /**
     * Unlike the other checks, this compares the whole value, so only exactly 0xFBBD matches;
     * adding or removing any bit gives false.
     */
    fun isSharedPost(viewStatus: Int): Boolean {
        return viewStatus == SHARED_POST
    }
}
