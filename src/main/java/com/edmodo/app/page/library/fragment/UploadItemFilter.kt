/*
 * Supplies an adapter filter that picks out the upload row for one specific local file.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter

internal class UploadItemFilter(private val lf: LocalFile) :
            IEdmRecyclerAdapter.DataFilter<EdmodoLibraryItem> {

        override fun check(data: EdmodoLibraryItem?): Boolean {
            // Null and non-upload items never match. Otherwise the item's local file id must equal
            // this file's id, and a missing local file fails the comparison.
            return data != null && data.isUploadItem() && data.localFile?.id == lf.id
        }
    }
