/*
 * Writes only the fixed library type key into a fragment's argument Bundle. invoke ignores its
 * fragment parameter, so the result depends on the constructor value alone.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import com.edmodo.app.page.library.data.EdmodoLibraryType

/**
 * Fills the fragment arguments for a library of the given type.
 *
 * @param type the library type to create fragment.
 */
internal class LibraryTypeArguments(
    val type: EdmodoLibraryType
) : Function2<Bundle, NewEdmodoLibraryFragment, Unit> {
    override fun invoke(bundle: Bundle, fragment: NewEdmodoLibraryFragment) {
        bundle.putSerializable("edmodo_library_type", type)
    }
}
