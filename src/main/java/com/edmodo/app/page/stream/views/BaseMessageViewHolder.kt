/*
 * Binds one message to a RecyclerView row by splitting the row into sub-holders for the header,
 * body, shared post, GIF, image preview, attachments and footer, all found in the same item view.
 * The Int view status, read through BaseMessageViewStatus, and the subclass's contains* answers
 * decide at construction which sub-holders exist. setItem then pushes the same message into each
 * sub-holder that was created and finally into the footer. Optional sub-holders stay null when
 * absent, so every later call guards them.
 */
package com.edmodo.app.page.stream.views

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.util.LinkifiedRule

abstract class BaseMessageViewHolder(
    view: View,
    callback: MessageCallback?,
    protected var mViewStatus: Int
) : RecyclerView.ViewHolder(view) {
    protected var mRootView: View

    @kotlin.jvm.JvmField
    protected var mCallback: MessageCallback? = null

    @kotlin.jvm.JvmField
    protected var mHeaderViewHolder: MessageHeaderViewHolder

    @kotlin.jvm.JvmField
    protected var mBodyViewHolder: IMessageBody? = null

    @kotlin.jvm.JvmField
    protected var mFooterViewHolder: IMessageFooter

    protected var mSharedPostViewHolder: MessageSharedPostViewHolder? = null

    protected var mGifViewHolder: MessageGifViewHolder? = null

    protected var mImagePreviewViewHolder: MessageImagePreviewViewHolder? = null

    @kotlin.jvm.JvmField
    protected var mAttachmentsViewHolder: MessageAttachmentsViewHolder? = null

    /**
     * Kotlin runs initializers in declaration order, so this block runs after mCallback's null
     * initializer but before isShowMenu is set. The abstract and open hooks are called from here,
     * so subclass overrides run before the subclass's own properties exist and must answer from
     * fixed logic or mViewStatus alone.
     */
    init {
        // This is assigned before any sub-holder is built because getBodyViewHolder reads
        // mCallback to decide whether to attach a body text click listener.
        mCallback = callback
        mRootView = view.findViewById(R.id.rootView)

        val showDateText = BaseMessageViewStatus.isShowDateText(mViewStatus)
        mHeaderViewHolder = MessageHeaderViewHolder(view, false, mCallback, showDateText)
        if (containsBodyText()) {
            mBodyViewHolder = getBodyViewHolder(view)
        }

        if (containsSharedPost()) {
            mSharedPostViewHolder = MessageSharedPostViewHolder(view, mCallback, mViewStatus)
        }

        if (containsGif()) {
            mGifViewHolder = MessageGifViewHolder(view, null)
        }

        // init image preview
        if (containsImagePreview()) {
            mImagePreviewViewHolder = MessageImagePreviewViewHolder(view, mCallback)
        }

        if (containsAttachments()) {
            mAttachmentsViewHolder =
                MessageAttachmentsViewHolder(view, mCallback, mViewStatus)
        }

        // The footer type is 1 when the reply-detail divider bit is set and 0 otherwise; for
        // example, a status of 0xFFE2 has bit 0x2 set, so the type becomes 1.
        val type =
            if (BaseMessageViewStatus.isShowDividerForReplyDetail(mViewStatus)) 1 else 0
        val showLikeButton = BaseMessageViewStatus.isShowLikeButton(mViewStatus)
        val showFooterMenu = BaseMessageViewStatus.isShowFooterMenu(mViewStatus)
        mFooterViewHolder =
            getFooterViewHolder(view, type, mCallback, showLikeButton, showFooterMenu)
    }

    protected abstract fun containsAttachments(): Boolean


    protected abstract fun containsBodyText(): Boolean

    protected open fun containsSharedPost(): Boolean {
        return false
    }

    protected open fun containsGif(): Boolean {
        return false
    }

    protected abstract fun containsImagePreview(): Boolean

    protected open fun getFooterViewHolder(
        view: View,
        type: Int,
        callback: MessageCallback?,
        showLikeButton: Boolean,
        showFooterMenu: Boolean
    ): IMessageFooter {
        return MessageFooterViewHolder(
            view,
            type,
            callback,
            showLikeButton,
            true,
            showFooterMenu
        )
    }


    protected open fun getBodyViewHolder(view: View): IMessageBody {
        val viewHolder = MessageBodyViewHolder(view)
        // The callback becomes the body text click listener only when it also implements that
        // interface; otherwise the body gets no listener.
        if (mCallback is StreamContentTextView.StreamItemBodyTextClickListener) {
            viewHolder.setStreamItemBodyTextClickListener(mCallback as StreamContentTextView.StreamItemBodyTextClickListener?)
        }
        viewHolder.setCollapseTooLongBodyText(
            BaseMessageViewStatus.isCollapseTooLongBodyText(
                mViewStatus
            )
        )
        return viewHolder
    }

    /**
     * The flag passed here replaces the one derived from the status and stays in effect for later
     * one-argument setItem calls on this holder.
     */
    fun setItem(message: Message?, isShowMenu: Boolean) {
        this.isShowMenu = isShowMenu
        setItem(message)
    }

    private var isShowMenu: Boolean = BaseMessageViewStatus.isShowMenu(mViewStatus)

    /**
     * Tips reach only the default MessageFooterViewHolder; a different IMessageFooter returned by
     * an overridden getFooterViewHolder ignores them.
     */
    fun setFooterTips(tips: String?) {
        val viewHolder = mFooterViewHolder
        val footerViewHolder = if (viewHolder is MessageFooterViewHolder) viewHolder else null

        footerViewHolder?.setTips(tips)
    }

    /**
     * The header, body, shared post, GIF and footer get the message even when it is null, while
     * the image preview and attachments are updated only for a non-null message and otherwise keep
     * what they showed before.
     */
    open fun setItem(message: Message?) {
        mHeaderViewHolder.setMessage(message, isShowMenu)
        if (mBodyViewHolder != null) {
            mBodyViewHolder?.setBody(message)
        }

        if (mSharedPostViewHolder != null) {
            mSharedPostViewHolder?.setMessage(message)
        }

        mGifViewHolder?.setData(message)

        if (message != null) {
            if (mImagePreviewViewHolder != null) {
                mImagePreviewViewHolder?.setImagePreview(message)
            }
            if (mAttachmentsViewHolder != null) {
                mAttachmentsViewHolder?.setAttachments(message)
            }
        }
        mFooterViewHolder.setFooter(message)
        // The listener is rebound on each call so the lambda captures the current message; the
        // callback type is checked at click time, so a callback that is not a
        // MessageStreamCallback makes clicks do nothing.
        if (BaseMessageViewStatus.isBindRootViewClickListener(mViewStatus)) {
            mRootView.setOnClickListener {
                if (mCallback is MessageStreamCallback) {
                    (mCallback as MessageStreamCallback).onMessageClick(message)
                }
            }
        }
    }

    /**
     * Uses the first recipient group whose hexColor is non-empty; for example, groups colored null
     * and "#3366CC" yield the second color. With no recipients, no groups or no colored group, it
     * returns class_color_49. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse.
     */
    fun getClassColor(message: Message?): Int {
        val fallbackColor = ContextCompat.getColor(itemView.context, R.color.class_color_49)
        var hex: String? = null
        if (message != null && message.recipients != null && !message.recipients?.groups.isNullOrEmpty()) {
            val firstNonEmptyGroup = message.recipients?.groups?.firstOrNull { group ->
                !group?.hexColor.isNullOrEmpty()
            }
            hex = firstNonEmptyGroup?.hexColor
            if (!hex.isNullOrEmpty()) {
                return Color.parseColor(hex)
            }
        }
        return fallbackColor
    }

    fun showFooterDivider() {
        mFooterViewHolder.showFooterDivider()
    }

    protected val isStreamItem: Boolean
        get() = BaseMessageViewStatus.isTypeStream(mViewStatus)

    fun setKeywordRule(keywordRule: LinkifiedRule?) {
        mBodyViewHolder?.setKeywordRule(keywordRule)
    }
}
