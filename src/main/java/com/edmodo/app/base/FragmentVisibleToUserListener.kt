/*
 * Implemented by hosts (activities) that want to know which of their tab fragments the user is
 * looking at now.
 */
package com.edmodo.app.base

import androidx.fragment.app.Fragment

interface FragmentVisibleToUserListener {
    fun onFragmentVisibleToUser(fragment: Fragment)
}
