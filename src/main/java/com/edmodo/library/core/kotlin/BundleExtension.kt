/*
 * Null-tolerant Bundle helpers: falling back to the shared empty Bundle, creating a Fragment's
 * arguments on demand, and storing Parcelable lists as ArrayLists.
 */
package com.edmodo.library.core.kotlin

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

inline fun Bundle?.orEmpty(): Bundle = this ?: Bundle.EMPTY

/**
 * 为Fragment设置argument, 调用时自动创建 Bundle.
 */
inline fun <T : Fragment> T.applyArguments(block: Bundle.(T) -> Unit): T {
    // Existing arguments are reused, so repeated calls add keys to one Bundle instead of replacing
    // it.
    val bundle = arguments ?: Bundle().also { arguments = it }
    bundle.block(this)
    return this
}


/**
 * 为Bundle添加 Parcelable集合.
 */
fun <T : Parcelable> Bundle.putParcelableList(key: String, value: List<T>?) {
    // A null list writes nothing, leaving any earlier value under key untouched.
    value?.let { putParcelableArrayList(key, ArrayList(it)) }
}

/**
 * 从Bundle获取 Parcelable集合.
 */
inline fun <T : Parcelable> Bundle.getParcelableList(key: String): List<T>? =
    getParcelableArrayList(key)
