/*
 * Builds the arguments for the media library, where type TYPE_LIBRARY and media type MEDIA are
 * fixed. The caller's attachments are the only variable input.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.library.data.EdmodoLibraryType
import com.edmodo.app.page.library.data.LibraryMediaType

/**
 * Fills the fragment arguments for the media library with the given attachments.
 *
 * @param attachments the attachments from caller.
 */
internal class MediaLibraryArguments(
    val attachments: List<Attachable>?
) : Function2<Bundle, NewEdmodoLibraryFragment, Unit> {
    override fun invoke(bundle: Bundle, fragment: NewEdmodoLibraryFragment) {
        bundle.run {
            putSerializable("edmodo_library_type",
                    EdmodoLibraryType.TYPE_LIBRARY)
            // putParcelableArrayList accepts only an ArrayList, so the list is copied into one; a
            // null list skips the copy and null is stored.
            putParcelableArrayList(
                    "attachments", attachments?.let { ArrayList(it) })
            putSerializable(
                    "edmodo_library_media_type", LibraryMediaType.MEDIA)
        }
    }

}
