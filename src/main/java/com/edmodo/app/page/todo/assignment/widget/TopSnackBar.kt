/*
 * Shows a custom content view as a snackbar pinned to the top of its parent instead of the bottom,
 * built on the Material transient-bar base class. Callers first use findSuitableParent to pick a
 * container, then make to build the bar, then show it through the base class. During construction
 * the bar gets gravity TOP, and when hosted in the window content view its content gets extra top
 * padding so it stays clear of the system bar. ContentAnimationCallback replaces the default slide
 * with a vertical scale of the bar's own layout.
 */
package com.edmodo.app.page.todo.assignment.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class TopSnackBar private constructor(parent: ViewGroup,
                                      content: View,
                                      contentViewCallback: ContentViewCallback) : BaseTransientBottomBar<TopSnackBar>(parent, content, contentViewCallback) {

    init {
        // Keep the content clear of the system bar when shown in the window's content view.
        if (parent.id == android.R.id.content) {
            val systemPaddingTop = tryToGetSystemPaddingTop(parent)
            // The offset is added to the existing padding, so content with paddingTop 8 under a
            // descendant with paddingTop 24 ends up with 32.
            content.setPaddingRelative(content.paddingStart, content.paddingTop + systemPaddingTop,
                content.paddingEnd, content.paddingBottom)
        }
        // The base class's layout may carry its own padding; zeroing it lets the content's padding
        // alone decide the spacing.
        view.setPaddingRelative(0, 0, 0, 0)

        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.gravity = Gravity.TOP
        } else if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.gravity = Gravity.TOP
        }
        // Reassigning the same params object makes the view pick up the changed gravity and lay
        // itself out again.
        view.layoutParams = layoutParams
    }

    companion object {
        /**
         * The duration should be one of the LENGTH constants below or a millisecond count, as the
         * base class accepts.
         */
        fun make(parent: ViewGroup, content: View, duration: Int): TopSnackBar {
            val snackBar = TopSnackBar(parent, content, ContentAnimationCallback(content))
            snackBar.duration = duration
            return snackBar
        }

        /**
         * Walks up from parentView until the next parent is not a View. A CoordinatorLayout or the
         * window content FrameLayout ends the walk at once. Any other FrameLayout is kept as a
         * fallback, and each later one overwrites it, so the outermost such FrameLayout is
         * returned. Returns null when neither kind is found.
         */
        fun findSuitableParent(parentView: View) : ViewGroup? {
            var parent: View? = parentView
            var fallback: ViewGroup? = null
            do {
                if (parent is CoordinatorLayout) {
                    return parent
                } else if (parent is FrameLayout) {
                    if (parent.id == android.R.id.content) {
                        return parent
                    } else {
                        fallback = parent
                    }
                }
                if (parent != null) {
                    val nextParent = parent.parent
                    parent = if (nextParent is View) nextParent else null
                }
            } while (parent != null)

            return fallback
        }

        // Breadth-first search for the first descendant that fits system windows.
        private fun findFitSystemWindowChild(parent: ViewGroup): View? {
            val stack = mutableListOf<View>().apply { addAll(parent.children) }
            while (stack.isNotEmpty()) {
                val child = stack.removeAt(0)
                // Only descendants are tested; the parent's own fitsSystemWindows flag is ignored.
                if (child.fitsSystemWindows) {
                    return child
                } else if (child is ViewGroup) {
                    stack.addAll(child.children)
                }
            }
            return null
        }

        private fun tryToGetSystemPaddingTop(parent: ViewGroup): Int {
            val fitSystemWindowChild = findFitSystemWindowChild(parent)
            // Falls back to 0 when no descendant fits system windows, leaving the content padding
            // unchanged.
            return fitSystemWindowChild?.paddingTop ?: 0
        }

        const val LENGTH_LONG = BaseTransientBottomBar.LENGTH_LONG
        const val LENGTH_SHORT = BaseTransientBottomBar.LENGTH_SHORT
        const val LENGTH_INDEFINITE = BaseTransientBottomBar.LENGTH_INDEFINITE
    }

    /**
     * Animates the content's parent, which is the bar's layout, not the content itself. Both
     * directions return without animating if the content has no View parent.
     */
    class ContentAnimationCallback(val content: View) : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {
            val parent = content.parent
            val target = if (parent is View) parent else null
            target ?: return
            // Scale starts at 0 so the bar grows to full height over the base class's duration
            // after its delay.
            target.scaleY = 0f
            ViewCompat.animate(target)
                .scaleY(1f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
                .start()
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            val parent = content.parent
            val target = if (parent is View) parent else null
            target ?: return
            ViewCompat.animate(target)
                .scaleY(0f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
                .start()
        }
    }
}
