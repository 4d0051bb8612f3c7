/*
 * Previews an EdmodoLibraryItem by unwrapping its inner item and reusing FilePreviewModel's file
 * path, passing every constructor argument straight through.
 */
package com.edmodo.app.page.common.image.model

import android.content.Context
import android.view.View
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.widget.MediaPreviewImageView

class LibraryPreviewModel(attachment: Attachable,
                          context: Context?,
                          imageContainer: MediaPreviewImageView,
                          imageLoadingListener: ImagePreviewFragment.ImageLoadingWrapper?,
                          imageContainerListener: View.OnClickListener?) :
        FilePreviewModel(attachment, context, imageContainer, imageLoadingListener, imageContainerListener) {

    /**
     * If the attachment is not an EdmodoLibraryItem, or its item is not a File, loadFile receives
     * null.
     */
    override fun loadImage() = loadFile((attachment as? EdmodoLibraryItem)?.item as? File)
}
