/*
 * Binds a message's GIF attachment into a RecyclerView row. setData(Message) picks the first
 * multimedia item and forwards it to setData(MultiMedia, Boolean), which shows its thumbnail,
 * opens a full preview on tap and can show a remove button. Both views are looked up once in init
 * and may be absent from the inflated layout, so every use is null-checked. The caller picks one
 * of the two companion layout ids, and removal itself is handed to the listener.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.ui.util.ImageUtil

/**
 * Simple ViewHolder to preview a GIF attachment
 *
 */
class MessageGifViewHolder(itemView: View, private val listener: MessageGifViewHolderListener?) : RecyclerView.ViewHolder(itemView), OnGetViewHolderRootView {
    private val imageView: ImageView?
    private val removeButton: View?

    fun setData(message: Message?) {
        // A null message, null attachments or an empty list all hide the image; the remove button
        // is left as it was.
        if (message?.attachments?.multimediaItems.isNullOrEmpty()) {
            if (imageView != null) {
                imageView.visibility = View.GONE
            }
        } else {
            // Only the first item is shown, and removal is never offered when binding from a
            // message.
            setData(message?.attachments?.multimediaItems?.get(0), false)
        }
    }

    fun setData(item: MultiMedia?, removable: Boolean) {
        if (item != null) {
            if (imageView != null) {
                imageView.visibility = View.VISIBLE
            }
            if (imageView != null) {
                ImageUtil.loadImage(imageView.context, item.thumbUrl, imageView)
            }
            imageView?.setOnClickListener {
                ActivityUtil.startActivity(
                    imageView.context,
                    ImagePreviewActivity.createIntent(item, 4))
            }
        } else {
            if (imageView != null) {
                imageView.visibility = View.GONE
            }
        }
        // The remove button is toggled only when both the button and a listener exist; otherwise
        // its visibility stays whatever the layout or a previous bind left it.
        if (removeButton != null && listener != null) {
            if (removable) {
                removeButton.visibility = View.VISIBLE
                // item may be null here, in which case a tap removes nothing.
                removeButton.setOnClickListener { if (item != null) listener.onRemoveAttachment(itemView, item) }
            } else {
                removeButton.visibility = View.GONE
            }
        }
    }

    override fun getRootView(): View? {
        return imageView
    }

    interface MessageGifViewHolderListener {
        fun onRemoveAttachment(rootView: View, attachment: Attachable)
    }

    companion object {
        @LayoutRes
        val LAYOUT_ID = R.layout.lib_message_gif_preview

        @LayoutRes
        val LAYOUT_ID_REMOVABLE = R.layout.lib_message_gif_preview_removable
    }

    init {
        imageView = itemView.findViewById<View>(R.id.messageGifImageView) as ImageView?
        removeButton = itemView.findViewById(R.id.imageviewRemoveAttachment)
    }
}
