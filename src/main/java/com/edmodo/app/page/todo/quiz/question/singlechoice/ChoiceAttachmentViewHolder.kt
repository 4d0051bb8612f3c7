/*
 * Shows one quiz choice's attachment. Image attachments with a thumbnail appear in a card, and
 * every other case is handed to the parent AttachmentViewHolder. While the image loads, the card
 * is full width with a gray background. When the loader reports the image ready, the card shrinks
 * to wrap the image, turns transparent and attaches the image click listener. The listener is read
 * only at that moment, so it must be set before loading finishes for taps to work.
 */
package com.edmodo.app.page.todo.quiz.question.singlechoice

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.ImageAttachment
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.util.Check
import com.edmodo.library.ui.util.ImageUtil

/**
 * Attachment viewHolder for displaying quiz's image attachment
 */
class ChoiceAttachmentViewHolder private constructor(layout: View, callback: AttachmentViewHolder.AttachmentViewHolderListener?,
                                                     previewAbility: Int, activity: Activity?)
    : AttachmentViewHolder(layout, callback, previewAbility) {

    private val mImageContainer: CardView
    private val mAttachmentImage: ImageView
    /**
     * Stays null until setImageClickListener is called, because the constructor never receives it.
     */
    private var mImgClickListener: IQuizAttachmentImageClickListener? = null

    init {
        mImageContainer = layout.findViewById(R.id.imageAttachmentContainer)
        mAttachmentImage = layout.findViewById(R.id.imageviewAttachment)
    }

    override fun setAttachment(attachment: Attachable?) {
        // The parent's container may be null, which is why every visibility change on it uses a
        // safe call.
        val attachmentContainer = attachmentContainer

        if (attachment is ImageAttachment) {
            rootView.visibility = View.VISIBLE

            // show the image container and hide the regular attachment container
            val params = mImageContainer.layoutParams
            // Full width keeps the gray card spanning the row as a placeholder until the image is
            // ready.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            mImageContainer.layoutParams = params
            mImageContainer.setCardBackgroundColor(mAttachmentImage.context.resources.getColor(R.color.gray6))
            mImageContainer.visibility = View.VISIBLE
            attachmentContainer?.visibility = View.GONE

            val listener = object : ImageUtil.ImageLoadingListenerAdapter() {
                override fun onResourceReady() {
                    // The same params object captured above is changed and set again, so the card
                    // switches from full width to the image's own size.
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    mImageContainer.layoutParams = params
                    mImageContainer.setCardBackgroundColor(Color.TRANSPARENT)
                    // If no listener is set by this point, the image gets no click handler for
                    // this load.
                    if (mImgClickListener != null) {
                        mAttachmentImage.setOnClickListener{
                             mImgClickListener?.onImageClick(attachment)
                        }
                    }
                }
            }

            // set image for mAttachmentImage
            if (!Check.isNullOrEmpty(attachment.thumbnailUrl)) {
                // A non-empty thumbnail URL is tried first. An empty or null URL falls through to
                // the URI, and with neither the regular attachment view is used.
                ImageUtil.loadImage(mAttachmentImage.context, attachment.thumbnailUrl,
                        R.drawable.ic_gif_placeholder, ImageView.ScaleType.FIT_CENTER,
                        mAttachmentImage, listener)
            } else if (attachment.thumbnailUri != null) {
                ImageUtil.loadImage(mAttachmentImage.context, attachment.thumbnailUri!!,
                        R.drawable.ic_gif_placeholder, ImageView.ScaleType.FIT_CENTER,
                        mAttachmentImage, listener)
            } else {
                // if there is no corresponding thumbnail... use super method
                attachmentContainer?.visibility = View.VISIBLE
                mImageContainer.visibility = View.GONE
                super.setAttachment(attachment)
            }

        } else {
            attachmentContainer?.visibility = View.VISIBLE
            mImageContainer.visibility = View.GONE
            // Attachments that are not images are shown only through the parent's regular
            // container, and the image card is hidden.
            super.setAttachment(attachment)
        }
    }

    interface IQuizAttachmentImageClickListener {
        fun onImageClick(attachment: Attachable?)
    }

    fun setImageClickListener(listener: IQuizAttachmentImageClickListener) {
        mImgClickListener = listener
    }

    companion object {

        fun newInstance(layout: View, previewAbility: Int): ChoiceAttachmentViewHolder {
            // Builds the holder with no attachment callback and a null activity, so only the image
            // click listener set later handles image taps.
            return ChoiceAttachmentViewHolder(layout, null, previewAbility, null)
        }
    }
}
