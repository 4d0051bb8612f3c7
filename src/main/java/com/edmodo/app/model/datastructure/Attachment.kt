/*
 * Declares the base Parcelable contract of category, title and subtitle that Attachable extends,
 * plus a plain Parcelize holder implementing it.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface Attachment : Parcelable {

    val fileCategory: String?

    val fileTitle: String?

    val fileSubtitle: String?

    @Parcelize
    data class Default(override var fileCategory: String?,
                       override var fileTitle: String?,
                       override var fileSubtitle: String?) : Attachment
}
