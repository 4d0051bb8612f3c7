/*
 * Stores the filter sheet's file types and owner type on the fragment and rebuilds its filter
 * parameters.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType

internal class ApplyFilterListener(private val fragment: NewEdmodoLibraryFragment) : SelectFilterBottomSheetFragment.LibraryFilterListener {

    override fun onApplyFilter(
        fileTypes: List<LibraryFilterFileType>,
        ownerType: LibraryFilterOwnerType
    ) {
        fragment.filterFileTypes = fileTypes
        fragment.filterOwnerType = ownerType
        fragment.setFilterParams()
        // Outside search mode this always reloads; in search mode, only once a search has been
        // triggered.
        if (!fragment.isSearchType() || fragment.hasTriggerSearch) {
            fragment.refreshData()
        }
    }

}
