/*
 * Contract for parcelable list entries that users toggle by name.
 */
package com.edmodo.app.page.todo.assignment.widget

import android.os.Parcelable

/**
 * Select item interface
 */

interface ISelectItem: Parcelable {
    var selected: Boolean
    fun getName(): String
}
