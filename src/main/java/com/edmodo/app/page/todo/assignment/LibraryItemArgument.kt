/*
 * Writes the given library item as a Parcelable under "library_item" into the Bundle passed to
 * invoke, matching the function shape of the other composer argument writers.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem

internal class LibraryItemArgument(
    private val edmodoLibraryItem: EdmodoLibraryItem
) : (Bundle, AssignmentComposerFragment) -> Unit {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        args.putParcelable("library_item", edmodoLibraryItem)
    }
}
