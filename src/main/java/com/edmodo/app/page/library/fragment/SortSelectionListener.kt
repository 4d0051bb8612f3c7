/*
 * Stores the chosen sort, possibly null, on the fragment and may reload.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.page.library.data.LibrarySortType

internal class SortSelectionListener(
    private val fragment: NewEdmodoLibraryFragment
) : LibrarySortBottomSheetFragment.LibrarySortListener {

    override fun onApplySort(sortType: LibrarySortType?) {
        fragment.sortType = sortType
        // In search mode, reloads only after a search was triggered.
        if (!fragment.isSearchType() || fragment.hasTriggerSearch) {
            fragment.refreshData()
        }
    }

}
