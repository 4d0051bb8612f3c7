/*
 * Receives the choices made in the attachment sheets; every method has an empty default, so
 * implementers override only the ones they handle.
 */
package com.edmodo.app.page.attachment

interface AttachOperationCallback {
    fun onTakeNewPhotoClick() {}

    fun onTakeNewVideoClick() {}

    fun onOpenImageGalleryClick() {}

    fun onOpenVideoGalleryClick() {}

    fun onAddFileFromLibraryClick(isSingleSelect: Boolean = false) {}

    fun onAddFileFromDeviceClick() {}

    fun onAddLinkClick() {}

    fun onDrawSketchClick() {}
}
