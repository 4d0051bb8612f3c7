/*
 * An image of rich text that loads itself once the host view hands it a context, the view to
 * refresh when the image arrives and the width to fit it into.
 */
package com.edmodo.library.ui.richtext.core.callback

import android.content.Context

interface IRichTextLoader {
    fun onImageLoader(context: Context, refreshable: Refreshable, resizeable: Resizeable)
}
