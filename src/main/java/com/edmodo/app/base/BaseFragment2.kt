/*
 * Variant of the base fragment that owns a view binding. onCreateView builds it with
 * createBinding, and onDestroyView releases it and cancels the coroutine scope tied to this
 * fragment. It also records restoration, tracks the lifecycle, sets the activity title on resume
 * from getTitle, and size-checks saved state.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.edmodo.app.base.fragment.InternalViewStateFragment2
import com.edmodo.app.crashlytics.CrashExceptionHandler
import com.edmodo.app.track.BundleSizeChecker
import com.edmodo.app.track.MatomoLifecycleTracker
import com.edmodo.app.track.MatomoParametersGetter
import com.edmodo.library.core.kotlin.cancelAndRemoveScope

abstract class BaseFragment2<out Binding : ViewBinding> : InternalViewStateFragment2(),
    MatomoParametersGetter, CrashExceptionHandler.ICrashInfo {
    private var _binding: @UnsafeVariance Binding? = null
    private var recreated: Boolean = false

    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, for
     * example from a callback that arrives after the view is gone.
     */
    val binding: Binding
        get() = _binding ?: throw IllegalStateException("Binding must be initialized before use it.")

    override fun onCreate(savedInstanceState: Bundle?) {
        recreated = savedInstanceState != null
        super.onCreate(savedInstanceState)

        MatomoLifecycleTracker.track(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored before root is read, so the binding getter cannot throw here.
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setTitle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy while the fragment
        // instance itself lives on.
        _binding = null
        // Cancels and removes the scope keyed on this fragment, which stops work that might
        // otherwise touch the released binding.
        cancelAndRemoveScope(this)
    }

    /**
     * Set provided [title] to the container activity
     * If no title is provided, then it will use the [getTitle]
     * If the title is null, then the method wont call [Activity.setTitle]
     */
    protected fun setTitle(title: CharSequence? = getTitle()) {
        title?.let {
            runOnActivity { activity -> activity.setTitle(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BundleSizeChecker.checkSize(outState, this::class.java.name)
    }

    /**
     * Called once per onCreateView. It must return a fresh binding for the given inflater and
     * container.
     */
    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding

    override fun isRecreate(): Boolean = recreated

    /**
     * Return the title for this fragment, the title will be used to determine,
     * to be set it to [Activity.setTitle]. Override this method and return the
     * title of the fragment if needed.
     */
    protected open fun getTitle(): CharSequence? = null
}
