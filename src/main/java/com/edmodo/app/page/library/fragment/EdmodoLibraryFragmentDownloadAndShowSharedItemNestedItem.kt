/*
 * Fetches the full library item behind an attachment by its numeric id through the shared network
 * service.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI

/**
 * Callers must pass content that is also LongIdentifiable, or the cast fails.
 */
internal suspend fun EdmodoLibraryFragment.getEdmodoItem(content: Attachable): EdmodoLibraryItem =
        OneAPI.getService().getLibraryItemById((content as LongIdentifiable).id)
