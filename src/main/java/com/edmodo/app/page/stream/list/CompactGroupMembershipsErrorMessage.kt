/*
 * Supplies the fixed error text used when the compact group memberships request fails.
 */
package com.edmodo.app.page.stream.list

internal fun compactGroupMembershipsErrorMessage() = "Could not fetch compact groupMemberships!"
