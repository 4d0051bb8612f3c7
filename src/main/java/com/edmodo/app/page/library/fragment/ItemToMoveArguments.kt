/*
 * Fills a bundle with the library type and the item to move, which is stored as a parcelable.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem

class ItemToMoveArguments(
    private val type: EdmodoLibraryFragment.Type?,
    private val itemToMove: EdmodoLibraryItem?) : (Bundle, EdmodoLibraryFragment) -> Unit {

    override fun invoke(bundle: Bundle, fragment: EdmodoLibraryFragment) = with(bundle) {
        putSerializable("edmodo_library_type", type)
        putParcelable("library_item", itemToMove)
        // Editing is always written as false, and no constructor value can switch it on.
        putBoolean("editing_enabled", false)
    }
}
