/*
 * Base fragment that records whether it was restored from saved state, registers itself for
 * lifecycle tracking and pushes its title to the host activity on every resume. Subclasses supply
 * the title by overriding getTitle. onSaveInstanceState passes the outgoing bundle to a size
 * check, tagged with the concrete class name.
 */
package com.edmodo.app.base

import android.os.Bundle
import com.edmodo.app.base.fragment.InternalViewStateFragment
import com.edmodo.app.crashlytics.CrashExceptionHandler
import com.edmodo.app.track.BundleSizeChecker
import com.edmodo.app.track.MatomoLifecycleTracker
import com.edmodo.app.track.MatomoParametersGetter

abstract class BaseFragment : InternalViewStateFragment(), MatomoParametersGetter,
    CrashExceptionHandler.ICrashInfo {
    /**
     * Set from whether onCreate got a saved-state bundle. isRecreate returns it.
     */
    private var recreated: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        recreated = savedInstanceState != null
        super.onCreate(savedInstanceState)

        MatomoLifecycleTracker.track(this)
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume, so the activity shows this fragment's title again after
        // another screen changed it.
        setTitle()
    }

    /**
     * Set provided [title] to the container activity
     * If no title is provided, then it will use the [getTitle]
     * If the title is null, then the method wont call [Activity.setTitle]
     */
    protected fun setTitle(title: CharSequence? = getTitle()) {
        // A null title leaves the activity's current title untouched. Otherwise the title is
        // applied through runOnActivity.
        title?.let {
            runOnActivity { activity -> activity.setTitle(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BundleSizeChecker.checkSize(outState, this::class.java.name)
    }

    override fun isRecreate(): Boolean {
        return recreated
    }

    /**
     * Return the title for this fragment, the title will be used to determine,
     * to be set it to [Activity.setTitle]. Override this method and return the
     * title of the fragment if needed.
     */
    protected open fun getTitle(): CharSequence? = null
}
