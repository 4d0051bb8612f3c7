/*
 * Renders the LaTeX source of a Formula attachment as an image through ImageUtil and shows it
 * fit-centered in the container's image view. The image is built from an EdmLaTeXModel made of the
 * source, a black text paint and Color.WHITE. Any other attachment type is ignored, with no
 * loading indicator and no listener callback.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.text.TextPaint
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Formula
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.util.UiUtil
import com.edmodo.app.widget.MediaPreviewImageView
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.glide.EdmLaTeXModel

class FormulaPreviewModel(
    override val attachment: Attachable,
    val context: Context?,
    private val imageContainer: MediaPreviewImageView,
    private val imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper? = null
) : ImagePreviewModel {
    override fun loadImage() {
        if (attachment is Formula) {
            // showLoading runs only once an image view exists, so a missing view leaves the
            // container untouched.
            imageContainer.imageView?.let { imageView ->
                imageContainer.showLoading()
                ImageUtil.loadImage(
                    context,
                    EdmLaTeXModel(attachment.latex, createFormulaPaint(context), Color.WHITE),
                    drawableDefaultImage,
                    ImageView.ScaleType.FIT_CENTER,
                    imageView,
                    imageLoadingListener
                )
            }
        }
    }

    private fun createFormulaPaint(context: Context?) : TextPaint {
        val textPaint = TextPaint()
        textPaint.setColor(Color.BLACK)
        // The text size comes from the font_label dimension, converted to pixels for this context.
        textPaint.textSize = UiUtil.getDimenInPixels(context, R.dimen.font_label).toFloat()
        // With a null context the density falls back to 1.0 instead of failing.
        textPaint.density = context?.resources?.displayMetrics?.density ?: 1.0f
        return textPaint
    }
}
