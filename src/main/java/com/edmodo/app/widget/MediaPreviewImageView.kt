/*
 * Shows a media preview as a framed image with a centred play button and an optional centred
 * loading spinner, stacked in one FrameLayout. The constructors all run init, which reads the
 * roundedCorners attribute once. That flag picks a rounded or plain image view and the placeholder
 * drawable used by every load, and it is also passed into video loading. Image setters hide the
 * play button, while the video setter leaves it as it is, so callers control it with
 * showPlayButton and hidePlayButton. The spinner does not exist until the first showLoading call.
 */
package com.edmodo.app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.ImageUtil
import com.github.siyamed.shapeimageview.RoundedImageView
import java.io.File

class MediaPreviewImageView : FrameLayout {

    /**
     * Created in init as a RoundedImageView when roundedCorners is set, otherwise as a plain
     * ImageView; it is only null before init has run.
     */
    var imageView: ImageView? = null
        private set

    private var mPlayButtonImageView: ImageView? = null

    private var mProgressLoading: ProgressBar? = null

    /**
     * Set once in init from the styled attribute, default false; later calls read it but never
     * change it.
     */
    private var mRoundedCorners = false

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    fun setScaleType(scaleType: ImageView.ScaleType?) {
        imageView?.scaleType = scaleType
    }

    /**
     * Showing a still image hides the play button, which may have been shown for an earlier video
     * preview.
     */
    fun setImagePreview(imageUri: Uri?) {
        imageView?.let {
            ImageUtil.loadImage(context, imageUri,
                    correctDefaultImage, ImageView.ScaleType.CENTER_CROP, it)
        }
        mPlayButtonImageView?.visibility = View.GONE
    }

    fun setImagePreview(imageUrl: String?) {
        imageView?.let {
            ImageUtil.loadImage(context, imageUrl,
                    correctDefaultImage, ImageView.ScaleType.CENTER_CROP, it)
        }
        mPlayButtonImageView?.visibility = View.GONE
    }

    /**
     * Unlike the image setters, this leaves the play button untouched; call showPlayButton
     * afterwards if the preview should offer playback. The negated rounded-corners flag is passed
     * as the final argument.
     */
    fun setVideoPreview(videoFile: File?) {
        imageView?.let {
            ImageUtil.loadImage(context, videoFile,
                    correctDefaultImage, ImageView.ScaleType.CENTER_CROP, it, !mRoundedCorners)
        }
    }

    fun showPlayButton() {
        mPlayButtonImageView?.visibility = View.VISIBLE
    }

    fun hidePlayButton() {
        mPlayButtonImageView?.visibility = View.GONE
    }

    /**
     * The spinner is built, tinted and added only on the first call. It is added after the image
     * and play button, so it sits on top of them. Later calls just make it visible, and
     * hideLoading before any showLoading does nothing.
     */
    fun showLoading() {
        if (mProgressLoading == null) {
            mProgressLoading = ProgressBar(context)
            setProgressBarColor(R.color.white, mProgressLoading!!)

            addView(mProgressLoading, LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER))
        }

        mProgressLoading?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        mProgressLoading?.visibility = View.GONE
    }

    /**
     * The drawable is wrapped so it can be tinted, then unwrapped back onto the bar. If the bar
     * has no indeterminate drawable, only a relayout is requested.
     */
    private fun setProgressBarColor(color: Int, progressBar: ProgressBar) {
        var drawable = progressBar.indeterminateDrawable
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color))
            progressBar.indeterminateDrawable = DrawableCompat.unwrap<Drawable>(drawable)
        }

        progressBar.requestLayout()
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.MediaPreviewImageView, defStyle, 0)
        mRoundedCorners = attributeArray.getBoolean(R.styleable.MediaPreviewImageView_roundedCorners, false)
        attributeArray.recycle()

        // The attribute must be read before this point, because the flag decides which image view
        // class is created.
        if (mRoundedCorners) {
            imageView = RoundedImageView(context)
            (imageView as RoundedImageView).setRadius(resources.getDimensionPixelSize(DIMEN_CORNER_RADIUS))
        } else {
            imageView = ImageView(context)
        }
        imageView?.adjustViewBounds = true
        imageView?.scaleType = ImageView.ScaleType.FIT_XY

        addView(imageView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER))

        // The play button is added after the image view so that it is drawn over the image; it
        // starts hidden.
        mPlayButtonImageView = ImageView(context)
        mPlayButtonImageView!!.setImageResource(R.drawable.video_play_button)
        mPlayButtonImageView?.visibility = View.GONE

        addView(mPlayButtonImageView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER))
    }

    /**
     * Rounded previews get the rounded placeholder so that its corners match the RoundedImageView.
     */
    private val correctDefaultImage: Int
        get() = if (mRoundedCorners) DRAWABLE_PLACEHOLDER_ROUNDED else DRAWABLE_PLACEHOLDER

    companion object {

        private val DRAWABLE_PLACEHOLDER = R.drawable.edm_default_image_preview
        private val DRAWABLE_PLACEHOLDER_ROUNDED = R.drawable.default_image_preview_rounded
        private val DIMEN_CORNER_RADIUS = R.dimen.standard_corner_radius
    }
}
