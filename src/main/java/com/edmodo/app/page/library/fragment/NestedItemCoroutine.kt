/*
 * Fetches the full library item behind an attached content object, using that object's id.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI

class NestedItemCoroutine(private val content: Attachable) {
    suspend operator fun invoke(): EdmodoLibraryItem? {
        // The cast requires the content to also implement LongIdentifiable, otherwise
        // ClassCastException is thrown.
        return OneAPI.service.getLibraryItemById((content as LongIdentifiable).id)
    }
}
