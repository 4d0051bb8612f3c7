/*
 * A Glide model for a video thumbnail given as a url string, a Uri, or both. Equality and hashing
 * compare both fields, treating null as a value, the same way the generated data-class members
 * would.
 */
package com.edmodo.library.ui.util.glide

import android.net.Uri

data class EdmVideoThumbnailModel (
        val thumbnailUrl: String?,
        val thumbnailUri: Uri?
) : EdmGlideModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdmVideoThumbnailModel) return false

        if (thumbnailUrl != other.thumbnailUrl) return false
        if (thumbnailUri != other.thumbnailUri) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0. The multiplier 31 makes swapped or differing fields produce
        // different hashes.
        var result = thumbnailUrl?.hashCode() ?: 0
        result = 31 * result + (thumbnailUri?.hashCode() ?: 0)
        return result
    }
}
