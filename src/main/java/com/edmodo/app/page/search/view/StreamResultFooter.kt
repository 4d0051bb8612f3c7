/*
 * Renders a search result footer as one text line built from the message's reaction, reply and
 * attachment counts. setFooter rebuilds the whole string on every bind, and the divider hooks do
 * nothing.
 */
package com.edmodo.app.page.search.view

import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.views.IMessageFooter

/**
 * Footer for search result stream, which contains message reply count, reaction count and
 * attachment count.
 */
class StreamResultFooter(view: View) : IMessageFooter {

    private val mRoot: View = view.findViewById(R.id.footerRootView)
    private val mTvFooter: TextView = view.findViewById(R.id.tvFooter)

    override fun setFooter(message: Message?) {
        mTvFooter.text = getFooterString(message)
    }

    override fun getRootView(): View {
        return mRoot
    }

    override fun showFooterDivider() {
        //do nothing
    }

    override fun hideFooterDivider() {
        //do nothing
    }

    /**
     * Joins the plural strings with no separator added here, so any spacing must come from the
     * resources. For example, 3 reactions, 1 reply and no attachments give the like text for 3
     * followed by the comment text for 1. A null message gives an empty string.
     */
    private fun getFooterString(message: Message?): String {
        if (message == null) {
            return ""
        }
        val sb = StringBuilder()
        val likeCount = message.numReactions
        sb.append(
            Edmodo.getQuantityString(
                R.plurals.search_footer_like,
                likeCount, likeCount
            )
        )
        val replyCount = message.numReplies
        sb.append(
            Edmodo.getQuantityString(
                R.plurals.search_footer_comment,
                replyCount, replyCount
            )
        )
        val attachments: AttachmentsSet? = message.attachments
        // Likes and comments always appear, even at zero, but the attachment part appears only
        // when there is at least one attachment.
        if (attachments != null) {
            val attachmentSize = attachments.getAllAttachments().size
            if (attachmentSize > 0) {
                sb.append(
                    Edmodo.getQuantityString(
                        R.plurals.search_footer_attachment,
                        attachmentSize, attachmentSize
                    )
                )
            }
        }
        return sb.toString()
    }


}
