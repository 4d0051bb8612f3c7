/*
 * Supplies the fixed error text used when the enterprise groups request fails.
 */
package com.edmodo.app.page.stream.list

internal fun enterpriseGroupsErrorMessage() = "Could not fetch enterprise groups!"
