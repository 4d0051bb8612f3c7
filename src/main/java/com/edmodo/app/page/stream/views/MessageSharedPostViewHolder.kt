/*
 * Shows the first shared-post attachment of a message in a nested SharedPostViewHolder, or hides
 * the whole section. The nested holder is built once in init around the sharedPostRoot view, and
 * setMessage only hands it a new attachment. The view status passed at construction decides
 * whether the section may appear at all, and it is checked before any attachment is examined.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.detail.MessageCallback

class MessageSharedPostViewHolder(itemView: View, callback: MessageCallback?,
                                   private val viewStatus: Int) : RecyclerView.ViewHolder(itemView), OnGetViewHolderRootView {
    private val mRootLayout: View
    private val mSharedPostView: View
    private val mSharedPostViewHolder: SharedPostViewHolder

    fun setMessage(message: Message?) {
        // When the status forbids shared posts, the section stays hidden whatever the message
        // contains.
        if (!BaseMessageViewStatus.isShowSharedPost(viewStatus)) {
            mRootLayout.visibility = View.GONE
            return
        }
        var sharedPostAttachment: Attachable? = null

        val attachments = message?.attachments
        if (attachments != null) {
            val allAttachments = attachments.allAttachments
            if (allAttachments != null) {
                // Only the first matching attachment is used; any later shared posts in the same
                // message are ignored.
                for (attachable in allAttachments) {
                    if (SharedPostViewHolder.isSharedPostAttachment(attachable)) {
                        sharedPostAttachment = attachable
                        break
                    }
                }
            }
        }
        if (sharedPostAttachment != null) {
            // The attachment is bound before the section is made visible.
            mSharedPostViewHolder.setAttachment(sharedPostAttachment)
            mRootLayout.visibility = View.VISIBLE
        } else {
            mRootLayout.visibility = View.GONE
        }
    }

    override fun getRootView(): View? {
        return mRootLayout
    }

    init {
        mRootLayout = itemView.findViewById(R.id.messageSharedPost)
        mSharedPostView = itemView.findViewById(R.id.sharedPostRoot)
        mSharedPostViewHolder = SharedPostViewHolder(callback, mSharedPostView)
    }
}
