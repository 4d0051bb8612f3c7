/*
 * Locates views inside a root view for a navigation tour and scrolls their scrolling ancestor so
 * they come into view. A view can be found by id, tag, content description or keyed tag, as
 * selected by the ViewDesc variant. findAndWaitView waits on the main thread through withUI. It
 * first waits for a layout pass that produces the view, then polls until checkViewFullDisplay
 * reports the view fully shown inside the root's visible rectangle. Callers can pass a found view
 * to findScrolledParent and then to scrollToViewVisible, which uses measureChildOffset to compute
 * the scroll distance.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.core.view.ScrollingView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.Edmodo
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withUI
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.math.abs

object ViewHelper {

    // Tolerance used when comparing the visible size of a view with its real size
    private val DP_MISTAKE = UiUtil.convertDpToPx(Edmodo.getInstance(), 1)

    /**
     * In milliseconds; it bounds the layout wait and the full-display polling separately, so one
     * findAndWaitView call can take about six seconds.
     */
    private const val WAIT_TIMEOUT: Long = 3000

    fun topActivity(): Activity? {
        return ActivityStackUtil.firstOrNull { true }
    }

    fun listActivity(): List<Activity> {
        return ActivityStackUtil.listAllActivity()
    }

    /**
     * Returns null for NoDesc, when the view does not appear within the timeout, or when
     * checkFullDisplay is set and the view never becomes fully visible.
     */
    suspend fun findAndWaitView(rootView: View, viewDesc: ViewDesc, checkFullDisplay: Boolean = true): View? {
        return withUI {
            if (viewDesc is ViewDesc.NoDesc) return@withUI null

            fun findView(): View? = when (viewDesc) {
                is ViewDesc.Id                          -> rootView.findViewById(viewDesc.id)
                is ViewDesc.Tag                         -> rootView.findViewWithTag(viewDesc.tag)
                is ViewDesc.ContentDesc                 -> findViewByContentDesc(rootView, viewDesc.desc)
                is ViewDesc.TagDesc                     -> findViewByTagDesc(rootView, viewDesc)
                is ViewDesc.NoDesc                      -> null
            }

            // The root's visible rectangle is captured once, so later checks compare against this
            // snapshot even if the root moves while waiting.
            val rect = Rect().also { rootView.getGlobalVisibleRect(it) }

            var view: View? = findView()

            // Not found yet: wait for a layout pass that makes the view appear
            if (view == null && rootView is ViewGroup) {
                // The listener is kept outside the coroutine so it can be removed after either a
                // resume or a timeout.
                var listener: ViewTreeObserver.OnGlobalLayoutListener? = null
                view = try { withTimeoutOrNull(WAIT_TIMEOUT) {
                    suspendCancellableCoroutine { continuation ->
                        LogUtil.d { "wait for global layout" }
                        listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                val view = findView()
                                // Global layout fires repeatedly; the isActive check keeps the
                                // continuation from being resumed twice or after cancellation.
                                if (view != null && continuation.isActive) {
                                    continuation.resume(view)
                                }
                            }
                        }
                        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
                    }
                } } finally {
                    // This removal runs on every path, including a timeout or cancellation of the
                    // caller.
                    listener?.let {
                        rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
                    }
                }
                LogUtil.d { "find view:$view" }
            }

            if (!checkFullDisplay || checkViewFullDisplay(view, rect) || view == null) {
                view
            } else {
                // Polls every 50 ms. The check is repeated afterwards because a timeout yields
                // null without telling whether the view became visible.
                withTimeoutOrNull(WAIT_TIMEOUT) {
                    while (!checkViewFullDisplay(view, rect)) {
                        delay(50)
                    }
                }
                if (checkViewFullDisplay(view, rect)) {
                    view
                } else {
                    null
                }
            }

        }
    }

    /**
     * Uses the same lookup as findAndWaitView, but only once and without waiting.
     */
    fun findView(rootView: View, viewDesc: ViewDesc): View? {
        return when (viewDesc) {
            is ViewDesc.Id                          -> rootView.findViewById(viewDesc.id)
            is ViewDesc.Tag                         -> rootView.findViewWithTag(viewDesc.tag)
            is ViewDesc.ContentDesc                 -> findViewByContentDesc(rootView, viewDesc.desc)
            is ViewDesc.TagDesc                     -> findViewByTagDesc(rootView, viewDesc)
            is ViewDesc.NoDesc                      -> null
        }
    }

    /**
     * For example, a 200 px tall view clipped to 150 px visible fails the size check, because the
     * gap exceeds the one-dp tolerance.
     */
    internal fun checkViewFullDisplay(view: View?, rootRect: Rect): Boolean {
        if (view == null) return false
        if (view.width <= 0 || view.height <= 0) return false

        val rect = Rect().also {
            if (!view.getGlobalVisibleRect(it)) {
                LogUtil.d { "view is not globally visible" }
                return false
            }
        }

        var result = rootRect.contains(rect)
        if (!result) return false
        LogUtil.d { "contains:$result, rootRect:$rootRect, rect:$rect" }

        result = checkSizeEqual(rect.width(), view.width) &&
                checkSizeEqual(rect.height(), view.height)
        LogUtil.d { "size equal:$result, view:$view" }
        return result
    }

    private fun checkSizeEqual(value1: Int, value2: Int): Boolean {
        return abs(value1 - value2) <= DP_MISTAKE
    }

    /**
     * A ScrollingView ancestor that is not a View ends the search with null instead of continuing
     * upward.
     */
    fun findScrolledParent(view: View): View? {
        var parent = view.parent
        while (parent != null) {
            if (parent is ScrollingView) {
                return parent as? View
            }
            if (parent is ScrollView) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    /**
     * Returns false without scrolling when the child already lies inside the scroll view's
     * visible part, at its current scroll. If the scroll view is not visible, the raw offset is
     * used.
     */
    fun scrollToViewVisible(scrollView: View, view: View): Boolean {
        val offset = Point()
        measureChildOffset(scrollView as? ViewGroup, view, offset)
        LogUtil.d { "child offset:$offset" }

        var offsetY = offset.y

        Rect().also {
            if (!scrollView.getGlobalVisibleRect(it)) {
                LogUtil.e { "scroll view is not visible" }
            } else {
                LogUtil.d { "scroll view rect:$it" }
                if (offsetY >= 0) {
                    val scrolledY = if (scrollView is RecyclerView) 0 else scrollView.scrollY
                    if (offsetY >= scrolledY && offsetY + view.height - scrolledY < it.height()) {
                        LogUtil.d { "view is already visible, no need to scroll" }
                        return false
                    }
                    // Example: offset 500, view height 100, visible height 400 gives 600 ≥ 400, so
                    // offsetY = 500 − 300 = 200, which aligns the view's bottom with the
                    // viewport's bottom.
                    offsetY -= it.height() - view.height
                }
            }
        }
        when (scrollView) {
            is NestedScrollView -> {
                scrollView.smoothScrollTo(0, offsetY)
            }
            is RecyclerView -> {
                // RecyclerView scrolls by a relative amount, because its children's tops already
                // reflect the current scroll. The other branches scroll to an absolute position.
                scrollView.smoothScrollBy(0, offsetY)
            }
            is ScrollView -> {
                scrollView.smoothScrollTo(0, offsetY)
            }
            else -> {
                scrollView.scrollTo(0, offsetY)
            }
        }
        return true
    }

    /**
     * Adds each view's left and top while walking up the parent chain, and stops after adding the
     * child of mainParent. Example: top 30 inside a layout at top 200 in the scroll view gives y =
     * 230. If mainParent is never reached, the walk ends at the topmost parent.
     */
    private fun measureChildOffset(mainParent: ViewGroup?, child: View?, accumulatedOffset: Point) {
        if (child == null) return
        var parent: ViewGroup? = child.parent as? ViewGroup
        if (parent == null) return
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top
        if (parent == mainParent) return
        measureChildOffset(mainParent, parent, accumulatedOffset)
    }

    /**
     * Depth-first pre-order search using equals, so a null desc matches the first view that has no
     * content description, which may be the root itself.
     */
    internal fun findViewByContentDesc(view: View, desc: String?): View? {
        if (view.contentDescription == desc) return view
        if (view !is ViewGroup) return null

        // The return inside forEach exits the whole function on the first match; if nothing
        // matches, the let turns Unit into null.
        return view.children.forEach {
            val result = findViewByContentDesc(it, desc)
            if (result != null) return result
        }.let { null }
    }

    /**
     * Same depth-first search as findViewByContentDesc, comparing the tag stored under tagId with
     * desc.
     */
    internal fun findViewByTagDesc(view: View, tagDesc: ViewDesc.TagDesc): View? {
        if (view.getTag(tagDesc.tagId) == tagDesc.desc) return view
        if (view !is ViewGroup) return null

        return view.children.forEach {
            val result = findViewByTagDesc(it, tagDesc)
            if (result != null) return result
        }.let { null }
    }
}
