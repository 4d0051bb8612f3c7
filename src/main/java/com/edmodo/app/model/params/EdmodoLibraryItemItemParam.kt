/*
 * Turns a library attachable into the request parameter for a library item, leaving null every
 * field that does not apply. The constructor is private, so instances come only from create.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem

class EdmodoLibraryItemItemParam private constructor (
        val sharedLibraryItemId: Long? = null,
        val sharedResourceType: String? = null,

        val name: String? = null,
        val title: String? = null,
        val linkUrl: String? = null,
        val id: Long? = null,
        val thumbUrl: String? = null,
        val s3Name: String? = null,
        val size: Long? = null) {
    companion object {
        fun create(attachable: Attachable?): EdmodoLibraryItemItemParam? {
            var result: EdmodoLibraryItemItemParam? = null

            // Branches are tested in order and the first match wins; a null or any other type
            // returns null.
            if (attachable is EdmodoLibraryItem) {
                // A shared item's id is kept only when positive, so 0 becomes null.
                result = EdmodoLibraryItemItemParam(if (attachable.id > 0) attachable.id else null,
                        attachable.type)
            } else if (attachable is Folder) {
                result = EdmodoLibraryItemItemParam(null, null, name = attachable.name)
            } else if (attachable is Link) {
                result = EdmodoLibraryItemItemParam(null, null, title = attachable.title, linkUrl = attachable.linkUrl)
            } else if (attachable is File) {
                // Files send their title under name, and an id of 0 or less becomes null.
                result = EdmodoLibraryItemItemParam(null, null, id = if (attachable.id > 0) attachable.id else null, thumbUrl = attachable.thumbUrl,
                        name = attachable.title,
                        s3Name = attachable.s3Name,
                        size = attachable.size
                )
            }

            return result
        }
    }
}
