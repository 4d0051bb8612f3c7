/*
 * Provides a base bottom-sheet dialog fragment whose subclasses supply a view binding, which is
 * placed inside a shared container layout. Callers use showOnResume: it records the caller's stack
 * and defers to LifecycleUtil.runOnResume. showAndCatch then calls show and logs any failure
 * instead of throwing. On each onStart, setupPeekHeight sizes the sheet to its laid-out view.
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
import com.edmodo.androidlibrary.databinding.BottomSheetContainerBinding
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ShowOnResumeBottomSheetDialogFragment2<Binding : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: Binding? = null
    protected val binding: Binding
        get() = _binding ?: throw IllegalStateException("Binding must be initialized before use it.")

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val containerBinding = BottomSheetContainerBinding.inflate(inflater, container, false)
        // Must be assigned before the next line, because the binding getter throws while _binding
        // is null.
        _binding = createBinding(inflater, container)
        containerBinding.flContent.addView(binding.root)

        // The container root, not the subclass root, becomes the fragment's view, so
        // setupPeekHeight measures the whole container.
        return containerBinding.root
    }

    /**
     * Display the dialog once the activity is resumed.
     */
    fun showOnResume(activity: FragmentActivity?) {
        if (activity != null) {
            // Captured now, while the caller is still on the stack, so a failure in the deferred
            // show is reported against the code that asked for it.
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

    private fun showAndCatch(manager: FragmentManager?, mCaller: Array<StackTraceElement>) {
        // The simple class name is the fragment tag, e.g. "TakePhotoBottomSheetFragment".
        val tag = this.javaClass.simpleName
        if (manager != null) {
            try {
                this.show(manager, tag)
            } catch (e: Exception) {
                val ex = IllegalStateException("Showing $tag failed!", e)
                // The logged exception points at the showOnResume caller, and the original error
                // stays as its cause.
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
     * Final so subclasses cannot change how showing works. The deprecation steers outside callers
     * to showOnResume.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onStart() {
        super.onStart()
        setupPeekHeight()
    }

    /**
     * Override this method when you want to customize peek height.
     */
    protected open fun setupPeekHeight() {
        // Posted so the height is read after layout. The view's parent must carry
        // CoordinatorLayout params with a BottomSheetBehavior. Then a 480px-tall view gives a
        // 480px peek, so the whole sheet shows at once. If the view is gone by then, peekHeight
        // becomes 0.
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

    /**
     * Does nothing, so subclasses may call super freely.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Left blank for overriding
    }

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding
}
