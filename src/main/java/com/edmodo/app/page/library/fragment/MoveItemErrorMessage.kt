/*
 * Supplies a fixed error text through a no-argument function object.
 */
package com.edmodo.app.page.library.fragment

private object MoveItemErrorMessage : () -> String {
    override fun invoke() = "Error move item"
}
