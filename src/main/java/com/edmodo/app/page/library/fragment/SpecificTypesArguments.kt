/*
 * Fills a bundle with a library type, a specific-types string and an editing flag. Each call
 * writes the same constructor values under fixed keys.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle

class SpecificTypesArguments(
    private val type: EdmodoLibraryFragment.Type?,
    private val specificTypes: String?,
    private val isEditingEnabled: Boolean) : (Bundle, EdmodoLibraryFragment) -> Unit {

    override fun invoke(bundle: Bundle, fragment: EdmodoLibraryFragment) = with(bundle) {
        putSerializable("edmodo_library_type", type)
        putString("specific_types", specificTypes)
        putBoolean("editing_enabled", isEditingEnabled)
    }
}
