/*
 * Provides a base bottom-sheet dialog fragment whose subclass binding root is the dialog's view
 * itself. The binding lives only between onCreateView and onDestroyView. showOnResume captures the
 * caller's stack and hands the show to LifecycleUtil.runOnResume. showAndCatch shows the dialog
 * under its class-name tag and logs failures rather than throwing. onStart triggers
 * setupPeekHeight each time the dialog starts.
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
import androidx.viewbinding.ViewBinding
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ShowOnResumeBottomSheetDialogFragmentNew<Binding : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    protected val binding: Binding
        get() = _binding ?: throw IllegalStateException("Binding must be initialized before use it.")

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    /**
     * Display the dialog once the activity is resumed.
     */
    fun showOnResume(activity: FragmentActivity?) {
        if (activity != null) {
            // Recorded before deferral, because the runOnResume block may run later from a
            // different stack.
            val mCaller = Thread.currentThread().stackTrace
            LifecycleUtil.runOnResume(activity) {
                showAndCatch(activity.supportFragmentManager, mCaller)
            }
        }
    }

    /**
     * Display the dialog once the fragment is resumed.
     */
    fun showOnResume(fragment: Fragment?) {
        if (fragment != null) {
            val mCaller = Thread.currentThread().stackTrace
            LifecycleUtil.runOnResume(fragment) {
                showAndCatch(fragment.childFragmentManager, mCaller)
            }
        }
    }

    /**
     * A null manager skips showing silently. Any exception from show is wrapped, given the
     * captured caller trace and logged, so the app keeps running.
     */
    private fun showAndCatch(manager: FragmentManager?, mCaller: Array<StackTraceElement>) {
        val tag = this.javaClass.simpleName
        if (manager != null) {
            try {
                this.show(manager, tag)
            } catch (e: Exception) {
                val ex = IllegalStateException("Showing $tag failed!", e)
                ex.stackTrace = mCaller
                ExceptionLogUtil.log(ex)
            }
        }
    }

    @Deprecated(
        message = "Use showOnResume!",
        replaceWith = ReplaceWith("showOnResume()")
    )
    /**
     * Final and deprecated so that showing always goes through showOnResume's deferred, guarded
     * path.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onStart() {
        super.onStart()
        setupPeekHeight()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the destroyed view; the getter then throws until
        // the next onCreateView.
        _binding = null
    }

    /**
     * Override this method when you want to customize peek height.
     */
    protected open fun setupPeekHeight() {
        // Runs after layout via post. It reads the behavior from the layout params of the view's
        // parent and sets peekHeight to the view's measured height. For example, a 300px sheet
        // peeks 300px, which shows it fully.
        view?.post {
            val parent = this.view as? ViewGroup
            val behavior = (parent?.parent as? ViewGroup)?.layoutParams
                ?.let { it as? CoordinatorLayout.LayoutParams }
                ?.behavior
            if (behavior != null && behavior is BottomSheetBehavior<*>) {
                behavior.peekHeight = view?.height ?: 0
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Left blank for overriding
    }

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding
}
