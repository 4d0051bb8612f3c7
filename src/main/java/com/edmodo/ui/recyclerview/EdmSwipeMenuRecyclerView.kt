/*
 * Declares a string constant that is private to this file.
 */
package com.edmodo.ui.recyclerview

private const val TAG = "EdmSwipeMenuRecyclerView"
