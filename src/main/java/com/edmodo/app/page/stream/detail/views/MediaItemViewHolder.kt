/*
 * Binds one attachment tile, for either a LocalFile on the device, possibly still uploading, or a
 * File, and routes its clicks to a listener. The constructor fixes the mode for the holder's
 * lifetime: adding mode shows a check icon, otherwise a remove icon. Binding a LocalFile chooses
 * an image or video preview from the file extension and shows upload progress. It then decides
 * whether the action icon shows. That decision reads the loading container's visibility, so
 * progress must be applied before the icon is handled. The bound LocalFile is kept in a property,
 * so click handlers read whatever item is bound when the click happens.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.VideoHelper
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar

class MediaItemViewHolder(
    itemView: View, isAdding: Boolean, listener: MediaItemViewHolderListener
) : RecyclerView.ViewHolder(itemView) {

    private val mRootView: View = itemView.findViewById(R.id.rootView)
    private val mImageView: MediaPreviewImageView = itemView.findViewById(R.id.imageViewMediaGalleryItem)
    private val mActionImageView: TintableImageView = itemView.findViewById(R.id.imageViewAction)
    private val mLoadingContainer: View = itemView.findViewById(R.id.loadingContainer)
    private val mCpbProgress: EdmCircleProgressBar = itemView.findViewById(R.id.cpbProgress)

    private val mIsAdding: Boolean = isAdding
    private val mListener: MediaItemViewHolderListener = listener

    /**
     * Click lambdas read this property instead of capturing the parameter, so they always report
     * the item bound now.
     */
    var localFile: LocalFile? = null
        private set

    /**
     * Only the upload query and the two removal callbacks must be implemented; selection callbacks
     * default to doing nothing and the intercept hook defaults to false.
     */
    interface MediaItemViewHolderListener {
        fun isMediaItemUploading(localFile: LocalFile?): Boolean
        fun onMediaItemSelected(position: Int, localFile: LocalFile?) {
        }

        fun onMediaItemSelected(position: Int, file: File?) {
        }

        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
            return false
        }

        fun onMediaItemRemoved(localFile: LocalFile?)
        fun onMediaItemRemoved(file: File?)
    }

    /**
     * Icon and tint are set once here because the mode cannot change after construction.
     */
    init {
        val context = mActionImageView.context
        if (isAdding) {
            mActionImageView.setImageResource(DRAWABLE_ADDED)
            mActionImageView.setColorFilter(ContextCompat.getColorStateList(context, TINT_BLUE))
        } else {
            mActionImageView.setImageResource(DRAWABLE_REMOVE)
            mActionImageView.setColorFilter(ContextCompat.getColorStateList(context, TINT_GRAY))
        }
    }

    fun setItem(localFile: LocalFile?, isSelected: Boolean, isLoading: Boolean, fileDeletionAllowed: Boolean) {
        this.localFile = localFile
        // adapterPosition is read when the click happens, so it reflects moves since binding and
        // can be RecyclerView.NO_POSITION (-1) if the item was removed.
        mRootView.setOnClickListener {
            mListener.onMediaItemSelected(
                adapterPosition, this.localFile
            )
        }

        val mediaType = FileUtil.getMediaTypeFromFileExtension(localFile?.originalFilename)
        // Types other than the two handled branches only log and leave the preview untouched.
        when (mediaType) {
            // Image media type
            3 ->                 // Insert image uri and let the widget do the image stuff.
                mImageView.setImagePreview(localFile?.uri)

            // Video media type
            5 ->                 // Insert image uri and let the widget do the video thumbnail stuff.
                VideoHelper.setOrCreateVideoThumbnail(mImageView, localFile?.uri)

            else -> LogUtil.e { "Invalid media type: $mediaType" }
        }

        // A null file gives 0 percent. This call must precede the action-icon block, which reads
        // the loading container's visibility.
        setLoadingProgressBarVisibility(
            isLoading, localFile?.uploadPercentage ?: 0
        )
        // In adding mode the icon only marks selection and gets no click handler; otherwise it is
        // a delete button shown only when deletion is allowed.
        if (mIsAdding) {
            if (isSelected) {
                setActionImageViewVisibility()
            } else {
                mActionImageView.visibility = View.GONE
            }
        } else {
            if (fileDeletionAllowed) {
                setActionImageViewVisibility()
                mActionImageView.setOnClickListener { mListener.onMediaItemRemoved(this.localFile) }
            } else {
                mActionImageView.visibility = View.GONE
            }
        }
    }

    fun setItem(file: File, fileDeletionAllowed: Boolean) {
        mRootView.setOnClickListener { mListener.onMediaItemSelected(adapterPosition, file) }

        AttachmentsUtil.loadImage(mImageView, file)

        // Remote files never show progress, so the action icon appears whenever deletion is
        // allowed.
        mLoadingContainer.visibility = View.GONE

        if (fileDeletionAllowed) {
            setActionImageViewVisibility()
            mActionImageView.setOnClickListener { mListener.onMediaItemRemoved(file) }
        } else {
            mActionImageView.visibility = View.GONE
        }
    }

    fun setLoadingProgressBarVisibility(isLoading: Boolean, uploadPercentage: Int) {
        if (isLoading) {
            mLoadingContainer.visibility = View.VISIBLE

            // A negative percentage turns the ring indeterminate. Progress is one less than the
            // percentage, floored at zero: 100 gives 99, 1 gives 0, and -5 gives 0 with the ring
            // indeterminate.
            mCpbProgress.isIndeterminate = uploadPercentage < 0
            mCpbProgress.progress = Math.max(0, uploadPercentage - 1)
        } else {
            mLoadingContainer.visibility = View.GONE
        }
    }

    private fun setActionImageViewVisibility() {
        // This hides the action icon while the loading overlay is shown, so it depends on
        // setLoadingProgressBarVisibility having run first.
        if (mLoadingContainer.visibility == View.GONE) {
            mActionImageView.visibility = View.VISIBLE
        } else {
            mActionImageView.visibility = View.GONE
        }
    }

    companion object {
        private val DRAWABLE_ADDED = R.drawable.ic_check_circle_white_24dp
        private val DRAWABLE_REMOVE = R.drawable.ic_remove_white_24dp

        private val TINT_BLUE = R.color.purple_text_selector
        private val TINT_GRAY = R.color.tint_gray_selector

        /**
         * These three tile layouts all provide the views looked up above; the caller picks which
         * one to inflate.
         */
        val LAYOUT_ID_RECT_SMALL = R.layout.media_item_rect_small
        val LAYOUT_ID_RECT_LARGE = R.layout.media_item_rect_large
        val LAYOUT_ID_SQUARE = R.layout.media_item_square
    }
}
