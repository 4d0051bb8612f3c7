/*
 * Supplies the fixed error text used when the groups request fails.
 */
package com.edmodo.app.page.stream.list

internal fun groupsErrorMessage() = "Could not fetch groups!"
