/*
 * Parcelable holder for a share request's details, where every field may be null.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JsShareParam(
    val title: String?,
    val url: String?,
    val type: String?,
    @get:JvmName("valueProp") val value: String?,
    val thumbnailUrl: String?
) : Parcelable {
    fun getValue() = value

}
