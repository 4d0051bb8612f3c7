/*
 * Fills a bundle with the library type and a list of attachments, and always switches editing on.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle

import com.edmodo.app.model.datastructure.Attachable

class AttachmentsArguments(
    private val type: EdmodoLibraryFragment.Type?,
    private val attachments: List<Attachable>?) : (Bundle, EdmodoLibraryFragment) -> Unit {

    override fun invoke(bundle: Bundle, fragment: EdmodoLibraryFragment) = with(bundle) {
        putSerializable("edmodo_library_type", type)
        // A null list stays null. Otherwise its elements are copied into an ArrayList, which the
        // bundle call takes.
        putParcelableArrayList("attachments", attachments?.let { ArrayList(it) })
        putBoolean("editing_enabled", true)
    }
}
