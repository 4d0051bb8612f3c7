/*
 * Turns a library attachment into the type name and id string taken by the two-argument
 * cloneLibraryItem on LibraryItemsService, so callers can clone straight from an attachment
 * object.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.StringIdentifiable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Extension of  [LibraryItemsService]
 *
 * @param item [Attachable] A library item to be clone
 * @return [EdmodoLibraryItem] A new item in user's library
 */
fun LibraryItemsService.cloneLibraryItem(item: Attachable?): EdmodoLibraryItem {
    // A wrapped EdmodoLibraryItem is unwrapped to its inner item, so the type and id come from the
    // content and not the wrapper; a null item stays null.
    val typeItem: Attachable? = item.let { if (it is EdmodoLibraryItem) it.item else it }
    val type = when (typeItem) {
        is File -> "file"
        is Link -> "link"
        is Embed -> "embed"
        is QuizContent -> "quiz_content"
        is Assignment -> "assignment"
        else -> {
            // Unsupported types, null included, are logged and give a null type instead of
            // throwing.
            ExceptionLogUtil.log(IllegalArgumentException("Invalid attachable type: $item"))
            null
        }
    }

    val id: String? = when (typeItem) {
        is LongIdentifiable -> typeItem.id.toString()
        is StringIdentifiable -> typeItem.id
        else -> {
            ExceptionLogUtil.log(IllegalArgumentException("Invalid attachable id: $item"))
            null
        }
    }

    // Either value may be null here; a null item, for example, logs twice and passes null for
    // both.
    return this.cloneLibraryItem(type, id = id)
}

/** cloneLibraryItem with the service as the first argument (Java static call form). */
@JvmName("cloneLibraryItemOf")
fun cloneLibraryItem(service: LibraryItemsService, item: Attachable?): EdmodoLibraryItem =
    service.cloneLibraryItem(item)
