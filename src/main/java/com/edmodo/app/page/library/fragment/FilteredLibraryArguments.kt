/*
 * Writes a library type, the media filters, the group flag and optional group and folder ids into
 * a fragment's argument Bundle. Each value goes under its own fixed key, and the folder-detail and
 * group builders in this package write several of the same keys. The fragment parameter is never
 * read.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import com.edmodo.app.page.library.data.EdmodoLibraryType
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.library.core.kotlin.putParcelableList

/**
 * Fills the fragment arguments for a library of the given type and filters.
 *
 * @param type the library type to create fragment.
 * @param filterFileTypes the filter file types to filter media.
 * @param filterOwnerType the filter owner type to filter media.
 * @param isFromGroup whether this fragment is displayed in group.
 * @param groupId the group id.
 * @param folderId the folder id.
 */
internal class FilteredLibraryArguments(
    val type: EdmodoLibraryType,
    val filterFileTypes: List<LibraryFilterFileType>?,
    val filterOwnerType: LibraryFilterOwnerType?,
    val isFromGroup: Boolean,
    val groupId: Long?,
    val folderId: Long?
) : Function2<Bundle, NewEdmodoLibraryFragment, Unit> {
    override fun invoke(bundle: Bundle, fragment: NewEdmodoLibraryFragment) {
        bundle.run {
            putSerializable("edmodo_library_type", type)
            putParcelableList("edmodo_filter_file_types", filterFileTypes)
            putSerializable("edmodo_filter_owner_type", filterOwnerType)
            putBoolean("edmodo_library_from_group", isFromGroup)
            // Bundle.putLong takes a primitive, so the nullable ids go in through putSerializable,
            // which lets a null id be stored as a null entry.
            putSerializable("group_id", groupId)
            putSerializable("folder_id", folderId)
        }
    }

}
