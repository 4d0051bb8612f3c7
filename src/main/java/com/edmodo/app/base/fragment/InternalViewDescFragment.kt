/*
 * Base of the app's fragments: tags the fragment's root view with the fragment's class name, so
 * the touch paths that InternalViewDescActivity logs name the fragment a touched view belongs to.
 */
package com.edmodo.app.base.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * @see [com.edmodo.app.base.activity.InternalViewDescActivity]
 */
abstract class InternalViewDescFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity's path logger marks descriptions that end in "Fragment" as path segments.
        view.contentDescription = javaClass.simpleName
    }
}
