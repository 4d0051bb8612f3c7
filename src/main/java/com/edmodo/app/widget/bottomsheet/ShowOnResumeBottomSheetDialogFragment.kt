/*
 * Base class for bottom sheet dialogs that are shown only through showOnResume. It waits through
 * LifecycleUtil until the host activity or fragment is resumed, then shows the sheet tagged with
 * the class's simple name. Show failures are caught and logged with the stack trace captured at
 * the showOnResume call, so the log points at the caller rather than the deferred callback.
 * Subclasses supply a layout id. After onStart the peek height is set to the sheet's measured
 * height, so the collapsed state shows the whole content.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ShowOnResumeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    protected abstract fun getLayoutId(): Int

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        // A layout id of 0 falls back to the default view of BottomSheetDialogFragment.
        return if (layoutId != 0) {
            inflater.inflate(layoutId, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    open fun showOnResume(activity: FragmentActivity?) {
        activity?.let {
            // Captured here because the show runs later, from a different call stack.
            val stackTrace = Thread.currentThread().stackTrace
            LifecycleUtil.runOnResume(activity) {
                showAndCatch(activity.supportFragmentManager, stackTrace)
            }
        }
    }

    open fun showOnResume(fragment: Fragment?) {
        fragment?.let {
            val stackTrace = Thread.currentThread().stackTrace
            LifecycleUtil.runOnResume(fragment) {
                // Uses the child fragment manager, so the sheet is owned by that fragment rather
                // than by its activity.
                showAndCatch(fragment.childFragmentManager, stackTrace)
            }
        }
    }

    /**
     * To prevent any calling of this function outside this class. Please use [showOnResume] instead
     */
    @Deprecated("Use showOnResume!", ReplaceWith("showOnResume()"))
    final override fun show(manager: FragmentManager, tag: String?) {
        // Marked final so subclasses cannot bypass the deferred, exception-catching path.
        super.show(manager, tag)
    }

    private fun showAndCatch(manager: FragmentManager?, stackTrace: Array<StackTraceElement>) {
        val className = javaClass.simpleName
        try {
            // A null manager means nothing is shown and nothing is logged.
            manager?.let {
                show(manager, className)
            }
        } catch (e: Exception) {
            val exception = IllegalStateException("Showing $className failed!", e)
            // Replaces the wrapper's own trace with the caller's trace, while the cause e keeps
            // the original failure trace.
            exception.stackTrace = stackTrace
            ExceptionLogUtil.log(exception)
        }
    }

    override fun onStart() {
        super.onStart()
        setupPeekHeight()
    }

    protected open fun setupPeekHeight() {
        // Posted so it runs after layout, when the view's height is known. Before layout the
        // height would be 0.
        view?.post {
            val bottomSheet = this@ShowOnResumeBottomSheetDialogFragment.view as? ViewGroup
            // Any cast that fails leaves the behavior null, and the peek height is left unchanged.
            val coordinatorLayout = bottomSheet?.parent as? ViewGroup
            val layoutParams =
                coordinatorLayout?.layoutParams as? CoordinatorLayout.LayoutParams
            val behavior = layoutParams?.behavior as? BottomSheetBehavior<*>
            behavior?.peekHeight = this@ShowOnResumeBottomSheetDialogFragment.view?.height ?: 0
        }
    }

    /**
     * Does nothing here. Subclasses add their view setup by overriding it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
}
