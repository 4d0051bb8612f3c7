/*
 * Lays out up to three image or video thumbnails from a message inside a percent-based container
 * and routes taps on them. setImagePreview hides the container when there is nothing to show;
 * otherwise it picks one of three layouts by attachment count. Each layout sets the visibility of
 * every secondary view, so a recycled holder never keeps the arrangement of the row it showed
 * before. Taps go through onMediaItemClick, which checks the tapped file's media type. It then
 * either defers to the MessageCallback or, for a lone video, starts the player directly.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.percentlayout.widget.PercentRelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.common.video.VideoPlayerActivity
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.core.ExceptionLogUtil

/**
 * The ViewHolder for the Image Preview Container that will show 1 to 3 image previews and a count of any more
 *
 */
class MessageImagePreviewViewHolder(itemView: View, callback: MessageCallback?) : RecyclerView.ViewHolder(itemView), OnGetViewHolderRootView {
    private val mImagePreviewContainer: PercentRelativeLayout
    private val mImageOneImageView: MediaPreviewImageView
    private val mImageTwoImageView: MediaPreviewImageView
    private val mImageThreeImageView: MediaPreviewImageView
    private val mImageFourContainer: View
    private val mImageFourImageView: MediaPreviewImageView
    private val mMoreImagesCountTextView: TextView
    private val mVerticalSpacer: View
    private val mHorizontalSpacer: View
    private val callback: MessageCallback?

    override fun getRootView(): View? {
        return mImagePreviewContainer
    }

    fun setImagePreview(message: Message) {
        if (message.attachments == null) {
            mImagePreviewContainer.visibility = View.GONE
            return
        }

        // Get the image attachments
        val mediaAttachments = message.attachmentsForImagePreviewNotNull
        // The list is non-null, and its size alone decides which layout is used below.
        val numMediaAttachments = mediaAttachments.size

        if (numMediaAttachments == 0) {
            mImagePreviewContainer.visibility = View.GONE
            return
        } else {
            mImagePreviewContainer.visibility = View.VISIBLE
        }

        // For example, 5 attachments take the three-plus branch, 2 take the two-image branch, and
        // 1 takes the single-image branch.
        if (numMediaAttachments >= 3) {
            showThreePlusImages(mediaAttachments)
        } else if (numMediaAttachments == 2) {
            showTwoImages(mediaAttachments)
        } else {
            showOneImage(mediaAttachments)
        }

        // Set onClick listeners
        mImageOneImageView.setOnClickListener { onMediaItemClick(message, 0, mediaAttachments) }
        // The indices follow the layouts. Image two only shows attachment 1 in the two-image
        // layout, image three shows attachment 1 in the three-plus layout, and the fourth
        // container shows attachment 2. Listeners are also set on hidden views, which cannot be
        // tapped while gone.
        mImageTwoImageView.setOnClickListener { onMediaItemClick(message, 1, mediaAttachments) }
        mImageThreeImageView.setOnClickListener { onMediaItemClick(message, 1, mediaAttachments) }
        mImageFourContainer.setOnClickListener { onMediaItemClick(message, 2, mediaAttachments) }
    }

    private fun showThreePlusImages(mediaAttachments: List<File>) {
        // Show first image
        val imageOneParams = mImageOneImageView.layoutParams as PercentRelativeLayout.LayoutParams
        // Image one takes 65% of the width, and the two smaller tiles share the remaining 35%
        // column at 50% height each, so view two is not used here.
        imageOneParams.percentLayoutInfo.widthPercent = PERCENT_65
        AttachmentsUtil.loadImage(mImageOneImageView, mediaAttachments[0])

        // Hide view 2
        mImageTwoImageView.visibility = View.GONE

        // Show second and third image
        mImageThreeImageView.visibility = View.VISIBLE
        val imageThreeParams = mImageThreeImageView.layoutParams as PercentRelativeLayout.LayoutParams
        imageThreeParams.percentLayoutInfo.widthPercent = PERCENT_35
        imageThreeParams.percentLayoutInfo.heightPercent = PERCENT_50
        AttachmentsUtil.loadImage(mImageThreeImageView, mediaAttachments[1])

        // Both the container and the image inside it are made visible, because the other two
        // layouts hide both.
        mImageFourContainer.visibility = View.VISIBLE
        mImageFourImageView.visibility = View.VISIBLE

        val imageFourParams = mImageFourContainer.layoutParams as PercentRelativeLayout.LayoutParams
        imageFourParams.percentLayoutInfo.widthPercent = PERCENT_35
        imageFourParams.percentLayoutInfo.heightPercent = PERCENT_50
        AttachmentsUtil.loadImage(mImageFourImageView, mediaAttachments[2])

        // The count label shows how many attachments have no tile. With 5 attachments, plus_x is
        // formatted with 2; with exactly 3, the label is hidden.
        if (mediaAttachments.size > 3) {
            mMoreImagesCountTextView.visibility = View.VISIBLE
            val moreImages = mMoreImagesCountTextView.context.getString(R.string.plus_x,
                mediaAttachments.size - 3)
            mMoreImagesCountTextView.text = moreImages
        } else {
            mMoreImagesCountTextView.visibility = View.GONE
        }

        // Both spacers are shown only in this layout; the two-image layout keeps just the vertical
        // one.
        mVerticalSpacer.visibility = View.VISIBLE
        mHorizontalSpacer.visibility = View.VISIBLE
    }

    private fun showTwoImages(imageAttachments: List<File>) {
        // Scale view 1 to 50%
        val imageOneParams = mImageOneImageView.layoutParams as PercentRelativeLayout.LayoutParams
        // Two equal halves sit side by side, with only the vertical spacer between them.
        imageOneParams.percentLayoutInfo.widthPercent = PERCENT_50
        AttachmentsUtil.loadImage(mImageOneImageView, imageAttachments[0])

        // Add second image
        mImageTwoImageView.visibility = View.VISIBLE
        val imageTwoParams = mImageTwoImageView.layoutParams as PercentRelativeLayout.LayoutParams
        imageTwoParams.percentLayoutInfo.widthPercent = PERCENT_50
        AttachmentsUtil.loadImage(mImageTwoImageView, imageAttachments[1])
        // Hide views 3 and 4
        mImageThreeImageView.visibility = View.GONE
        mImageFourContainer.visibility = View.GONE
        mImageFourImageView.visibility = View.GONE
        mMoreImagesCountTextView.visibility = View.GONE

        mVerticalSpacer.visibility = View.VISIBLE
        mHorizontalSpacer.visibility = View.GONE
    }

    private fun showOneImage(imageAttachments: List<File>) {
        // Scale view 1 to 100%
        val imageOneParams = mImageOneImageView.layoutParams as PercentRelativeLayout.LayoutParams
        // The single image spans the full width, and every other tile, the count label and both
        // spacers are hidden.
        imageOneParams.percentLayoutInfo.widthPercent = PERCENT_100
        AttachmentsUtil.loadImage(mImageOneImageView, imageAttachments[0])

        // Hide all of the other views
        mImageTwoImageView.visibility = View.GONE
        mImageThreeImageView.visibility = View.GONE
        mImageFourContainer.visibility = View.GONE
        mImageFourImageView.visibility = View.GONE
        mMoreImagesCountTextView.visibility = View.GONE

        mVerticalSpacer.visibility = View.GONE
        mHorizontalSpacer.visibility = View.GONE
    }

    private fun onMediaItemClick(message: Message, position: Int,
                                 mediaAttachments: List<File>) {
        // The media type is read from the extension of the tapped file's title; any value other
        // than the two handled below falls to the else branch.
        val mediaType = FileUtil.getMediaTypeFromFileExtension(mediaAttachments[position].title)

        when (mediaType) {
            // image
            3 -> {
                callback?.onMediaPreviewItemClick(message, position)
            }
            // video
            5 -> {
                // A single attachment can only be tapped at position 0, so it opens the player
                // straight away. With several attachments, the callback receives the message and
                // position instead.
                if (mediaAttachments.size == 1) {
                    launchVideoPlayerActivity(mediaAttachments[0])
                } else {
                    callback?.onMediaPreviewItemClick(message, position)
                }
            }
            else -> {
                // Unknown types are logged rather than thrown, so the tap does nothing visible for
                // the user.
                ExceptionLogUtil.log(IllegalArgumentException("Trying to load image/video " +
                    "with invalid media type: $mediaType"))
            }
        }
    }

    private fun launchVideoPlayerActivity(file: File) {
        ActivityUtil.startActivity(
            mImagePreviewContainer.context,
            VideoPlayerActivity.createIntent(file, 6))
    }

    companion object {
        /**
         * These are fractions of the parent size used by percentLayoutInfo, not 0–100 values.
         */
        private const val PERCENT_100 = 1.0f
        private const val PERCENT_65 = 0.65f
        private const val PERCENT_50 = 0.5f
        private const val PERCENT_35 = 0.35f

        @LayoutRes
        val LAYOUT_ID = R.layout.lib_message_image_preview
    }

    init {
        this.callback = callback
        // Each lookup is cast to a non-null type, so construction fails unless the layout contains
        // every one of these ids with the matching view class.
        mImagePreviewContainer = itemView.findViewById<View>(R.id.imagePreviewContainer) as PercentRelativeLayout
        mImageOneImageView = itemView.findViewById<View>(R.id.imageViewImageOne) as MediaPreviewImageView
        mImageTwoImageView = itemView.findViewById<View>(R.id.imageViewImageTwo) as MediaPreviewImageView
        mImageThreeImageView = itemView.findViewById<View>(R.id.imageViewImageThree) as MediaPreviewImageView
        mImageFourContainer = itemView.findViewById(R.id.imageFourContainer)
        mImageFourImageView = itemView.findViewById<View>(R.id.imageViewImageFour) as MediaPreviewImageView
        mMoreImagesCountTextView = itemView.findViewById<View>(R.id.textViewMoreImagesCount) as TextView
        mVerticalSpacer = itemView.findViewById(R.id.verticalSpacer)
        mHorizontalSpacer = itemView.findViewById(R.id.horizontalSpacer)
    }
}
