/*
 * Matches adapter entries that are upload placeholders for one local file, compared by id.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter

internal class UploadFileFilter(private val localFile: LocalFile) : IEdmRecyclerAdapter.DataFilter<EdmodoLibraryItem> {
    override fun check(t: EdmodoLibraryItem?): Boolean {
        // A null entry never matches, and non-upload items never match even with the same file id.
        return t?.let { item ->
            item.isUploadItem && item.localFile?.id == localFile.id
        } ?: false
    }

}
