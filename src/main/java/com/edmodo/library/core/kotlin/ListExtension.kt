/*
 * Returns the list itself if it already is an ArrayList, otherwise a new copy.
 */
package com.edmodo.library.core.kotlin

fun <T> List<T>.toArrayList(): java.util.ArrayList<T> =
    if (this is java.util.ArrayList<T>) this
    else when {
        isEmpty() -> java.util.ArrayList<T>()
        else -> java.util.ArrayList(this)
    }
