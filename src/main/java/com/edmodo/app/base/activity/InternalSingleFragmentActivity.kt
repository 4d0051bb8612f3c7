/*
 * Hosts one main fragment in the contentFrame container. On create, it builds the fragment only
 * when the container is empty. It also registers a delegate so ActivityExtension can reach that
 * fragment.
 */
package com.edmodo.app.base.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension

abstract class InternalSingleFragmentActivity: InternalPermissionActivity() {

    init {
        // The lambda reads mainContentFragment each time it runs, so it returns the fragment that
        // is current then.
        ActivityExtension.setMainFragmentDelegateBase { mainContentFragment }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the fragment manager has already restored the fragment, so no second
        // copy is added.
        if (mainContentFragment == null) {
            createMainContentFragment()?.let {
                replaceMainContentFragment(it)
            }
        }
    }

    //----------------------------------------------------- utilities -----------------------------------------------------

    @get:JvmName("mainContentFragmentProp")
    protected val mainContentFragment: Fragment?
        get() = ActivityExtension.findFragmentById(this, R.id.contentFrame)

    protected fun getMainContentFragment(): Fragment? = mainContentFragment

    @JvmOverloads
    protected fun replaceMainContentFragment(fragment: Fragment?, shouldAddToBackStack: Boolean = false, clearBackStack: Boolean = false) {
        if (fragment == null) {
            return
        }

        // clearBackStack wins when both flags are true.
        if (clearBackStack) {
            ActivityExtension.replaceFragmentClearBackStack(this, R.id.contentFrame, fragment)
        } else if (shouldAddToBackStack) {
            ActivityExtension.replaceFragmentAddToBackStack(this, R.id.contentFrame, fragment)
        } else {
            ActivityExtension.replaceFragment(this, R.id.contentFrame, fragment)
        }
    }

    /**
     * The default of null leaves the container empty.
     */
    protected open fun createMainContentFragment(): Fragment? {
        return null
    }

}
