/*
 * Shows one attachment on a pager page as a zoomable image inside a MediaPreviewImageView.
 * onCreate restores the attachment from saved state or arguments, and onCreateView builds the
 * view. onViewCreated then picks a preview model by attachment type, sets up a PhotoViewAttacher
 * and loads the image. The model reports back through ImageLoadingWrapper, which turns zoom on
 * when the image is ready or shows an error toast, and in both cases hides the loading indicator.
 * Models for files, library items and local files also receive mVideoClickListener, which opens
 * VideoPlayerActivity.
 */
package com.edmodo.app.page.common.image

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Formula
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.common.image.model.FilePreviewModel
import com.edmodo.app.page.common.image.model.FormulaPreviewModel
import com.edmodo.app.page.common.image.model.GooglePreviewModel
import com.edmodo.app.page.common.image.model.ImagePreviewModel
import com.edmodo.app.page.common.image.model.LibraryPreviewModel
import com.edmodo.app.page.common.image.model.LocalFilePreviewModel
import com.edmodo.app.page.common.image.model.MultimediaItemModel
import com.edmodo.app.page.common.image.model.OneDrivePreviewModel
import com.edmodo.app.page.common.video.VideoPlayerActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.VideoHelper
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil
import uk.co.senab.photoview.PhotoViewAttacher

class ImagePreviewFragment : Fragment() {
    /**
     * Set in onCreate and saved in onSaveInstanceState. Its runtime type decides which preview
     * model parseImageModel builds.
     */
    private var mAttachment: Attachable? = null
    private val mImageLoadingListener = ImageLoadingWrapper()
    private var mMediaPreviewImageView: MediaPreviewImageView? = null
    private var mAttacher: PhotoViewAttacher? = null
    /**
     * Reads mAttachment at click time, not when created, so it opens whatever attachment the
     * fragment holds at that moment.
     */
    private val mVideoClickListener = View.OnClickListener {
        ActivityUtil.startActivity(
            context,
            VideoPlayerActivity.createIntent(mAttachment, 6)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a context no view is made and null is returned, which later makes
        // parseImageModel return null and skip loading.
        mMediaPreviewImageView = context?.let {
            MediaPreviewImageView(it).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                // Centred with wrap-content height inside the page and scaled down to fit without
                // cropping.
                setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            }
        }

        return mMediaPreviewImageView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseImageModel()?.run {
            // Stops here if the fragment has lost its context or is no longer added, leaving the
            // model unused.
            if (this@ImagePreviewFragment.context == null || !isAdded) {
                return
            }

            // The attacher is created before loading starts, so onResourceReady finds mAttacher
            // set when it turns zoom on.
            initAttacher()
            loadImage()
        }
    }

    /**
     * Returns null when there is no context, no view or the fragment is not added. It also returns
     * null for any attachment type outside the listed ones, which is logged rather than thrown.
     * For example, a LocalFile yields a LocalFilePreviewModel with the video click listener, while
     * a Formula yields a FormulaPreviewModel without one.
     */
    private fun parseImageModel(): ImagePreviewModel? {
        val context = context ?: return null
        val imageView = mMediaPreviewImageView ?: return null
        if (!isAdded) {
            return null
        }
        var model: ImagePreviewModel? = null
        when (mAttachment) {
            is File -> {
                model = FilePreviewModel(
                    mAttachment as File,
                    context,
                    imageView,
                    mImageLoadingListener,
                    mVideoClickListener
                )
            }
            is EdmodoLibraryItem -> {
                model = LibraryPreviewModel(
                    mAttachment as EdmodoLibraryItem,
                    context,
                    imageView,
                    mImageLoadingListener,
                    mVideoClickListener
                )
            }
            is OneDriveLibraryItem -> {
                model = OneDrivePreviewModel(
                    mAttachment as OneDriveLibraryItem,
                    context,
                    imageView,
                    mImageLoadingListener
                )
            }
            is GoogleDriveLibraryItem -> {
                model = GooglePreviewModel(
                    mAttachment as GoogleDriveLibraryItem,
                    context,
                    imageView,
                    mImageLoadingListener
                )
            }
            is LocalFile -> {
                model = LocalFilePreviewModel(
                    mAttachment as LocalFile,
                    context,
                    imageView,
                    mImageLoadingListener,
                    mVideoClickListener
                )
            }
            is Formula -> {
                model = FormulaPreviewModel(
                    mAttachment as Formula,
                    context,
                    imageView,
                    mImageLoadingListener
                )
            }
            is MultiMedia -> {
                model = MultimediaItemModel(
                    mAttachment as MultiMedia,
                    context,
                    imageView,
                    mImageLoadingListener
                )
            }
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid attachable type:$mAttachment"))
                model = null
            }
        }

        return model
    }

    fun setVideoThumbnail(videoUri: String?) {
        // Applies only when the URI equals the download URL of the File held here. Other
        // attachment types, or a URI for a different file, are ignored.
        videoUri?.let {
            if (it == (mAttachment as? File)?.downloadUrl) {
                mMediaPreviewImageView?.run {
                    VideoHelper.setOrCreateVideoThumbnail(this, it)
                }
            }
        }
    }

    private fun initAttacher() {
        val imageView = mMediaPreviewImageView ?: return
        // Zoom starts off and is turned on only in onResourceReady, after the image has loaded.
        // Any photo-tap listener is cleared.
        mAttacher = PhotoViewAttacher(imageView.imageView, false)
        imageView.hidePlayButton()
        mAttacher?.setOnPhotoTapListener(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state takes precedence over the arguments set in newInstance.
        val args = if (savedInstanceState != null) savedInstanceState else arguments
        args?.run {
            // The cast expects the stored Parcelable to be an Attachable. A missing key leaves
            // mAttachment null.
            mAttachment = getParcelable<Parcelable?>(EXTRA_ATTACHMENT) as Attachable?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_ATTACHMENT, mAttachment as Parcelable?)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val EXTRA_ATTACHMENT = "attachment"

        @JvmStatic
        fun newInstance(item: Attachable?): ImagePreviewFragment {
            // The attachment is stored as a Parcelable, so any Attachable passed here must also be
            // Parcelable or the cast fails.
            return ImagePreviewFragment().applyArguments {
                putParcelable(EXTRA_ATTACHMENT, item as Parcelable?)
            }
        }
    }

    /**
     * An inner class, so the callbacks can reach this fragment's mAttacher and preview view.
     */
    inner class ImageLoadingWrapper : ImageUtil.ImageLoadingListener {
        override fun onResourceReady() {
            mAttacher?.setZoomable(true)
            // update makes the attacher recompute its display for the newly loaded drawable.
            mAttacher?.update()
            hiddenLoading()
        }

        override fun onException() {
            ToastUtil.showLong(R.string.error_general)
            hiddenLoading()
        }

        fun onUnsupportedType() {
            ToastUtil.showLong(R.string.error_general)
            hiddenLoading()
        }

        private fun hiddenLoading() {
            mMediaPreviewImageView?.hideLoading()
        }
    }

}
