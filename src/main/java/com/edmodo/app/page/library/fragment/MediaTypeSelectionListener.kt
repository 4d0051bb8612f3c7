/*
 * Applies a media type picked in the selection sheet to the fragment, then always reloads the
 * fragment's data.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.page.library.data.LibraryMediaType

internal class MediaTypeSelectionListener(
    private val fragment: NewEdmodoLibraryFragment
) : SelectMediaTypeBottomSheetFragment.SelectMediaTypeListener {
    override fun onMediaTypeClick(mediaType: LibraryMediaType) {
        fragment.setCurrentMediaType(mediaType)
        fragment.refreshData()
    }
}
