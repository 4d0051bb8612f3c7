/*
 * Parcelable option with mutable fields; the shorter constructors default key to null and isSelect
 * to false.
 */
package com.edmodo.app.page.todo.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OptionItem(
    var index: Int,
    var key: String?,
    var value: CharSequence?,
    var isSelect: Boolean
) : Parcelable {
    constructor(index: Int, value: CharSequence?) : this(index, null, value, false)
    constructor(index: Int, key: String?, value: CharSequence?) : this(index, key, value, false)
}
