/*
 * Fills a bundle with the library type, specific-types string and editing flag, plus a folder id.
 * The values come straight from the constructor, and the keys are fixed strings.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle

class SpecificTypesFolderArguments(
    private val type: EdmodoLibraryFragment.Type?,
    private val specificTypes: String?,
    private val isEditingEnabled: Boolean,
    private val folderId: Long) : (Bundle, EdmodoLibraryFragment) -> Unit {

    override fun invoke(bundle: Bundle, fragment: EdmodoLibraryFragment) = with(bundle) {
        putSerializable("edmodo_library_type", type)
        putString("specific_types", specificTypes)
        putBoolean("editing_enabled", isEditingEnabled)
        putLong("folder_id", folderId)
    }
}
