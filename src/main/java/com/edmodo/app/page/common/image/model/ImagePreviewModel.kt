/*
 * One page of the image preview: knows its attachment and loads it into the page's image view,
 * reporting to the page's loading listener. drawableDefaultImage is the placeholder shown while
 * the image loads and when it fails.
 */
package com.edmodo.app.page.common.image.model

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable

interface ImagePreviewModel {
    val attachment: Attachable

    val drawableDefaultImage: Int
        get() = R.drawable.edm_default_image_preview

    fun loadImage()
}
