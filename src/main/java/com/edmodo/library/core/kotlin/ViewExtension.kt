/*
 * Helpers for views and view groups: inflating layouts, resolving themed colors, swapping one view
 * in place of another, installing click listeners, and caching findViewById results in a view tag.
 */
package com.edmodo.library.core.kotlin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner

import com.edmodo.app.core.R

@JvmOverloads
fun ViewGroup.inflate(@LayoutRes resource: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(resource, this, attachToRoot)

/**
 * Removes children from the end, or inflates attached copies of the layout, until childCount
 * equals size; a size of zero empties the group.
 */
fun ViewGroup.inflateToSize(@LayoutRes resource: Int, size: Int) {
    while (childCount > size) {
        removeViewAt(childCount - 1)
    }
    while (childCount < size) {
        inflate(resource, true)
    }
}

fun View.getColor(@ColorRes colorRes: Int) = ResourcesCompat.getColor(
    resources,
    colorRes,
    context.theme
)

fun View.replaceWith(anotherView: View) {
    (anotherView.parent as? ViewGroup)?.removeView(anotherView)
    // Keep the parent: it is no longer reachable once this view is removed.
    val group = parent as? ViewGroup
    // With no parent the index falls back to 0, but nothing is removed or added, so anotherView is
    // only detached from its old parent.
    val groupIndex = group?.indexOfChild(this) ?: 0
    group?.removeViewAt(groupIndex)
    group?.addView(anotherView, groupIndex, this.layoutParams)
}

/**
 * A null listener clears the click handler; otherwise the listener is wrapped in
 * AntiShakeClickListener with milliSeconds, 2000 by default.
 */
fun View.setOnClickListener(milliSeconds: Long = 2000, listener: ((View) -> Unit)?) {
    listener?.let {
        setOnClickListener(AntiShakeClickListener(milliSeconds, listener))
    } ?: setOnClickListener(null)
}

fun View.setSuspendOnClickListener(
    lifecycleOwner: LifecycleOwner? = null,
    listener: (suspend (view: View) -> Unit)?
) {
    if (listener == null) {
        setOnClickListener(null)
    } else {
        setOnClickListener(OnSuspendClickListener(lifecycleOwner , listener))
    }
}

fun View.findAndCacheViewById(id: Int): View? {
    @Suppress("UNCHECKED_CAST")
    val cache = (getTag(R.id.findViewCache) as? MutableMap<Int, View?>
        ?: mutableMapOf<Int, View?>().also { setTag(R.id.findViewCache, it) })
    // containsKey is checked so that a cached null result is reused rather than searched again.
    return if (cache.containsKey(id)) cache[id] else findViewById<View?>(id).also { cache[id] = it }
}

fun View.setBackgroundColorResource(@ColorRes colorRes: Int) {
    setBackgroundColor(
        ResourcesCompat.getColor(
            resources,
            colorRes,
            context.theme
        )
    )
}
