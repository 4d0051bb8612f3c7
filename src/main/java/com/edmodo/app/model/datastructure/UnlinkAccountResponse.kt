/*
 * The answer to unlinking a single sign-on account: whether it was unlinked.
 */
package com.edmodo.app.model.datastructure

data class UnlinkAccountResponse(val result: Boolean = false)
