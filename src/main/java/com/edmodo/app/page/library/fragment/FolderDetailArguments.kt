/*
 * Builds the arguments for a folder detail page. The type is always TYPE_FOLDER_DETAIL, and the
 * folder travels with its media type, filters, sort type and group context. Unlike the general
 * filtered builder, it writes no folder id key and stores the folder item whole instead. The
 * fragment parameter is not read.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.data.EdmodoLibraryType
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.library.core.kotlin.putParcelableList

/**
 * Fills the fragment arguments for a folder detail page.
 *
 * @param folder the library folder to create fragment.
 * @param mediaType the library media type.
 * @param filterFileTypes the filter file types to filter media.
 * @param filterOwnerType the filter owner type to filter media.
 * @param sortType the sort type to perform sorting.
 * @param isFromGroup whether this fragment is displayed in group.
 * @param groupId the group id.
 */
internal class FolderDetailArguments(
    val folder: EdmodoLibraryItem?,
    val mediaType: LibraryMediaType?,
    val filterFileTypes: List<LibraryFilterFileType>?,
    val filterOwnerType: LibraryFilterOwnerType?,
    val sortType: LibrarySortType?,
    val isFromGroup: Boolean,
    val groupId: Long?
) : Function2<Bundle, NewEdmodoLibraryFragment, Unit> {
    override fun invoke(bundle: Bundle, fragment: NewEdmodoLibraryFragment) {
        bundle.run {
            // The type is fixed here rather than taken from the caller, so any arguments built
            // this way always open a detail page.
            putSerializable("edmodo_library_type",
                    EdmodoLibraryType.TYPE_FOLDER_DETAIL)
            putParcelable("edmodo_item_folder", folder)
            putSerializable("edmodo_library_media_type", mediaType)
            putParcelableList("edmodo_filter_file_types", filterFileTypes)
            putSerializable("edmodo_filter_owner_type", filterOwnerType)
            putSerializable("edmodo_sort_type", sortType)
            putBoolean("edmodo_library_from_group", isFromGroup)
            // groupId is nullable and stored through putSerializable, so a null id is written as a
            // null entry rather than skipped.
            putSerializable("group_id", groupId)
        }
    }

}
