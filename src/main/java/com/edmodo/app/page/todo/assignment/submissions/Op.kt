/*
 * Common contract for reversible edits that can be parcelled and inverted.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.os.Parcelable

interface Op : Parcelable {

    fun getReversedOp(): Op

}
