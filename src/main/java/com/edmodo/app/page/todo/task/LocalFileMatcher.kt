/*
 * Predicate over Attachable items that is true only for a LocalFile whose id equals the wrapped
 * file's id.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile

internal class LocalFileMatcher(private val localFile: LocalFile) : (Attachable) -> Boolean {
    override fun invoke(item: Attachable): Boolean =
            item is LocalFile && localFile.id == item.id
}
