/*
 * Shows one view out of a fixed set of view ids at a time and hides the rest, fetching each view
 * through viewGetter from either a root view or a fragment. currentViewId remembers the last id
 * passed to show since the last hideAll, so repeating that call does nothing.
 */
package com.edmodo.app.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.edmodo.app.base.findAndCacheViewById
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.findAndCacheViewById

class ViewStateManager private constructor(
    private val viewGetter: (Int) -> View?,
    private val viewIds: MutableSet<Int>
) {
    constructor(rootView: View, vararg ids: Int) : this(
        viewGetter = { viewId -> rootView.findAndCacheViewById(viewId) },
        viewIds = ids.toMutableSet()
    )
    constructor(fragment: Fragment, vararg ids: Int) : this(
        viewGetter = { viewId -> fragment.findAndCacheViewById(viewId) },
        viewIds = ids.toMutableSet()
    )

    // Current view id.
    private var currentViewId = 0

    fun show(viewId: Int) {
        if (viewIds.isEmpty()) {
            return
        }
        // currentViewId starts at 0, so calling show(0) before any other call returns here.
        if (viewId == currentViewId) {
            return
        }
        viewIds.forEach { id ->
            val view = viewGetter(id)
            // An id outside the set hides every registered view, yet it still becomes
            // currentViewId.
            if (id == viewId) {
                show(view)
            } else {
                hide(view)
            }
        }
        currentViewId = viewId
    }

    fun hideAll() {
        viewIds.forEach {
            val view = viewGetter(it)
            hide(view)
        }
        currentViewId = 0
    }

    private fun show(v: View?) {
        if (v == null) {
            return
        }
        if (v.visibility == View.VISIBLE) {
            return
        }
        // Only views that were not already visible fade in; hide below switches a view to GONE at
        // once, without animation.
        v.startAnimation(getFadeInAnimation(v.context))
        v.visibility = View.VISIBLE
    }

    private fun hide(v: View?) {
        if (v == null) {
            return
        }
        if (v.visibility == View.GONE) {
            return
        }
        v.visibility = View.GONE
    }

    private fun getFadeInAnimation(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

}
