/*
 * Told when work on an attachment starts and ends (resolving a worksheet before it opens, for
 * example), so the screen or row can show and hide its loading state. Calls come in pairs.
 */
package com.edmodo.app.page.attachment

interface AttachmentLoadingCallback {
    fun startLoading()

    fun stopLoading()
}
